package com.brilano.sdk.sdk.core;

public final class R {

    public static final class color {

        public static final int brilano_color_40000000 = 2131034994;
        public static final int brilano_color_73000000 = 2131034995;
        public static final int brilano_color_99000000 = 2131034996;
        public static final int brilano_color_999999 = 2131034997;
        public static final int brilano_color__confirm_dialog_continue = 2131034998;
        public static final int brilano_color_cccccc = 2131034999;
        public static final int brilano_color_confirm_dialog_line = 2131035000;
        public static final int brilano_color_cta_text = 2131035001;
        public static final int brilano_color_d9ffffff = 2131035002;
        public static final int brilano_color_ff000000 = 2131035003;
        public static final int brilano_color_red_packet_glod = 2131035004;
        public static final int brilano_color_red_packet_glod2 = 2131035005;
        public static final int brilano_color_reload_button = 2131035006;
        public static final int brilano_color_spread = 2131035007;

        public static final int brilano_dailog_background_color = 2131035008;
        public static final int brilano_splash_background_color = 2131035009;
        public static final int brilano_splash_cta_color_single = 2131035010;

        private color() {
        }
    }

    public static final class dimen {
        public static final int brilano_myoffer_ad_choice_margin_bottom = 2131100309;
        public static final int brilano_myoffer_ad_choice_margin_right = 2131100310;
        public static final int brilano_myoffer_ad_choice_margin_right_media_view = 2131100311;


        public static final int brilano_myoffer_banner_ad_logo_height = 2131100312;
        public static final int brilano_myoffer_banner_ad_logo_height_l = 2131100313;
        public static final int brilano_myoffer_banner_ad_logo_height_s = 2131100314;
        public static final int brilano_myoffer_banner_ad_logo_height_xs = 2131100315;
        public static final int brilano_myoffer_banner_ad_logo_width = 2131100316;

        public static final int brilano_myoffer_banner_ad_logo_width_l = 2131100317;
        public static final int brilano_myoffer_banner_ad_logo_width_s = 2131100318;
        public static final int brilano_myoffer_banner_ad_logo_width_xs = 2131100319;
        public static final int brilano_myoffer_half_screen_button_size = 2131100320;
        public static final int brilano_myoffer_half_screen_desc_size_landscape = 2131100321;

        public static final int brilano_myoffer_half_screen_desc_size_portrait = 2131100322;
        public static final int brilano_myoffer_half_screen_feedback_button_padding_left_right = 2131100323;
        public static final int brilano_myoffer_half_screen_feedback_button_padding_top_bottom = 2131100324;
        public static final int brilano_myoffer_half_screen_icon_size = 2131100325;
        public static final int brilano_myoffer_half_screen_title_size_landscape = 2131100326;

        public static final int brilano_myoffer_half_screen_title_size_portrait = 2131100327;
        public static final int brilano_myoffer_landscape_banner_cta_max_width = 2131100328;
        public static final int brilano_myoffer_landscape_banner_cta_padding_horizontal = 2131100329;
        public static final int brilano_myoffer_normal_ad_logo_height = 2131100330;
        public static final int brilano_myoffer_normal_ad_logo_width = 2131100331;
        public static final int brilano_myoffer_panel_text_size_large = 2131100332;
        public static final int brilano_myoffer_panel_text_size_middle = 2131100333;
        public static final int brilano_myoffer_panel_text_size_small = 2131100334;
        public static final int brilano_myoffer_splash_cta_height = 2131100335;
        public static final int brilano_myoffer_splash_cta_padding_horizontal = 2131100336;
        public static final int brilano_myoffer_splash_cta_padding_horizontal_v2 = 2131100337;
        public static final int brilano_myoffer_splash_cta_text_size = 2131100338;
        public static final int brilano_myoffer_spread_max_distance_large = 2131100339;
        public static final int brilano_myoffer_spread_max_distance_normal = 2131100340;
        public static final int brilano_myoffer_template_margin_bottom = 2131100341;
        public static final int brilano_myoffer_template_margin_white = 2131100342;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int brilano_browser_close_icon = 2131165831;
        public static final int brilano_browser_left_icon = 2131165832;

