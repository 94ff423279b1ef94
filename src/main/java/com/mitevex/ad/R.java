package com.mitevex.ad;

public final class R {

    public static final class anim {
        public static final int mbridge_reward_activity_open = 0x7f010021;
        public static final int mbridge_reward_activity_stay = 0x7f010022;
    }

    public static final class animator {
    }

    public static final class attr {
        public static final int mbridge_click = 0x7f0302ef;
        public static final int mbridge_data = 0x7f0302f0;
        public static final int mbridge_effect = 0x7f0302f1;
        public static final int mbridge_effect_strategy = 0x7f0302f2;
        public static final int mbridge_imageEffect = 0x7f0302f3;
        public static final int mbridge_radius = 0x7f0302f4;
        public static final int mbridge_report = 0x7f0302f5;
        public static final int mbridge_strategy = 0x7f0302f6;
        public static final int mbridge_visible = 0x7f0302f7;
    }

    public static final class bool {
    }

    public static final class color {
        public static final int mbridge_black = 0x7f0502d4;
        public static final int mbridge_black_66 = 0x7f0502d5;
        public static final int mbridge_black_alpha_50 = 0x7f0502d6;
        public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f0502d7;
        public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f0502d8;
        public static final int mbridge_color_999999 = 0x7f0502d9;
        public static final int mbridge_color_cc000000 = 0x7f0502da;
        public static final int mbridge_color_cc0000001 = 0x7f0502db;
        public static final int mbridge_common_white = 0x7f0502dc;
        public static final int mbridge_cpb_blue = 0x7f0502dd;
        public static final int mbridge_cpb_blue_dark = 0x7f0502de;
        public static final int mbridge_cpb_green = 0x7f0502df;
        public static final int mbridge_cpb_green_dark = 0x7f0502e0;
        public static final int mbridge_cpb_grey = 0x7f0502e1;
        public static final int mbridge_cpb_red = 0x7f0502e2;
        public static final int mbridge_cpb_red_dark = 0x7f0502e3;
        public static final int mbridge_cpb_white = 0x7f0502e4;
        public static final int mbridge_dd_grey = 0x7f0502e5;
        public static final int mbridge_ee_grey = 0x7f0502e6;
        public static final int mbridge_interstitial_black = 0x7f0502e7;
        public static final int mbridge_interstitial_white = 0x7f0502e8;
        public static final int mbridge_more_offer_list_bg = 0x7f0502e9;
        public static final int mbridge_nativex_cta_txt_nor = 0x7f0502ea;
        public static final int mbridge_nativex_cta_txt_pre = 0x7f0502eb;
        public static final int mbridge_nativex_land_cta_bg_nor = 0x7f0502ec;
        public static final int mbridge_nativex_por_cta_bg_nor = 0x7f0502ed;
        public static final int mbridge_nativex_por_cta_bg_pre = 0x7f0502ee;
        public static final int mbridge_nativex_sound_bg = 0x7f0502ef;
        public static final int mbridge_purple_200 = 0x7f0502f0;
        public static final int mbridge_purple_500 = 0x7f0502f1;
        public static final int mbridge_purple_700 = 0x7f0502f2;
        public static final int mbridge_reward_black = 0x7f0502f3;
        public static final int mbridge_reward_cta_bg = 0x7f0502f4;
        public static final int mbridge_reward_desc_textcolor = 0x7f0502f5;
        public static final int mbridge_reward_endcard_hor_bg = 0x7f0502f6;
        public static final int mbridge_reward_endcard_land_bg = 0x7f0502f7;
        public static final int mbridge_reward_endcard_line_bg = 0x7f0502f8;
        public static final int mbridge_reward_endcard_vast_bg = 0x7f0502f9;
        public static final int mbridge_reward_kiloo_background = 0x7f0502fa;
        public static final int mbridge_reward_layer_text_bg = 0x7f0502fb;
        public static final int mbridge_reward_minicard_bg = 0x7f0502fc;
        public static final int mbridge_reward_six_black_transparent = 0x7f0502fd;
        public static final int mbridge_reward_six_black_transparent1 = 0x7f0502fe;
        public static final int mbridge_reward_six_black_transparent2 = 0x7f0502ff;
        public static final int mbridge_reward_title_textcolor = 0x7f050300;
        public static final int mbridge_reward_white = 0x7f050301;
        public static final int mbridge_splash_count_time_skip_text_color = 0x7f050302;
        public static final int mbridge_teal_200 = 0x7f050303;
        public static final int mbridge_teal_700 = 0x7f050304;
        public static final int mbridge_video_common_alertview_bg = 0x7f050305;
        public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f050306;
        public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f050307;
        public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f050308;
        public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f050309;
        public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f05030a;
        public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f05030b;
        public static final int mbridge_video_common_alertview_content_textcolor = 0x7f05030c;
        public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f05030d;
        public static final int mbridge_video_common_alertview_title_textcolor = 0x7f05030e;
        public static final int mbridge_white = 0x7f05030f;
    }

