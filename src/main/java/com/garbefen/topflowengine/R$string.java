/*
 * Maps string resource names to the int IDs that Android code passes to lookups such as getString
 * on a Context or Resources object, for example abc_search_hint. Each field is a public static
 * final int, so the Java compiler copies each value into every class that reads it, and those
 * classes must be rebuilt with this one or they keep the old number. Every value follows the
 * package-type-entry layout of Android resource IDs, with 0x7f in the top byte and 0x0e in the
 * second byte. The fields hold no state and need no call order.
 */
package com.garbefen.topflowengine;

/**
 * The class is final, so it cannot be subclassed. It declares no instance fields, so an instance
 * would carry nothing beyond the static constants.
 */
public final class R$string {

    /**
     * The low 16 bits are the entry index within the string type: 0x7f0e000d splits into package
     * 0x7f, type 0x0e and entry 0x000d, which is 13. Within this class the entries rise with the
     * character-code order of the names, so abc_action_bar_home_description (13) comes before
     * abc_action_bar_up_description (14).
     */
    public static final int abc_action_bar_home_description     =0x7f0e000d;
    public static final int abc_action_bar_up_description       =0x7f0e000e;
    public static final int abc_action_menu_overflow_description    =0x7f0e000f;
    public static final int abc_action_mode_done                =0x7f0e0010;
    public static final int abc_activity_chooser_view_see_all   =0x7f0e0011;
    public static final int abc_activitychooserview_choose_application  =0x7f0e0012;
    public static final int abc_capital_off                     =0x7f0e0013;
    public static final int abc_capital_on                      =0x7f0e0014;
    /**
     * The twelve abc_font_family names take entries 0x15 through 0x20 (21 to 32) in steps of one.
     * Even so, use each value only as its exact constant and never as a base plus an offset,
     * because other groups in this class do not run contiguously.
     */
    public static final int abc_font_family_body_1_material     =0x7f0e0015;
    public static final int abc_font_family_body_2_material     =0x7f0e0016;
    public static final int abc_font_family_button_material     =0x7f0e0017;
    public static final int abc_font_family_caption_material    =0x7f0e0018;
    public static final int abc_font_family_display_1_material  =0x7f0e0019;
    public static final int abc_font_family_display_2_material  =0x7f0e001a;
    public static final int abc_font_family_display_3_material  =0x7f0e001b;
    public static final int abc_font_family_display_4_material  =0x7f0e001c;
    public static final int abc_font_family_headline_material   =0x7f0e001d;
    public static final int abc_font_family_menu_material       =0x7f0e001e;
    public static final int abc_font_family_subhead_material    =0x7f0e001f;
    public static final int abc_font_family_title_material      =0x7f0e0020;
    /**
     * The order compares raw character codes. The nine abc_menu_*_shortcut_label names therefore
     * sit at 0x21 to 0x29, and abc_prepend_shortcut_label follows at 0x2a because 'p' sorts after
     * 'm'.
     */
    public static final int abc_menu_alt_shortcut_label         =0x7f0e0021;
    public static final int abc_menu_ctrl_shortcut_label        =0x7f0e0022;
    public static final int abc_menu_delete_shortcut_label      =0x7f0e0023;
    public static final int abc_menu_enter_shortcut_label       =0x7f0e0024;
    public static final int abc_menu_function_shortcut_label    =0x7f0e0025;
    public static final int abc_menu_meta_shortcut_label        =0x7f0e0026;
    public static final int abc_menu_shift_shortcut_label       =0x7f0e0027;
    public static final int abc_menu_space_shortcut_label       =0x7f0e0028;
    public static final int abc_menu_sym_shortcut_label         =0x7f0e0029;
    public static final int abc_prepend_shortcut_label          =0x7f0e002a;
    /**
     * abc_search_hint (0x2b) sorts before the abc_searchview_description names (0x2c to 0x30)
     * because '_' (0x5F) is lower than 'v' (0x76).
     */
    public static final int abc_search_hint                     =0x7f0e002b;
    public static final int abc_searchview_description_clear    =0x7f0e002c;
    public static final int abc_searchview_description_query    =0x7f0e002d;
    public static final int abc_searchview_description_search   =0x7f0e002e;
    public static final int abc_searchview_description_submit   =0x7f0e002f;
    public static final int abc_searchview_description_voice    =0x7f0e0030;
    public static final int abc_shareactionprovider_share_with  =0x7f0e0031;
    public static final int abc_shareactionprovider_share_with_application  =0x7f0e0032;
    public static final int abc_toolbar_collapse_description    =0x7f0e0033;
    /**
     * The IDs jump here from 0x33 to 0x36, so neighbouring values cannot be derived from one
     * another. Refer to app_name by name, never as abc_toolbar_collapse_description plus one.
     */
    public static final int app_name                            =0x7f0e0036;
    /**
     * Another jump, from 0x36 to 0x48, starts the jad_ names at 0x48 to 0x4b. The ksad_ names then
     * continue without a break at 0x4c.
     */
    public static final int jad_ad_txt                          =0x7f0e0048;
    public static final int jad_download_now                    =0x7f0e0049;
    public static final int jad_logo_txt                        =0x7f0e004a;
    public static final int jad_sdk_name                        =0x7f0e004b;
    /**
     * The comparison is case-sensitive: ksad_ad_default_adDescription_normal (0x4c) sorts before
     * ksad_ad_default_author (0x4d) because 'D' (0x44) after "ad" is lower than 'u' (0x75). Java
     * field names are also case-sensitive, so references must match the capital D exactly.
     */
    public static final int ksad_ad_default_adDescription_normal=0x7f0e004c;
    public static final int ksad_ad_default_author              =0x7f0e004d;
    public static final int ksad_ad_default_username            =0x7f0e004e;
    public static final int ksad_ad_default_username_normal     =0x7f0e004f;
    public static final int ksad_ad_function_disable            =0x7f0e0050;
    public static final int ksad_click_to_next_video            =0x7f0e0051;
    public static final int ksad_data_error_toast               =0x7f0e0052;
    public static final int ksad_default_no_more_tip_or_toast_txt=0x7f0e0053;
    public static final int ksad_entry_tab_like_format          =0x7f0e0054;
    public static final int ksad_half_page_loading_error_tip    =0x7f0e0055;
    public static final int ksad_half_page_loading_no_comment_tip=0x7f0e0056;
    public static final int ksad_half_page_loading_no_related_tip=0x7f0e0057;
    public static final int ksad_install_tips                   =0x7f0e0058;
    public static final int ksad_launch_tips                    =0x7f0e0059;
    public static final int ksad_look_related_button            =0x7f0e005a;
    public static final int ksad_look_related_title             =0x7f0e005b;
    /**
     * ksad_network_dataFlow_tip (0x5c) comes before ksad_network_error_toast (0x5d) because 'd'
     * precedes 'e'. The mixed-case name must be written as it stands.
     */
    public static final int ksad_network_dataFlow_tip           =0x7f0e005c;
    public static final int ksad_network_error_toast            =0x7f0e005d;
    public static final int ksad_page_load_more_tip             =0x7f0e005e;
    public static final int ksad_page_load_no_more_tip          =0x7f0e005f;
    /**
     * The ksad_page_loading names keep name order: data_error_sub_title (0x60), data_error_title
     * (0x61) and then data_limit_error_title (0x62), since 's' precedes 't' and 'e' precedes 'l'.
     */
    public static final int ksad_page_loading_data_error_sub_title=0x7f0e0060;
    public static final int ksad_page_loading_data_error_title  =0x7f0e0061;
    public static final int ksad_page_loading_data_limit_error_title=0x7f0e0062;
    public static final int ksad_page_loading_error_retry       =0x7f0e0063;
    public static final int ksad_page_loading_network_error_sub_title=0x7f0e0064;
    public static final int ksad_page_loading_network_error_title=0x7f0e0065;
    public static final int ksad_photo_hot_enter_label_text     =0x7f0e0066;
    public static final int ksad_photo_hot_enter_watch_count_format=0x7f0e0067;
    public static final int ksad_photo_hot_scroll_more_hot_label=0x7f0e0068;
    public static final int ksad_reward_default_tip             =0x7f0e0069;
    public static final int ksad_reward_success_tip             =0x7f0e006a;
    public static final int ksad_slide_left_tips                =0x7f0e006b;
    public static final int ksad_slide_up_tips                  =0x7f0e006c;
    public static final int ksad_text_placeholder               =0x7f0e006d;
    /**
     * ksad_trend_is_no_valid (0x6e) precedes the ksad_trend_list names (0x6f, 0x70) because 'i'
     * sorts before 'l'.
     */
    public static final int ksad_trend_is_no_valid              =0x7f0e006e;
    public static final int ksad_trend_list_item_photo_count_format=0x7f0e006f;
    public static final int ksad_trend_list_panel_title         =0x7f0e0070;
    public static final int ksad_trend_title_info_format        =0x7f0e0071;
    public static final int ksad_tube_author_name_label_text    =0x7f0e0072;
    public static final int ksad_tube_enter_paly_count          =0x7f0e0073;
    public static final int ksad_tube_episode_index             =0x7f0e0074;
    public static final int ksad_tube_hot_list_label_string     =0x7f0e0075;
    public static final int ksad_tube_more_episode              =0x7f0e0076;
    public static final int ksad_tube_update_default            =0x7f0e0077;
    public static final int ksad_tube_update_finished_format_text=0x7f0e0078;
    public static final int ksad_tube_update_unfinished_format_text=0x7f0e0079;
    public static final int ksad_video_no_found                 =0x7f0e007a;
    public static final int ksad_watch_next_video               =0x7f0e007b;
    /**
     * The qys_ names start at 0x91, a jump from 0x7b. They then run to 0xa2 without a gap: 0xa2
     * minus 0x91 plus one gives eighteen entries, one per line in this group.
     */
    public static final int qys_advert                          =0x7f0e0091;
    public static final int qys_back                            =0x7f0e0092;
    public static final int qys_click_close                     =0x7f0e0093;
    public static final int qys_click_skip                      =0x7f0e0094;
    public static final int qys_close                           =0x7f0e0095;
    public static final int qys_close_ad                        =0x7f0e0096;
    public static final int qys_dialog_video                    =0x7f0e0097;
    public static final int qys_download_app                    =0x7f0e0098;
    public static final int qys_look_detail                     =0x7f0e0099;
    public static final int qys_look_text                       =0x7f0e009a;
    public static final int qys_no_url                          =0x7f0e009b;
    public static final int qys_plugin_dialog_network_btn1      =0x7f0e009c;
    public static final int qys_plugin_dialog_network_btn2      =0x7f0e009d;
    public static final int qys_plugin_dialog_no_wifi_msg       =0x7f0e009e;
    public static final int qys_plugin_dialog_no_wifi_title     =0x7f0e009f;
    public static final int qys_replay                          =0x7f0e00a0;
    public static final int qys_skip                            =0x7f0e00a1;
    public static final int qys_skip_second                     =0x7f0e00a2;
    /**
     * search_menu_title takes 0xa4 and skips 0xa3, so its value is not qys_skip_second plus one.
     */
    public static final int search_menu_title                   =0x7f0e00a4;
    /**
     * The sig_ entries run from 0xa5 to 0xaf. sig_close_ad_cancel, message, ok and title hold 0xa8
     * to 0xab in that alphabetical order. sig_close_args (0xac) follows them because 'd' in "ad"
     * sorts before 'r' in "ar".
     */
    public static final int sig_ad                              =0x7f0e00a5;
    public static final int sig_back                            =0x7f0e00a6;
    public static final int sig_close                           =0x7f0e00a7;
    public static final int sig_close_ad_cancel                 =0x7f0e00a8;
    public static final int sig_close_ad_message                =0x7f0e00a9;
    public static final int sig_close_ad_ok                     =0x7f0e00aa;
    public static final int sig_close_ad_title                  =0x7f0e00ab;
    public static final int sig_close_args                      =0x7f0e00ac;
    public static final int sig_skip_ad_args                    =0x7f0e00ad;
    public static final int sig_skip_args_1                     =0x7f0e00ae;
    public static final int sig_skip_args_2                     =0x7f0e00af;
    /**
     * The value jumps from 0xaf to 0xb3 here, and again from 0xb3 to 0xb5 at the first tt_ name.
     */
    public static final int status_bar_notification_info_overflow=0x7f0e00b3;
    /**
     * tt_00_00 sorts first in its group because the digit '0' (0x30) is lower than any lowercase
     * letter. It holds entry 0xb5, which is 181.
     */
    public static final int tt_00_00                            =0x7f0e00b5;
    public static final int tt_ad                               =0x7f0e00b6;
    public static final int tt_ad_logo_txt                      =0x7f0e00b7;
    public static final int tt_app_name                         =0x7f0e00b8;
    /**
     * tt_app_privacy_dialog_title (0xb9) precedes every tt_appdownloader name because '_' (0x5F)
     * sorts before 'd' (0x64).
     */
    public static final int tt_app_privacy_dialog_title         =0x7f0e00b9;
    public static final int tt_appdownloader_button_cancel_download=0x7f0e00ba;
    public static final int tt_appdownloader_button_queue_for_wifi=0x7f0e00bb;
    public static final int tt_appdownloader_button_start_now   =0x7f0e00bc;
    public static final int tt_appdownloader_download_percent   =0x7f0e00bd;
    public static final int tt_appdownloader_download_remaining =0x7f0e00be;
    public static final int tt_appdownloader_download_unknown_title=0x7f0e00bf;
    public static final int tt_appdownloader_duration_hours     =0x7f0e00c0;
    public static final int tt_appdownloader_duration_minutes   =0x7f0e00c1;
    public static final int tt_appdownloader_duration_seconds   =0x7f0e00c2;
    public static final int tt_appdownloader_jump_unknown_source=0x7f0e00c3;
    public static final int tt_appdownloader_label_cancel       =0x7f0e00c4;
    public static final int tt_appdownloader_label_cancel_directly=0x7f0e00c5;
    public static final int tt_appdownloader_label_ok           =0x7f0e00c6;
    public static final int tt_appdownloader_label_reserve_wifi =0x7f0e00c7;
    /**
     * The tt_appdownloader_notification names run from 0xc8 to 0xe4 without a break: 0xe4 minus
     * 0xc8 plus one gives 29 entries, matching the 29 names.
     */
    public static final int tt_appdownloader_notification_download=0x7f0e00c8;
    public static final int tt_appdownloader_notification_download_complete_open=0x7f0e00c9;
    public static final int tt_appdownloader_notification_download_complete_with_install=0x7f0e00ca;
    public static final int tt_appdownloader_notification_download_complete_without_install=0x7f0e00cb;
    public static final int tt_appdownloader_notification_download_continue=0x7f0e00cc;
    public static final int tt_appdownloader_notification_download_delete=0x7f0e00cd;
    public static final int tt_appdownloader_notification_download_failed=0x7f0e00ce;
    public static final int tt_appdownloader_notification_download_install=0x7f0e00cf;
    public static final int tt_appdownloader_notification_download_open=0x7f0e00d0;
    public static final int tt_appdownloader_notification_download_pause=0x7f0e00d1;
    public static final int tt_appdownloader_notification_download_restart=0x7f0e00d2;
    public static final int tt_appdownloader_notification_download_resume=0x7f0e00d3;
    public static final int tt_appdownloader_notification_download_space_failed=0x7f0e00d4;
    public static final int tt_appdownloader_notification_download_waiting_net=0x7f0e00d5;
    public static final int tt_appdownloader_notification_download_waiting_wifi=0x7f0e00d6;
    public static final int tt_appdownloader_notification_downloading=0x7f0e00d7;
    public static final int tt_appdownloader_notification_install_finished_open=0x7f0e00d8;
    public static final int tt_appdownloader_notification_insufficient_space_error=0x7f0e00d9;
    public static final int tt_appdownloader_notification_need_wifi_for_size=0x7f0e00da;
    public static final int tt_appdownloader_notification_no_internet_error=0x7f0e00db;
    public static final int tt_appdownloader_notification_no_wifi_and_in_net=0x7f0e00dc;
    public static final int tt_appdownloader_notification_paused_in_background=0x7f0e00dd;
    public static final int tt_appdownloader_notification_pausing=0x7f0e00de;
    public static final int tt_appdownloader_notification_prepare=0x7f0e00df;
    public static final int tt_appdownloader_notification_request_btn_no=0x7f0e00e0;
    public static final int tt_appdownloader_notification_request_btn_yes=0x7f0e00e1;
    public static final int tt_appdownloader_notification_request_message=0x7f0e00e2;
    public static final int tt_appdownloader_notification_request_title=0x7f0e00e3;
    public static final int tt_appdownloader_notification_waiting_download_complete_handler=0x7f0e00e4;
    public static final int tt_appdownloader_resume_in_wifi     =0x7f0e00e5;
    public static final int tt_appdownloader_tip                =0x7f0e00e6;
    public static final int tt_appdownloader_wifi_recommended_body=0x7f0e00e7;
    public static final int tt_appdownloader_wifi_recommended_title=0x7f0e00e8;
    public static final int tt_appdownloader_wifi_required_body =0x7f0e00e9;
    public static final int tt_appdownloader_wifi_required_title=0x7f0e00ea;
    public static final int tt_auto_play_cancel_text            =0x7f0e00eb;
    public static final int tt_cancel                           =0x7f0e00ec;
    public static final int tt_click_replay                     =0x7f0e00ed;
    public static final int tt_comment_num                      =0x7f0e00ee;
    /**
     * tt_comment_num_backup gets 0xef, one above tt_comment_num at 0xee, because a name always
     * sorts after any name that is its prefix.
     */
    public static final int tt_comment_num_backup                =0x7f0e00ef;
    public static final int tt_comment_score                    =0x7f0e00f0;
    public static final int tt_common_download_app_detail       =0x7f0e00f1;
    public static final int tt_common_download_app_privacy      =0x7f0e00f2;
    public static final int tt_common_download_cancel           =0x7f0e00f3;
    public static final int tt_confirm_download                 =0x7f0e00f4;
    public static final int tt_confirm_download_have_app_name   =0x7f0e00f5;
    /**
     * The tt_dislike names span 0xf6 to 0xfd. tt_dislike_other_suggest (0xfb) comes just before
     * tt_dislike_other_suggest_out (0xfc) under the same prefix rule.
     */
    public static final int tt_dislike_comment_hint             =0x7f0e00f6;
    public static final int tt_dislike_feedback_repeat          =0x7f0e00f7;
    public static final int tt_dislike_feedback_success         =0x7f0e00f8;
    public static final int tt_dislike_header_tv_back           =0x7f0e00f9;
    public static final int tt_dislike_header_tv_title          =0x7f0e00fa;
    public static final int tt_dislike_other_suggest            =0x7f0e00fb;
    public static final int tt_dislike_other_suggest_out        =0x7f0e00fc;
    public static final int tt_dislike_submit                   =0x7f0e00fd;
    public static final int tt_download                         =0x7f0e00fe;
    public static final int tt_download_finish                  =0x7f0e00ff;
    public static final int tt_feedback                         =0x7f0e0100;
    public static final int tt_full_screen_skip_tx              =0x7f0e0101;
    public static final int tt_image_download_apk               =0x7f0e0102;
    public static final int tt_install                          =0x7f0e0103;
    public static final int tt_label_cancel                     =0x7f0e0104;
    public static final int tt_label_ok                         =0x7f0e0105;
    public static final int tt_no_network                       =0x7f0e0106;
    public static final int tt_open_app_detail_developer        =0x7f0e0107;
    public static final int tt_open_app_detail_privacy          =0x7f0e0108;
    public static final int tt_open_app_detail_privacy_list     =0x7f0e0109;
    public static final int tt_open_app_name                    =0x7f0e010a;
    public static final int tt_open_app_version                 =0x7f0e010b;
    public static final int tt_open_landing_page_app_name       =0x7f0e010c;
    public static final int tt_permission_denied                =0x7f0e010d;
    public static final int tt_playable_btn_play                =0x7f0e010e;
    public static final int tt_quit                             =0x7f0e010f;
    /**
     * These tt_request_permission_descript entries (0x110 to 0x112) have entry numbers above 0xff.
     * That fits because the entry field is the low 16 bits and holds up to 65536 values, not one
     * byte.
     */
    public static final int tt_request_permission_descript_external_storage=0x7f0e0110;
    public static final int tt_request_permission_descript_location=0x7f0e0111;
    public static final int tt_request_permission_descript_read_phone_state=0x7f0e0112;
    public static final int tt_reward_feedback                  =0x7f0e0113;
    public static final int tt_reward_screen_skip_tx            =0x7f0e0114;
    public static final int tt_splash_backup_ad_btn             =0x7f0e0115;
    public static final int tt_splash_backup_ad_title           =0x7f0e0116;
    public static final int tt_splash_click_bar_text            =0x7f0e0117;
    public static final int tt_splash_skip_tv_text              =0x7f0e0118;
    public static final int tt_tip                              =0x7f0e0119;
    public static final int tt_unlike                           =0x7f0e011a;
    /**
     * tt_video_bytesize (0x11b), tt_video_bytesize_M (0x11c) and tt_video_bytesize_MB (0x11d)
     * differ only by their capital suffixes. Each is a separate constant and must be referenced
     * with its exact capitals.
     */
    public static final int tt_video_bytesize                   =0x7f0e011b;
    public static final int tt_video_bytesize_M                 =0x7f0e011c;
    public static final int tt_video_bytesize_MB                =0x7f0e011d;
    public static final int tt_video_continue_play              =0x7f0e011e;
    public static final int tt_video_dial_phone                 =0x7f0e011f;
    public static final int tt_video_dial_replay                =0x7f0e0120;
    public static final int tt_video_download_apk               =0x7f0e0121;
    public static final int tt_video_mobile_go_detail           =0x7f0e0122;
    public static final int tt_video_retry_des_txt              =0x7f0e0123;
    public static final int tt_video_without_wifi_tips          =0x7f0e0124;
    public static final int tt_web_title_default                =0x7f0e0125;
    /**
     * tt_will_play holds the largest value in the class, 0x7f0e0126, whose entry 0x126 is 294.
     */
    public static final int tt_will_play                        =0x7f0e0126;
}
