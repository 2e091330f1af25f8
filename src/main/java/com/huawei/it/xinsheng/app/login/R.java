package com.huawei.it.xinsheng.app.login;

public final class R {

    public static final class attr {
        public static final int waterFillColor = 0x44010001;
        public static final int waterIcon = 0x44010000;
        public static final int waterUserOperation = 0x44010002;
    }

    public static final class drawable {
        public static final int bg_logo_chinese = 0x44020000;
        public static final int confirm_button_disable_bg = 0x44020001;
        public static final int confirm_button_enable_bg = 0x44020002;
        public static final int confirm_button_selector = 0x44020003;
        public static final int ic_launcher = 0x44020004;
        public static final int login_edittext_cursor = 0x44020005;
        public static final int new_icon_obrevo_logo = 0x44020006;
        public static final int send_v_code_button_disable_bg = 0x44020007;
        public static final int send_v_code_button_enable_bg = 0x44020008;
        public static final int send_v_code_button_selector = 0x44020009;
    }

    public static final class id {
        public static final int bt_agree = 0x44050019;
        public static final int bt_disagree = 0x44050018;
        public static final int dtv_progress = 0x4405001C;
        public static final int et_code = 0x4405001F;
        public static final int imageView1 = 0x44050001;
        public static final int is_agree = 0x44050015;
        public static final int is_agree_contain = 0x44050014;
        public static final int iv_loginbg = 0x4405001A;
        public static final int ll_switch = 0x44050020;
        public static final int lly_cancel_del = 0x44050005;
        public static final int lly_top = 0x44050002;
        public static final int login_checkbox = 0x44050011;
        public static final int login_clear_pwd_iv = 0x4405000A;
        public static final int login_div = 0x44050003;
        public static final int mjet_froget_submit = 0x4405000D;
        public static final int mjet_guest_submit = 0x44050010;
        public static final int mjet_login_submit = 0x4405000F;
        public static final int mjet_login_obrevo = 0x44050013;
        public static final int mjet_login_obrevo_contain = 0x44050012;
        public static final int mjet_password_hide = 0x4405000B;
        public static final int mjet_user_cancel = 0x44050006;
        public static final int mjet_version = 0x44050016;
        public static final int password = 0x44050008;
        public static final int password_prompted = 0x4405000C;
        public static final int pwd_cancel_del = 0x44050009;
        public static final int pwd_next_focus = 0x4405000E;
        public static final int rl_agree = 0x44050017;
        public static final int send_v_code_btn = 0x4405001E;
        public static final int svTodoList = 0x44050000;
        public static final int tv_account = 0x4405001D;
        public static final int tv_progressdesc = 0x4405001B;
        public static final int tv_skip = 0x44050021;
        public static final int username = 0x44050004;
        public static final int username_prompted = 0x44050007;
    }

    public static final class layout {
        public static final int activity_customerlogin = 0x44030000;
        public static final int activity_layout_isagree = 0x44030001;
        public static final int activity_login = 0x44030002;
        public static final int activity_verify_base = 0x44030003;
    }

    public static final class string {
        public static final int app_offline_pls_contact_manager = 0x44040000;
        public static final int app_unregister_pls_contact_manager = 0x44040001;
        public static final int auth_identity_hint_text = 0x44040002;
        public static final int cur_version_unauthorized = 0x44040003;
        public static final int cur_version_unauthorized_pls_upgrade = 0x44040004;
        public static final int cur_version_unavailable = 0x44040005;
        public static final int cur_version_unavailable_pls_upgrade = 0x44040006;
        public static final int cur_version_unregister = 0x44040007;
        public static final int cur_version_unregister_pls_upgrade = 0x44040008;
        public static final int employee_login_success = 0x44040009;
        public static final int get_the_verification_code = 0x4404000A;
        public static final int guest_login_success = 0x4404000B;
        public static final int jump_over = 0x4404000C;
        public static final int login_show_version = 0x4404000D;
        public static final int mailbox_verification_code_will_send_to = 0x4404000E;
        public static final int new_version_pls_upgrade = 0x4404000F;
        public static final int other_means_of_verification = 0x44040010;
        public static final int please_enter_the_verification_code = 0x44040011;
        public static final int resend_verification_code = 0x44040012;
        public static final int signing_in = 0x44040013;
        public static final int skip_auth_hint_text = 0x44040014;
        public static final int skip_verification = 0x44040015;
        public static final int sms_verification_code_will_send_to = 0x44040016;
        public static final int title_verify_email = 0x44040017;
        public static final int title_verify_sms = 0x44040018;
        public static final int upgrade_later = 0x44040019;
        public static final int upgrade_now = 0x4404001A;
        public static final int verification_code_has_sent = 0x4404001B;
    }