    public static final class dimen {
        public static final int mbridge_video_common_alertview_bg_padding = 0x7f06018e;
        public static final int mbridge_video_common_alertview_button_height = 0x7f06018f;
        public static final int mbridge_video_common_alertview_button_margintop = 0x7f060190;
        public static final int mbridge_video_common_alertview_button_radius = 0x7f060191;
        public static final int mbridge_video_common_alertview_button_textsize = 0x7f060192;
        public static final int mbridge_video_common_alertview_button_width = 0x7f060193;
        public static final int mbridge_video_common_alertview_content_margintop = 0x7f060194;
        public static final int mbridge_video_common_alertview_content_size = 0x7f060195;
        public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f060196;
        public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f060197;
        public static final int mbridge_video_common_alertview_title_size = 0x7f060198;
    }

    public static final class drawable {
        public static final int mbridge_arrow_down_white = 0x7f070137;
        public static final int mbridge_arrow_down_white_blackbg = 0x7f070138;
        public static final int mbridge_arrow_up_black = 0x7f070139;
        public static final int mbridge_arrow_up_white = 0x7f07013a;
        public static final int mbridge_banner_close = 0x7f07013b;
        public static final int mbridge_bottom_media_control = 0x7f07013c;
        public static final int mbridge_cm_alertview_bg = 0x7f07013d;
        public static final int mbridge_cm_alertview_cancel_bg = 0x7f07013e;
        public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f07013f;
        public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f070140;
        public static final int mbridge_cm_alertview_confirm_bg = 0x7f070141;
        public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f070142;
        public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f070143;
        public static final int mbridge_cm_backward = 0x7f070144;
        public static final int mbridge_cm_backward_disabled = 0x7f070145;
        public static final int mbridge_cm_backward_nor = 0x7f070146;
        public static final int mbridge_cm_backward_selected = 0x7f070147;
        public static final int mbridge_cm_browser = 0x7f070148;
        public static final int mbridge_cm_btn_shake = 0x7f070149;
        public static final int mbridge_cm_circle_50black = 0x7f07014a;
        public static final int mbridge_cm_end_animation = 0x7f07014b;
        public static final int mbridge_cm_exits = 0x7f07014c;
        public static final int mbridge_cm_exits_nor = 0x7f07014d;
        public static final int mbridge_cm_exits_selected = 0x7f07014e;
        public static final int mbridge_cm_feedback_btn_bg = 0x7f07014f;
        public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f070150;
        public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f070151;
        public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f070152;
        public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f070153;
        public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f070154;
        public static final int mbridge_cm_forward = 0x7f070155;
        public static final int mbridge_cm_forward_disabled = 0x7f070156;
        public static final int mbridge_cm_forward_nor = 0x7f070157;
        public static final int mbridge_cm_forward_selected = 0x7f070158;
        public static final int mbridge_cm_head = 0x7f070159;
        public static final int mbridge_cm_highlight = 0x7f07015a;
        public static final int mbridge_cm_progress = 0x7f07015b;
        public static final int mbridge_cm_progress_drawable = 0x7f07015c;
        public static final int mbridge_cm_progress_icon = 0x7f07015d;
        public static final int mbridge_cm_refresh = 0x7f07015e;
        public static final int mbridge_cm_refresh_nor = 0x7f07015f;
        public static final int mbridge_cm_refresh_selected = 0x7f070160;
        public static final int mbridge_cm_tail = 0x7f070161;
        public static final int mbridge_cta_bg = 0x7f070162;
        public static final int mbridge_demo_star_nor = 0x7f070163;
        public static final int mbridge_demo_star_sel = 0x7f070164;
        public static final int mbridge_finger_media_control = 0x7f070165;
        public static final int mbridge_icon_click_circle = 0x7f070166;
        public static final int mbridge_icon_click_hand = 0x7f070167;
        public static final int mbridge_icon_play_bg = 0x7f070168;
        public static final int mbridge_interstitial_close = 0x7f070169;
        public static final int mbridge_interstitial_over = 0x7f07016a;
        public static final int mbridge_native_advanced_close_icon = 0x7f07016b;
        public static final int mbridge_native_bg_loading_camera = 0x7f07016c;
        public static final int mbridge_nativex_close = 0x7f07016d;
        public static final int mbridge_nativex_cta_land_nor = 0x7f07016e;
        public static final int mbridge_nativex_cta_land_pre = 0x7f07016f;
        public static final int mbridge_nativex_cta_por_nor = 0x7f070170;
        public static final int mbridge_nativex_cta_por_pre = 0x7f070171;
        public static final int mbridge_nativex_full_land_close = 0x7f070172;
        public static final int mbridge_nativex_full_protial_close = 0x7f070173;
        public static final int mbridge_nativex_fullview_background = 0x7f070174;
        public static final int mbridge_nativex_pause = 0x7f070175;
        public static final int mbridge_nativex_play = 0x7f070176;
        public static final int mbridge_nativex_play_bg = 0x7f070177;
        public static final int mbridge_nativex_play_progress = 0x7f070178;
        public static final int mbridge_nativex_sound1 = 0x7f070179;
        public static final int mbridge_nativex_sound2 = 0x7f07017a;
        public static final int mbridge_nativex_sound3 = 0x7f07017b;
        public static final int mbridge_nativex_sound4 = 0x7f07017c;
        public static final int mbridge_nativex_sound5 = 0x7f07017d;
        public static final int mbridge_nativex_sound6 = 0x7f07017e;
        public static final int mbridge_nativex_sound7 = 0x7f07017f;
        public static final int mbridge_nativex_sound8 = 0x7f070180;
        public static final int mbridge_nativex_sound_animation = 0x7f070181;
        public static final int mbridge_nativex_sound_bg = 0x7f070182;
        public static final int mbridge_nativex_sound_close = 0x7f070183;
        public static final int mbridge_nativex_sound_open = 0x7f070184;
        public static final int mbridge_order_layout_list_bg = 0x7f070185;
        public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f070186;
        public static final int mbridge_reward_close = 0x7f070187;
        public static final int mbridge_reward_close_ec = 0x7f070188;
        public static final int mbridge_reward_end_card_shape_bg = 0x7f070189;
        public static final int mbridge_reward_end_close_shape_oval = 0x7f07018a;
        public static final int mbridge_reward_end_land_shape = 0x7f07018b;
        public static final int mbridge_reward_end_pager_logo = 0x7f07018c;
        public static final int mbridge_reward_end_shape_oval = 0x7f07018d;
        public static final int mbridge_reward_flag_cn = 0x7f07018e;
        public static final int mbridge_reward_flag_en = 0x7f07018f;
        public static final int mbridge_reward_more_offer_default_bg = 0x7f070190;
        public static final int mbridge_reward_notice = 0x7f070191;
        public static final int mbridge_reward_popview_close = 0x7f070192;
        public static final int mbridge_reward_shape_choice = 0x7f070193;
        public static final int mbridge_reward_shape_choice_rl = 0x7f070194;
        public static final int mbridge_reward_shape_end_pager = 0x7f070195;
        public static final int mbridge_reward_shape_mf_selector = 0x7f070196;
        public static final int mbridge_reward_shape_mof_like_normal = 0x7f070197;
        public static final int mbridge_reward_shape_mof_like_pressed = 0x7f070198;
        public static final int mbridge_reward_shape_order = 0x7f070199;
        public static final int mbridge_reward_shape_order_history = 0x7f07019a;
        public static final int mbridge_reward_shape_progress = 0x7f07019b;
        public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f07019c;
        public static final int mbridge_reward_sound_close = 0x7f07019d;
        public static final int mbridge_reward_sound_open = 0x7f07019e;
        public static final int mbridge_reward_two_title_arabia_land = 0x7f07019f;
        public static final int mbridge_reward_two_title_arabia_por = 0x7f0701a0;
        public static final int mbridge_reward_two_title_en_land = 0x7f0701a1;
        public static final int mbridge_reward_two_title_en_por = 0x7f0701a2;
        public static final int mbridge_reward_two_title_france_land = 0x7f0701a3;
        public static final int mbridge_reward_two_title_france_por = 0x7f0701a4;
        public static final int mbridge_reward_two_title_germany_land = 0x7f0701a5;
        public static final int mbridge_reward_two_title_germany_por = 0x7f0701a6;
        public static final int mbridge_reward_two_title_japan_land = 0x7f0701a7;
        public static final int mbridge_reward_two_title_japan_por = 0x7f0701a8;
        public static final int mbridge_reward_two_title_korea_land = 0x7f0701a9;
        public static final int mbridge_reward_two_title_korea_por = 0x7f0701aa;
        public static final int mbridge_reward_two_title_russian_land = 0x7f0701ab;
        public static final int mbridge_reward_two_title_russian_por = 0x7f0701ac;
        public static final int mbridge_reward_two_title_zh = 0x7f0701ad;
        public static final int mbridge_reward_two_title_zh_trad = 0x7f0701ae;
        public static final int mbridge_reward_user = 0x7f0701af;
        public static final int mbridge_reward_vast_end_close = 0x7f0701b0;
        public static final int mbridge_reward_vast_end_ok = 0x7f0701b1;
        public static final int mbridge_reward_video_icon = 0x7f0701b2;
        public static final int mbridge_reward_video_progress_bg = 0x7f0701b3;
        public static final int mbridge_reward_video_progressbar_bg = 0x7f0701b4;
        public static final int mbridge_reward_video_time_count_num_bg = 0x7f0701b5;
        public static final int mbridge_shape_btn = 0x7f0701b6;
        public static final int mbridge_shape_corners_bg = 0x7f0701b7;
        public static final int mbridge_shape_line = 0x7f0701b8;
        public static final int mbridge_shape_splash_circle_14 = 0x7f0701b9;
        public static final int mbridge_shape_splash_corners_14 = 0x7f0701ba;
        public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7f0701bb;
        public static final int mbridge_slide_hand = 0x7f0701bc;
        public static final int mbridge_slide_rightarrow = 0x7f0701bd;
        public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7f0701be;
        public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7f0701bf;
        public static final int mbridge_splash_btn_arrow_right = 0x7f0701c0;
        public static final int mbridge_splash_btn_circle = 0x7f0701c1;
        public static final int mbridge_splash_btn_finger = 0x7f0701c2;
        public static final int mbridge_splash_btn_go = 0x7f0701c3;
        public static final int mbridge_splash_btn_light = 0x7f0701c4;
        public static final int mbridge_splash_button_bg_gray = 0x7f0701c5;
        public static final int mbridge_splash_button_bg_gray_55 = 0x7f0701c6;
        public static final int mbridge_splash_button_bg_green = 0x7f0701c7;
        public static final int mbridge_splash_close_bg = 0x7f0701c8;
        public static final int mbridge_splash_m_circle = 0x7f0701c9;
        public static final int mbridge_splash_notice = 0x7f0701ca;
        public static final int mbridge_splash_pop_ad = 0x7f0701cb;
        public static final int mbridge_splash_pop_ad_en = 0x7f0701cc;
        public static final int mbridge_splash_popview_close = 0x7f0701cd;
        public static final int mbridge_splash_popview_default = 0x7f0701ce;
        public static final int mbridge_video_common_full_star = 0x7f0701cf;
        public static final int mbridge_video_common_full_while_star = 0x7f0701d0;
        public static final int mbridge_video_common_half_star = 0x7f0701d1;
    }