        public static final int brilano_core_blue_corner_button_bg = 2131165833;
        public static final int brilano_core_icon_close = 2131165834;
        public static final int brilano_core_loading = 2131165835;
        public static final int brilano_core_warn_icon = 2131165836;

        public static final int brilano_interstitial_loading_default = 2131165837;


        public static final int brilano_myoffer_ad_logo_default = 2131165838;
        public static final int brilano_myoffer_arrow_down_v2 = 2131165839;
        public static final int brilano_myoffer_base_close_icon = 2131165840;
        public static final int brilano_myoffer_bg_banner = 2131165841;
        public static final int brilano_myoffer_bg_banner_native = 2131165842;
        public static final int brilano_myoffer_bg_btn_cta_banner_radius_24 = 2131165843;
        public static final int brilano_myoffer_bg_circle_white = 2131165844;
        public static final int brilano_myoffer_bg_feedback_button = 2131165845;
        public static final int brilano_myoffer_bg_shake_thumb_hint = 2131165846;
        public static final int brilano_myoffer_close_icon = 2131165847;
        public static final int brilano_myoffer_feedback_icon = 2131165848;
        public static final int brilano_myoffer_finger_white_v1 = 2131165849;
        public static final int brilano_myoffer_half_screen_bg_feedback_normal = 2131165850;
        public static final int brilano_myoffer_half_screen_bg_feedback_pressed = 2131165851;
        public static final int brilano_myoffer_invalid_button_shape = 2131165852;
        public static final int brilano_myoffer_left_white_arrow = 2131165853;
        public static final int brilano_myoffer_native_bg_desc = 2131165854;
        public static final int brilano_myoffer_panel_textview_banner = 2131165855;
        public static final int brilano_myoffer_shake_icon = 2131165856;
        public static final int brilano_myoffer_splash_ad_label_bg = 2131165857;
        public static final int brilano_myoffer_splash_bg_info = 2131165858;
        public static final int brilano_myoffer_splash_bg_rectangle_btn_cta_asseblem = 2131165859;
        public static final int brilano_myoffer_splash_bg_skip = 2131165860;
        public static final int brilano_myoffer_video_mute_icon = 2131165861;
        public static final int brilano_myoffer_video_mute_v2 = 2131165862;
        public static final int brilano_myoffer_video_no_mute_v2 = 2131165863;
        public static final int brilano_player_view_placeholder_icon = 2131165864;

        private drawable() {
        }
    }

    public static final class id {

        public static final int brilano_base_media_ad_close = 2131297378;
        public static final int brilano_base_media_view_content = 2131297379;
        public static final int brilano_gdpr_btn_area = 2131297380;
        public static final int brilano_interstitial_iv_loading = 2131297381;
        public static final int brilano_interstitial_tv_loading = 2131297382;

        public static final int brilano_ll_title_desc = 2131297383;

        public static final int brilano_myoffer_ad_lable = 2131297384;
        public static final int brilano_myoffer_ad_local_logo = 2131297385;
        public static final int brilano_myoffer_ad_logo = 2131297386;
        public static final int brilano_myoffer_ad_logo_container = 2131297387;

        public static final int brilano_myoffer_banner_ad_desc = 2131297388;
        public static final int brilano_myoffer_banner_ad_from = 2131297389;
        public static final int brilano_myoffer_banner_ad_install_btn = 2131297390;
        public static final int brilano_myoffer_banner_ad_logo_container = 2131297391;
        public static final int brilano_myoffer_banner_ad_title = 2131297392;
        public static final int brilano_myoffer_banner_center_line = 2131297393;
        public static final int brilano_myoffer_banner_center_line2 = 2131297394;
        public static final int brilano_myoffer_banner_close = 2131297395;
        public static final int brilano_myoffer_banner_desc = 2131297396;
        public static final int brilano_myoffer_banner_icon = 2131297397;
        public static final int brilano_myoffer_banner_icon_container = 2131297398;
        public static final int brilano_myoffer_banner_root = 2131297399;
        public static final int brilano_myoffer_banner_self_ad_logo = 2131297400;
        public static final int brilano_myoffer_banner_self_ad_logo_label = 2131297401;
        public static final int brilano_myoffer_banner_template_view = 2131297402;
        public static final int brilano_myoffer_banner_view_id = 2131297403;
        public static final int brilano_myoffer_btn_close_id = 2131297404;
        public static final int brilano_myoffer_btn_close_shade_id = 2131297405;
        public static final int brilano_myoffer_btn_mute_id = 2131297406;
        public static final int brilano_myoffer_button_group = 2131297407;
        public static final int brilano_myoffer_center_line1 = 2131297408;
        public static final int brilano_myoffer_center_line2 = 2131297409;

