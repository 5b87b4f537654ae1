package com.pelbelor.qiaokao.aphone;

/**
 * Layout resource ids. Each value packs the package byte 0x7f, the type byte 0x03 for layouts and
 * a 16-bit entry index. These are compile-time constants, so javac copies the number into every
 * class that reads one. A changed value only reaches those classes after they are recompiled;
 * until then they point at the old entry.
 */
public final class R$layout {
    /**
     * Entries here are contiguous and rise by one per name in this file's alphabetical order,
     * starting at index 0. The numbers come from position in the table, so they should not be kept
     * past the build that produced them, for example in saved preferences.
     */
    public static final int aaatext_view=0x7f030000;
    public static final int apk_download_activity=0x7f030001;
    public static final int avatar_choose_dialog=0x7f030002;
    public static final int bag_main_fragment=0x7f030003;
    public static final int bag_main_fragment_item=0x7f030004;
    public static final int bag_subject_dialog=0x7f030005;
    public static final int bag_subject_dialog_item=0x7f030006;
    public static final int book_me_oppoin_pop=0x7f030007;//评价窗口
    public static final int book_mipca_capture_activity=0x7f030008;
    public static final int book_view_history_activity=0x7f030009;
    public static final int book_view_history_item=0x7f03000a;
    public static final int common_empty_loading_failure=0x7f03000b;
    public static final int common_empty_view=0x7f03000c;
    public static final int common_loading_view=0x7f03000d;
    public static final int common_request_failure_view=0x7f03000e;
    public static final int dialog_apk_download=0x7f03000f;
    public static final int frame_main_activity=0x7f030010;//栏目界面
    public static final int home_activity=0x7f030011;//全局欢迎界面
    public static final int home_forget_pwd_activity=0x7f030012;//登录界面-忘记密码
    public static final int home_fragment_main=0x7f030013;//登录成功界面
    public static final int home_login_activity=0x7f030014;//登录界面
    public static final int marking_star_dialog=0x7f030015;//星级评分
    public static final int marking_star_list_item=0x7f030016;//星级评分item
    public static final int me_about_activity=0x7f030017;//关于列表
    public static final int me_collection_activity=0x7f030018;//我的商城收藏
    public static final int me_collection_item=0x7f030019;//我的商城收藏item
    public static final int me_discuss_dialogfragment=0x7f03001a;//我的通知评论
    public static final int me_discuss_other_dialogfragment=0x7f03001b;//我的通知评论列表
    public static final int me_discuss_replay_dialogfragment=0x7f03001c;//我的通知回复
    public static final int me_discuss_report_dialogfragment=0x7f03001d;//我的通知举报
    public static final int me_exit_dialogfragment=0x7f03001e;//退出登录
    public static final int me_help_activity=0x7f03001f;//使用帮助
    public static final int me_input_pwd_dialogfragment=0x7f030020;//二次输入密码
    public static final int me_learn_record_activity=0x7f030021;//学习记录
    public static final int me_learn_record_item=0x7f030022;//学习记录item
    public static final int me_main_fragment=0x7f030023;//个人中心栏目
    public static final int me_notice_discuss_item=0x7f030024;//我的通知评论
    public static final int me_notice_fragment=0x7f030025;//我的通知
    public static final int me_notice_info_item=0x7f030026;//我的通知消息
    public static final int me_notice_main_activity=0x7f030027;//我的通知评论回复
    public static final int me_notice_replay_item=0x7f030028;//我的通知回复
    public static final int me_oppion_activity=0x7f030029;//我的意见
    public static final int me_setting_activity=0x7f03002a;//系统设置
    public static final int me_sex_edit_dialogfragment=0x7f03002b;//更改性别
    public static final int me_skin_choose_activity=0x7f03002c;//皮肤选择
    public static final int me_skin_delete_activity=0x7f03002d;//皮肤删除选择
    /**
     * This line carries the same note as the line above, but it is a separate layout with its own
     * id.
     */
    public static final int me_skin_delete_tip_pop=0x7f03002e;//皮肤删除选择
    public static final int me_skin_manager_item=0x7f03002f;//皮肤管理item
    public static final int me_update_pwd_activity=0x7f030030;//修改密码
    public static final int me_update_tel_activity=0x7f030031;//我的手机绑定
    public static final int me_update_tel_sns_activity=0x7f030032;//我的手机短信验证
    public static final int me_update_userinfo_activity=0x7f030033;//更改用户信息
    public static final int me_user_info_activity=0x7f030034;//用户信息
    public static final int me_version_update_pop=0x7f030035;//版本更新提示
    public static final int page_nodata_lay=0x7f030036;
    public static final int pull_auto_load_more=0x7f030037;
    public static final int pull_down_refresh_head=0x7f030038;
    public static final int pull_test_auto_activity=0x7f030039;
    public static final int pull_test_auto_activity_item=0x7f03003a;
    public static final int pull_test_noauto_activity=0x7f03003b;
    public static final int pull_up_load_more=0x7f03003c;
    public static final int register_choose_grade_activity=0x7f03003d;//注册完善 选择页
    public static final int register_edit_info_fragment=0x7f03003e;//注册完善 完善页
    public static final int register_enter_phone_fragment=0x7f03003f;//注册完善 输入号码页
    public static final int register_enter_vcode_fragment=0x7f030040;//注册完善 输入验证码页
    public static final int register_main_activity=0x7f030041;
    public static final int register_search_school_activity=0x7f030042;//注册完善 学校列表
    public static final int register_search_school_activity_item=0x7f030043;//注册完善 学校列表item
    public static final int sdk_framework_loading_dialog=0x7f030044;
    public static final int store_ads_activity=0x7f030045;
    public static final int store_book_search_activity=0x7f030046;
    public static final int store_condition_list_item=0x7f030047;
    public static final int store_condition_list_item_tv=0x7f030048;
    public static final int store_condition_pop_view=0x7f030049;
    public static final int store_main_fragment=0x7f03004a;
    public static final int store_subject_pop=0x7f03004b;//条件筛选
    public static final int store_subject_pop_item=0x7f03004c;//条件筛选
    public static final int store_trick_fragment=0x7f03004d;
    public static final int store_trick_fragment_ads=0x7f03004e;
    public static final int store_trick_fragment_ads_item=0x7f03004f;
    public static final int store_trick_fragment_item=0x7f030050;
    public static final int store_tutor_fragment=0x7f030051;
    public static final int store_tutor_fragment_ads=0x7f030052;
    public static final int store_tutor_fragment_ads_item=0x7f030053;
    public static final int store_tutor_fragment_book_item=0x7f030054;
    public static final int trick_detail_activity=0x7f030055;
    public static final int trick_detail_head_view=0x7f030056;
    public static final int trick_detail_list_item=0x7f030057;
    public static final int trick_question_list_item=0x7f030058;
    public static final int tutor_answer_fragment=0x7f030059;
    public static final int tutor_book_history_pop=0x7f03005a;//书籍日志
    public static final int tutor_comment_activity=0x7f03005b;//我们的评论
    public static final int tutor_comment_list_item=0x7f03005c;//我们的评论item
    public static final int tutor_head_right_pop=0x7f03005d;
    public static final int tutor_page_activity=0x7f03005e;//书籍目录
    public static final int tutor_page_list_item=0x7f03005f;//书籍目录item
    /**
     * This also shares the note of the line above, yet it is a distinct entry, 0x60 against 0x5f.
     */
    public static final int tutor_page_list_item_btn=0x7f030060;//书籍目录item
    public static final int tutor_play_activity=0x7f030061;//答疑视频播放
    public static final int tutor_play_loading=0x7f030062;
    public static final int tutor_resource_download=0x7f030063;
    public static final int tutor_video_list_activity=0x7f030064;//我们的答疑
    public static final int tutor_video_list_fragment=0x7f030065;//我们的答疑
    public static final int tutor_video_list_item=0x7f030066;//我们的答疑item
    /**
     * This is the last entry. Index 0x67 = 103, so the type holds 104 layouts, and an id outside
     * 0x7f030000 to 0x7f030067 is not one of them.
     */
    public static final int webview_notitle_activity=0x7f030067;//帮助
}
