package com.huawei.safebrowser;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int browser_pop_in_anim = 2130771982;

    public static final int browser_pop_out_anim = 2130771983;

    private anim() {
    }
  }

  public static final class attr {
    public static final int BrowserBackColor = 2130968576;

    public static final int BrowserBackColorPress = 2130968577;

    public static final int BrowserBrRightImg = 2130968578;

    public static final int BrowserBrTitleText = 2130968579;

    public static final int BrowserBrTitleTextColor = 2130968580;

    public static final int BrowserBrTitleTextSize = 2130968581;

    public static final int BrowserCenterLable = 2130968582;

    public static final int BrowserCheckNetIcon = 2130968583;

    public static final int BrowserCheckNetLable = 2130968584;

    public static final int BrowserCheckNetLableColor = 2130968585;

    public static final int BrowserCircleIcon = 2130968586;

    public static final int BrowserCircleLable = 2130968587;

    public static final int BrowserCircleLableColor = 2130968588;

    public static final int BrowserCircleLableSize = 2130968589;

    public static final int BrowserCircleVisible = 2130968590;

    public static final int BrowserErrorPromptIcon = 2130968591;

    public static final int BrowserIconDrawable = 2130968592;

    public static final int BrowserIconDrawablePress = 2130968593;

    public static final int BrowserLeftIcon = 2130968594;

    public static final int BrowserLeftLabel = 2130968595;

    public static final int BrowserMoreIcon = 2130968596;

    public static final int BrowserMoreLabel = 2130968597;

    public static final int BrowserPromptLable = 2130968598;

    public static final int BrowserPromptLableColor = 2130968599;

    public static final int BrowserRefreshIcon = 2130968600;

    public static final int BrowserRefreshWebLable = 2130968601;

    public static final int BrowserRefreshWebLableColor = 2130968602;

    public static final int BrowserRightIcon = 2130968603;

    public static final int BrowserRightLabel = 2130968604;

    public static final int BrowserSpacing = 2130968605;

    public static final int BrowserStyle = 2130968606;

    public static final int BrowserText = 2130968607;

    public static final int BrowserTextColor = 2130968608;

    public static final int BrowserTextColorPress = 2130968609;

    public static final int BrowserTextSize = 2130968610;

    public static final int BrowserTitleIcon = 2130968611;

    public static final int BrowserTitleInput = 2130968612;

    public static final int BrowserTitleLabel = 2130968613;

    public static final int BrowserTitleTextColor = 2130968614;

    public static final int BrowserVisible = 2130968615;

    private attr() {
    }
  }

  public static final class color {
    public static final int browser_colorAccent = 2131099702;

    public static final int browser_colorPrimary = 2131099703;

    public static final int browser_colorPrimaryDark = 2131099704;

    public static final int browser_color_50000000 = 2131099705;

    public static final int browser_color_F04B3D = 2131099706;

    public static final int browser_color_FF000000 = 2131099707;

    public static final int browser_color_FF333333 = 2131099708;

    public static final int browser_color_FF343745 = 2131099709;

    public static final int browser_color_FF65CE6C = 2131099710;

    public static final int browser_color_FF666666 = 2131099711;

    public static final int browser_color_FF999999 = 2131099712;

    public static final int browser_color_FFDDDDDD = 2131099713;

    public static final int browser_color_FFF5F5F5 = 2131099714;

    public static final int browser_color_FFF6938B = 2131099715;

    public static final int browser_color_FFFFFFFF = 2131099716;

    public static final int browser_color_cf9f9f9 = 2131099717;

    public static final int browser_download_file_delete_color = 2131099718;

    public static final int browser_f0f0f0 = 2131099719;

    public static final int browser_gray = 2131099720;

    public static final int browser_green = 2131099721;

    public static final int browser_menu_background = 2131099722;

    public static final int browser_menu_cancle_text_color = 2131099723;

    public static final int browser_menu_item_text_color = 2131099724;

    public static final int browser_menu_split_color = 2131099725;

    public static final int browser_sheet_background = 2131099726;

    public static final int browser_sheet_item_color = 2131099727;

    public static final int browser_sheet_split_color = 2131099728;

    public static final int browser_split_line = 2131099729;

    public static final int browser_switch = 2131099730;

    public static final int browser_switch_stroke = 2131099731;

    public static final int browser_title_bar_bg_color = 2131099732;

    public static final int browser_web_head_background = 2131099733;

    public static final int browser_white = 2131099734;

    public static final int obrevo_main_color = 2131099958;

    private color() {
    }
  }

  public static final class dimen {
    public static final int browser_0_5dp = 2131165276;

    public static final int browser_108dp = 2131165277;

    public static final int browser_10dp = 2131165278;

    public static final int browser_10sp = 2131165279;

    public static final int browser_12dp = 2131165280;

    public static final int browser_12sp = 2131165281;

    public static final int browser_156dp = 2131165282;

    public static final int browser_16dp = 2131165283;

    public static final int browser_1dp = 2131165284;

    public static final int browser_200dp = 2131165285;

    public static final int browser_40dp = 2131165286;

    public static final int browser_48dp = 2131165287;

    public static final int browser_4dp = 2131165288;

    public static final int browser_5dp = 2131165289;

    public static final int browser_60dp = 2131165290;

    public static final int browser_64dp = 2131165291;

    public static final int browser_6dp = 2131165292;

    public static final int browser_72dp = 2131165293;

    public static final int browser_7dp = 2131165294;

    public static final int browser_8dp = 2131165295;

    public static final int browser_9dp = 2131165296;

    public static final int browser_font_12sp = 2131165297;

    public static final int browser_font_14sp = 2131165298;

    public static final int browser_font_16sp = 2131165299;

    public static final int browser_font_17sp = 2131165300;

    public static final int browser_height_title_bar = 2131165301;

    public static final int browser_item_height = 2131165302;

    public static final int browser_item_title_size = 2131165303;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int browser_dialog_title_bg = 2131230895;

    public static final int browser_download_bkg_press = 2131230896;

    public static final int browser_download_btn_delete = 2131230897;

    public static final int browser_download_progressbar = 2131230898;

    public static final int browser_favourate_icon = 2131230899;

    public static final int browser_h5_buttons_divider_line = 2131230900;

    public static final int browser_h5_buttons_divider_line_cloud = 2131230901;

    public static final int browser_history_background = 2131230902;

    public static final int browser_ic_default_downloaded = 2131230903;

    public static final int browser_ic_default_grey = 2131230904;

    public static final int browser_ic_doc_downloaded = 2131230905;

    public static final int browser_ic_doc_grey = 2131230906;

    public static final int browser_ic_ppt_downloaded = 2131230907;

    public static final int browser_ic_ppt_grey = 2131230908;

    public static final int browser_ic_txt_downloaded = 2131230909;

    public static final int browser_ic_txt_grey = 2131230910;

    public static final int browser_ic_xls_downloaded = 2131230911;

    public static final int browser_ic_xls_grey = 2131230912;

    public static final int browser_input_tittle_background = 2131230913;

    public static final int browser_loading = 2131230914;

    public static final int browser_loadingfail = 2131230915;

    public static final int browser_menu_collection = 2131230916;

    public static final int browser_menu_collection_cloud = 2131230917;

    public static final int browser_menu_download = 2131230918;

    public static final int browser_menu_download_new = 2131230919;

    public static final int browser_menu_history = 2131230920;

    public static final int browser_menu_im = 2131230921;

    public static final int browser_menu_more = 2131230922;

    public static final int browser_menu_more_cloud = 2131230923;

    public static final int browser_menu_refresh = 2131230924;

    public static final int browser_menu_refresh_cloud = 2131230925;

    public static final int browser_menu_setting = 2131230926;

    public static final int browser_menu_setting_cloud = 2131230927;

    public static final int browser_menu_share = 2131230928;

    public static final int browser_menu_share_cloud = 2131230929;

    public static final int browser_menu_sys_browser = 2131230930;

    public static final int browser_menu_sys_browser_cloud = 2131230931;

    public static final int browser_menu_wechat = 2131230932;

    public static final int browser_menu_wechat_circle = 2131230933;

    public static final int browser_progressbar = 2131230934;

    public static final int browser_rounded_button = 2131230935;

    public static final int browser_selector_green = 2131230936;

    public static final int browser_shape_lift_down = 2131230937;

    public static final int browser_shape_lift_down_cloud = 2131230938;

    public static final int browser_shape_lift_up = 2131230939;

    public static final int browser_shape_lift_up_cloud = 2131230940;

    public static final int browser_shape_right_down = 2131230941;

    public static final int browser_shape_right_down_cloud = 2131230942;

    public static final int browser_shape_right_up = 2131230943;

    public static final int browser_shape_right_up_cloud = 2131230944;

    public static final int browser_shape_yuanjiao = 2131230945;

    public static final int browser_shape_yuanjiao_cloud = 2131230946;

    public static final int browser_switch_bg_normal = 2131230947;

    public static final int browser_switch_bg_selected = 2131230948;

    public static final int browser_title_btn_close = 2131230949;

    public static final int browser_title_btn_close_cloud = 2131230950;

    public static final int browser_title_btn_more = 2131230951;

    public static final int browser_title_btn_more_cloud = 2131230952;

    public static final int browser_unknow_progress_icon0 = 2131230953;

    public static final int browser_unknow_progress_icon1 = 2131230954;

    public static final int browser_unknow_progress_icon2 = 2131230955;

    public static final int browser_unknow_progress_icon3 = 2131230956;

    public static final int browser_unknow_progress_icon4 = 2131230957;

    public static final int browser_unknow_progress_icon5 = 2131230958;

    public static final int browser_unknow_progress_icon6 = 2131230959;

    public static final int browser_unknow_progress_icon7 = 2131230960;

    public static final int browser_unknow_progress_icon8 = 2131230961;

    public static final int browser_unknow_progress_icon9 = 2131230962;

    public static final int browser_webview_scrollbar_vertical_thumb = 2131230963;

    public static final int browser_wechat_default = 2131230964;

    public static final int browser_wecode_close_line_white = 2131230965;

    public static final int browser_wecode_close_line_white_cloud = 2131230966;

    public static final int browser_wecode_more_fill_white = 2131230967;

    public static final int browser_wecode_more_fill_white_cloud = 2131230968;

    public static final int browser_white_circle_normal = 2131230969;

    public static final int browser_white_circle_selected = 2131230970;

    public static final int browser_white_circle_selector = 2131230971;

    public static final int common_3ms_fill_grey666666 = 2131231003;

    public static final int common_3ms_fill_white = 2131231004;

    public static final int common_add_line_black333333 = 2131231005;

    public static final int common_add_line_grey666666 = 2131231006;

    public static final int common_add_line_white = 2131231007;

    public static final int common_add_round_fill = 2131231008;

    public static final int common_add_round_hollow_fill_blue = 2131231009;

    public static final int common_add_round_line = 2131231010;

    public static final int common_add_round_line_black333333 = 2131231011;

    public static final int common_add_round_line_grey666666 = 2131231012;

    public static final int common_add_with_red_line_black333333 = 2131231013;

    public static final int common_addimage_line = 2131231014;

    public static final int common_address_line_grey999999 = 2131231015;

    public static final int common_all_fill_darkgray = 2131231016;

    public static final int common_all_fill_white = 2131231017;

    public static final int common_amplification_line_grey666666 = 2131231018;

    public static final int common_amplification_line_white = 2131231019;

    public static final int common_apk_fill = 2131231020;

    public static final int common_arrow_down_line_black333333 = 2131231021;

    public static final int common_arrow_down_line_grey999999 = 2131231022;

    public static final int common_arrow_down_line_white = 2131231023;

    public static final int common_arrow_left_line_black333333 = 2131231024;

    public static final int common_arrow_left_line_green = 2131231025;

    public static final int common_arrow_left_line_grey333333 = 2131231026;

    public static final int common_arrow_left_line_grey666666 = 2131231027;

    public static final int common_arrow_left_line_grey999999 = 2131231028;

    public static final int common_arrow_left_line_white = 2131231029;

    public static final int common_arrow_right_line_grey999999 = 2131231030;

    public static final int common_arrow_right_line_white = 2131231031;

    public static final int common_arrow_up_line_black333333 = 2131231032;

    public static final int common_arrow_up_line_grey999999 = 2131231033;

    public static final int common_arrow_up_line_white = 2131231034;

    public static final int common_athena_line_white = 2131231035;

    public static final int common_audio_fill_darkgray = 2131231036;

    public static final int common_audio_fill_grey666666 = 2131231037;

    public static final int common_audio_fill_white = 2131231038;

    public static final int common_audio_line_blue = 2131231039;

    public static final int common_audio_line_white = 2131231040;

    public static final int common_authority_reject_apply = 2131231041;

    public static final int common_authority_repeat_apply = 2131231042;

    public static final int common_back_top_line_grey333333 = 2131231043;

    public static final int common_backspace_fill_wotone = 2131231044;

    public static final int common_barrage_off_line_white = 2131231045;

    public static final int common_barrage_open_line = 2131231046;

    public static final int common_bg_empty_data = 2131231047;

    public static final int common_blog_fill_grey666666 = 2131231048;

    public static final int common_blog_fill_white = 2131231049;

    public static final int common_bold_line_blue = 2131231050;

    public static final int common_bold_line_grey666666 = 2131231051;

    public static final int common_brightness_line_grey = 2131231052;

    public static final int common_browser_connection = 2131231053;

    public static final int common_browser_friendcircle = 2131231054;

    public static final int common_browser_im = 2131231055;

    public static final int common_browser_system = 2131231056;

    public static final int common_browser_wechat = 2131231057;

    public static final int common_business_code_blue = 2131231058;

    public static final int common_business_code_grey666666 = 2131231059;

    public static final int common_callback_fill_black = 2131231060;

    public static final int common_camera_button_fill = 2131231061;

    public static final int common_camera_fill_grey666666 = 2131231062;

    public static final int common_camera_line_grey666666 = 2131231063;

    public static final int common_camera_play_normal = 2131231064;

    public static final int common_card_edit_line_grey666666 = 2131231065;

    public static final int common_card_status_no_permssion = 2131231066;

    public static final int common_certified = 2131231067;

    public static final int common_certified_mini = 2131231068;

    public static final int common_chatpush_fill_white = 2131231069;

    public static final int common_chats_fill_white = 2131231070;

    public static final int common_chats_line_white = 2131231071;

    public static final int common_checkbox_line_blue = 2131231072;

    public static final int common_checkbox_line_blue16x16 = 2131231073;

    public static final int common_checkbox_line_twotone = 2131231074;

    public static final int common_checkbox_selected_fill_green = 2131231075;

    public static final int common_checkbox_selected_line_blue = 2131231076;

    public static final int common_checkbox_selected_line_grey999999 = 2131231077;

    public static final int common_checkbox_selected_line_white = 2131231078;

    public static final int common_checked_fill_greycccccc = 2131231079;

    public static final int common_circle_video_default = 2131231080;

    public static final int common_clear_fill_grey999999 = 2131231081;

    public static final int common_clear_fill_palered = 2131231082;

    public static final int common_clear_hollow_fill_grey999999 = 2131231083;

    public static final int common_clear_line_blue = 2131231084;

    public static final int common_clear_line_grey999999 = 2131231085;

    public static final int common_clear_white_line_grey999999 = 2131231086;

    public static final int common_clock_line_blue = 2131231087;

    public static final int common_clock_line_grey666666 = 2131231088;

    public static final int common_clock_line_grey999999 = 2131231089;

    public static final int common_clock_line_palered = 2131231090;

    public static final int common_close_line_black333333 = 2131231091;

    public static final int common_close_line_grey666666 = 2131231092;

    public static final int common_close_line_grey999999 = 2131231093;

    public static final int common_close_line_white = 2131231094;

    public static final int common_cloud_file_fill_grey666666 = 2131231095;

    public static final int common_cloud_file_fill_white = 2131231096;

    public static final int common_cloudlink_line_black = 2131231097;

    public static final int common_code_fill = 2131231098;

    public static final int common_code_fill_grey666666 = 2131231099;

    public static final int common_color_line_grey666666 = 2131231100;

    public static final int common_comments_line_blue = 2131231101;

    public static final int common_comments_line_grey666666 = 2131231102;

    public static final int common_comments_line_grey999999 = 2131231103;

    public static final int common_company_line_black = 2131231104;

    public static final int common_contact_fill_83b9e5 = 2131231105;

    public static final int common_contact_fill_grey999999 = 2131231106;

    public static final int common_contact_fill_white = 2131231107;

    public static final int common_contact_line_black333333 = 2131231108;

    public static final int common_contact_line_grey666666 = 2131231109;

    public static final int common_contact_line_grey999999 = 2131231110;

    public static final int common_contact_line_white = 2131231111;

    public static final int common_crack_fill = 2131231112;

    public static final int common_create_group_chat_fill_white = 2131231113;

    public static final int common_create_group_chat_line_grey666666 = 2131231114;

    public static final int common_cut_fill_palered = 2131231115;

    public static final int common_cut_hollow_fill_palered = 2131231116;

    public static final int common_default_avatar_fill = 2131231117;

    public static final int common_default_image_fill_greycccccc = 2131231118;

    public static final int common_default_video_fill_white = 2131231119;

    public static final int common_delete_line_black333333 = 2131231120;

    public static final int common_delete_line_grey333333 = 2131231121;

    public static final int common_delete_line_grey666666 = 2131231122;

    public static final int common_delete_line_grey999999 = 2131231123;

    public static final int common_delete_line_greycccccc = 2131231124;

    public static final int common_directory_line_grey666666 = 2131231125;

    public static final int common_directory_line_white = 2131231126;

    public static final int common_dmg_fill = 2131231127;

    public static final int common_document_audio_fill_darkgray = 2131231128;

    public static final int common_document_audio_fill_white = 2131231129;

    public static final int common_document_document_fill_white = 2131231130;

    public static final int common_document_fill_darkgray = 2131231131;

    public static final int common_document_picture_fill_white = 2131231132;

    public static final int common_document_video_fill_white = 2131231133;

    public static final int common_download_line_grey666666 = 2131231134;

    public static final int common_download_line_grey999999 = 2131231135;

    public static final int common_download_line_greycccccc = 2131231136;

    public static final int common_ebadge_line_white = 2131231137;

    public static final int common_ecard_fill_white = 2131231138;

    public static final int common_eletric_fill_green = 2131231139;

    public static final int common_eletric_line_white = 2131231140;

    public static final int common_emotions = 2131231141;

    public static final int common_excel_fill = 2131231142;

    public static final int common_ext_en_palered = 2131231143;

    public static final int common_ext_palered = 2131231144;

    public static final int common_external_sharing_sysyem_browser_fill_grey666666 = 2131231145;

    public static final int common_external_sharing_sysyem_browser_line = 2131231146;

    public static final int common_face_fill_green = 2131231147;

    public static final int common_face_fill_orange = 2131231148;

    public static final int common_face_line_grey666666 = 2131231149;

    public static final int common_face_line_grey999999 = 2131231150;

    public static final int common_face_line_white = 2131231151;

    public static final int common_facebook_fill_white = 2131231152;

    public static final int common_fast_forward_fill = 2131231153;

    public static final int common_fast_rewind_fill = 2131231154;

    public static final int common_favourate_fill_palered = 2131231155;

    public static final int common_favourate_line_black = 2131231156;

    public static final int common_favourate_line_grey666666 = 2131231157;

    public static final int common_female_line_palered = 2131231158;

    public static final int common_filter_found = 2131231159;

    public static final int common_fire_fill_palered = 2131231160;

    public static final int common_fire_line_grey999999 = 2131231161;

    public static final int common_folder_fill = 2131231162;

    public static final int common_folder_fill_grey666666 = 2131231163;

    public static final int common_folder_fill_white = 2131231164;

    public static final int common_folder_line_grey333333 = 2131231165;

    public static final int common_folder_line_greycccccc = 2131231166;

    public static final int common_font_edit_line_grey666666 = 2131231167;

    public static final int common_font_line_blue = 2131231168;

    public static final int common_font_line_grey666666 = 2131231169;

    public static final int common_font_size_line_grey333333 = 2131231170;

    public static final int common_font_size_line_grey666666 = 2131231171;

    public static final int common_forwarding_line_grey666666 = 2131231172;

    public static final int common_forwarding_line_greycccccc = 2131231173;

    public static final int common_funnel_line_black333333 = 2131231174;

    public static final int common_funnel_line_grey666666 = 2131231175;

    public static final int common_group_fill_blue = 2131231176;

    public static final int common_group_fill_white = 2131231177;

    public static final int common_group_line_black333333 = 2131231178;

    public static final int common_group_line_purple = 2131231179;

    public static final int common_group_line_white = 2131231180;

    public static final int common_highlighter_line_blue = 2131231181;

    public static final int common_highlighter_line_grey666666 = 2131231182;

    public static final int common_html_fill = 2131231183;

    public static final int common_icon_video_play_normal = 2131231184;

    public static final int common_icon_obrevo_app = 2131231185;

    public static final int common_ilearning_fill_grey666666 = 2131231186;

    public static final int common_ilearning_fill_white = 2131231187;

    public static final int common_import_fill_white = 2131231188;

    public static final int common_invisible_fill_grey999999 = 2131231189;

    public static final int common_ipa_fill = 2131231190;

    public static final int common_keyboard_fill_press__twotone = 2131231191;

    public static final int common_keyboard_line_grey666666 = 2131231192;

    public static final int common_keyboard_line_white = 2131231193;

    public static final int common_less_line_333333 = 2131231194;

    public static final int common_liangbao_fill_grey666666 = 2131231195;

    public static final int common_liangbao_fill_white = 2131231196;

    public static final int common_like_fill_palered = 2131231197;

    public static final int common_like_line_grey333333 = 2131231198;

    public static final int common_like_line_grey666666 = 2131231199;

    public static final int common_like_line_greycccccc = 2131231200;

    public static final int common_like_line_white = 2131231201;

    public static final int common_linkedin_fill_white = 2131231202;

    public static final int common_live_fill_grey666666 = 2131231203;

    public static final int common_live_fill_white = 2131231204;

    public static final int common_lock_line_white = 2131231205;

    public static final int common_lock_line_white_twotone = 2131231206;

    public static final int common_locked_line_grey666666 = 2131231207;

    public static final int common_locked_line_palered = 2131231208;

    public static final int common_locked_line_twotone = 2131231209;

    public static final int common_locked_line_white = 2131231210;

    public static final int common_log_fill = 2131231211;

    public static final int common_ltalic_line_blue = 2131231212;

    public static final int common_ltalic_line_grey666666 = 2131231213;

    public static final int common_mail_fill_grey666666 = 2131231214;

    public static final int common_mail_fill_white = 2131231215;

    public static final int common_mail_line_blue = 2131231216;

    public static final int common_mail_line_grey999999 = 2131231217;

    public static final int common_mail_line_greycccccc = 2131231218;

    public static final int common_mail_line_white = 2131231219;

    public static final int common_male_line_blue = 2131231220;

    public static final int common_microphone_close_fill_white = 2131231221;

    public static final int common_microphone_close_fill_white_round = 2131231222;

    public static final int common_microphone_fill_black = 2131231223;

    public static final int common_microphone_fill_white = 2131231224;

    public static final int common_microphone_line_grey666666 = 2131231225;

    public static final int common_microphone_line_white = 2131231226;

    public static final int common_mobile_punch_fill = 2131231227;

    public static final int common_more_fill_black333333 = 2131231228;

    public static final int common_more_fill_grey666666 = 2131231229;

    public static final int common_more_fill_grey999999 = 2131231230;

    public static final int common_more_fill_greycccccc = 2131231231;

    public static final int common_more_fill_white = 2131231232;

    public static final int common_move_files_fill_grey666666 = 2131231233;

    public static final int common_move_files_line_grey666666 = 2131231234;

    public static final int common_move_files_line_greycccccc = 2131231235;

    public static final int common_multiple_line_white = 2131231236;

    public static final int common_music_fill = 2131231237;

    public static final int common_mute_line_white = 2131231238;

    public static final int common_new_line_black333333 = 2131231239;

    public static final int common_new_line_grey666666 = 2131231240;

    public static final int common_new_line_white = 2131231241;

    public static final int common_new_service_line_color = 2131231242;

    public static final int common_new_service_line_color_press = 2131231243;

    public static final int common_new_service_line_white = 2131231244;

    public static final int common_not_certified = 2131231245;

    public static final int common_not_support_fill_grey666666 = 2131231246;

    public static final int common_not_support_line_greydddddd = 2131231247;

    public static final int common_official_accounts_fill_white = 2131231248;

    public static final int common_official_accounts_line_grey999999 = 2131231249;

    public static final int common_park_fill_white = 2131231250;

    public static final int common_pause_fill_twotone = 2131231251;

    public static final int common_pause_fill_white = 2131231252;

    public static final int common_pause_line_blue = 2131231253;

    public static final int common_pause_round_line_blue = 2131231254;

    public static final int common_pause_round_line_palered = 2131231255;

    public static final int common_pc_line_grey666666 = 2131231256;

    public static final int common_pdf_fill = 2131231257;

    public static final int common_phone_line_black = 2131231258;

    public static final int common_phone_line_blue = 2131231259;

    public static final int common_phone_line_grey666666 = 2131231260;

    public static final int common_photo_fill = 2131231261;

    public static final int common_picteure_selected_fill = 2131231262;

    public static final int common_picteure_selected_fill_blue16x16 = 2131231263;

    public static final int common_picture_fill_darkgray = 2131231264;

    public static final int common_picture_fill_grey666666 = 2131231265;

    public static final int common_picture_fill_greycccccc = 2131231266;

    public static final int common_picture_fill_white = 2131231267;

    public static final int common_picture_line_blue = 2131231268;

    public static final int common_picture_line_grey666666 = 2131231269;

    public static final int common_play_fill_blue = 2131231270;

    public static final int common_play_fill_twotone = 2131231271;

    public static final int common_play_fill_white = 2131231272;

    public static final int common_play_line_palered = 2131231273;

    public static final int common_play_round_line_blue = 2131231274;

    public static final int common_play_round_line_palered = 2131231275;

    public static final int common_playlist_line_palered = 2131231276;

    public static final int common_ppt_fill = 2131231277;

    public static final int common_ppt_line_white = 2131231278;

    public static final int common_print_fill_grey666666 = 2131231279;

    public static final int common_print_line_grey666666 = 2131231280;

    public static final int common_print_line_greycccccc = 2131231281;

    public static final int common_progress_icon = 2131231282;

    public static final int common_projection_fill_white = 2131231283;

    public static final int common_projection_line_grey666666 = 2131231284;

    public static final int common_qr_code_line_grey666666 = 2131231285;

    public static final int common_question_line_black = 2131231286;

    public static final int common_radio_default = 2131231287;

    public static final int common_radio_line_white = 2131231288;

    public static final int common_rename_fill = 2131231289;

    public static final int common_rename_fill_blue = 2131231290;

    public static final int common_rename_line_white = 2131231291;

    public static final int common_reply_line_grey666666 = 2131231292;

    public static final int common_reply_line_greycccccc = 2131231293;

    public static final int common_scan_code_frame_fill_green = 2131231294;

    public static final int common_scan_line_black333333 = 2131231295;

    public static final int common_scan_line_green = 2131231296;

    public static final int common_scan_line_grey666666 = 2131231297;

    public static final int common_scan_line_white = 2131231298;

    public static final int common_search_line_black333333 = 2131231299;

    public static final int common_search_line_blue = 2131231300;

    public static final int common_search_line_grey333333 = 2131231301;

    public static final int common_search_line_greycccccc = 2131231302;

    public static final int common_search_line_greycccccc16x16 = 2131231303;

    public static final int common_search_line_white = 2131231304;

    public static final int common_secret_chat_fill_green = 2131231306;

    public static final int common_secret_chat_line_white = 2131231307;

    public static final int common_select_tip_email_en = 2131231308;

    public static final int common_select_tip_email_zh = 2131231309;

    public static final int common_select_tip_voice_en = 2131231310;

    public static final int common_select_tip_voice_zh = 2131231311;

    public static final int common_set_fill_grey666666 = 2131231312;

    public static final int common_set_line_black333333 = 2131231313;

    public static final int common_set_line_blue = 2131231314;

    public static final int common_set_line_green = 2131231315;

    public static final int common_set_line_grey666666 = 2131231316;

    public static final int common_set_line_white = 2131231317;

    public static final int common_share_fill_grey666666 = 2131231318;

    public static final int common_share_fill_white = 2131231319;

    public static final int common_share_line_black333333 = 2131231320;

    public static final int common_share_line_grey666666 = 2131231321;

    public static final int common_share_line_greycccccc = 2131231322;

    public static final int common_share_line_white = 2131231323;

    public static final int common_show_line_grey999999 = 2131231324;

    public static final int common_shrink_fill_twotone = 2131231325;

    public static final int common_shrink_fill_white = 2131231326;

    public static final int common_skin_app_logo = 2131231327;

    public static final int common_skin_arrow_down_line_pale = 2131231328;

    public static final int common_skin_arrow_up_line_pale = 2131231329;

    public static final int common_skin_business_fill = 2131231330;

    public static final int common_skin_business_line_grey666666 = 2131231331;

    public static final int common_skin_chats_fill = 2131231332;

    public static final int common_skin_chats_line_grey666666 = 2131231333;

    public static final int common_skin_checkbox_line_greycccccc = 2131231334;

    public static final int common_skin_checkbox_selected_fill = 2131231335;

    public static final int common_skin_contacts_fill = 2131231336;

    public static final int common_skin_contacts_line_grey666666 = 2131231337;

    public static final int common_skin_knowledge_fill = 2131231338;

    public static final int common_skin_knowledge_line_grey666666 = 2131231339;

    public static final int common_skin_loading_fill_pale = 2131231340;

    public static final int common_skin_loading_fill_white = 2131231341;

    public static final int common_skin_mail_fill = 2131231342;

    public static final int common_skin_mail_line_grey666666 = 2131231343;

    public static final int common_skin_picker_gallery_cover_line = 2131231344;

    public static final int common_skin_radio_line_pale = 2131231345;

    public static final int common_slide_down_line_blue = 2131231346;

    public static final int common_slide_down_line_palered = 2131231347;

    public static final int common_slide_up_line_blue = 2131231348;

    public static final int common_sort_line_grey666666 = 2131231349;

    public static final int common_stars_fill_greydddddd = 2131231350;

    public static final int common_stars_fill_orange = 2131231351;

    public static final int common_stars_fill_white = 2131231352;

    public static final int common_stars_half_fill_orange = 2131231353;

    public static final int common_stars_line_grey666666 = 2131231354;

    public static final int common_stars_line_greycccccc = 2131231355;

    public static final int common_stars_line_orange = 2131231356;

    public static final int common_switch_fill_grey666666 = 2131231357;

    public static final int common_switch_handle = 2131231358;

    public static final int common_switch_line_black = 2131231359;

    public static final int common_switch_line_blue = 2131231360;

    public static final int common_switch_line_grey666666 = 2131231361;

    public static final int common_switch_line_white = 2131231362;

    public static final int common_switchoff_bg = 2131231363;

    public static final int common_switchon_bg = 2131231364;

    public static final int common_team_fill_white = 2131231365;

    public static final int common_text_checked_line_blue = 2131231366;

    public static final int common_text_checked_line_white = 2131231367;

    public static final int common_text_indicator_normal = 2131231368;

    public static final int common_todo_apply_time_scroll_center = 2131231369;

    public static final int common_todo_id_bg_new = 2131231370;

    public static final int common_translation_fill_grey666666 = 2131231371;

    public static final int common_translation_line_grey666666 = 2131231372;

    public static final int common_translation_line_greycccccc = 2131231373;

    public static final int common_triangular_angle_line_blue = 2131231374;

    public static final int common_twitter_fill_white = 2131231375;

    public static final int common_txt_fill = 2131231376;

    public static final int common_um_load_pic_normal = 2131231377;

    public static final int common_um_load_video_fail = 2131231378;

    public static final int common_underline_line_blue = 2131231379;

    public static final int common_underline_line_grey666666 = 2131231380;

    public static final int common_undo_line_gray333333 = 2131231381;

    public static final int common_undo_line_gray666666 = 2131231382;

    public static final int common_undo_line_white = 2131231383;

    public static final int common_unknown_file_fill = 2131231384;

    public static final int common_upload_line = 2131231385;

    public static final int common_upload_line_black333333 = 2131231386;

    public static final int common_upload_line_grey666666 = 2131231387;

    public static final int common_upload_line_greyccccccc = 2131231388;

    public static final int common_upload_line_white = 2131231389;

    public static final int common_url_line = 2131231390;

    public static final int common_url_line_grey666666 = 2131231391;

    public static final int common_user_h_init = 2131231392;

    public static final int common_video_fill = 2131231393;

    public static final int common_video_fill_blue = 2131231394;

    public static final int common_video_fill_darkgray = 2131231395;

    public static final int common_video_fill_grey666666 = 2131231396;

    public static final int common_video_fill_greycccccc = 2131231397;

    public static final int common_video_fill_twotone = 2131231398;

    public static final int common_video_fill_white = 2131231399;

    public static final int common_video_line_grey666666 = 2131231400;

    public static final int common_video_line_white = 2131231401;

    public static final int common_video_startaudio_loading = 2131231402;

    public static final int common_vip_fill_white = 2131231403;

    public static final int common_vip_fill_white_orange = 2131231404;

    public static final int common_voice_call_fill_green = 2131231405;

    public static final int common_voice_call_fill_grey666666 = 2131231406;

    public static final int common_voice_call_fill_white = 2131231407;

    public static final int common_voice_call_line_black333333 = 2131231408;

    public static final int common_voice_call_line_blue = 2131231409;

    public static final int common_voice_call_line_white = 2131231410;

    public static final int common_voice_conference_fill_blue = 2131231411;

    public static final int common_voice_conference_fill_grey666666 = 2131231412;

    public static final int common_voice_conference_line_grey666666 = 2131231413;

    public static final int common_voice_line_grey666666 = 2131231414;

    public static final int common_voice_receiving_line_grey666666 = 2131231415;

    public static final int common_volume_fill_grey333333_round = 2131231416;

    public static final int common_volume_fill_twotone = 2131231417;

    public static final int common_volume_fill_white = 2131231418;

    public static final int common_volume_fill_white_round = 2131231419;

    public static final int common_volume_line_white = 2131231420;

    public static final int common_warning_fill_palered = 2131231421;

    public static final int common_warning_hollow_fill_palered = 2131231422;

    public static final int common_warning_line_grey999999 = 2131231423;

    public static final int common_warning_line_palered = 2131231424;

    public static final int common_wav_fill = 2131231425;

    public static final int common_we_fill_palerde = 2131231426;

    public static final int common_wechat_circle_fill_white = 2131231427;

    public static final int common_wechat_fill_white = 2131231428;

    public static final int common_wecode_close_line_white = 2131231429;

    public static final int common_wecode_more_fill_white = 2131231430;

    public static final int common_obrevo_line_black = 2131231431;

    public static final int common_obrevo_nofication_mix = 2131231432;

    public static final int common_whatsapp_fill_white = 2131231433;

    public static final int common_wifi_fill = 2131231434;

    public static final int common_word_fill = 2131231435;

    public static final int common_xinsheng_fill_grey666666 = 2131231436;

    public static final int common_xinsheng_fill_white = 2131231437;

    public static final int common_zip_fill = 2131231438;

    public static final int common_zip_fill_darkgray = 2131231439;

    public static final int common_zip_fill_white = 2131231440;

    public static final int contacts_organization_fill_black333333 = 2131231445;

    public static final int onebox_transfer_list_fill_black333333 = 2131231886;

    public static final int onebox_transfer_list_with_red_fill_black333333 = 2131231887;

    private drawable() {
    }
  }

  public static final class id {
    public static final int BrowserIconBottom = 2131361793;

    public static final int BrowserIconLeft = 2131361794;

    public static final int BrowserIconRight = 2131361795;

    public static final int BrowserIconUp = 2131361796;

    public static final int auto_clear_cookie_switch = 2131361915;

    public static final int browser_circle = 2131361932;

    public static final int browser_common_holder = 2131361933;

    public static final int browser_download_file = 2131361934;

    public static final int browser_history_holder = 2131361935;

    public static final int browser_holder = 2131361936;

    public static final int browser_time_holder = 2131361937;

    public static final int browser_title = 2131361938;

    public static final int circleIcon = 2131361994;

    public static final int circleLable = 2131361995;

    public static final int circle_view = 2131361998;

    public static final int clear_button = 2131362001;

    public static final int clear_cancel = 2131362002;

    public static final int common_download_name_tv = 2131362014;

    public static final int common_empty = 2131362015;

    public static final int common_file_detail_ly = 2131362016;

    public static final int common_file_download_time_tv = 2131362017;

    public static final int common_file_size_tv = 2131362018;

    public static final int common_file_type_img = 2131362019;

    public static final int common_item = 2131362020;

    public static final int common_lv = 2131362024;

    public static final int common_title_bar = 2131362026;

    public static final int container_layout = 2131362030;

    public static final int content_ly = 2131362035;

    public static final int delete_img = 2131362058;

    public static final int delete_txt = 2131362060;

    public static final int dialog_bottom_layout = 2131362069;

    public static final int dialog_bottom_separator_btn_line = 2131362070;

    public static final int dialog_bottom_separator_line = 2131362071;

    public static final int dialog_content = 2131362073;

    public static final int dialog_content_layout = 2131362074;

    public static final int dialog_content_top_line = 2131362075;

    public static final int dialog_layout = 2131362076;

    public static final int dialog_negative_button = 2131362077;

    public static final int dialog_positive_button = 2131362078;

    public static final int dialog_title = 2131362079;

    public static final int dialog_title_layout = 2131362080;

    public static final int download_recycler_view = 2131362095;

    public static final int download_title = 2131362096;

    public static final int empty_view = 2131362119;

    public static final int errorPageLayout = 2131362125;

    public static final int errorpage_view = 2131362126;

    public static final int h5_extra_newbtn = 2131362285;

    public static final int h5_goback_btn = 2131362286;

    public static final int h5_layout_cancel = 2131362287;

    public static final int h5_more_newbtn = 2131362288;

    public static final int h5_title = 2131362289;

    public static final int h5_title_layout = 2131362290;

    public static final int history_Rl = 2131362310;

    public static final int history_clear = 2131362311;

    public static final int history_empty = 2131362312;

    public static final int history_listview = 2131362313;

    public static final int history_name = 2131362314;

    public static final int history_time = 2131362315;

    public static final int history_time_ly = 2131362316;

    public static final int history_title_bar = 2131362317;

    public static final int history_url = 2131362318;

    public static final int icon = 2131362327;

    public static final int icon_ly = 2131362329;

    public static final int input_title = 2131362356;

    public static final int item_btn_delete = 2131362365;

    public static final int item_cookie = 2131362366;

    public static final int item_font = 2131362367;

    public static final int item_iv_file_type = 2131362369;

    public static final int item_iv_pause = 2131362370;

    public static final int item_layout_file_info = 2131362371;

    public static final int item_more = 2131362372;

    public static final int item_pb_download_progress = 2131362374;

    public static final int item_root = 2131362375;

    public static final int item_switch = 2131362379;

    public static final int item_title = 2131362380;

    public static final int item_tv_file_description = 2131362382;

    public static final int item_tv_file_name = 2131362383;

    public static final int item_tv_file_size = 2131362384;

    public static final int ivCheckNetwork = 2131362387;

    public static final int ivErrorPicture = 2131362388;

    public static final int ivRefreshPage = 2131362390;

    public static final int iv_icon = 2131362420;

    public static final int lay_new_button = 2131362481;

    public static final int llBtnLayout = 2131362503;

    public static final int menu_audio = 2131362582;

    public static final int menu_button = 2131362583;

    public static final int menu_document = 2131362584;

    public static final int menu_picture = 2131362585;

    public static final int menu_video = 2131362586;

    public static final int menu_zip = 2131362587;

    public static final int place_holder = 2131362705;

    public static final int popup_menu_ly = 2131362708;

    public static final int root = 2131362803;

    public static final int root_layout = 2131362804;

    public static final int select_all_ly = 2131362852;

    public static final int select_all_rb = 2131362853;

    public static final int select_img = 2131362857;

    public static final int select_img_ly = 2131362858;

    public static final int separate_line = 2131362882;

    public static final int settting_title = 2131362883;

    public static final int split_line = 2131362923;

    public static final int toast_icon = 2131363005;

    public static final int toast_text = 2131363006;

    public static final int tvCheckNetwork = 2131363025;

    public static final int tvErrorPromptLable = 2131363029;

    public static final int tvRefreshPage = 2131363031;

    public static final int tv_content = 2131363060;

    public static final int tv_left_button = 2131363102;

    public static final int tv_more_button = 2131363114;

    public static final int tv_right_button = 2131363148;

    public static final int tv_title = 2131363190;

    public static final int video_view = 2131363249;

    public static final int watermark = 2131363280;

    public static final int webapp_title = 2131363285;

    public static final int webview = 2131363286;

    public static final int webviewErrorPage = 2131363287;

    public static final int webviewProgressBar = 2131363288;

    private id() {
    }
  }

  public static final class layout {
    public static final int browser_activity = 2131558474;

    public static final int browser_activity_cloud = 2131558475;

    public static final int browser_activity_common_file = 2131558476;

    public static final int browser_activity_common_file_cloud = 2131558477;

    public static final int browser_circle = 2131558478;

    public static final int browser_common_item = 2131558479;

    public static final int browser_dialog_new = 2131558480;

    public static final int browser_download_activity = 2131558481;

    public static final int browser_download_activity_cloud = 2131558482;

    public static final int browser_download_file_item = 2131558483;

    public static final int browser_error = 2131558484;

    public static final int browser_history_activity = 2131558485;

    public static final int browser_history_item = 2131558486;

    public static final int browser_history_time_item = 2131558487;

    public static final int browser_menu_item = 2131558488;

    public static final int browser_popup_menu = 2131558489;

    public static final int browser_setting_activity = 2131558490;

    public static final int browser_setting_activity_cloud = 2131558491;

    public static final int browser_simple_item = 2131558492;

    public static final int browser_simple_switch_item = 2131558493;

    public static final int browser_title_bar = 2131558494;

    public static final int browser_title_bar_cloud = 2131558495;

    public static final int browser_toast = 2131558496;

    public static final int browser_webapp_titlebar_layout = 2131558497;

    public static final int browser_webapp_titlebar_layout_cloud = 2131558498;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int browser_audio_type = 2131689473;

    public static final int browser_checknetwork = 2131689474;

    public static final int browser_delete = 2131689475;

    public static final int browser_delete_gray = 2131689476;

    public static final int browser_dialog_loading_progress = 2131689477;

    public static final int browser_document_type = 2131689478;

    public static final int browser_empty = 2131689479;

    public static final int browser_empty_cloud = 2131689480;

    public static final int browser_empty_no_network = 2131689481;

    public static final int browser_empty_no_network_cloud = 2131689482;

    public static final int browser_errorpicture = 2131689483;

    public static final int browser_errorpicture_cloud = 2131689484;

    public static final int browser_picture_type = 2131689485;

    public static final int browser_refreshwebpage = 2131689486;

    public static final int browser_right_arrow = 2131689487;

    public static final int browser_select_cancel = 2131689488;

    public static final int browser_select_ok = 2131689489;

    public static final int browser_switch_handle = 2131689490;

    public static final int browser_switchoff_bg = 2131689491;

    public static final int browser_switchon_bg = 2131689492;

    public static final int browser_video_type = 2131689493;

    public static final int browser_zip_type = 2131689494;

    public static final int common_skin_app_logo = 2131689495;

    public static final int obrevo_nofication_small_icon = 2131689497;

    private mipmap() {
    }
  }

  public static final class string {
    public static final int browser_approvalinfo = 2131886184;

    public static final int browser_audio_file = 2131886185;

    public static final int browser_auto_clear_cookie = 2131886186;

    public static final int browser_browser = 2131886187;

    public static final int browser_cancel = 2131886188;

    public static final int browser_checknetwork = 2131886189;

    public static final int browser_clear = 2131886190;

    public static final int browser_collection = 2131886191;

    public static final int browser_college = 2131886192;

    public static final int browser_connected = 2131886193;

    public static final int browser_delete = 2131886194;

    public static final int browser_dialog_cancel = 2131886195;

    public static final int browser_dialog_confirm = 2131886196;

    public static final int browser_disconnected = 2131886197;

    public static final int browser_document_file = 2131886198;

    public static final int browser_download = 2131886199;

    public static final int browser_download_fail = 2131886200;

    public static final int browser_download_failed = 2131886201;

    public static final int browser_download_file = 2131886202;

    public static final int browser_download_manager = 2131886203;

    public static final int browser_download_open = 2131886204;

    public static final int browser_downloaded_toast = 2131886205;

    public static final int browser_downloading = 2131886206;

    public static final int browser_downloading_toast = 2131886207;

    public static final int browser_edit = 2131886208;

    public static final int browser_equipmentnet = 2131886209;

    public static final int browser_errorprompt = 2131886210;

    public static final int browser_file_manager = 2131886211;

    public static final int browser_friend_cicle = 2131886212;

    public static final int browser_gono = 2131886213;

    public static final int browser_h5_txt_about = 2131886214;

    public static final int browser_h5_txt_add = 2131886215;

    public static final int browser_h5_txt_added = 2131886216;

    public static final int browser_h5_txt_added_not_support = 2131886217;

    public static final int browser_h5_txt_remove = 2131886218;

    public static final int browser_h5_txt_removed = 2131886219;

    public static final int browser_h5_txt_share = 2131886220;

    public static final int browser_have_selected = 2131886221;

    public static final int browser_help = 2131886222;

    public static final int browser_history = 2131886223;

    public static final int browser_lang = 2131886224;

    public static final int browser_loading = 2131886225;

    public static final int browser_login_login = 2131886226;

    public static final int browser_login_password = 2131886227;

    public static final int browser_login_username = 2131886228;

    public static final int browser_menu_system_browser = 2131886229;

    public static final int browser_network_status = 2131886230;

    public static final int browser_network_warn = 2131886231;

    public static final int browser_no_download_content = 2131886232;

    public static final int browser_no_history_content = 2131886233;

    public static final int browser_no_network_warn = 2131886234;

    public static final int browser_open_app = 2131886235;

    public static final int browser_photo_gallery = 2131886236;

    public static final int browser_picture_file = 2131886237;

    public static final int browser_qrcode = 2131886238;

    public static final int browser_recent_dwonload = 2131886239;

    public static final int browser_refresh = 2131886240;

    public static final int browser_refreshpage = 2131886241;

    public static final int browser_returncode = 2131886242;

    public static final int browser_select_all = 2131886243;

    public static final int browser_setting_font_item = 2131886244;

    public static final int browser_setting_title_setting = 2131886245;

    public static final int browser_share = 2131886246;

    public static final int browser_sure_delete = 2131886247;

    public static final int browser_take_picture = 2131886248;

    public static final int browser_take_video = 2131886249;

    public static final int browser_today = 2131886250;

    public static final int browser_video_file = 2131886251;

    public static final int browser_webapp_common_name = 2131886252;

    public static final int browser_webapp_expires_on = 2131886253;

    public static final int browser_webapp_filechooser = 2131886254;

    public static final int browser_webapp_issued_by = 2131886255;

    public static final int browser_webapp_issued_on = 2131886256;

    public static final int browser_webapp_issued_to = 2131886257;

    public static final int browser_webapp_org_name = 2131886258;

    public static final int browser_webapp_org_unit = 2131886259;

    public static final int browser_webapp_security_warning = 2131886260;

    public static final int browser_webapp_ssl_certificate = 2131886261;

    public static final int browser_webapp_ssl_continue = 2131886262;

    public static final int browser_webapp_ssl_date_invalid = 2131886263;

    public static final int browser_webapp_ssl_expired = 2131886264;

    public static final int browser_webapp_ssl_go_back = 2131886265;

    public static final int browser_webapp_ssl_invalid = 2131886266;

    public static final int browser_webapp_ssl_mismatch = 2131886267;

    public static final int browser_webapp_ssl_not_yet_valid = 2131886268;

    public static final int browser_webapp_ssl_unknown = 2131886269;

    public static final int browser_webapp_ssl_untrusted = 2131886270;

    public static final int browser_webapp_ssl_warnings_header = 2131886271;

    public static final int browser_webapp_validity_period = 2131886272;

    public static final int browser_webapp_view_certificate = 2131886273;

    public static final int browser_wechat = 2131886274;

    public static final int browser_yesterday = 2131886275;

    public static final int browser_zip_file = 2131886276;

    private string() {
    }
  }

  public static final class style {
    public static final int Browser_ActionSheetDialogStyle = 2131951839;

    public static final int Browser_Dialog = 2131951840;

    public static final int Browser_PopAnim = 2131951841;

    public static final int browser_swith = 2131952220;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] BrowserCircle = new int[] {
        R.attr.BrowserCircleIcon, R.attr.BrowserCircleLable, R.attr.BrowserCircleLableColor, R.attr.BrowserCircleLableSize, R.attr.BrowserCircleVisible
    };

    public static final int BrowserCircle_BrowserCircleIcon = 0;

    public static final int BrowserCircle_BrowserCircleLable = 1;

    public static final int BrowserCircle_BrowserCircleLableColor = 2;

    public static final int BrowserCircle_BrowserCircleLableSize = 3;

    public static final int BrowserCircle_BrowserCircleVisible = 4;

    public static final int[] BrowserErrorpage = new int[] {
        R.attr.BrowserCheckNetIcon, R.attr.BrowserCheckNetLable, R.attr.BrowserCheckNetLableColor, R.attr.BrowserErrorPromptIcon, R.attr.BrowserPromptLable, R.attr.BrowserPromptLableColor, R.attr.BrowserRefreshIcon, R.attr.BrowserRefreshWebLable, R.attr.BrowserRefreshWebLableColor, R.attr.BrowserVisible
    };

    public static final int BrowserErrorpage_BrowserCheckNetIcon = 0;

    public static final int BrowserErrorpage_BrowserCheckNetLable = 1;

    public static final int BrowserErrorpage_BrowserCheckNetLableColor = 2;

    public static final int BrowserErrorpage_BrowserErrorPromptIcon = 3;

    public static final int BrowserErrorpage_BrowserPromptLable = 4;

    public static final int BrowserErrorpage_BrowserPromptLableColor = 5;

    public static final int BrowserErrorpage_BrowserRefreshIcon = 6;

    public static final int BrowserErrorpage_BrowserRefreshWebLable = 7;

    public static final int BrowserErrorpage_BrowserRefreshWebLableColor = 8;

    public static final int BrowserErrorpage_BrowserVisible = 9;

    public static final int[] BrowserMenuitem = new int[] {
        R.attr.BrowserBackColor, R.attr.BrowserBackColorPress, R.attr.BrowserIconDrawable, R.attr.BrowserIconDrawablePress, R.attr.BrowserSpacing, R.attr.BrowserStyle, R.attr.BrowserText, R.attr.BrowserTextColor, R.attr.BrowserTextColorPress, R.attr.BrowserTextSize
    };

    public static final int BrowserMenuitem_BrowserBackColor = 0;

    public static final int BrowserMenuitem_BrowserBackColorPress = 1;

    public static final int BrowserMenuitem_BrowserIconDrawable = 2;

    public static final int BrowserMenuitem_BrowserIconDrawablePress = 3;

    public static final int BrowserMenuitem_BrowserSpacing = 4;

    public static final int BrowserMenuitem_BrowserStyle = 5;

    public static final int BrowserMenuitem_BrowserText = 6;

    public static final int BrowserMenuitem_BrowserTextColor = 7;

    public static final int BrowserMenuitem_BrowserTextColorPress = 8;

    public static final int BrowserMenuitem_BrowserTextSize = 9;

    public static final int[] BrowserSimpleItem = new int[] {
        R.attr.BrowserBrRightImg, R.attr.BrowserBrTitleText, R.attr.BrowserBrTitleTextColor, R.attr.BrowserBrTitleTextSize
    };

    public static final int BrowserSimpleItem_BrowserBrRightImg = 0;

    public static final int BrowserSimpleItem_BrowserBrTitleText = 1;

    public static final int BrowserSimpleItem_BrowserBrTitleTextColor = 2;

    public static final int BrowserSimpleItem_BrowserBrTitleTextSize = 3;

    public static final int[] BrowserTitle = new int[] {
        R.attr.BrowserLeftIcon, R.attr.BrowserLeftLabel, R.attr.BrowserMoreIcon, R.attr.BrowserMoreLabel, R.attr.BrowserRightIcon, R.attr.BrowserRightLabel, R.attr.BrowserTitleIcon, R.attr.BrowserTitleInput, R.attr.BrowserTitleLabel, R.attr.BrowserTitleTextColor
    };

    public static final int BrowserTitleBar_BrowserCenterLable = 0;

    public static final int BrowserTitle_BrowserLeftIcon = 0;

    public static final int BrowserTitle_BrowserLeftLabel = 1;

    public static final int BrowserTitle_BrowserMoreIcon = 2;

    public static final int BrowserTitle_BrowserMoreLabel = 3;

    public static final int BrowserTitle_BrowserRightIcon = 4;

    public static final int BrowserTitle_BrowserRightLabel = 5;

    public static final int BrowserTitle_BrowserTitleIcon = 6;

    public static final int BrowserTitle_BrowserTitleInput = 7;

    public static final int BrowserTitle_BrowserTitleLabel = 8;

    public static final int BrowserTitle_BrowserTitleTextColor = 9;

    public static final int[] BrowserTitleBar = new int[] {
        R.attr.BrowserCenterLable
    };

    private styleable() {
    }
  }

  public static final class xml {
    public static final int browser_file_paths = 2132082688;

    private xml() {
    }
  }
}
