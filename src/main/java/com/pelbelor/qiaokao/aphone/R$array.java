package com.pelbelor.qiaokao.aphone;

/**
 * Array resource IDs, type byte 0x0e. Entry numbers do not follow name order: grade_spinner is
 * entry 0 and class_spinner is entry 2.
 */
public final class R$array
{
    public static final int class_spinner = 0x7f0e0002;
    public static final int grade_junior_spinner = 0x7f0e0001;
    public static final int grade_spinner = 0x7f0e0000;
    public static final int teacher_post_spinner = 0x7f0e0003;
}