        public static final int brilano_myoffer_count_down_view_id = 2131297410;
        public static final int brilano_myoffer_feedback_ll_id = 2131297411;
        public static final int brilano_myoffer_fl_invalid_btn = 2131297412;
        public static final int brilano_myoffer_four_element_container = 2131297413;
        public static final int brilano_myoffer_four_element_container_subinfo = 2131297414;
        public static final int brilano_myoffer_function_manage = 2131297415;
        public static final int brilano_myoffer_guide2click_container = 2131297416;
        public static final int brilano_myoffer_guide2click_mask = 2131297417;
        public static final int brilano_myoffer_guide_to_click_finger = 2131297418;

        public static final int brilano_myoffer_include_4_element = 2131297419;
        public static final int brilano_myoffer_invalid_btn = 2131297420;
        public static final int brilano_myoffer_iv_banner_icon = 2131297421;
        public static final int brilano_myoffer_ll_ad_mute = 2131297422;
        public static final int brilano_myoffer_ll_title_desc_container = 2131297423;
        public static final int brilano_myoffer_ll_top_content = 2131297424;
        public static final int brilano_myoffer_main_resouce_container = 2131297425;
        public static final int brilano_myoffer_media_ad_bg_blur = 2131297426;
        public static final int brilano_myoffer_media_ad_container = 2131297427;

        public static final int brilano_myoffer_media_ad_cta = 2131297428;
        public static final int brilano_myoffer_media_ad_cta_container = 2131297429;
        public static final int brilano_myoffer_media_ad_icon = 2131297430;
        public static final int brilano_myoffer_media_ad_main_image = 2131297431;
        public static final int brilano_myoffer_media_ad_main_image_container = 2131297432;
        public static final int brilano_myoffer_panel_cta_layout = 2131297433;
        public static final int brilano_myoffer_panel_view_blank = 2131297434;
        public static final int brilano_myoffer_permission_manage = 2131297435;
        public static final int brilano_myoffer_player_view_cover_icon_id = 2131297436;
        public static final int brilano_myoffer_player_view_cover_img_id = 2131297437;
        public static final int brilano_myoffer_player_view_id = 2131297438;
        public static final int brilano_myoffer_player_view_progress_bar_id = 2131297439;
        public static final int brilano_myoffer_privacy_agreement = 2131297440;
        public static final int brilano_myoffer_publisher_name = 2131297441;

        public static final int brilano_myoffer_rl = 2131297442;
        public static final int brilano_myoffer_rl_root = 2131297443;
        public static final int brilano_myoffer_rl_title = 2131297444;
        public static final int brilano_myoffer_splash_ad_bottom_container = 2131297445;
        public static final int brilano_myoffer_splash_ad_content_image_area = 2131297446;
        public static final int brilano_myoffer_splash_ad_cta_layout = 2131297447;
        public static final int brilano_myoffer_splash_ad_lable = 2131297448;
        public static final int brilano_myoffer_splash_ad_lable_area = 2131297449;
        public static final int brilano_myoffer_splash_ad_title = 2131297450;
        public static final int brilano_myoffer_splash_bg = 2131297451;
        public static final int brilano_myoffer_splash_desc = 2131297452;
        public static final int brilano_myoffer_splash_icon = 2131297453;
        public static final int brilano_myoffer_splash_skip = 2131297454;
        public static final int brilano_myoffer_splash_skip_area = 2131297455;
        public static final int brilano_myoffer_splash_skip_shade_area = 2131297456;
        public static final int brilano_myoffer_template_bg_desc = 2131297457;
        public static final int brilano_myoffer_title_desc = 2131297458;
        public static final int brilano_myoffer_tv_banner_desc = 2131297459;
        public static final int brilano_myoffer_tv_banner_title = 2131297460;
        public static final int brilano_myoffer_tv_reward_tip = 2131297461;
        public static final int brilano_myoffer_version_name = 2131297462;
        public static final int brilano_myoffer_wave_anim_image = 2131297463;
        public static final int brilano_myoffer_wave_anim_image2 = 2131297464;

