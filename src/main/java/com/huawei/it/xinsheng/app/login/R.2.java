/*
 * Integer constants that name resources, grouped by kind into nested classes. In the styleable
 * class, each int array lists attribute identifiers. Each constant named after an array plus an
 * attribute is a position in that array, so a lookup reads Group[Group_attr]. The attr class holds
 * the three identifiers that reappear, in slot order, inside styleable.WaterProgressTheme. Nothing
 * here runs: the file has no methods, and every field is static final, so changing a value or an
 * array order changes what any reader of these constants gets.
 */
package com.huawei.it.xinsheng.app.login;

/**
 * Final and made only of nested static classes, so it serves as a namespace; references go through
 * the nested class name, as in R.id.username or R.styleable.BottomSheet.
 */
public final class R {
    /**
     * A constant named Group_attr is a position in the array named Group. Checked group by group,
     * every constant lies between 0 and its array length minus one, and the constants of a group
     * cover each position exactly once. The lines are ordered by name, not by position, so take an
     * index from its constant and never from where its line appears.
     */
    public static final class styleable {
        /**
         * Thirteen positions, 0 through 12, into BottomSheet. For example,
         * bottom_sheet_column_count is 12, the last slot, so it selects 0x7f0100e4, while
         * bottom_sheet_bg_color at 0 selects the first entry, 0x7f0100d8.
         */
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
        public static final int BottomSheet_bottom_sheet_selector = 11;
        public static final int BottomSheet_bottom_sheet_title_text_appearance = 1;
        /**
         * Single-attribute groups such as this one always use position 0 of a one-element array.
         */
        public static final int CommentsListView_comlist_isNight = 0;
        /**
         * CropImageView positions run 0 to 3, and showThirds is 1 while showCircle is 2, even
         * though the names sort the other way round.
         */
        public static final int CropImageView_highlightColor = 0;
        public static final int CropImageView_showCircle = 2;
        public static final int CropImageView_showHandles = 3;
        public static final int CropImageView_showThirds = 1;
        /**
         * Eighteen positions, 0 to 17, into CustomPagerSlidingTabScrip. The
         * p_CustomPagerSlidingTabScrip group further down uses the same numbers slot for slot;
         * dividerColor is 2 in both, for example. The two arrays hold different identifiers,
         * though, so an index from one group must not be used with the other group's array.
         */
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
        public static final int CustomPagerSlidingTabScrip_tabBackground2 = 9;
        public static final int CustomPagerSlidingTabScrip_tabPaddingLeftRight = 7;
        public static final int CustomPagerSlidingTabScrip_tabTextColor2 = 12;
        public static final int CustomPagerSlidingTabScrip_tabTextColorSelect = 13;
        public static final int CustomPagerSlidingTabScrip_tabTextSize = 14;
        public static final int CustomPagerSlidingTabScrip_tab_textAllCaps = 11;
        public static final int CustomPagerSlidingTabScrip_underlineColor = 1;
        public static final int CustomPagerSlidingTabScrip_underlineHeight = 4;
        public static final int EdgeLineTextLineColorStyleable_lineColor = 0;
        /**
         * maxExpandLines takes slot 0 and duration takes slot 1, the reverse of their listing
         * order.
         */
        public static final int ExpandableTextViewAttr_duration = 1;
        public static final int ExpandableTextViewAttr_maxExpandLines = 0;
        /**
         * FlexboxLayout_Layout is its own ten-element array, separate from FlexboxLayout.
         * layout_flexGrow is 1 and selects 0x7f010136 there, whereas FlexboxLayout_flexWrap, also
         * 1, selects 0x7f01012b from the other array.
         */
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
        /**
         * Eleven positions, 0 to 10, into FlexboxLayout. The three dividerDrawable variants take
         * consecutive slots 5 to 7, and the three showDivider variants take 8 to 10.
         */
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
        /**
         * FontSizeStype and PageIndicatorStype hold identical two-element arrays and give
         * darkColor 0 and lightColor 1 in both, so either pair of indexes reads the same
         * identifier from either array.
         */
        public static final int FontSizeStype_darkColor = 0;
        public static final int FontSizeStype_lightColor = 1;
        /**
         * Three slots; noWordCountSuffix is 2 and texthit is 1, so the array order differs from
         * the listing.
         */
        public static final int HintEditText_maxLength = 0;
        public static final int HintEditText_noWordCountSuffix = 2;
        public static final int HintEditText_texthit = 1;
        public static final int KPSwitchPanelLayout_ignore_recommend_height = 0;
        public static final int PageIndicatorStype_darkColor = 0;
        public static final int PageIndicatorStype_lightColor = 1;
        /**
         * Five slots into PlayView; circle_radius is last at 4, after the two progress colors at 0
         * and 1 and the two heights at 2 and 3.
         */
        public static final int PlayView_circle_radius = 4;
        public static final int PlayView_progress_default_color = 0;
        public static final int PlayView_progress_reached_color = 1;
        public static final int PlayView_progress_reached_height = 2;
        public static final int PlayView_progress_default_height = 3;
        /**
         * Nineteen positions, 0 to 18, into PullToRefresh. The direction-specific drawables are
         * not adjacent: ptrDrawableStart 7 and ptrDrawableEnd 8 sit beside ptrDrawable at 6, while
         * ptrDrawableTop 17 and ptrDrawableBottom 18 take the last two slots.
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int PumpAnswerListView_pumplist_isNight = 0;
        /**
         * Ten positions into RatingBar; starImageSize at 0 and starPadding at 1 come first in the
         * array, ahead of starCount at 2.
         */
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
        /**
         * type, at 0, selects 0x7f010039, which lies apart from the consecutive run of values used
         * for slots 1 to 4; only the positions tie these constants to the array, not any pattern
         * in the values.
         */
        public static final int RoundImageView_borderRadius = 1;
        public static final int RoundImageView_circle_border_color = 3;
        public static final int RoundImageView_circle_border_show = 4;
        public static final int RoundImageView_circle_border_width = 2;
        public static final int RoundImageView_type = 0;
        /**
         * Eight positions into RoundProgressBar; rpbMax is 5 and textSize is 4. Reordering the
         * array or renumbering either constant has to be done on both sides at once.
         */
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_rpbMax = 5;
        public static final int RoundProgressBar_rpbTextColor = 3;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        public static final int ScaleView_fullScreen = 1;
        public static final int ScaleView_scaleValue = 0;
        public static final int SendToView_name = 0;
        /**
         * The slot numbers count down in listing order: slip_Btn_drawable 2,
         * switch_off_Bkg_drawable 1, switch_on_Bkg_drawable 0.
         */
        public static final int SlipButton_slip_Btn_drawable = 2;
        public static final int SlipButton_switch_off_Bkg_drawable = 1;
        public static final int SlipButton_switch_on_Bkg_drawable = 0;
        /**
         * The first two entries of StateViewColorSTyeleable equal the two entries of FontSizeStype
         * and PageIndicatorStype, and darkColor and lightColor keep slots 0 and 1 here too;
         * dieColor adds slot 2 with an identifier of its own.
         */
        public static final int StateViewColorSTyeleable_darkColor = 0;
        public static final int StateViewColorSTyeleable_dieColor = 2;
        public static final int StateViewColorSTyeleable_lightColor = 1;
        /**
         * Five slots; edge_size is 0 and edge_flag is 1, and the three shadow positions are left
         * 2, right 3 and bottom 4.
         */
        public static final int SwipeBackLayout_edge_flag = 1;
        public static final int SwipeBackLayout_edge_size = 0;
        public static final int SwipeBackLayout_shadow_bottom = 4;
        public static final int SwipeBackLayout_shadow_left = 2;
        public static final int SwipeBackLayout_shadow_right = 3;
        /**
         * Twenty positions, 0 to 19, into SwitchButton. The thumb attributes fill slots 0 to 9,
         * the back and animation attributes fill 10 to 15, and the tint and text attributes fill
         * 16 to 19. For example, kswThumbMarginTop is 3 and selects 0x7f0101af.
         */
        public static final int SwitchButton_kswAnimationDuration = 15;
        public static final int SwitchButton_kswBackColor = 12;
        public static final int SwitchButton_kswBackDrawable = 11;
        public static final int SwitchButton_kswBackMeasureRatio = 14;
        public static final int SwitchButton_kswBackRadius = 10;
        public static final int SwitchButton_kswFadeBack = 13;
        public static final int SwitchButton_kswTextMarginH = 19;
        public static final int SwitchButton_kswTextOff = 18;
        public static final int SwitchButton_kswTextOn = 17;
        public static final int SwitchButton_kswThumbColor = 1;
        public static final int SwitchButton_kswThumbDrawable = 0;
        public static final int SwitchButton_kswThumbHeight = 8;
        public static final int SwitchButton_kswThumbMargin = 2;
        public static final int SwitchButton_kswThumbMarginBottom = 4;
        public static final int SwitchButton_kswThumbMarginLeft = 5;
        public static final int SwitchButton_kswThumbMarginRight = 6;
        public static final int SwitchButton_kswThumbMarginTop = 3;
        public static final int SwitchButton_kswThumbRadius = 9;
        public static final int SwitchButton_kswThumbWidth = 7;
        public static final int SwitchButton_kswTintColor = 16;
        public static final int SwitchTabLabel_iTextSize = 0;
        public static final int Switcher_key = 0;
        public static final int TabView_tab_image = 0;
        public static final int TabView_tab_name = 1;
        public static final int TabView_text_color = 2;
        /**
         * lineSize is 2 and limitLayout is 3, so limitLayout is the last slot despite its place in
         * the listing.
         */
        public static final int VoteSelectItem_initItemCount = 0;
        public static final int VoteSelectItem_itemLayout = 1;
        public static final int VoteSelectItem_limitLayout = 3;
        public static final int VoteSelectItem_lineSize = 2;
        /**
         * In array order the slots are dotsColor 0, period 1, jumpHeight 2 and autoplay 3.
         */
        public static final int WaitingDots_autoplay = 3;
        public static final int WaitingDots_dotsColor = 0;
        public static final int WaitingDots_jumpHeight = 2;
        public static final int WaitingDots_period = 1;
        /**
         * These three positions line up with the attr class at the end. waterIcon 0 selects
         * 0x44010000, which equals attr.waterIcon; waterFillColor 1 selects 0x44010001, which
         * equals attr.waterFillColor; and waterUserOperation 2 matches attr.waterUserOperation.
         * Changing either side alone breaks that match.
         */
        public static final int WaterProgressTheme_waterFillColor = 1;
        public static final int WaterProgressTheme_waterIcon = 0;
        public static final int WaterProgressTheme_waterUserOperation = 2;
        /**
         * Five WheelView slots: value_text_color 0 and items_text_color 1 come before
         * centerDrawable 2, custombackground 3 and isNight 4.
         */
        public static final int WheelView_centerDrawable = 2;
        public static final int WheelView_custombackground = 3;
        public static final int WheelView_isNight = 4;
        public static final int WheelView_items_text_color = 1;
        public static final int WheelView_value_text_color = 0;
        public static final int faceview_displaymode = 0;
        /**
         * These use the same slot numbers as the CustomPagerSlidingTabScrip group but index the
         * separate p_CustomPagerSlidingTabScrip array. Here the names carry a p_ prefix, drop the
         * trailing 2 on dividerPadding, tabBackground and tabTextColor, and use p_textAllCaps
         * where the other group uses tab_textAllCaps.
         */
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
        /**
         * The element order is what the BottomSheet_ constants index: element 0 is read through
         * bottom_sheet_bg_color and element 12 through bottom_sheet_column_count. Inserting or
         * removing an element shifts every later slot, so each affected constant must change with
         * it.
         */
        public static final int[] BottomSheet = {
                0x7f0100d8, 0x7f0100d9, 0x7f0100da,
                0x7f0100db, 0x7f0100dc, 0x7f0100dd,
                0x7f0100de, 0x7f0100df, 0x7f0100e0,
                0x7f0100e1, 0x7f0100e2, 0x7f0100e3,
                0x7f0100e4
        };
        public static final int[] CommentsListView = {
                0x7f0100fb
        };
        public static final int[] CropImageView = {
                0x7f010106, 0x7f010107, 0x7f010108,
                0x7f010109
        };
        /**
         * Eighteen consecutive identifiers for the CustomPagerSlidingTabScrip_ constants; none of
         * these values overlaps the eighteen in p_CustomPagerSlidingTabScrip.
         */
        public static final int[] CustomPagerSlidingTabScrip = {
                0x7f01010a, 0x7f01010b, 0x7f01010c,
                0x7f01010d, 0x7f01010e, 0x7f01010f,
                0x7f010110, 0x7f010111, 0x7f010112,
                0x7f010113, 0x7f010114, 0x7f010115,
                0x7f010116, 0x7f010117, 0x7f010118,
                0x7f010119, 0x7f01011a, 0x7f01011b
        };
        public static final int[] EdgeLineTextLineColorStyleable = {
                0x7f010127
        };
        public static final int[] ExpandableTextViewAttr = {
                0x7f010128, 0x7f010129
        };
        /**
         * Eleven entries for the FlexboxLayout_ constants; the FlexboxLayout_Layout_ constants
         * index the next array instead.
         */
        public static final int[] FlexboxLayout = {
                0x7f01012a, 0x7f01012b, 0x7f01012c,
                0x7f01012d, 0x7f01012e, 0x7f01012f,
                0x7f010130, 0x7f010131, 0x7f010132,
                0x7f010133, 0x7f010134
        };
        public static final int[] FlexboxLayout_Layout = {
                0x7f010135, 0x7f010136, 0x7f010137,
                0x7f010138, 0x7f010139, 0x7f01013a,
                0x7f01013b, 0x7f01013c, 0x7f01013d,
                0x7f01013e
        };
        /**
         * Same two values, in the same order, as PageIndicatorStype and the first two entries of
         * StateViewColorSTyeleable.
         */
        public static final int[] FontSizeStype = {
                0x7f010007, 0x7f010031
        };
        public static final int[] HintEditText = {
                0x7f010146, 0x7f010147, 0x7f010148
        };
        public static final int[] KPSwitchPanelLayout = {
                0x7f010149
        };
        public static final int[] PageIndicatorStype = {
                0x7f010007, 0x7f010031
        };
        public static final int[] PlayView = {
                0x7f010159, 0x7f01015a, 0x7f01015b,
                0x7f01015c, 0x7f01015d
        };
        /**
         * Nineteen consecutive identifiers. Slot 0, read through ptrRefreshableViewBackground, is
         * 0x7f010160, and slot 18, read through ptrDrawableBottom, is 0x7f010172.
         */
        public static final int[] PullToRefresh = {
                0x7f010160, 0x7f010161, 0x7f010162,
                0x7f010163, 0x7f010164, 0x7f010165,
                0x7f010166, 0x7f010167, 0x7f010168,
                0x7f010169, 0x7f01016a, 0x7f01016b,
                0x7f01016c, 0x7f01016d, 0x7f01016e,
                0x7f01016f, 0x7f010170, 0x7f010171,
                0x7f010172
        };
        public static final int[] PumpAnswerListView = {
                0x7f010173
        };
        public static final int[] RatingBar = {
                0x7f010174, 0x7f010175, 0x7f010176,
                0x7f010177, 0x7f010178, 0x7f010179,
                0x7f01017a, 0x7f01017b, 0x7f01017c,
                0x7f01017d
        };
        public static final int[] RoundImageView = {
                0x7f010039, 0x7f010184, 0x7f010185,
                0x7f010186, 0x7f010187
        };
        public static final int[] RoundProgressBar = {
                0x7f010188, 0x7f010189, 0x7f01018a,
                0x7f01018b, 0x7f01018c, 0x7f01018d,
                0x7f01018e, 0x7f01018f
        };
        public static final int[] ScaleView = {
                0x7f010190, 0x7f010191
        };
        public static final int[] SendToView = {
                0x7f0101a1
        };
        public static final int[] SlipButton = {
                0x7f0101a2, 0x7f0101a3, 0x7f0101a4
        };
        public static final int[] StateViewColorSTyeleable = {
                0x7f010007, 0x7f010031, 0x7f0101a6
        };
        public static final int[] SwipeBackLayout = {
                0x7f0101a7, 0x7f0101a8, 0x7f0101a9,
                0x7f0101aa, 0x7f0101ab
        };
        /**
         * Twenty entries, matching the twenty SwitchButton_ constants 0 to 19.
         */
        public static final int[] SwitchButton = {
                0x7f0101ac, 0x7f0101ad, 0x7f0101ae,
                0x7f0101af, 0x7f0101b0, 0x7f0101b1,
                0x7f0101b2, 0x7f0101b3, 0x7f0101b4,
                0x7f0101b5, 0x7f0101b6, 0x7f0101b7,
                0x7f0101b8, 0x7f0101b9, 0x7f0101ba,
                0x7f0101bb, 0x7f0101bc, 0x7f0101bd,
                0x7f0101be, 0x7f0101bf
        };
        public static final int[] SwitchTabLabel = {
                0x7f0101cb
        };
        public static final int[] Switcher = {
                0x7f0101cc
        };
        public static final int[] TabView = {
                0x7f0101dd, 0x7f0101de, 0x7f0101df
        };
        public static final int[] VoteSelectItem = {
                0x7f010204, 0x7f010205, 0x7f010206, 0x7f010207
        };
        public static final int[] WaitingDots = {
                0x7f010208, 0x7f010209, 0x7f01020a,
                0x7f01020b
        };
        /**
         * Unlike the other arrays here, these entries equal fields of the attr class below, in the
         * order waterIcon, waterFillColor, waterUserOperation.
         */
        public static final int[] WaterProgressTheme = {
                0x44010000, 0x44010001, 0x44010002
        };
        public static final int[] WheelView = {
                0x7f01020f, 0x7f010210, 0x7f010211,
                0x7f010212, 0x7f010213
        };
        public static final int[] faceview = {
                0x7f010214
        };
        /**
         * Eighteen consecutive identifiers indexed by the p_CustomPagerSlidingTabScrip_ constants;
         * slot 2, p_dividerColor, holds 0x7f010217.
         */
        public static final int[] p_CustomPagerSlidingTabScrip = {
                0x7f010215, 0x7f010216, 0x7f010217,
                0x7f010218, 0x7f010219, 0x7f01021a,
                0x7f01021b, 0x7f01021c, 0x7f01021d,
                0x7f01021e, 0x7f01021f, 0x7f010220,
                0x7f010221, 0x7f010222, 0x7f010223,
                0x7f010224, 0x7f010225, 0x7f010226
        };
    }

