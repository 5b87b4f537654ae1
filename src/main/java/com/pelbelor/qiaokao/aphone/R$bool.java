package com.pelbelor.qiaokao.aphone;

/**
 * Boolean resource IDs, type byte 0x09. The true or false value is looked up from resources at
 * runtime; the number itself is not the flag.
 */
public final class R$bool
{
    public static final int default_circle_indicator_centered = 0x7f090000;
    public static final int default_circle_indicator_snap = 0x7f090001;
    public static final int default_line_indicator_centered = 0x7f090002;
    public static final int default_title_indicator_selected_bold = 0x7f090003;
    public static final int default_underline_indicator_fades = 0x7f090004;
}
