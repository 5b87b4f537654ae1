package com.pelbelor.qiaokao.aphone;

/**
 * Animator resource IDs, type byte 0x05. Entries here run from 0 to 4.
 */
public final class R$animator
{
    public static final int move_left_in = 0x7f050000;
    public static final int move_left_out = 0x7f050001;
    public static final int move_right_in = 0x7f050002;
    public static final int move_right_out = 0x7f050003;
    public static final int move_right_out_fast = 0x7f050004;
}