    public static final class font {
    }

    public static final class id {
        public static final int mbridge_alertview_close_button = 0x7f0901f4;
        public static final int mbridge_alertview_contentview = 0x7f0901f5;
        public static final int mbridge_alertview_continue_button = 0x7f0901f6;
        public static final int mbridge_alertview_titleview = 0x7f0901f7;
        public static final int mbridge_animation_click_view = 0x7f0901f8;
        public static final int mbridge_bottom_finger_bg = 0x7f0901f9;
        public static final int mbridge_bottom_icon_iv = 0x7f0901fa;
        public static final int mbridge_bottom_item_rl = 0x7f0901fb;
        public static final int mbridge_bottom_iv = 0x7f0901fc;
        public static final int mbridge_bottom_play_bg = 0x7f0901fd;
        public static final int mbridge_bottom_ration = 0x7f0901fe;
        public static final int mbridge_bottom_title_tv = 0x7f0901ff;
        public static final int mbridge_bt_container = 0x7f090200;
        public static final int mbridge_bt_container_root = 0x7f090201;
        public static final int mbridge_center_view = 0x7f090202;
        public static final int mbridge_choice_frl = 0x7f090203;
        public static final int mbridge_choice_one_countdown_tv = 0x7f090204;
        public static final int mbridge_cta_layout = 0x7f090205;
        public static final int mbridge_ec_layout_center = 0x7f090206;
        public static final int mbridge_ec_layout_top = 0x7f090207;
        public static final int mbridge_full_animation_content = 0x7f090208;
        public static final int mbridge_full_animation_player = 0x7f090209;
        public static final int mbridge_full_iv_close = 0x7f09020a;
        public static final int mbridge_full_pb_loading = 0x7f09020b;
        public static final int mbridge_full_player_parent = 0x7f09020c;
        public static final int mbridge_full_rl_close = 0x7f09020d;
        public static final int mbridge_full_rl_playcontainer = 0x7f09020e;
        public static final int mbridge_full_tv_display_content = 0x7f09020f;
        public static final int mbridge_full_tv_display_description = 0x7f090210;
        public static final int mbridge_full_tv_display_icon = 0x7f090211;
        public static final int mbridge_full_tv_display_title = 0x7f090212;
        public static final int mbridge_full_tv_feeds_star = 0x7f090213;
        public static final int mbridge_full_tv_install = 0x7f090214;
        public static final int mbridge_interstitial_iv_close = 0x7f090215;
        public static final int mbridge_interstitial_pb = 0x7f090216;
        public static final int mbridge_interstitial_wv = 0x7f090217;
        public static final int mbridge_iv_adbanner = 0x7f090218;
        public static final int mbridge_iv_adbanner_bg = 0x7f090219;
        public static final int mbridge_iv_appicon = 0x7f09021a;
        public static final int mbridge_iv_close = 0x7f09021b;
        public static final int mbridge_iv_flag = 0x7f09021c;
        public static final int mbridge_iv_icon = 0x7f09021d;
        public static final int mbridge_iv_iconbg = 0x7f09021e;
        public static final int mbridge_iv_link = 0x7f09021f;
        public static final int mbridge_iv_logo = 0x7f090220;
        public static final int mbridge_iv_pause = 0x7f090221;
        public static final int mbridge_iv_play = 0x7f090222;
        public static final int mbridge_iv_playend_pic = 0x7f090223;
        public static final int mbridge_iv_sound = 0x7f090224;
        public static final int mbridge_iv_sound_animation = 0x7f090225;
        public static final int mbridge_iv_vastclose = 0x7f090226;
        public static final int mbridge_iv_vastok = 0x7f090227;
        public static final int mbridge_layout_bottomLayout = 0x7f090228;
        public static final int mbridge_ll_loading = 0x7f090229;
        public static final int mbridge_ll_playerview_container = 0x7f09022a;
        public static final int mbridge_lv_desc_tv = 0x7f09022b;
        public static final int mbridge_lv_icon_iv = 0x7f09022c;
        public static final int mbridge_lv_item_rl = 0x7f09022d;
        public static final int mbridge_lv_iv = 0x7f09022e;
        public static final int mbridge_lv_iv_bg = 0x7f09022f;
        public static final int mbridge_lv_iv_burl = 0x7f090230;
        public static final int mbridge_lv_iv_cover = 0x7f090231;
        public static final int mbridge_lv_sv_starlevel = 0x7f090232;
        public static final int mbridge_lv_title_tv = 0x7f090233;
        public static final int mbridge_lv_tv_install = 0x7f090234;
        public static final int mbridge_more_offer_ll_item = 0x7f090235;
        public static final int mbridge_moreoffer_hls = 0x7f090236;
        public static final int mbridge_my_big_img = 0x7f090237;
        public static final int mbridge_native_ec_controller = 0x7f090238;
        public static final int mbridge_native_ec_layer_layout = 0x7f090239;
        public static final int mbridge_native_ec_layout = 0x7f09023a;
        public static final int mbridge_native_ec_rl = 0x7f09023b;
        public static final int mbridge_native_endcard_feed_btn = 0x7f09023c;
        public static final int mbridge_native_order_camp_controller = 0x7f09023d;
        public static final int mbridge_native_order_camp_feed_btn = 0x7f09023e;
        public static final int mbridge_native_pb = 0x7f09023f;
        public static final int mbridge_native_rl_root = 0x7f090240;
        public static final int mbridge_nativex_webview_layout = 0x7f090241;
        public static final int mbridge_nativex_webview_layout_webview = 0x7f090242;
        public static final int mbridge_order_view_h_lv = 0x7f090243;
        public static final int mbridge_order_view_iv_close = 0x7f090244;
        public static final int mbridge_order_view_lv = 0x7f090245;
        public static final int mbridge_order_viewed_tv = 0x7f090246;
        public static final int mbridge_playercommon_ll_loading = 0x7f090247;
        public static final int mbridge_playercommon_ll_sur_container = 0x7f090248;
        public static final int mbridge_playercommon_rl_root = 0x7f090249;
        public static final int mbridge_progress = 0x7f09024a;
        public static final int mbridge_progressBar = 0x7f09024b;
        public static final int mbridge_progressBar1 = 0x7f09024c;
        public static final int mbridge_reward_bottom_layout = 0x7f09024d;
        public static final int mbridge_reward_bottom_widget = 0x7f09024e;
        public static final int mbridge_reward_choice_one_like_iv = 0x7f09024f;
        public static final int mbridge_reward_click_tv = 0x7f090250;
        public static final int mbridge_reward_cta_layout = 0x7f090251;
        public static final int mbridge_reward_desc_tv = 0x7f090252;
        public static final int mbridge_reward_end_card_item_iv = 0x7f090253;
        public static final int mbridge_reward_end_card_item_title_tv = 0x7f090254;
        public static final int mbridge_reward_end_card_like_tv = 0x7f090255;
        public static final int mbridge_reward_end_card_more_offer_rl = 0x7f090256;
        public static final int mbridge_reward_end_card_offer_title_rl = 0x7f090257;
        public static final int mbridge_reward_header_layout = 0x7f090258;
        public static final int mbridge_reward_icon_riv = 0x7f090259;
        public static final int mbridge_reward_logo_iv = 0x7f09025a;
        public static final int mbridge_reward_popview = 0x7f09025b;
        public static final int mbridge_reward_root_container = 0x7f09025c;
        public static final int mbridge_reward_scale_webview_layout = 0x7f09025d;
        public static final int mbridge_reward_segment_progressbar = 0x7f09025e;
        public static final int mbridge_reward_stars_mllv = 0x7f09025f;
        public static final int mbridge_reward_title_tv = 0x7f090260;
        public static final int mbridge_rl_content = 0x7f090261;
        public static final int mbridge_rl_mediaview_root = 0x7f090262;
        public static final int mbridge_rl_playing_close = 0x7f090263;
        public static final int mbridge_sound_switch = 0x7f090264;
        public static final int mbridge_splash_feedback = 0x7f090265;
        public static final int mbridge_splash_iv_foregroundimage = 0x7f090266;
        public static final int mbridge_splash_iv_icon = 0x7f090267;
        public static final int mbridge_splash_iv_image = 0x7f090268;
        public static final int mbridge_splash_iv_image_bg = 0x7f090269;
        public static final int mbridge_splash_iv_link = 0x7f09026a;
        public static final int mbridge_splash_landscape_foreground = 0x7f09026b;
        public static final int mbridge_splash_layout_appinfo = 0x7f09026c;
        public static final int mbridge_splash_layout_foreground = 0x7f09026d;
        public static final int mbridge_splash_topcontroller = 0x7f09026e;
        public static final int mbridge_splash_tv_adcircle = 0x7f09026f;
        public static final int mbridge_splash_tv_adrect = 0x7f090270;
        public static final int mbridge_splash_tv_app_desc = 0x7f090271;
        public static final int mbridge_splash_tv_appinfo = 0x7f090272;
        public static final int mbridge_splash_tv_click = 0x7f090273;
        public static final int mbridge_splash_tv_permission = 0x7f090274;
        public static final int mbridge_splash_tv_privacy = 0x7f090275;
        public static final int mbridge_splash_tv_skip = 0x7f090276;
        public static final int mbridge_splash_tv_title = 0x7f090277;
        public static final int mbridge_sv_starlevel = 0x7f090278;
        public static final int mbridge_tag_icon = 0x7f090279;
        public static final int mbridge_tag_title = 0x7f09027a;
        public static final int mbridge_temp_container = 0x7f09027b;
        public static final int mbridge_textView = 0x7f09027c;
        public static final int mbridge_text_layout = 0x7f09027d;
        public static final int mbridge_textureview = 0x7f09027e;
        public static final int mbridge_title_layout = 0x7f09027f;
        public static final int mbridge_top_control = 0x7f090280;
        public static final int mbridge_top_finger_bg = 0x7f090281;
        public static final int mbridge_top_icon_iv = 0x7f090282;
        public static final int mbridge_top_item_rl = 0x7f090283;
        public static final int mbridge_top_iv = 0x7f090284;
        public static final int mbridge_top_play_bg = 0x7f090285;
        public static final int mbridge_top_ration = 0x7f090286;
        public static final int mbridge_top_title_tv = 0x7f090287;
        public static final int mbridge_tv_appdesc = 0x7f090288;
        public static final int mbridge_tv_apptitle = 0x7f090289;
        public static final int mbridge_tv_count = 0x7f09028a;
        public static final int mbridge_tv_cta = 0x7f09028b;
        public static final int mbridge_tv_desc = 0x7f09028c;
        public static final int mbridge_tv_flag = 0x7f09028d;
        public static final int mbridge_tv_install = 0x7f09028e;
        public static final int mbridge_tv_number = 0x7f09028f;
        public static final int mbridge_tv_number_layout = 0x7f090290;
        public static final int mbridge_tv_reward_status = 0x7f090291;
        public static final int mbridge_tv_title = 0x7f090292;
        public static final int mbridge_tv_vasttag = 0x7f090293;
        public static final int mbridge_tv_vasttitle = 0x7f090294;
        public static final int mbridge_vec_btn = 0x7f090295;
        public static final int mbridge_vec_iv_close = 0x7f090296;
        public static final int mbridge_vec_iv_icon = 0x7f090297;
        public static final int mbridge_vec_tv_desc = 0x7f090298;
        public static final int mbridge_vec_tv_title = 0x7f090299;
        public static final int mbridge_vfpv = 0x7f09029a;
        public static final int mbridge_vfpv_fl = 0x7f09029b;
        public static final int mbridge_video_common_alertview_cancel_button = 0x7f09029c;
        public static final int mbridge_video_common_alertview_confirm_button = 0x7f09029d;
        public static final int mbridge_video_common_alertview_contentview = 0x7f09029e;
        public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f09029f;
        public static final int mbridge_video_common_alertview_private_action_button = 0x7f0902a0;
        public static final int mbridge_video_common_alertview_titleview = 0x7f0902a1;
        public static final int mbridge_video_progress_bar = 0x7f0902a2;
        public static final int mbridge_video_templete_container = 0x7f0902a3;
        public static final int mbridge_video_templete_progressbar = 0x7f0902a4;
        public static final int mbridge_video_templete_videoview = 0x7f0902a5;
        public static final int mbridge_video_templete_webview_parent = 0x7f0902a6;
        public static final int mbridge_videoview_bg = 0x7f0902a7;
        public static final int mbridge_view_cover = 0x7f0902a8;
        public static final int mbridge_viewgroup_ctaroot = 0x7f0902a9;
        public static final int mbridge_windwv_close = 0x7f0902aa;
        public static final int mbridge_windwv_content_rl = 0x7f0902ab;
    }

