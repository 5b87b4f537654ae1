package com.pelbelor.qiaokao.aphone;

/**
 * Holds one int ID for each drawable resource of the app package, as passed to calls such as
 * getDrawable or setImageResource. Every field is public static final int with a constant
 * initializer, so javac copies the value into each class that reads it. If a value here changes,
 * any class not rebuilt with it keeps the old ID. An ID that no longer matches the packaged
 * resource table either fails to resolve with Resources.NotFoundException or silently picks a
 * different drawable.
 */
public final class R$drawable {
  /**
   * Android resource IDs follow 0xPPTTEEEE: package byte 0x7f is the app's own package, type byte
   * 0x02 is the same for every field in this class, and the low 16 bits are the entry index.
   * answer_n is entry 0x0000, the first one. Entries are numbered consecutively in name order.
   * Adding, removing or renaming a drawable whose name sorts earlier shifts every later ID, so
   * these values should not be stored, for example in preferences or a database, and read back
   * after the resources change.
   */
  public static final int answer_n=0x7f020000;
  public static final int answer_p=0x7f020001;
  public static final int apk_down_progress_bg=0x7f020002;
  public static final int arrow_down_green=0x7f020003;
  public static final int arrow_down_round=0x7f020004;
  public static final int arrow_up_green=0x7f020005;
  public static final int arrow_up_round=0x7f020006;
  public static final int bag_book_selector=0x7f020007;
  public static final int bag_subject_list_bg=0x7f020008;
  public static final int book_cover_default=0x7f020009;
  public static final int book_isbn=0x7f02000a;
  public static final int book_my_jiaofu_iv=0x7f02000b;
  public static final int book_my_left_iv=0x7f02000c;
  public static final int book_my_left_n=0x7f02000d;
  public static final int book_my_left_p=0x7f02000e;
  public static final int book_my_miji_iv=0x7f02000f;
  public static final int book_my_right_iv=0x7f020010;
  public static final int book_my_right_n=0x7f020011;
  public static final int book_my_right_p=0x7f020012;
  public static final int book_rating_bar=0x7f020013;
  public static final int book_shadow=0x7f020014;
  public static final int book_star_n=0x7f020015;
  public static final int book_star_p=0x7f020016;
  public static final int comment_n=0x7f020017;
  public static final int comment_p=0x7f020018;
  /**
   * Names are matched exactly as spelled, so the commom_ entries keep their own IDs. Because 'm'
   * sorts before 'n', they take 0x19 to 0x1b, just ahead of the common_ block that starts at 0x1c.
   */
  public static final int commom_edit_bg_n=0x7f020019;
  public static final int commom_edit_bg_p=0x7f02001a;
  public static final int commom_edit_selector=0x7f02001b;
  public static final int common_aph_bg1=0x7f02001c;
  public static final int common_aph_bg2=0x7f02001d;
  public static final int common_aph_btn_selector=0x7f02001e;
  public static final int common_back_btn2_selector=0x7f02001f;
  public static final int common_back_btn_nor=0x7f020020;
  public static final int common_back_btn_pre=0x7f020021;
  public static final int common_back_btn_selector=0x7f020022;
  public static final int common_btn_4_n=0x7f020023;
  public static final int common_btn_4_p=0x7f020024;
  public static final int common_btn_64h_n=0x7f020025;
  public static final int common_btn_64h_p=0x7f020026;
  public static final int common_checkbox_n=0x7f020027;
  public static final int common_checkbox_p=0x7f020028;
  public static final int common_checkbox_selector=0x7f020029;
  public static final int common_gray_bg2=0x7f02002a;
  public static final int common_gray_btn1_n=0x7f02002b;
  public static final int common_gray_btn1_selector=0x7f02002c;
  public static final int common_gray_btn2_n=0x7f02002d;
  public static final int common_gray_btn2_p=0x7f02002e;
  public static final int common_gray_btn2_selector=0x7f02002f;
  public static final int common_item_lightgray2darkgray_selector=0x7f020030;
  public static final int common_item_selector=0x7f020031;
  public static final int common_menu_bg_n=0x7f020032;
  public static final int common_menu_bg_p=0x7f020033;
  public static final int common_raidobutton1_n=0x7f020034;
  public static final int common_raidobutton1_p=0x7f020035;
  public static final int common_raidobutton_selector1=0x7f020036;
  public static final int common_retry_btn_n=0x7f020037;
  public static final int common_retry_btn_p=0x7f020038;
  public static final int common_retry_selector=0x7f020039;
  public static final int common_return_bg_n=0x7f02003a;
  public static final int common_return_bg_p=0x7f02003b;
  public static final int common_submit_bar2_n=0x7f02003c;
  public static final int common_submit_bar2_p=0x7f02003d;
  public static final int common_submit_bar3_n=0x7f02003e;
  public static final int common_submit_bar3_p=0x7f02003f;
  public static final int common_submitbar2_btn_selector=0x7f020040;
  public static final int common_submitbar3_btn_selector=0x7f020041;
  public static final int common_top_menu_selector=0x7f020042;
  public static final int common_top_right_btn=0x7f020043;
  public static final int common_top_right_btn_n=0x7f020044;
  public static final int common_top_right_btn_p=0x7f020045;
  public static final int common_white_btn1_n=0x7f020046;
  public static final int common_white_btn1_p=0x7f020047;
  public static final int common_white_btn1_selector=0x7f020048;
  public static final int common_white_btn2_n=0x7f020049;
  public static final int common_white_btn2_selector=0x7f02004a;
  public static final int common_white_btn3_n=0x7f02004b;
  public static final int common_white_btn4_selector=0x7f02004c;
  public static final int common_white_btn5_selector=0x7f02004d;
  public static final int common_yellow_btn1_n=0x7f02004e;
  public static final int common_yellow_btn1_p=0x7f02004f;
  public static final int common_yellow_btn1_selector=0x7f020050;
  public static final int default_head=0x7f020051;
  public static final int default_zhl=0x7f020052;
  public static final int dialog_bg_bottom=0x7f020053;
  public static final int dialog_bg_top=0x7f020054;
  public static final int dialog_gray_bg=0x7f020055;
  public static final int dialog_white_bg=0x7f020056;
  public static final int download_progressbar=0x7f020057;
  public static final int expend_arrow_1=0x7f020058;
  public static final int expend_arrow_2=0x7f020059;
  public static final int expend_text_selector=0x7f02005a;
  public static final int gray_bg=0x7f02005b;
  public static final int green_right_arrow=0x7f02005c;
  public static final int green_top_bg=0x7f02005d;
  public static final int green_top_bg2=0x7f02005e;
  public static final int half_tran_bg=0x7f02005f;
  public static final int hashiqi_empty=0x7f020060;
  public static final int hashiqi_failure=0x7f020061;
  public static final int hashiqi_sese=0x7f020062;
  public static final int have_video_n=0x7f020063;
  public static final int have_video_n1=0x7f020064;
  public static final int have_video_p=0x7f020065;
  public static final int home_login_bg=0x7f020066;
  public static final int home_login_log1=0x7f020067;
  public static final int home_login_log2=0x7f020068;
  public static final int home_school_search_bg=0x7f020069;
  public static final int ic_launcher=0x7f02006a;
  public static final int icon_launcher=0x7f02006b;
  public static final int jiaocai_tag=0x7f02006c;
  public static final int jiaofu_tag=0x7f02006d;
  public static final int light_gray=0x7f02006e;
  public static final int main_menu_bg=0x7f02006f;
  public static final int main_menu_bookstore_btn=0x7f020070;
  public static final int main_menu_bookstore_btn1=0x7f020071;
  public static final int main_menu_bookstore_btn2=0x7f020072;
  public static final int main_menu_bookstore_btn_n=0x7f020073;
  public static final int main_menu_bookstore_btn_p=0x7f020074;
  public static final int main_menu_package_btn=0x7f020075;
  public static final int main_menu_package_btn1=0x7f020076;
  public static final int main_menu_package_btn2=0x7f020077;
  public static final int main_menu_package_btn_n=0x7f020078;
  public static final int main_menu_package_btn_p=0x7f020079;
  public static final int main_menu_person_center_btn=0x7f02007a;
  public static final int main_menu_person_center_btn_dote=0x7f02007b;
  public static final int main_menu_person_center_btn_dote1=0x7f02007c;
  public static final int main_menu_person_center_btn_dote2=0x7f02007d;
  public static final int main_menu_person_center_btn_n=0x7f02007e;
  public static final int main_menu_person_center_btn_p=0x7f02007f;
  public static final int me_bg=0x7f020080;
  public static final int me_bg_transparent=0x7f020081;
  public static final int me_book=0x7f020082;
  public static final int me_discuss_n=0x7f020083;
  public static final int me_discuss_p=0x7f020084;
  public static final int me_discuss_rb=0x7f020085;
  public static final int me_help=0x7f020086;
  public static final int me_learn_record=0x7f020087;
  public static final int me_line_n=0x7f020088;
  public static final int me_line_p=0x7f020089;
  public static final int me_line_v=0x7f02008a;
  public static final int me_new_iv=0x7f02008b;
  public static final int me_new_notice_n=0x7f02008c;
  public static final int me_new_notice_p=0x7f02008d;
  public static final int me_new_notice_rb=0x7f02008e;
  public static final int me_next=0x7f02008f;
  public static final int me_notice_has_iv=0x7f020090;
  public static final int me_notice_has_n=0x7f020091;
  public static final int me_notice_has_p=0x7f020092;
  public static final int me_notice_n=0x7f020093;
  public static final int me_notice_no_iv=0x7f020094;
  public static final int me_notice_no_n=0x7f020095;
  public static final int me_notice_no_p=0x7f020096;
  public static final int me_notice_p=0x7f020097;
  public static final int me_notice_rb=0x7f020098;
  public static final int me_notice_red=0x7f020099;
  public static final int me_oppion=0x7f02009a;
  public static final int me_qrcode=0x7f02009b;
  public static final int me_recommend=0x7f02009c;
  public static final int me_setting=0x7f02009d;
  public static final int me_sex_man=0x7f02009e;
  public static final int me_sex_select_iv=0x7f02009f;
  public static final int me_sex_select_n=0x7f0200a0;
  public static final int me_sex_select_p=0x7f0200a1;
  public static final int me_sex_woman=0x7f0200a2;
  public static final int me_skin=0x7f0200a3;
  public static final int me_skin_delete_iv=0x7f0200a4;
  public static final int me_skin_delete_n=0x7f0200a5;
  public static final int me_skin_delete_p=0x7f0200a6;
  public static final int me_skin_select=0x7f0200a7;
  public static final int me_store=0x7f0200a8;
  public static final int me_tip_iv=0x7f0200a9;
  public static final int me_top_bg=0x7f0200aa;
  public static final int miji_tag=0x7f0200ab;
  public static final int no_video=0x7f0200ac;
  public static final int orange=0x7f0200ad;
  public static final int pause_n=0x7f0200ae;
  public static final int pause_p=0x7f0200af;
  public static final int pen=0x7f0200b0;
  public static final int pen_black_iv=0x7f0200b1;
  public static final int pen_black_n=0x7f0200b2;
  public static final int pen_black_p=0x7f0200b3;
  public static final int pen_blue_iv=0x7f0200b4;
  public static final int pen_blue_n=0x7f0200b5;
  public static final int pen_blue_p=0x7f0200b6;
  public static final int pen_green_iv=0x7f0200b7;
  public static final int pen_green_n=0x7f0200b8;
  public static final int pen_green_p=0x7f0200b9;
  public static final int pen_icon=0x7f0200ba;
  public static final int pen_m_n=0x7f0200bb;
  public static final int pen_m_p=0x7f0200bc;
  public static final int pen_red_iv=0x7f0200bd;
  public static final int pen_red_n=0x7f0200be;
  public static final int pen_red_p=0x7f0200bf;
  public static final int pen_s_n=0x7f0200c0;
  public static final int pen_s_p=0x7f0200c1;
  public static final int pen_size_m_iv=0x7f0200c2;
  public static final int pen_size_s_iv=0x7f0200c3;
  public static final int pen_size_x_iv=0x7f0200c4;
  public static final int pen_x_n=0x7f0200c5;
  public static final int pen_x_p=0x7f0200c6;
  public static final int play_bg=0x7f0200c7;
  public static final int play_line=0x7f0200c8;
  public static final int play_n=0x7f0200c9;
  public static final int play_p=0x7f0200ca;
  public static final int play_progress_bg=0x7f0200cb;
  public static final int play_progress_none=0x7f0200cc;
  public static final int play_return=0x7f0200cd;
  public static final int play_return_n=0x7f0200ce;
  public static final int play_return_p=0x7f0200cf;
  public static final int player_settings_bright_thumb=0x7f0200d0;
  public static final int po_seekbar=0x7f0200d1;
  public static final int pull_down_refresh__icon_big=0x7f0200d2;
  public static final int pull_refresh__failed=0x7f0200d3;
  public static final int pull_refresh__succeed=0x7f0200d4;
  /**
   * pull_refresh_loading is a separate resource from the numbered frames below. It sorts first
   * because its name is a prefix of theirs.
   */
  public static final int pull_refresh_loading=0x7f0200d5;
  /**
   * Frames 01 to 12 are contiguous, running from 0x7f0200d6 to 0x7f0200e1, so frame n is
   * 0x7f0200d6 + (n - 1). For example, frame 12 is 0x7f0200d6 + 11 = 0x7f0200e1. This holds only
   * while no other drawable name sorts between them. Referring to each frame by its field name
   * keeps working if that changes; arithmetic on the IDs does not.
   */
  public static final int pull_refresh_loading_01=0x7f0200d6;
  public static final int pull_refresh_loading_02=0x7f0200d7;
  public static final int pull_refresh_loading_03=0x7f0200d8;
  public static final int pull_refresh_loading_04=0x7f0200d9;
  public static final int pull_refresh_loading_05=0x7f0200da;
  public static final int pull_refresh_loading_06=0x7f0200db;
  public static final int pull_refresh_loading_07=0x7f0200dc;
  public static final int pull_refresh_loading_08=0x7f0200dd;
  public static final int pull_refresh_loading_09=0x7f0200de;
  public static final int pull_refresh_loading_10=0x7f0200df;
  public static final int pull_refresh_loading_11=0x7f0200e0;
  public static final int pull_refresh_loading_12=0x7f0200e1;
  public static final int pull_refresh_refreshing=0x7f0200e2;
  public static final int pull_up_refresh__icon_big=0x7f0200e3;
  public static final int question_icon_n=0x7f0200e4;
  public static final int question_icon_p=0x7f0200e5;
  public static final int register_select=0x7f0200e6;
  public static final int request_failed=0x7f0200e7;
  public static final int return_2_n=0x7f0200e8;
  public static final int return_2_p=0x7f0200e9;
  public static final int right_arrow=0x7f0200ea;
  public static final int search_n=0x7f0200eb;
  public static final int search_p=0x7f0200ec;
  public static final int seekbar_thumb=0x7f0200ed;
  public static final int seekbar_thumb_n=0x7f0200ee;
  public static final int seekbar_thumb_p=0x7f0200ef;
  public static final int selector_pause_btn=0x7f0200f0;
  public static final int selector_play_btn=0x7f0200f1;
  public static final int shadow_bottom=0x7f0200f2;
  public static final int shadow_top_bg=0x7f0200f3;
  public static final int shape_circle=0x7f0200f4;
  public static final int shape_rectangle=0x7f0200f5;
  public static final int share_n=0x7f0200f6;
  public static final int share_p=0x7f0200f7;
  public static final int show_eraser_1=0x7f0200f8;
  public static final int show_eraser_2=0x7f0200f9;
  public static final int show_eraser_3=0x7f0200fa;
  public static final int star_gray=0x7f0200fb;
  public static final int star_green=0x7f0200fc;
  public static final int star_n=0x7f0200fd;
  public static final int star_p=0x7f0200fe;
  public static final int star_s=0x7f0200ff;
  public static final int store_ads_icon_indicator=0x7f020100;
  public static final int store_ads_indicator_icon_n=0x7f020101;
  public static final int store_ads_indicator_icon_p=0x7f020102;
  public static final int store_book_category_bg=0x7f020103;
  public static final int store_book_search_bg=0x7f020104;
  public static final int store_book_selector=0x7f020105;
  public static final int store_condition_select_btn=0x7f020106;
  public static final int store_default_ads_img=0x7f020107;
  public static final int store_default_book_img=0x7f020108;
  public static final int store_n=0x7f020109;
  public static final int store_p=0x7f02010a;
  public static final int store_search_btn=0x7f02010b;
  public static final int store_search_btn_n=0x7f02010c;
  public static final int store_search_btn_p=0x7f02010d;
  public static final int store_search_tiaoma_btn=0x7f02010e;
  public static final int store_search_tiaoma_btn_n=0x7f02010f;
  public static final int store_search_tiaoma_btn_p=0x7f020110;
  public static final int store_subject_btn_n=0x7f020111;
  public static final int store_subject_btn_p=0x7f020112;
  public static final int store_subject_item_selector=0x7f020113;
  public static final int store_subject_list_bg=0x7f020114;
  public static final int store_subject_select_btn=0x7f020115;
  public static final int store_top_tab_1=0x7f020116;
  public static final int store_top_tab_2=0x7f020117;
  public static final int store_video_comment_count_ico=0x7f020118;
  public static final int store_video_play_count_ico=0x7f020119;
  public static final int talk_count=0x7f02011a;
  public static final int tearcher_star=0x7f02011b;
  public static final int test_bg=0x7f02011c;
  public static final int text_background=0x7f02011d;
  public static final int text_drawable_right_tv=0x7f02011e;
  public static final int text_null_green_tv=0x7f02011f;
  public static final int text_style_aph_to_white=0x7f020120;
  public static final int text_style_black_to_white=0x7f020121;
  public static final int text_style_gray_to_black=0x7f020122;
  public static final int text_style_gray_to_green=0x7f020123;
  public static final int text_style_gray_to_white=0x7f020124;
  public static final int text_style_grayl_to_white=0x7f020125;
  public static final int text_style_green_to_gray=0x7f020126;
  public static final int text_style_green_to_white=0x7f020127;
  public static final int text_style_white_to_aph=0x7f020128;
  public static final int text_style_white_to_black=0x7f020129;
  public static final int text_style_white_to_green=0x7f02012a;
  public static final int trick_item_bg=0x7f02012b;
  public static final int trick_video_iv=0x7f02012c;
  public static final int tutor_answer_btn=0x7f02012d;
  public static final int tutor_answer_selector=0x7f02012e;
  public static final int tutor_answer_selector2=0x7f02012f;
  public static final int tutor_anwser_select_bg1=0x7f020130;
  public static final int tutor_anwser_select_bg2=0x7f020131;
  public static final int tutor_book_history_iv=0x7f020132;
  public static final int tutor_book_history_n=0x7f020133;
  public static final int tutor_book_history_p=0x7f020134;
  public static final int tutor_collection_n=0x7f020135;
  public static final int tutor_collection_p=0x7f020136;
  public static final int tutor_comment_iv=0x7f020137;
  public static final int tutor_delete_n=0x7f020138;
  public static final int tutor_eraser_iv=0x7f020139;
  public static final int tutor_eraser_n=0x7f02013a;
  public static final int tutor_eraser_p=0x7f02013b;
  public static final int tutor_pausing=0x7f02013c;
  public static final int tutor_play_return_iv=0x7f02013d;
  public static final int tutor_record_item_bg=0x7f02013e;
  public static final int tutor_record_item_n=0x7f02013f;
  public static final int tutor_record_item_p=0x7f020140;
  public static final int tutor_right_collection_iv=0x7f020141;
  public static final int tutor_right_share_iv=0x7f020142;
  public static final int tutor_share_iv=0x7f020143;
  public static final int tutor_share_n=0x7f020144;
  public static final int tutor_share_p=0x7f020145;
  public static final int tutor_star_iv=0x7f020146;
  public static final int tutor_stop_n=0x7f020147;
  public static final int tutor_store_iv=0x7f020148;
  public static final int tutor_tv=0x7f020149;
  public static final int tutor_video_list_btn=0x7f02014a;
  public static final int video_count=0x7f02014b;
  public static final int video_n=0x7f02014c;
  public static final int video_p=0x7f02014d;
  /**
   * The vpi__ names keep their double underscore; the field names must match the resource names
   * exactly. These entries take indices 0x14e to 0x154, after the video_ entries, because "vp"
   * sorts after "vi".
   */
  public static final int vpi__tab_indicator=0x7f02014e;
  public static final int vpi__tab_selected_focused_holo=0x7f02014f;
  public static final int vpi__tab_selected_holo=0x7f020150;
  public static final int vpi__tab_selected_pressed_holo=0x7f020151;
  public static final int vpi__tab_unselected_focused_holo=0x7f020152;
  public static final int vpi__tab_unselected_holo=0x7f020153;
  public static final int vpi__tab_unselected_pressed_holo=0x7f020154;
  public static final int webview_progress=0x7f020155;
  public static final int white_bg=0x7f020156;
  /**
   * This is the last entry, with index 0x157 = 343, so the class holds 344 drawables. A new
   * drawable whose name sorts after white_tran_bg would get 0x7f020158. One that sorts anywhere
   * earlier moves this entry and all entries after the insertion point up by one.
   */
  public static final int white_tran_bg=0x7f020157;
}
