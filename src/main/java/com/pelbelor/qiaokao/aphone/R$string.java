package com.pelbelor.qiaokao.aphone;

/**
 * String resource ids use package byte 0x7f, type byte 0x0d, then the entry index. The inlining
 * rule from the layout ids applies here too: callers keep their copy of a number until they are
 * recompiled. Because the ids come from the generated table, they should not be stored across
 * builds.
 */
public final class R$string {
    /**
     * This is entry 0. Unlike the layouts, these names are sorted but their numbers are not, so a
     * name's neighbour in this list is rarely its numeric neighbour.
     */
    public static final int app_name=0x7f0d0000;
    /**
     * As a worked example, 0x7f0d003b splits into package 0x7f, type 0x0d and entry 0x003b = 59.
     */
    public static final int book_default_value=0x7f0d003b;
    public static final int book_me_is_good=0x7f0d0036;
    public static final int book_me_is_like=0x7f0d0038;
    public static final int book_me_is_understand=0x7f0d0037;
    public static final int book_me_oppion=0x7f0d0035;
    public static final int book_me_scan=0x7f0d0046;
    public static final int book_me_scan_tip=0x7f0d0047;
    public static final int book_my_add_more=0x7f0d003d;
    public static final int book_my_title=0x7f0d003c;
    public static final int book_search_result_empty_tip=0x7f0d0049;
    public static final int book_search_text_empty=0x7f0d0048;
    public static final int book_sure=0x7f0d0039;
    public static final int book_value=0x7f0d003a;
    public static final int book_view_record=0x7f0d004a;
    /**
     * The download_* entries form the block 0x00c3 to 0x00c9. download_no at 0x00c3 is the lowest
     * of them even though it sorts after download_ing.
     */
    public static final int download_ing=0x7f0d00c5;
    public static final int download_no=0x7f0d00c3;
    public static final int download_pause=0x7f0d00c4;
    public static final int download_resume=0x7f0d00c6;
    public static final int download_retry=0x7f0d00c7;
    /**
     * download_retry and download_retry2 have separate ids, so each one looks up its own entry.
     */
    public static final int download_retry2=0x7f0d00c8;
    public static final int download_stop2=0x7f0d00c9;
    /**
     * dummy_content (0x000e) and dummy_button (0x000f) sit between the pull block and the register
     * block.
     */
    public static final int dummy_button=0x7f0d000f;
    public static final int dummy_content=0x7f0d000e;
    /**
     * The home_* strings fill 0x0024 to 0x002d. home_login_title at 0x0024 comes first
     * numerically, although it is listed after the forget-password names.
     */
    public static final int home_forget_pwd_one=0x7f0d0029;
    public static final int home_forget_pwd_one_tip=0x7f0d002a;
    public static final int home_forget_pwd_three=0x7f0d002c;
    public static final int home_forget_pwd_three_tip=0x7f0d002d;
    public static final int home_forget_pwd_two=0x7f0d002b;
    public static final int home_login_account_hint=0x7f0d0025;
    public static final int home_login_btn_text=0x7f0d0027;
    public static final int home_login_forget=0x7f0d0028;
    public static final int home_login_pwd_hint=0x7f0d0026;
    public static final int home_login_title=0x7f0d0024;
    public static final int identifying_code_empty_toast=0x7f0d0030;
    public static final int input_wanning_name=0x7f0d0032;
    public static final int input_wanning_passworld=0x7f0d0031;
    public static final int makesure_input_wanning_passworld=0x7f0d0033;
    /**
     * 0x00d0 is the largest string index listed here, so these ids span 0x7f0d0000 to 0x7f0d00d0.
     */
    public static final int marked_tip=0x7f0d00d0;
    public static final int me=0x7f0d004b;
    public static final int me_about_right=0x7f0d008d;
    public static final int me_about_title=0x7f0d008b;
    public static final int me_about_version=0x7f0d008c;
    public static final int me_cancel=0x7f0d006d;
    public static final int me_choose_picture=0x7f0d005d;
    public static final int me_copy_discuss=0x7f0d006b;
    public static final int me_copy_discuss_success=0x7f0d0078;
    public static final int me_discuss=0x7f0d0069;
    public static final int me_disscuss_replay=0x7f0d00be;
    public static final int me_disscuss_report=0x7f0d00bf;
    public static final int me_exit_title=0x7f0d008a;
    public static final int me_help=0x7f0d0050;
    public static final int me_input_pwd_hint=0x7f0d00bb;
    public static final int me_input_pwd_tip=0x7f0d0079;
    public static final int me_learn_record=0x7f0d004c;
    public static final int me_load_fail=0x7f0d00bc;
    public static final int me_manager=0x7f0d006f;
    public static final int me_mark=0x7f0d0065;
    public static final int me_market_tip=0x7f0d00c2;
    /**
     * me_my_notice (0x0067) and me_notice (0x0068) are adjacent but separate entries.
     */
    public static final int me_my_notice=0x7f0d0067;
    public static final int me_my_store=0x7f0d004e;
    public static final int me_name_empty_tip=0x7f0d00a3;
    public static final int me_next=0x7f0d0071;
    public static final int me_nickname_empty_tip=0x7f0d00a4;
    public static final int me_no_data=0x7f0d00c1;
    public static final int me_nomore_data=0x7f0d00c0;
    public static final int me_notice=0x7f0d0068;
    public static final int me_oppion=0x7f0d004f;
    public static final int me_oppion_bug=0x7f0d0081;
    public static final int me_oppion_count=0x7f0d0084;
    public static final int me_oppion_empty_tip=0x7f0d00a5;
    public static final int me_oppion_lose_book=0x7f0d0082;
    public static final int me_oppion_success=0x7f0d00ba;
    public static final int me_oppion_suggest=0x7f0d0080;
    public static final int me_oppion_tip=0x7f0d0083;
    public static final int me_oppion_type=0x7f0d007f;
    public static final int me_pwd_check_tip=0x7f0d009d;
    public static final int me_pwd_empty_tip=0x7f0d009e;
    public static final int me_pwd_error=0x7f0d00b7;
    public static final int me_pwd_new=0x7f0d0095;
    public static final int me_pwd_new_empty_tip=0x7f0d009a;
    public static final int me_pwd_new_sure=0x7f0d0097;
    public static final int me_pwd_new_sure_tip=0x7f0d0098;
    public static final int me_pwd_new_tip=0x7f0d0096;
    public static final int me_pwd_old=0x7f0d0093;
    public static final int me_pwd_old_empty_tip=0x7f0d0099;
    public static final int me_pwd_old_tip=0x7f0d0094;
    public static final int me_pwd_ole_check_tip=0x7f0d009c;
    public static final int me_pwd_sure_empty_tip=0x7f0d009b;
    public static final int me_replay=0x7f0d007a;
    public static final int me_replay_discuss=0x7f0d006a;
    public static final int me_replay_empty_tip=0x7f0d00a6;
    public static final int me_report_discuss=0x7f0d006c;
    public static final int me_report_discuss_advertise=0x7f0d0074;
    public static final int me_report_discuss_attack=0x7f0d0075;
    public static final int me_report_discuss_other=0x7f0d0076;
    public static final int me_report_discuss_polity=0x7f0d0072;
    public static final int me_report_discuss_yellow=0x7f0d0073;
    public static final int me_report_empty_tip=0x7f0d00a7;
    public static final int me_report_other_value=0x7f0d0077;
    public static final int me_retry=0x7f0d00bd;
    public static final int me_send=0x7f0d007b;
    public static final int me_setting=0x7f0d0051;
    public static final int me_setting_about=0x7f0d0064;
    public static final int me_setting_exit=0x7f0d0066;
    public static final int me_setting_skin=0x7f0d0061;
    public static final int me_setting_version=0x7f0d0062;
    public static final int me_setting_version_value=0x7f0d0063;
    public static final int me_skin_choose_title=0x7f0d00ac;
    public static final int me_skin_delete_choose_title=0x7f0d00ab;
    public static final int me_skin_delete_title=0x7f0d00aa;
    public static final int me_skin_manager_load=0x7f0d00a9;
    public static final int me_skin_manager_title=0x7f0d00ad;
    public static final int me_skin_manager_use=0x7f0d00a8;
    public static final int me_sns_code_tip=0x7f0d00b8;
    public static final int me_sns_empty_tip=0x7f0d00a2;
    public static final int me_sns_input_title=0x7f0d00b9;
    public static final int me_store=0x7f0d004d;
    public static final int me_submit=0x7f0d006e;
    public static final int me_sure=0x7f0d0070;
    public static final int me_take_picture=0x7f0d005c;
    public static final int me_tel_bottom=0x7f0d0090;
    public static final int me_tel_empty_tip=0x7f0d00a0;
    public static final int me_tel_format_tip=0x7f0d00a1;
    public static final int me_tel_low_len=0x7f0d009f;
    public static final int me_tel_resend=0x7f0d0092;
    public static final int me_tel_sns_bottom=0x7f0d0091;
    public static final int me_tel_tip=0x7f0d008f;
    public static final int me_tel_title=0x7f0d008e;
    public static final int me_tip=0x7f0d00ae;
    public static final int me_update=0x7f0d007c;
    public static final int me_update_grade_success=0x7f0d00b6;
    public static final int me_update_nickname=0x7f0d007d;
    public static final int me_update_nickname_empty=0x7f0d00b2;
    public static final int me_update_nickname_len=0x7f0d00b1;
    public static final int me_update_nickname_success=0x7f0d00b3;
    public static final int me_update_password_success=0x7f0d00b0;
    public static final int me_update_phone_success=0x7f0d00af;
    public static final int me_update_portrait=0x7f0d005b;
    public static final int me_update_school_success=0x7f0d00b5;
    public static final int me_update_sex_success=0x7f0d00b4;
    public static final int me_update_tel=0x7f0d007e;
    public static final int me_user_info=0x7f0d0052;
    public static final int me_user_info_bind_tel=0x7f0d005e;
    public static final int me_user_info_grade=0x7f0d005a;
    public static final int me_user_info_man=0x7f0d0057;
    public static final int me_user_info_name=0x7f0d0055;
    public static final int me_user_info_nickname=0x7f0d0054;
    public static final int me_user_info_portrait=0x7f0d0053;
    public static final int me_user_info_pwd=0x7f0d005f;
    public static final int me_user_info_school=0x7f0d0059;
    public static final int me_user_info_sex=0x7f0d0056;
    public static final int me_user_info_update_pwd=0x7f0d0060;
    public static final int me_user_info_woman=0x7f0d0058;
    public static final int me_version_code=0x7f0d0086;
    public static final int me_version_next=0x7f0d0088;
    public static final int me_version_size=0x7f0d0087;
    public static final int me_version_title=0x7f0d0085;
    public static final int me_version_update=0x7f0d0089;
    public static final int passworld_atypism=0x7f0d0034;
    public static final int phonenum_empty_toast=0x7f0d002e;
    public static final int phonenum_wrongful_toast=0x7f0d002f;
    /**
     * The pull_* strings fill 0x0001 to 0x000d without gaps. Alphabetical listing scatters them,
     * so pull_to_refresh is 0x0001 yet appears near the end of the group.
     */
    public static final int pull_auto_more=0x7f0d000b;
    public static final int pull_auto_more_loading=0x7f0d000c;
    public static final int pull_auto_more_loading_fail=0x7f0d000d;
    public static final int pull_load_fail=0x7f0d000a;
    public static final int pull_load_succeed=0x7f0d0009;
    public static final int pull_loading=0x7f0d0008;
    public static final int pull_refresh_fail=0x7f0d0005;
    public static final int pull_refresh_succeed=0x7f0d0004;
    public static final int pull_refreshing=0x7f0d0003;
    public static final int pull_release_to_load=0x7f0d0007;
    public static final int pull_release_to_refresh=0x7f0d0002;
    public static final int pull_to_refresh=0x7f0d0001;
    public static final int pullup_to_load=0x7f0d0006;
    /**
     * The register_* strings occupy 0x0010 to 0x0023. register_step_one is at 0x0010 and
     * register_choose_grade at 0x0023, the reverse of their listing order.
     */
    public static final int register_choose_grade=0x7f0d0023;
    public static final int register_complete=0x7f0d001d;
    public static final int register_enter_nickname_hint=0x7f0d0017;
    public static final int register_enter_phone_hint=0x7f0d0016;
    public static final int register_enter_pwd1_hint=0x7f0d001a;
    public static final int register_enter_pwd2_hint=0x7f0d001b;
    public static final int register_enter_school_hint=0x7f0d0018;
    public static final int register_enter_school_hint2=0x7f0d0019;
    public static final int register_enter_vcode_hint=0x7f0d0015;
    public static final int register_next_step=0x7f0d001c;
    public static final int register_save_school=0x7f0d0022;
    public static final int register_search_hint=0x7f0d0020;
    public static final int register_search_result_empty=0x7f0d001f;
    public static final int register_search_result_empty_tip=0x7f0d0021;
    public static final int register_search_text_empty=0x7f0d001e;
    public static final int register_step_one=0x7f0d0010;
    public static final int register_step_one_tip=0x7f0d0011;
    public static final int register_step_three=0x7f0d0014;
    public static final int register_step_two=0x7f0d0012;
    public static final int register_step_two_tip=0x7f0d0013;
    public static final int store_search_book_empty=0x7f0d003f;
    public static final int store_search_result_empty=0x7f0d003e;
    public static final int store_search_trick_empty=0x7f0d0040;
    /**
     * The sys_* strings occupy 0x00ca to 0x00cf, directly after the download block. Only
     * marked_tip lies above them.
     */
    public static final int sys_close=0x7f0d00cf;
    public static final int sys_dialog_cancle=0x7f0d00cd;
    public static final int sys_dialog_confirm=0x7f0d00ce;
    public static final int sys_dialog_tip=0x7f0d00cc;
    public static final int sys_error=0x7f0d00cb;
    public static final int sys_net_error=0x7f0d00ca;
    public static final int tutor_collection_fail=0x7f0d0045;
    public static final int tutor_collection_success=0x7f0d0044;
    public static final int tutor_right_collection=0x7f0d0041;
    public static final int tutor_right_history=0x7f0d0043;
    public static final int tutor_right_share=0x7f0d0042;
}