    public static final class integer {
    }

    public static final class interpolator {
    }

    public static final class layout {
        public static final int mbridge_activity = 0x7f0c008a;
        public static final int mbridge_alertview_layout = 0x7f0c008b;
        public static final int mbridge_bt_container = 0x7f0c008c;
        public static final int mbridge_cm_alertview = 0x7f0c008d;
        public static final int mbridge_cm_feedback_notice_layout = 0x7f0c008e;
        public static final int mbridge_cm_feedbackview = 0x7f0c008f;
        public static final int mbridge_cm_loading_layout = 0x7f0c0090;
        public static final int mbridge_interstitial_activity = 0x7f0c0091;
        public static final int mbridge_more_offer_activity = 0x7f0c0092;
        public static final int mbridge_nativex_fullbasescreen = 0x7f0c0093;
        public static final int mbridge_nativex_fullscreen_top = 0x7f0c0094;
        public static final int mbridge_nativex_mbmediaview = 0x7f0c0095;
        public static final int mbridge_nativex_playerview = 0x7f0c0096;
        public static final int mbridge_order_layout_item = 0x7f0c0097;
        public static final int mbridge_order_layout_list_landscape = 0x7f0c0098;
        public static final int mbridge_order_layout_list_portrait = 0x7f0c0099;
        public static final int mbridge_playercommon_player_view = 0x7f0c009a;
        public static final int mbridge_reward_activity_video_templete = 0x7f0c009b;
        public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0c009c;
        public static final int mbridge_reward_clickable_cta = 0x7f0c009d;
        public static final int mbridge_reward_end_card_layout_landscape = 0x7f0c009e;
        public static final int mbridge_reward_end_card_layout_landscape_1302 = 0x7f0c009f;
        public static final int mbridge_reward_end_card_layout_portrait = 0x7f0c00a0;
        public static final int mbridge_reward_end_card_layout_portrait_1302 = 0x7f0c00a1;
        public static final int mbridge_reward_end_card_more_offer_item = 0x7f0c00a2;
        public static final int mbridge_reward_endcard_h5 = 0x7f0c00a3;
        public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0c00a4;
        public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0c00a5;
        public static final int mbridge_reward_endcard_native_hor = 0x7f0c00a6;
        public static final int mbridge_reward_endcard_native_land = 0x7f0c00a7;
        public static final int mbridge_reward_endcard_vast = 0x7f0c00a8;
        public static final int mbridge_reward_layer_floor = 0x7f0c00a9;
        public static final int mbridge_reward_layer_floor_302 = 0x7f0c00aa;
        public static final int mbridge_reward_layer_floor_5002010 = 0x7f0c00ab;
        public static final int mbridge_reward_layer_floor_802 = 0x7f0c00ac;
        public static final int mbridge_reward_layer_floor_902 = 0x7f0c00ad;
        public static final int mbridge_reward_layer_floor_904 = 0x7f0c00ae;
        public static final int mbridge_reward_layer_floor_bottom = 0x7f0c00af;
        public static final int mbridge_reward_layer_floor_half_portrait = 0x7f0c00b0;
        public static final int mbridge_reward_more_offer_view = 0x7f0c00b1;
        public static final int mbridge_reward_videoend_cover = 0x7f0c00b2;
        public static final int mbridge_reward_videoview_item = 0x7f0c00b3;
        public static final int mbridge_reward_view_tag_item = 0x7f0c00b4;
        public static final int mbridge_same_choice_one_layout_landscape = 0x7f0c00b5;
        public static final int mbridge_same_choice_one_layout_portrait = 0x7f0c00b6;
        public static final int mbridge_splash_landscape = 0x7f0c00b7;
        public static final int mbridge_splash_portrait = 0x7f0c00b8;
    }

