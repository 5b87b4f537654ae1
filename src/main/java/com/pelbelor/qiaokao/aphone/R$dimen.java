package com.pelbelor.qiaokao.aphone;

/**
 * Dimension resource IDs, type byte 0x0b. Entries run from 0x00 to 0x5d, which is 94 entries.
 * Resolve an ID through Resources.getDimension or getDimensionPixelSize; the ID number is never a
 * size.
 */
public final class R$dimen
{
    public static final int bag_book_h = 0x7f0b0016;
    public static final int bag_book_w = 0x7f0b0015;
    public static final int bag_padding_left = 0x7f0b0013;
    public static final int bag_padding_right = 0x7f0b0014;
    public static final int book_subject_dialog_width = 0x7f0b0012;
    public static final int bqt_margin_top = 0x7f0b0021;
    /**
     * The _pad and _phone names are separate IDs, each with its own value. Choosing one of the
     * pair is up to the caller; neither ID switches to the other by itself.
     */
    public static final int canvas_bitmap_height_pad = 0x7f0b0037;
    public static final int canvas_bitmap_height_phone = 0x7f0b0035;
    public static final int canvas_height_pad = 0x7f0b0036;
    public static final int canvas_height_phone = 0x7f0b0034;
    public static final int comment_send_height = 0x7f0b0038;
    public static final int common_item_height = 0x7f0b001e;
    public static final int common_item_pdding = 0x7f0b001d;
    public static final int default_circle_indicator_radius = 0x7f0b0000;
    public static final int default_circle_indicator_stroke_width = 0x7f0b0001;
    public static final int default_line_indicator_gap_width = 0x7f0b0003;
    public static final int default_line_indicator_line_width = 0x7f0b0002;
    public static final int default_line_indicator_stroke_width = 0x7f0b0004;
    public static final int default_title_indicator_clip_padding = 0x7f0b0005;
    public static final int default_title_indicator_footer_indicator_height = 0x7f0b0007;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0b0008;
    public static final int default_title_indicator_footer_line_height = 0x7f0b0006;
    public static final int default_title_indicator_footer_padding = 0x7f0b0009;
    public static final int default_title_indicator_text_size = 0x7f0b000a;
    public static final int default_title_indicator_title_padding = 0x7f0b000b;
    public static final int default_title_indicator_top_padding = 0x7f0b000c;
    public static final int dialog_apk_version_width = 0x7f0b0011;
    public static final int dialog_download_height = 0x7f0b0010;
    public static final int dialog_head_width = 0x7f0b001f;
    public static final int dialog_width = 0x7f0b000f;
    public static final int pop_view_star = 0x7f0b003c;
    public static final int question_botton_height = 0x7f0b0039;
    public static final int round_space = 0x7f0b000e;
    public static final int store_ads_height = 0x7f0b0017;
    public static final int store_book_h = 0x7f0b0019;
    public static final int store_book_w = 0x7f0b0018;
    public static final int store_trick_h = 0x7f0b001b;
    public static final int store_trick_w = 0x7f0b001a;
    public static final int title_bg_height = 0x7f0b0020;
    public static final int top_height = 0x7f0b000d;
    public static final int tutor_advise_head_height = 0x7f0b0025;
    public static final int tutor_head_right_pop_w = 0x7f0b001c;
    public static final int tutor_page_btn_height = 0x7f0b0023;
    public static final int tutor_page_grid_h = 0x7f0b0027;
    public static final int tutor_page_grid_w = 0x7f0b0026;
    public static final int tutor_page_list_width = 0x7f0b0022;
    public static final int tutor_page_pop_h = 0x7f0b0029;
    public static final int tutor_page_pop_w = 0x7f0b0028;
    public static final int tutor_paint_height = 0x7f0b002b;
    public static final int tutor_play_head_height = 0x7f0b0033;
    public static final int tutor_player_handle_height = 0x7f0b002f;
    public static final int tutor_player_height = 0x7f0b002e;
    public static final int tutor_player_line_height = 0x7f0b0030;
    public static final int tutor_player_width = 0x7f0b0031;
    public static final int tutor_question_title_height = 0x7f0b0024;
    public static final int tutor_record_height = 0x7f0b002c;
    public static final int tutor_record_top_height = 0x7f0b002d;
    public static final int tutor_stop_width = 0x7f0b0032;
    public static final int tutor_top_height = 0x7f0b002a;
    /**
     * The txt_ sizes fill entries 0x3e to 0x5d as one contiguous block. Adding a resource can
     * renumber IDs between builds, so never save these numbers in preferences or files and expect
     * them to match later.
     */
    public static final int txt_l_ = 0x7f0b005b;
    public static final int txt_ll_ = 0x7f0b004f;
    public static final int txt_lm_ = 0x7f0b0050;
    public static final int txt_ls_ = 0x7f0b0051;
    public static final int txt_lx_ = 0x7f0b004e;
    public static final int txt_m_ = 0x7f0b005c;
    public static final int txt_ml_ = 0x7f0b0053;
    public static final int txt_mm_ = 0x7f0b0054;
    public static final int txt_ms_ = 0x7f0b0055;
    public static final int txt_mx_ = 0x7f0b0052;
    public static final int txt_s_ = 0x7f0b005d;
    public static final int txt_sl_ = 0x7f0b0057;
    public static final int txt_sm_ = 0x7f0b0058;
    public static final int txt_ss_ = 0x7f0b0059;
    public static final int txt_sx_ = 0x7f0b0056;
    public static final int txt_x_ = 0x7f0b005a;
    public static final int txt_xl_ = 0x7f0b004b;
    public static final int txt_xll_ = 0x7f0b003f;
    public static final int txt_xlm_ = 0x7f0b0040;
    public static final int txt_xls_ = 0x7f0b0041;
    public static final int txt_xlx_ = 0x7f0b003e;
    public static final int txt_xm_ = 0x7f0b004c;
    public static final int txt_xml_ = 0x7f0b0043;
    public static final int txt_xmm_ = 0x7f0b0044;
    public static final int txt_xms_ = 0x7f0b0045;
    public static final int txt_xmx_ = 0x7f0b0042;
    public static final int txt_xs_ = 0x7f0b004d;
    public static final int txt_xsl_ = 0x7f0b0047;
    public static final int txt_xsm_ = 0x7f0b0048;
    public static final int txt_xss_ = 0x7f0b0049;
    public static final int txt_xsx_ = 0x7f0b0046;
    public static final int txt_xx_ = 0x7f0b004a;
    public static final int video_list_item_height = 0x7f0b003d;
    public static final int video_list_left = 0x7f0b003a;
    public static final int video_list_left_head = 0x7f0b003b;
}