        public static final int brilano_policy_agree_view = 2131297465;
        public static final int brilano_policy_content_view = 2131297466;
        public static final int brilano_policy_loading_view = 2131297467;
        public static final int brilano_policy_reject_view = 2131297468;
        public static final int brilano_policy_webview_area = 2131297469;
        public static final int brilano_tips = 2131297470;
        public static final int brilano_tips_area = 2131297471;
        public static final int brilano_web_load_fail_refresh = 2131297472;

        private id() {
        }
    }

    public static final class layout {

        public static final int brilano_base_myoffer_media_ad_view = 2131493235;
        public static final int brilano_interstitial_loading_layout = 2131493236;


        public static final int brilano_myoffer_banner_ad_layout_template = 2131493237;
        public static final int brilano_myoffer_banner_native_ad_layout_300x250 = 2131493238;
        public static final int brilano_myoffer_banner_native_ad_layout_320x50 = 2131493239;
        public static final int brilano_myoffer_banner_native_ad_layout_320x90 = 2131493240;
        public static final int brilano_myoffer_banner_native_ad_layout_728x90 = 2131493241;
        public static final int brilano_myoffer_banner_native_ad_layout_no_main_res_320x90 = 2131493242;
        public static final int brilano_myoffer_feedback_button = 2131493243;
        public static final int brilano_myoffer_half_screen_empty_info = 2131493244;
        public static final int brilano_myoffer_half_screen_horizontal = 2131493245;
        public static final int brilano_myoffer_half_screen_vertical = 2131493246;
        public static final int brilano_myoffer_include_4_element = 2131493247;

        public static final int brilano_myoffer_include_4_element_banner = 2131493248;
        public static final int brilano_myoffer_include_4_element_with_feedback = 2131493249;
        public static final int brilano_myoffer_include_guide2click_container = 2131493250;
        public static final int brilano_myoffer_include_guide2click_mask = 2131493251;
        public static final int brilano_myoffer_include_invalid_button = 2131493252;
        public static final int brilano_myoffer_include_splash_ad_layout_ad_label = 2131493253;
        public static final int brilano_myoffer_include_splash_ad_layout_skip_area = 2131493254;
        public static final int brilano_myoffer_media_ad_view = 2131493255;
        public static final int brilano_myoffer_panel_view_bottom_banner = 2131493256;
        public static final int brilano_myoffer_panel_view_bottom_banner_without_icon = 2131493257;
        public static final int brilano_myoffer_panel_view_empty_info = 2131493258;
        public static final int brilano_myoffer_panel_view_endcard_horizontal_portrait = 2131493259;
        public static final int brilano_myoffer_panel_view_endcard_landscape = 2131493260;
        public static final int brilano_myoffer_panel_view_endcard_landscape_without_icon = 2131493261;
        public static final int brilano_myoffer_panel_view_endcard_portrait_without_icon = 2131493262;
        public static final int brilano_myoffer_panel_view_endcard_vertical_portrait = 2131493263;
        public static final int brilano_myoffer_panel_view_full_screen_empty_info = 2131493264;
        public static final int brilano_myoffer_panel_view_horizontal = 2131493265;
        public static final int brilano_myoffer_panel_view_horizontal_without_icon = 2131493266;
        public static final int brilano_myoffer_panel_view_letter = 2131493267;
        public static final int brilano_myoffer_panel_view_vertical = 2131493268;
        public static final int brilano_myoffer_panel_view_vertical_without_icon = 2131493269;
        public static final int brilano_myoffer_simple_guide_to_click_cta = 2131493270;
        public static final int brilano_myoffer_splash_ad_layout_asseblem_vertical_land = 2131493271;
        public static final int brilano_myoffer_splash_ad_layout_asseblem_vertical_port = 2131493272;
        public static final int brilano_myoffer_template_left_image = 2131493273;
        public static final int brilano_myoffer_template_left_text = 2131493274;
        public static final int brilano_myoffer_template_text_float = 2131493275;
        public static final int brilano_myoffer_template_top_image = 2131493276;
        public static final int brilano_myoffer_template_top_text = 2131493277;
        public static final int brilano_myoffer_thirdparty_full_screen = 2131493278;

