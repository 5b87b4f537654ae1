package com.pelbelor.qiaokao.aphone;

/**
 * Color resource IDs, type byte 0x08. An ID is not a color value: passing 0x7f080016 where an ARGB
 * int is expected paints that number as a color instead of resolving black. These are static final
 * ints, so they are compile-time constants copied into the classes that read them. A changed value
 * only reaches those classes after they are recompiled.
 */
public final class R$color
{
    /**
     * Entry numbers are unrelated to name order: black is 0x16 while black_xx is 0x45.
     */
    public static final int black = 0x7f080016;
    public static final int black_aph = 0x7f080017;
    public static final int black_ll = 0x7f080046;
    public static final int black_overlay = 0x7f080012;
    public static final int black_overlay2 = 0x7f080013;
    public static final int black_xx = 0x7f080045;
    public static final int blue_lm = 0x7f080044;
    public static final int blue_xx = 0x7f080043;
    public static final int brown_lm = 0x7f08003c;
    public static final int brown_mm = 0x7f08003d;
    public static final int brown_xm = 0x7f08003a;
    public static final int brown_xs = 0x7f08003b;
    public static final int common_edit_hint_color = 0x7f08002a;
    public static final int common_txt_black = 0x7f080029;
    public static final int common_txt_gray = 0x7f080028;
    public static final int common_txt_gray_low = 0x7f080027;
    public static final int common_txt_green = 0x7f080026;
    public static final int content_gray_bg = 0x7f080023;
    public static final int content_white_bg = 0x7f080024;
    public static final int cyan_xx = 0x7f08004a;
    public static final int default_circle_indicator_fill_color = 0x7f080008;
    public static final int default_circle_indicator_page_color = 0x7f080009;
    public static final int default_circle_indicator_stroke_color = 0x7f08000a;
    public static final int default_line_indicator_selected_color = 0x7f08000b;
    public static final int default_line_indicator_unselected_color = 0x7f08000c;
    public static final int default_title_indicator_footer_color = 0x7f08000d;
    public static final int default_title_indicator_selected_color = 0x7f08000e;
    public static final int default_title_indicator_text_color = 0x7f08000f;
    public static final int default_underline_indicator_selected_color = 0x7f080010;
    public static final int gray_lm = 0x7f080033;
    public static final int gray_ls = 0x7f080034;
    public static final int gray_lx = 0x7f080032;
    public static final int gray_mm = 0x7f080036;
    public static final int gray_ms = 0x7f080035;
    public static final int gray_sl = 0x7f080037;
    public static final int gray_sm = 0x7f080038;
    public static final int gray_ss = 0x7f080039;
    public static final int green_lm = 0x7f080040;
    public static final int green_sm = 0x7f080041;
    public static final int green_sx = 0x7f080042;
    public static final int green_xx = 0x7f08003f;
    public static final int half_transparent = 0x7f080011;
    public static final int hint_gray = 0x7f080021;
    public static final int item_light_yellow_bg = 0x7f08002d;
    public static final int main_fragment_bottom = 0x7f080020;
    public static final int main_green = 0x7f080022;
    public static final int notice_yellow = 0x7f08001f;
    public static final int orange = 0x7f080015;
    public static final int orange_aph = 0x7f080014;
    public static final int orange_lm = 0x7f080048;
    public static final int orange_lx = 0x7f080047;
    public static final int possible_result_points = 0x7f08001e;
    public static final int read_green_click_bg = 0x7f08002c;
    public static final int red_xx = 0x7f08003e;
    public static final int result_view = 0x7f08001c;
    public static final int selector_color = 0x7f08002b;
    public static final int transparent = 0x7f080018;
    public static final int tutor_record_green = 0x7f08002e;
    public static final int tutor_record_orange = 0x7f08002f;
    public static final int tutor_record_red = 0x7f080030;
    public static final int viewfinder_mask = 0x7f08001d;
    /**
     * The vpi__ colors take entries 0 to 7, but vpi__dark_theme and vpi__light_theme sit at 0x4b
     * and 0x4c. Entries are not grouped by prefix.
     */
    public static final int vpi__background_holo_dark = 0x7f080000;
    public static final int vpi__background_holo_light = 0x7f080001;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f080004;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f080005;
    public static final int vpi__bright_foreground_holo_dark = 0x7f080002;
    public static final int vpi__bright_foreground_holo_light = 0x7f080003;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f080006;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f080007;
    public static final int vpi__dark_theme = 0x7f08004b;
    public static final int vpi__light_theme = 0x7f08004c;
    public static final int white = 0x7f080019;
    public static final int white_aph = 0x7f080025;
    public static final int white_bg = 0x7f08001b;
    public static final int white_x = 0x7f08001a;
    public static final int white_xx = 0x7f080031;
    public static final int yellow_xx = 0x7f080049;
}