    public static final class menu {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class string {
        public static final int mbridge_cm_feedback_btn_text = 0x7f11013a;
        public static final int mbridge_cm_feedback_dialog_close_close = 0x7f11013b;
        public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f11013c;
        public static final int mbridge_cm_feedback_dialog_content_fraud = 0x7f11013d;
        public static final int mbridge_cm_feedback_dialog_content_misleading = 0x7f11013e;
        public static final int mbridge_cm_feedback_dialog_content_not_play = 0x7f11013f;
        public static final int mbridge_cm_feedback_dialog_content_other = 0x7f110140;
        public static final int mbridge_cm_feedback_dialog_content_por_violence = 0x7f110141;
        public static final int mbridge_cm_feedback_dialog_content_sound_problems = 0x7f110142;
        public static final int mbridge_cm_feedback_dialog_privacy_des = 0x7f110143;
        public static final int mbridge_cm_feedback_dialog_submit_notice = 0x7f110144;
        public static final int mbridge_cm_feedback_dialog_title = 0x7f110145;
        public static final int mbridge_download_notify_cancel = 0x7f110146;
        public static final int mbridge_download_notify_continue = 0x7f110147;
        public static final int mbridge_download_notify_download_failed = 0x7f110148;
        public static final int mbridge_download_notify_download_finish_to_install = 0x7f110149;
        public static final int mbridge_download_notify_download_interrupt = 0x7f11014a;
        public static final int mbridge_download_notify_downloading = 0x7f11014b;
        public static final int mbridge_download_notify_ins = 0x7f11014c;
        public static final int mbridge_download_notify_ins_progress_des = 0x7f11014d;
        public static final int mbridge_download_notify_network_error = 0x7f11014e;
        public static final int mbridge_download_notify_open = 0x7f11014f;
        public static final int mbridge_download_notify_open_progress_des = 0x7f110150;
        public static final int mbridge_download_notify_pause = 0x7f110151;
        public static final int mbridge_download_notify_prefix_download = 0x7f110152;
        public static final int mbridge_download_notify_prefix_pause = 0x7f110153;
        public static final int mbridge_download_notify_start_download = 0x7f110154;
        public static final int mbridge_download_notify_update_finish_to_install = 0x7f110155;
        public static final int mbridge_download_notify_update_package = 0x7f110156;
        public static final int mbridge_reward_appdesc = 0x7f110157;
        public static final int mbridge_reward_apptitle = 0x7f110158;
        public static final int mbridge_reward_clickable_cta_btntext = 0x7f110159;
        public static final int mbridge_reward_dialog_close = 0x7f11015a;
        public static final int mbridge_reward_dialog_content = 0x7f11015b;
        public static final int mbridge_reward_dialog_continue = 0x7f11015c;
        public static final int mbridge_reward_dialog_title = 0x7f11015d;
        public static final int mbridge_reward_endcard_ad = 0x7f11015e;
        public static final int mbridge_reward_endcard_vast_notice = 0x7f11015f;
        public static final int mbridge_reward_heat_count_unit = 0x7f110160;
        public static final int mbridge_reward_install = 0x7f110161;
        public static final int mbridge_reward_video_view_reward_time_complete = 0x7f110162;
        public static final int mbridge_reward_video_view_reward_time_left = 0x7f110163;
        public static final int mbridge_reward_video_view_reward_time_left_skip_time = 0x7f110164;
        public static final int mbridge_reward_viewed_text_str = 0x7f110165;
        public static final int mbridge_splash_count_time_can_skip = 0x7f110166;
        public static final int mbridge_splash_count_time_can_skip_not = 0x7f110167;
        public static final int mbridge_splash_count_time_can_skip_s = 0x7f110168;
    }

    public static final class style {
        public static final int mbridge_common_activity_style = 0x7f12046f;
        public static final int mbridge_reward_theme = 0x7f120470;
        public static final int mbridge_transparent_common_activity_style = 0x7f120471;
        public static final int mbridge_transparent_theme = 0x7f120472;
    }

    public static final class styleable {
    }

    public static final class xml {
    }
}