    /**
     * No two fields in this group share a value, and the nineteen values form one contiguous run.
     * Each name therefore maps to a distinct identifier, and each value maps back to exactly one
     * name.
     */
    public static final class id {
        public static final int dtv_progress = 0x44050012;
        public static final int imageView1 = 0x44050002;
        public static final int iv_lang_switch = 0x44050001;
        public static final int iv_loginbg = 0x44050010;
        public static final int lly_cancel_del = 0x44050006;
        public static final int lly_top = 0x44050003;
        public static final int login_checkbox = 0x4405000d;
        public static final int login_clear_pwd_iv = 0x4405000a;
        public static final int login_div = 0x44050004;
        public static final int mjet_froget_submit = 0x4405000e;
        public static final int mjet_guest_submit = 0x4405000c;
        public static final int mjet_password_hide = 0x44050009;
        public static final int mjet_version = 0x4405000f;
        public static final int password = 0x44050007;
        public static final int pwd_cancel_del = 0x44050008;
        public static final int pwd_next_focus = 0x4405000b;
        public static final int svTodoList = 0x44050000;
        public static final int tv_progressdesc = 0x44050011;
        public static final int username = 0x44050005;
    }

    /**
     * Sixteen string identifiers in one contiguous run with no duplicates. Each of the
     * unauthorized, unavailable and unregister names comes in a plain form and a _pls_upgrade
     * form, and the two take adjacent values.
     */
    public static final class string {
        public static final int app_offline_pls_contact_manager = 0x44040000;
        public static final int app_unregister_pls_contact_manager = 0x44040001;
        public static final int cur_version_unauthorized = 0x44040002;
        public static final int cur_version_unauthorized_pls_upgrade = 0x44040003;
        public static final int cur_version_unavailable = 0x44040004;
        public static final int cur_version_unavailable_pls_upgrade = 0x44040005;
        public static final int cur_version_unregister = 0x44040006;
        public static final int cur_version_unregister_pls_upgrade = 0x44040007;
        public static final int employee_login_success = 0x44040008;
        public static final int guest_login_success = 0x44040009;
        public static final int jump_over = 0x4404000a;
        public static final int login_show_version = 0x4404000b;
        public static final int new_version_pls_upgrade = 0x4404000c;
        public static final int signing_in = 0x4404000d;
        public static final int upgrade_later = 0x4404000e;
        public static final int upgrade_now = 0x4404000f;
    }

    /**
     * Both layout values differ from every value in the id, string, drawable and attr classes.
     */
    public static final class layout {
        public static final int activity_customerlogin = 0x44030000;
        public static final int activity_login = 0x44030001;
    }

    public static final class drawable {
        public static final int bg_logo_chinese = 0x44020000;
        public static final int ic_launcher = 0x44020001;
    }

    /**
     * Listed by name, so waterFillColor comes first here, though its value, 0x44010001, is slot 1
     * of styleable.WaterProgressTheme and waterIcon's 0x44010000 is slot 0.
     */
    public static final class attr {
        public static final int waterFillColor = 0x44010001;
        public static final int waterIcon = 0x44010000;
        public static final int waterUserOperation = 0x44010002;
    }
}