        public static final int brilano_privace_policy_layout = 2131493279;
        public static final int brilano_web_load_fail_refresh = 2131493280;

        private layout() {
        }
    }

    public static final class string {

        public static final int brilano_adx_sdk_check_tips_confirm = 2131821176;
        public static final int brilano_adx_sdk_check_tips_miss_adapter = 2131821177;
        public static final int brilano_adx_sdk_check_tips_miss_sdk = 2131821178;
        public static final int brilano_adx_sdk_check_tips_title = 2131821179;

        public static final int brilano_basead_ad_text = 2131821180;
        public static final int brilano_basead_click_empty = 2131821181;
        public static final int brilano_click_to_get_reward = 2131821182;

        public static final int brilano_interstitial_text_loading_default = 2131821183;
        public static final int brilano_interstitial_text_next_play = 2131821184;
        public static final int brilano_location_allow = 2131821185;
        public static final int brilano_location_ask_title = 2131821186;
        public static final int brilano_location_deny = 2131821187;


        public static final int brilano_myoffer_cta_install_now = 2131821188;
        public static final int brilano_myoffer_cta_learn_more = 2131821189;
        public static final int brilano_myoffer_intercept_web_file_download = 2131821190;
        public static final int brilano_myoffer_panel_funtion = 2131821191;
        public static final int brilano_myoffer_panel_permission = 2131821192;
        public static final int brilano_myoffer_panel_privacy = 2131821193;
        public static final int brilano_myoffer_panel_version = 2131821194;
        public static final int brilano_myoffer_shake_full_title = 2131821195;
        public static final int brilano_myoffer_shake_full_title_download_type = 2131821196;
        public static final int brilano_myoffer_splash_skip_text = 2131821197;

        public static final int brilano_reward_in_close = 2131821198;
        public static final int brilano_reward_none_for_click = 2131821199;
        public static final int brilano_splash_ad_container_error = 2131821200;
        public static final int brilano_splash_mix_inter_will_close = 2131821201;
        public static final int brilano_web_download_file_cancel = 2131821202;
        public static final int brilano_web_download_file_confirm = 2131821203;
        public static final int brilano_web_download_file_confirm_title = 2131821204;
        public static final int brilano_web_land_page_dialog_stay = 2131821205;
        public static final int brilano_web_land_page_dialog_title = 2131821206;
        public static final int brilano_web_land_page_dialog_yes = 2131821207;
        public static final int brilano_web_load_fail_hint = 2131821208;
        public static final int brilano_web_load_fail_refresh = 2131821209;

        private string() {
        }
    }

    public static final class style {

        public static final int brilano_myoffer_banner_privacy_text_style = 2131887235;
        public static final int brilano_myoffer_half_screen = 2131887236;
        public static final int brilano_myoffer_half_screen_fit_by_o = 2131887237;
        public static final int brilano_myoffer_single_line = 2131887238;
        public static final int brilano_myoffer_single_line_nofontpadding = 2131887239;

        public static final int brilano_style_full_screen_translucent_dialog = 2131887240;
        public static final int brilano_system_dialog = 2131887241;

        private style() {
        }
    }

    private R() {
    }
}