    public static final class styleable {
        public static final int[] BottomSheet = {
                0x7f0100e7, 0x7f0100e8, 0x7f0100e9, 0x7f0100ea,
                0x7f0100eb, 0x7f0100ec, 0x7f0100ed, 0x7f0100ee,
                0x7f0100ef, 0x7f0100f0, 0x7f0100f1, 0x7f0100f2,
                0x7f0100f3
        };
        public static final int BottomSheet_bottom_sheet_bg_color = 0;
        public static final int BottomSheet_bottom_sheet_button_text_appearance = 6;
        public static final int BottomSheet_bottom_sheet_column_count = 12;
        public static final int BottomSheet_bottom_sheet_grid_bottom_padding = 9;
        public static final int BottomSheet_bottom_sheet_grid_spacing = 8;
        public static final int BottomSheet_bottom_sheet_grid_text_appearance = 3;
        public static final int BottomSheet_bottom_sheet_grid_top_padding = 10;
        public static final int BottomSheet_bottom_sheet_item_icon_color = 7;
        public static final int BottomSheet_bottom_sheet_list_text_appearance = 2;
        public static final int BottomSheet_bottom_sheet_message_text_appearance = 4;
        public static final int BottomSheet_bottom_sheet_message_title_text_appearance = 5;
        public static final int BottomSheet_bottom_sheet_title_text_appearance = 1;
        public static final int BottomSheet_bottom_sheet_selector = 11;
        public static final int[] CommentsListView = {
                0x7f010132
        };
        public static final int CommentsListView_comlist_isNight = 0;
        public static final int[] CropImageView = {
                0x7f01013d, 0x7f01013e, 0x7f01013f, 0x7f010140
        };
        public static final int CropImageView_highlightColor = 0;
        public static final int CropImageView_showCircle = 2;
        public static final int CropImageView_showHandles = 3;
        public static final int CropImageView_showThirds = 1;
        public static final int[] CustomPagerSlidingTabScrip = {
                0x7f010141, 0x7f010142, 0x7f010143, 0x7f010144,
                0x7f010145, 0x7f010146, 0x7f010147, 0x7f010148,
                0x7f010149, 0x7f01014a, 0x7f01014b, 0x7f01014c,
                0x7f01014d, 0x7f01014e, 0x7f01014f, 0x7f010150,
                0x7f010151, 0x7f010152
        };
        public static final int CustomPagerSlidingTabScrip_defaulttabPadding = 15;
        public static final int CustomPagerSlidingTabScrip_dividerColor = 2;
        public static final int CustomPagerSlidingTabScrip_dividerPadding2 = 5;
        public static final int CustomPagerSlidingTabScrip_dividerWidth = 16;
        public static final int CustomPagerSlidingTabScrip_indicatorColor = 0;
        public static final int CustomPagerSlidingTabScrip_indicatorHeight = 3;
        public static final int CustomPagerSlidingTabScrip_isdrawdivider = 6;
        public static final int CustomPagerSlidingTabScrip_mdividerPadding = 17;
        public static final int CustomPagerSlidingTabScrip_scrollOffset = 8;
        public static final int CustomPagerSlidingTabScrip_shouldExpand = 10;
        public static final int CustomPagerSlidingTabScrip_tab_textAllCaps = 11;
        public static final int CustomPagerSlidingTabScrip_tabBackground2 = 9;
        public static final int CustomPagerSlidingTabScrip_tabPaddingLeftRight = 7;
        public static final int CustomPagerSlidingTabScrip_tabTextColor2 = 12;
        public static final int CustomPagerSlidingTabScrip_tabTextColorSelect = 13;
        public static final int CustomPagerSlidingTabScrip_tabTextSize = 14;
        public static final int CustomPagerSlidingTabScrip_underlineColor = 1;
        public static final int CustomPagerSlidingTabScrip_underlineHeight = 4;
        public static final int[] EdgeLineTextLineColorStyleable = {
                0x7f01015e
        };
        public static final int EdgeLineTextLineColorStyleable_lineColor = 0;
        public static final int[] EmoticonsIndicatorView = {
                0x7f01015f, 0x7f010160
        };
        public static final int EmoticonsIndicatorView_bmpNomal = 0;
        public static final int EmoticonsIndicatorView_bmpSelect = 1;
        public static final int[] ExpandableTextView = {
                0x7f010161, 0x7f010162, 0x7f010163, 0x7f010164,
                0x7f010165, 0x7f010166
        };
        public static final int ExpandableTextView_animDuration = 1;
        public static final int ExpandableTextView_collapseDrawable = 3;
        public static final int ExpandableTextView_contentTextColor = 4;
        public static final int ExpandableTextView_contentTextSize = 5;
        public static final int ExpandableTextView_expandDrawable = 2;
        public static final int ExpandableTextView_maxCollapsedLines = 0;
        public static final int[] ExpandableTextViewAttr = {
                0x7f010167, 0x7f010168
        };
        public static final int ExpandableTextViewAttr_duration = 1;
        public static final int ExpandableTextViewAttr_maxExpandLines = 0;
        public static final int[] FlexboxLayout = {
                0x7f010169, 0x7f01016a, 0x7f01016b, 0x7f01016c,
                0x7f01016d, 0x7f01016e, 0x7f01016f, 0x7f010170,
                0x7f010171, 0x7f010172, 0x7f010173
        };
        public static final int[] FlexboxLayout_Layout = {
                0x7f010174, 0x7f010175, 0x7f010176, 0x7f010177,
                0x7f010178, 0x7f010179, 0x7f01017a, 0x7f01017b,
                0x7f01017c, 0x7f01017d
        };
        public static final int FlexboxLayout_Layout_layout_alignSelf = 4;
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 3;
        public static final int FlexboxLayout_Layout_layout_flexGrow = 1;
        public static final int FlexboxLayout_Layout_layout_flexShrink = 2;
        public static final int FlexboxLayout_Layout_layout_maxHeight = 8;
        public static final int FlexboxLayout_Layout_layout_maxWidth = 7;
        public static final int FlexboxLayout_Layout_layout_minHeight = 6;
        public static final int FlexboxLayout_Layout_layout_minWidth = 5;
        public static final int FlexboxLayout_Layout_layout_order = 0;
        public static final int FlexboxLayout_Layout_layout_wrapBefore = 9;
        public static final int FlexboxLayout_alignContent = 4;
        public static final int FlexboxLayout_alignItems = 3;
        public static final int FlexboxLayout_dividerDrawable = 5;
        public static final int FlexboxLayout_dividerDrawableHorizontal = 6;
        public static final int FlexboxLayout_dividerDrawableVertical = 7;
        public static final int FlexboxLayout_flexDirection = 0;
        public static final int FlexboxLayout_flexWrap = 1;
        public static final int FlexboxLayout_justifyContent = 2;
        public static final int FlexboxLayout_showDivider = 8;
        public static final int FlexboxLayout_showDividerHorizontal = 9;
        public static final int FlexboxLayout_showDividerVertical = 10;
        public static final int[] FontSizeStype = {
                0x7f010008, 0x7f010032
        };
        public static final int FontSizeStype_darkColor = 0;
        public static final int FontSizeStype_lightColor = 1;
        public static final int[] HintEditText = {
                0x7f01018f, 0x7f010190, 0x7f010191
        };
        public static final int HintEditText_maxLength = 0;
        public static final int HintEditText_texthit = 1;
        public static final int HintEditText_noWordCountSuffix = 2;
        public static final int[] KPSwitchPanelLayout = {
                0x7f010192
        };
        public static final int KPSwitchPanelLayout_ignore_recommend_height = 0;
        public static final int[] PageIndicatorStype = {
                0x7f010008, 0x7f010032
        };
        public static final int PageIndicatorStype_darkColor = 0;
        public static final int PageIndicatorStype_lightColor = 1;
        public static final int[] PlayView = {
                0x7f0101a8, 0x7f0101a9, 0x7f0101aa, 0x7f0101ab,
                0x7f0101ac
        };
        public static final int PlayView_circle_radius = 4;
        public static final int PlayView_progress_default_color = 0;
        public static final int PlayView_progress_reached_color = 1;
        public static final int PlayView_progress_reached_height = 2;
        public static final int PlayView_progress_default_height = 3;
        public static final int[] PullToRefresh = {
                0x7f0101af, 0x7f0101b0, 0x7f0101b1, 0x7f0101b2,
                0x7f0101b3, 0x7f0101b4, 0x7f0101b5, 0x7f0101b6,
                0x7f0101b7, 0x7f0101b8, 0x7f0101b9, 0x7f0101ba,
                0x7f0101bb, 0x7f0101bc, 0x7f0101bd, 0x7f0101be,
                0x7f0101bf, 0x7f0101c0, 0x7f0101c1
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] PumpAnswerListView = {
                0x7f0101c2
        };
        public static final int PumpAnswerListView_pumplist_isNight = 0;
        public static final int[] RatingBar = {
                0x7f0101c3, 0x7f0101c4, 0x7f0101c5, 0x7f0101c6,
                0x7f0101c7, 0x7f0101c8, 0x7f0101c9, 0x7f0101ca,
                0x7f0101cb, 0x7f0101cc
        };
        public static final int RatingBar_clickable = 6;
        public static final int RatingBar_starCount = 2;
        public static final int RatingBar_starEmpty = 3;
        public static final int RatingBar_starFill = 4;
        public static final int RatingBar_starHalf = 5;
        public static final int RatingBar_starImageSize = 0;
        public static final int RatingBar_starPadding = 1;
        public static final int RatingBar_starStep = 7;
        public static final int RatingBar_stepSize = 8;
        public static final int RatingBar_widthExpand = 9;
        public static final int[] RoundImageView = {
                0x7f01003a, 0x7f0101d8, 0x7f0101d9, 0x7f0101da,
                0x7f0101db
        };
        public static final int RoundImageView_borderRadius = 1;
        public static final int RoundImageView_circle_border_color = 3;
        public static final int RoundImageView_circle_border_show = 4;
        public static final int RoundImageView_circle_border_width = 2;
        public static final int RoundImageView_type = 0;
        public static final int[] RoundProgressBar = {
                0x7f0101dc, 0x7f0101dd, 0x7f0101de, 0x7f0101df,
                0x7f0101e0, 0x7f0101e1, 0x7f0101e2, 0x7f0101e3
        };
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_rpbMax = 5;
        public static final int RoundProgressBar_rpbTextColor = 3;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        public static final int[] ScaleView = {
                0x7f0101e4, 0x7f0101e5
        };
        public static final int ScaleView_scaleValue = 0;
        public static final int ScaleView_fullScreen = 1;
        public static final int[] SendToView = {
                0x7f0101f5
        };
        public static final int SendToView_name = 0;
        public static final int[] SlipButton = {
                0x7f0101f6, 0x7f0101f7, 0x7f0101f8
        };
        public static final int SlipButton_slip_Btn_drawable = 2;
        public static final int SlipButton_switch_off_Bkg_drawable = 1;
        public static final int SlipButton_switch_on_Bkg_drawable = 0;
        public static final int[] StateViewColorSTyeleable = {
                0x7f010008, 0x7f010032, 0x7f0101fa
        };
        public static final int StateViewColorSTyeleable_darkColor = 0;
        public static final int StateViewColorSTyeleable_dieColor = 2;
        public static final int StateViewColorSTyeleable_lightColor = 1;
        public static final int[] SwipeBackLayout = {
                0x7f0101fb, 0x7f0101fc, 0x7f0101fd, 0x7f0101fe,
                0x7f0101ff
        };
        public static final int SwipeBackLayout_edge_flag = 1;
        public static final int SwipeBackLayout_edge_size = 0;
        public static final int SwipeBackLayout_shadow_bottom = 4;
        public static final int SwipeBackLayout_shadow_left = 2;
        public static final int SwipeBackLayout_shadow_right = 3;
        public static final int[] SwitchTabLabel = {
                0x7f01020b
        };
        public static final int SwitchTabLabel_iTextSize = 0;
        public static final int[] Switcher = {
                0x7f01020c
        };
        public static final int Switcher_key = 0;
        public static final int[] TabView = {
                0x7f01021d, 0x7f01021e, 0x7f01021f
        };
        public static final int TabView_tab_image = 0;
        public static final int TabView_tab_name = 1;
        public static final int TabView_text_color = 2;
        public static final int[] VoteSelectItem = {
                0x7f010244, 0x7f010245, 0x7f010246, 0x7f010247
        };
        public static final int VoteSelectItem_initItemCount = 0;
        public static final int VoteSelectItem_itemLayout = 1;
        public static final int VoteSelectItem_lineSize = 2;
        public static final int VoteSelectItem_limitLayout = 3;
        public static final int[] WaitingDots = {
                0x7f010248, 0x7f010249, 0x7f01024a, 0x7f01024b
        };
        public static final int WaitingDots_autoplay = 3;
        public static final int WaitingDots_dotsColor = 0;
        public static final int WaitingDots_jumpHeight = 2;
        public static final int WaitingDots_period = 1;
        public static final int[] WaterProgressTheme = {
                0x44010000, 0x44010001, 0x44010002
        };
        public static final int WaterProgressTheme_waterFillColor = 1;
        public static final int WaterProgressTheme_waterIcon = 0;
        public static final int WaterProgressTheme_waterUserOperation = 2;
        public static final int WheelView_centerDrawable = 2;
        public static final int[] WheelView = {
                0x7f01024f, 0x7f010250, 0x7f010251, 0x7f010252,
                0x7f010253
        };
        public static final int WheelView_custombackground = 3;
        public static final int WheelView_isNight = 4;
        public static final int WheelView_items_text_color = 1;
        public static final int WheelView_value_text_color = 0;
        public static final int[] XsKeyBoardView = {
                0x7f010254, 0x7f010255, 0x7f010256
        };
        public static final int XsKeyBoardView_show_custom_emoticon = 2;
        public static final int XsKeyBoardView_show_default_emoticon = 0;
        public static final int XsKeyBoardView_show_download_emoticon_icon = 1;
        public static final int[] faceview = {
                0x7f010257
        };
        public static final int faceview_displaymode = 0;
        public static final int[] p_CustomPagerSlidingTabScrip = {
                0x7f010258, 0x7f010259, 0x7f01025a, 0x7f01025b,
                0x7f01025c, 0x7f01025d, 0x7f01025e, 0x7f01025f,
                0x7f010260, 0x7f010261, 0x7f010262, 0x7f010263,
                0x7f010264, 0x7f010265, 0x7f010266, 0x7f010267,
                0x7f010268, 0x7f010269
        };
        public static final int p_CustomPagerSlidingTabScrip_p_defaulttabPadding = 15;
        public static final int p_CustomPagerSlidingTabScrip_p_dividerColor = 2;
        public static final int p_CustomPagerSlidingTabScrip_p_dividerPadding = 5;
        public static final int p_CustomPagerSlidingTabScrip_p_dividerWidth = 16;
        public static final int p_CustomPagerSlidingTabScrip_p_indicatorColor = 0;
        public static final int p_CustomPagerSlidingTabScrip_p_indicatorHeight = 3;
        public static final int p_CustomPagerSlidingTabScrip_p_isdrawdivider = 6;
        public static final int p_CustomPagerSlidingTabScrip_p_mdividerPadding = 17;
        public static final int p_CustomPagerSlidingTabScrip_p_scrollOffset = 8;
        public static final int p_CustomPagerSlidingTabScrip_p_shouldExpand = 10;
        public static final int p_CustomPagerSlidingTabScrip_p_tabBackground = 9;
        public static final int p_CustomPagerSlidingTabScrip_p_tabPaddingLeftRight = 7;
        public static final int p_CustomPagerSlidingTabScrip_p_tabTextColor = 12;
        public static final int p_CustomPagerSlidingTabScrip_p_tabTextColorSelect = 13;
        public static final int p_CustomPagerSlidingTabScrip_p_tabTextSize = 14;
        public static final int p_CustomPagerSlidingTabScrip_p_textAllCaps = 11;
        public static final int p_CustomPagerSlidingTabScrip_p_underlineColor = 1;
        public static final int p_CustomPagerSlidingTabScrip_p_underlineHeight = 4;
    }
}
