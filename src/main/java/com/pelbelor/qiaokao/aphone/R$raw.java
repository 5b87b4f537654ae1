package com.pelbelor.qiaokao.aphone;

/**
 * Type byte 0x06 holds raw files. Here beep is entry 0, the only one listed.
 */
public final class R$raw {
    /**  res/raw/beep */
    public static final int beep=0x7f060000;
}
