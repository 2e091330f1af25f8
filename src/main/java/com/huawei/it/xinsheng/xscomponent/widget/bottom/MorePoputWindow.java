/*
 * A bottom "more options" popup that inflates one layout and shows or hides its rows by content
 * type. It routes taps on collect, share, look-author, display-mode, the three font sizes,
 * join-group and transfer-article to the matching callback, and dismisses only when that callback
 * exists. It keeps day or night mode, a skin flag and the chosen font size as state.
 * initModNightOrDayView repaints every text, divider and admin icon from that state, and
 * setSkinState, setModeNightOrDay and display-mode taps all reach it. Callers set content type,
 * icons, texts and listeners, then show the window with showWindow or showAtLocation.
 */
package com.huawei.it.xinsheng.xscomponent.widget.bottom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.MoreOptionListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnJoinGroupListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnTransArticleListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnWordChangeListener;
import com.huawei.xinsheng.xscomponent.R;

/**
 * 更多风格的 PopupWindow
 */
@SuppressLint("NewApi")
public class MorePoputWindow extends PopupWindow implements OnClickListener {
    /**
     * 默认皮肤
     */
    public static final int PAPER_SKIN_DEFAULT = 1;
    /**
     * 护眼皮肤
     */
    public static final int PAPER_SKIN_SAVE_EAR = 3;
    /**
     * 夜间皮肤
     */
    public static final int PAPER_SKIN_NIGHT = 2;
    /**
     * 简洁皮肤
     */
    public static final int PAPER_SKIN_CLEAR = 4;

    /**
     * Display modes kept in mode; any value other than MODE_NIGHT is painted as day by
     * initModNightOrDayView.
     */
    public static final int MODE_DAY = 0;
    public static final int MODE_NIGHT = 1;
    /**
     * Content types read by setViewType; only 34 to 39 change row visibility there, while 32 and
     * 33 leave the layout as inflated.
     */
    public static final int ANSWER_VIEW_TYPE = 37;
    public static final int DEFAULT_VIEW_TYPE = 32;// 文章
    public static final int AUTHOR_VIEW_TYPE = 33;// 作者
    public static final int VIDEO_VIEW_TYPE = 34;// 视频
    public static final int PAPER_VIEW_TYPE = 35;// 报纸
    public static final int CIRCLE_VIEW_TYPE = 36;// 圈子
    /**
     * Font size choices kept in currentFontType; setDefaultFontType maps any other value to
     * FONT_MIDDLE.
     */
    public static final int FONT_LARGE = 10;
    public static final int FONT_MIDDLE = 11;
    public static final int FONT_SMALL = 12;
    public static final int LIVE_VIDEO_VIEW_TYPE = 38;
    public static final int TRANS_VIEW_TYPE = 39;
    /**
     * Current display mode, MODE_DAY or MODE_NIGHT; it picks which colour set
     * initModNightOrDayView applies.
     */
    private int mode = MODE_DAY;
    private Context context;
    /**
     * Root of the inflated layout; every view field below is found inside it, so it must be set
     * before initViewParam runs.
     */
    private View mainView;
    private LinearLayout topView;
    private LinearLayout bottomView;
    private LinearLayout collectRooView;
    private LinearLayout shareRootView;
    private LinearLayout lookRootView;
    private TextView textCollect;
    private TextView textShare;
    private TextView textDismode;
    private TextView textSmall;
    private TextView textMiddle;
    private TextView textLarge;
    private View splitView;
    private TextView textLookAuthor;
    private MoreOptionListener oListener;
    private OnWordChangeListener oWordListener;

    private LinearLayout joinGroupView;
    private TextView textJoinGroup;
    private TextView textTrans;
    private View splitGroupView;
    private OnJoinGroupListener oJoinGroupListener;
    private OnTransArticleListener oTransArticleListener;
    /**
     * Selected font option, kept even with no word listener so a later repaint can highlight the
     * right size.
     */
    private int currentFontType = MorePoputWindow.FONT_MIDDLE;
    private LinearLayout toolGroupView;
    private TextView lockTv;
    private TextView regretTv;
    private View toolLineView;
    private View admin_line_view1;
    private View admin_line_view2;
    private LinearLayout lly_admin1;
    private LinearLayout lly_admin2;
    private TextView lly_admin_recommend;
    private TextView lly_admin_share;
    private TextView lly_admin_delete;
    private TextView lly_admin_lock;
    private TextView lly_admin_guest;
    /**
     * Last content type passed in; setViewType stores it before applying visibility.
     */
    private int viewType;
    // 是否皮肤控制改变的背景色，用于区分手动调节黑夜白天
    private boolean isSkinControl;

    /**
     * Inflates and wires the window; initView must run before initListener because the listeners
     * are set on views that initViewParam looks up.
     */
    public MorePoputWindow(Context context, int viewType) {
        super(context);
        this.context = context;
        this.viewType = viewType;
        initView();
        initListener();
    }

    /**
     * Same setup as the two-argument constructor, but the style attribute is passed to
     * PopupWindow(Context, AttributeSet, int) with no attribute set.
     */
    public MorePoputWindow(Context context, int viewType, int defStyleAttr) {
        super(context, null, defStyleAttr);
        this.context = context;
        this.viewType = viewType;
        initView();
        initListener();
    }

    /**
     * 初始化主界面
     */
    protected void initView() {
        // Inflation comes first, since initViewParam and the colour pass both read mainView.
        setContentView();

        // 初始化控件参数
        initViewParam();

        // At construction no word listener is set yet, so this pass sets only base colours and
        // highlights no font size.
        initModNightOrDayView();

        // 设置窗口大小
        setWidth(LayoutParams.MATCH_PARENT);
        // Full width and only as tall as its content; showWindow measures that height to place the
        // window above its anchor.
        setHeight(LayoutParams.WRAP_CONTENT);

        // 设置窗口背景

        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 初始化所有的控件
     */
    protected void initViewParam() {
        textCollect = (TextView)mainView.findViewById(R.id.text_collect);
        textShare = (TextView)mainView.findViewById(R.id.text_share);
        textLookAuthor = (TextView)mainView.findViewById(R.id.text_look_author);
        textDismode = (TextView)mainView.findViewById(R.id.text_dis_mode);
        textSmall = (TextView)mainView.findViewById(R.id.text_small_size);
        textMiddle = (TextView)mainView.findViewById(R.id.text_middle_size);
        textLarge = (TextView)mainView.findViewById(R.id.text_large_size);

        splitView = mainView.findViewById(R.id.split_line_view);
        topView = (LinearLayout)mainView.findViewById(R.id.lly_up_view);
        bottomView = (LinearLayout)mainView.findViewById(R.id.linear_layout);
        collectRooView = (LinearLayout)mainView.findViewById(R.id.collect_root_view);
        lookRootView = (LinearLayout)mainView.findViewById(R.id.look_root_view);
        shareRootView = (LinearLayout)mainView.findViewById(R.id.share_root_view);

        // 加入群组
        splitGroupView = mainView.findViewById(R.id.split_group_line_view);
        textJoinGroup = (TextView)mainView.findViewById(R.id.text_join_group);
        textTrans = (TextView)mainView.findViewById(R.id.text_trans_article);
        joinGroupView = (LinearLayout)mainView.findViewById(R.id.lly_join_group);

        toolGroupView = (LinearLayout)mainView.findViewById(R.id.lly_tool_group);
        lockTv = (TextView)mainView.findViewById(R.id.text_tool_lock);
        regretTv = (TextView)mainView.findViewById(R.id.text_tool_regret);
        toolLineView = mainView.findViewById(R.id.tool_group_line_view);

        // 管理员处理布局初始化
        lly_admin1 = (LinearLayout)mainView.findViewById(R.id.lly_admin1);
        lly_admin2 = (LinearLayout)mainView.findViewById(R.id.lly_admin2);
        lly_admin_delete = (TextView)mainView.findViewById(R.id.lly_admin_delete);
        lly_admin_lock = (TextView)mainView.findViewById(R.id.lly_admin_lock);
        lly_admin_guest = (TextView)mainView.findViewById(R.id.lly_admin_guest);
        lly_admin_recommend = (TextView)mainView.findViewById(R.id.lly_admin_recommend);
        lly_admin_share = (TextView)mainView.findViewById(R.id.lly_admin_share);
        admin_line_view1 = mainView.findViewById(R.id.admin_line_view1);
        admin_line_view2 = mainView.findViewById(R.id.admin_line_view2);
    }

    /**
     * 设置 contentView
     */
    protected void setContentView() {
        // Inflates into mainView, then hands it to PopupWindow as the window content.
        getInflateView(LayoutInflater.from(context));
        setContentView(mainView);
    }

    private void getInflateView(LayoutInflater inflater) {
        // A null root means the layout's own root layout_ attributes are not applied; the window
        // size comes from initView instead.
        mainView = inflater.inflate(R.layout.xinsheng_more_option_layout, null);
    }

    /**
     * 设置黑夜和白天模式的视觉效果
     */
    protected void initModNightOrDayView() {
        // Night mode uses a black background, dark dividers and night icons; day mode uses light
        // dividers, black text and day icons.
        if (MODE_NIGHT == getModeNightOrDay()) {
            mainView.setBackgroundColor(Color.BLACK);
            toolLineView.setBackgroundColor(context.getResources().getColor(R.color.mjet_x1b1b1b));

            splitGroupView.setBackgroundColor(context.getResources().getColor(R.color.mjet_x1b1b1b));
            splitView.setBackgroundColor(context.getResources().getColor(R.color.mjet_x1b1b1b));
            admin_line_view1.setBackgroundColor(context.getResources().getColor(R.color.mjet_x1b1b1b));
            admin_line_view2.setBackgroundColor(context.getResources().getColor(R.color.mjet_x1b1b1b));
            textCollect.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
            textDismode.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
            textJoinGroup.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
            textTrans.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
            textLookAuthor.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
            textShare.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
            textMiddle.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
            textLarge.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
            textSmall.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
            lockTv.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
            regretTv.setTextColor(context.getResources().getColor(R.color.night_ldark_black));

            setAdminShareState(R.drawable.admin_share_icon_night);
            setAdminRecommendState(R.drawable.admin_recommend_icon_night);
            setAdminDeleteState(R.drawable.admin_delete_icon_night);
            setAdminLockState(R.drawable.admin_lock_icon_night);
            setAdminGuestState(R.drawable.admin_guest_icon_night);

            setAdminShareTextColor(context.getResources().getColor(R.color.night_ldark_black));
            setAdminRecommendTextColor(context.getResources().getColor(R.color.night_ldark_black));
            setAdminDeleteTextColor(context.getResources().getColor(R.color.night_ldark_black));
            setAdminLockTextColor(context.getResources().getColor(R.color.night_ldark_black));
            setAdminGuestTextColor(context.getResources().getColor(R.color.night_ldark_black));
        } else {
            // With a protect-eye or clear skin, setSkinState sets isSkinControl so the white fill
            // is skipped and notifySkin paints the skin colour next.
            if (!isSkinControl) {
                mainView.setBackgroundColor(Color.WHITE);
            }
            toolLineView.setBackgroundColor(context.getResources().getColor(R.color.more_window_split_line_color));

            splitGroupView.setBackgroundColor(context.getResources().getColor(R.color.more_window_split_line_color));
            splitView.setBackgroundColor(context.getResources().getColor(R.color.more_window_split_line_color));
            admin_line_view1.setBackgroundColor(context.getResources().getColor(R.color.more_window_split_line_color));
            admin_line_view2.setBackgroundColor(context.getResources().getColor(R.color.more_window_split_line_color));
            textCollect.setTextColor(context.getResources().getColor(android.R.color.black));
            textDismode.setTextColor(context.getResources().getColor(android.R.color.black));
            textTrans.setTextColor(context.getResources().getColor(android.R.color.black));
            textJoinGroup.setTextColor(context.getResources().getColor(android.R.color.black));
            textLookAuthor.setTextColor(context.getResources().getColor(android.R.color.black));
            textShare.setTextColor(context.getResources().getColor(android.R.color.black));
            textMiddle.setTextColor(context.getResources().getColor(android.R.color.black));
            textLarge.setTextColor(context.getResources().getColor(android.R.color.black));
            textSmall.setTextColor(context.getResources().getColor(android.R.color.black));
            lockTv.setTextColor(context.getResources().getColor(android.R.color.black));
            regretTv.setTextColor(context.getResources().getColor(android.R.color.black));

            setAdminShareState(R.drawable.admin_share_icon);
            setAdminRecommendState(R.drawable.admin_recommend_icon);
            setAdminDeleteState(R.drawable.admin_delete_icon);
            setAdminLockState(R.drawable.admin_lock_icon);
            setAdminGuestState(R.drawable.admin_guest_icon);

            setAdminShareTextColor(context.getResources().getColor(R.color.black));
            setAdminRecommendTextColor(context.getResources().getColor(R.color.black));
            setAdminDeleteTextColor(context.getResources().getColor(R.color.black));
            setAdminLockTextColor(context.getResources().getColor(R.color.black));
            setAdminGuestTextColor(context.getResources().getColor(R.color.black));
        }

        // Runs after the base colours so the selected size keeps its highlight; if it ran first,
        // the black or night text colour above would cover it. For example, with FONT_SMALL
        // chosen, only textSmall gets getSourceChangeColoe.
        if (oWordListener != null && currentFontType == MorePoputWindow.FONT_LARGE) {
            textLarge.setTextColor(oWordListener.getSourceChangeColoe());
        } else if (oWordListener != null && currentFontType == MorePoputWindow.FONT_MIDDLE) {
            textMiddle.setTextColor(oWordListener.getSourceChangeColoe());
        } else if (oWordListener != null && currentFontType == MorePoputWindow.FONT_SMALL) {
            textSmall.setTextColor(oWordListener.getSourceChangeColoe());
        }
    }

    /**
     * 设置皮肤状态
     *
     * @param paperSkinType 皮肤状态 1. 默认;2.夜间;3.护眼;4.简洁
     */
    public void setSkinState(int paperSkinType) {
        // Cleared on each call so the plain default and night skins always get the full repaint,
        // white background included.
        isSkinControl = false;
        switch (paperSkinType) {
            case PAPER_SKIN_DEFAULT:
                mode = MODE_DAY;
                break;
            case PAPER_SKIN_SAVE_EAR:
                mode = MODE_DAY;
                isSkinControl = true;
                break;
            case PAPER_SKIN_NIGHT:
                mode = MODE_NIGHT;
                break;
            case PAPER_SKIN_CLEAR:
                mode = MODE_DAY;
                isSkinControl = true;
                break;
            default:
                // Unknown skin values return here, leaving mode, colours and background as they
                // were.
                return;
        }

        // Example: skin 3 sets MODE_DAY with isSkinControl true, so this repaint keeps the old
        // background, and notifySkin(3) then fills it with the protect-eye colour.
        initModNightOrDayView();
        // 白天模式下，额外控制其它的皮肤
        if (isSkinControl) {
            // Reset before notifying so later mode changes through setModeNightOrDay paint white
            // again instead of keeping the skin colour.
            isSkinControl = false;
            notifySkin(paperSkinType);
        }
    }


    /**
     * 通知其它皮肤改变
     *
     * @param paperSkinType 皮肤状态 1.默认;2.夜间;3.护眼;4.简洁
     */
    public void notifySkin(int paperSkinType) {
        // Any skin other than protect-eye or clear falls back to the white colour resource.
        int color = R.color.white;
        switch (paperSkinType) {
            case PAPER_SKIN_SAVE_EAR:
                color = R.color.skin_save_ear_color;
                break;
            case PAPER_SKIN_CLEAR:
                color = R.color.skin_clear_color;
                break;
            default:
                break;
        }
        // Only the root background changes; text and divider colours stay as initModNightOrDayView
        // set them.
        mainView.setBackgroundResource(color);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // One handler serves all nine entries and onClick tells them apart by id; the lock, regret
        // and admin buttons get their own listeners through their setters.
        textCollect.setOnClickListener(this);
        textShare.setOnClickListener(this);
        textDismode.setOnClickListener(this);
        textSmall.setOnClickListener(this);
        textMiddle.setOnClickListener(this);
        textLarge.setOnClickListener(this);
        textLookAuthor.setOnClickListener(this);
        textJoinGroup.setOnClickListener(this);
        textTrans.setOnClickListener(this);
    }

    /**
     * 获取当前的状态
     *
     * @return 模式
     */
    public int getModeNightOrDay() {
        return mode;
    }

    /**
     * 设置当前的模式
     *
     * @param mode 模式
     */
    public void setModeNightOrDay(int mode) {
        // Repaints at once; the display-mode label and icon are updated only by setDisModeState.
        this.mode = mode;
        initModNightOrDayView();
    }

    /**
     * 在视图上方显示弹窗
     *
     * @param view 弹窗所依附的视图view
     */
    public void showWindow(View view) {
        // The content is measured with unspecified width and height, so popHeight is its natural
        // height even before the window has been shown.
        View contentView = getContentView();
        int heightMeasurSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widDhtMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(widDhtMeasureSpec, heightMeasurSpec);
        int popHeight = contentView.getMeasuredHeight();
        int height = view.getHeight();
        // showAsDropDown puts the window's top at the anchor's bottom; shifting up by anchor
        // height plus popup height lines the popup's bottom up with the anchor's top. Example: a
        // 120px anchor and a 400px popup give a y offset of -520.
        showAsDropDown(view, 0, -(height + popHeight));
        // The window is already showing here, so update() applies these touch and focus flags to
        // the live window.
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        update();
    }

    /**
     * 在指定位置显示弹窗并播放进入动画
     * <p>
     * parent 显示视图 gravity 对齐方式 x x坐标偏移量 y y坐标偏移量
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Shows the window first, then starts the slide-in animation on the content so it plays on
        // a window that is already attached.
        super.showAtLocation(parent, gravity, x, y);
        Animation bottViewPushAni = AnimationUtils.loadAnimation(context, R.anim.view_bottom_in);// 底部进入动画
        mainView.startAnimation(bottViewPushAni);
    }

    /**
     * Only forwards to PopupWindow; every branch of onClick and the admin wrapper close the window
     * through this method.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // In each branch the window closes only when the matching listener is set; with no
        // listener the tap does nothing and the window stays open.
        if (view.getId() == textCollect.getId()) {
            if (oListener != null) {
                oListener.onCollectListener();
                dismiss();
            }
        } else if (view.getId() == textShare.getId()) {
            if (oListener != null) {
                oListener.onShareListener();
                dismiss();
            }

        } else if (view.getId() == textLookAuthor.getId()) {
            if (oListener != null) {
                oListener.onLookAuthorListener();
                dismiss();
            }
        } else if (view.getId() == textDismode.getId()) {
            if (oListener != null) {
                // getChangeDisMode flips and repaints before the callback, so the listener
                // receives the new mode, for example MODE_NIGHT after a tap in day mode.
                oListener.onDisModeListener(getChangeDisMode());
                dismiss();
            }
        } else if (view.getId() == textSmall.getId()) {
            if (oWordListener != null) {
                // The font highlight moves before the callback, so the listener sees the window
                // already showing the new size.
                setDefaultFontType(FONT_SMALL);
                oWordListener.onChangeSmallListener();
                dismiss();
            }
        } else if (view.getId() == textMiddle.getId()) {
            if (oWordListener != null) {
                setDefaultFontType(FONT_MIDDLE);
                oWordListener.onChangeMiddleListener();
                dismiss();
            }
        } else if (view.getId() == textLarge.getId()) {
            if (oWordListener != null) {
                setDefaultFontType(FONT_LARGE);
                oWordListener.onChangeLargeListener();
                dismiss();
            }
        } else if (view.getId() == textJoinGroup.getId()) {
            if (oJoinGroupListener != null) {
                oJoinGroupListener.onJoinGroupListener();
                dismiss();
            }
        } else if (view.getId() == textTrans.getId()) {
            if (oTransArticleListener != null) {
                oTransArticleListener.onTransArticleListener();
                dismiss();
            }
        }
    }

    /**
     * 设置点击切换模式的效果
     *
     * @return 模式
     */
    private int getChangeDisMode() {
        // Toggles through setModeNightOrDay so the repaint happens in the same step; the returned
        // value is the mode after the flip.
        if (mode == MODE_NIGHT) {
            setModeNightOrDay(MODE_DAY);
        } else {
            setModeNightOrDay(MODE_NIGHT);
        }
        return mode;
    }

    /**
     * Resets all three size options to the default colour so that setSourceFontColor can then
     * highlight exactly one.
     */
    private void setDefaultFontColor() {
        if (oWordListener != null) {
            textSmall.setTextColor(oWordListener.getDefaultChangeColor());
            textMiddle.setTextColor(oWordListener.getDefaultChangeColor());
            textLarge.setTextColor(oWordListener.getDefaultChangeColor());
        }
    }

    /**
     * Highlights one size option; both colours come from the word listener, so nothing changes
     * while it is null.
     */
    private void setSourceFontColor(TextView view) {
        if (oWordListener != null) {
            view.setTextColor(oWordListener.getSourceChangeColoe());
        }
    }

    /**
     * 设置监听
     *
     * @param listener 监听回调
     */
    public void setoListener(MoreOptionListener listener) {
        this.oListener = listener;
    }

    /**
     * 设置文字大小的监听
     *
     * @param oWordListener 监听回调
     */
    public void setoWordListener(OnWordChangeListener oWordListener) {
        // Setting this alone does not repaint; the highlight appears on the next
        // setDefaultFontType call or the next mode repaint.
        this.oWordListener = oWordListener;
    }

    /**
     * 收藏市的状态
     *
     * @param resourceID 图标的值
     */
    public void setCollectState(int resourceID) {
        if (textCollect != null) {
            // Draws the icon above the text at its own size; an id of 0 places no drawable there.
            textCollect.setCompoundDrawablesWithIntrinsicBounds(0, resourceID, 0, 0);
        }
    }

    /**
     * 收藏在左侧显示的方式
     *
     * @param resourceID 资源id
     */
    public void setCollectStateLeft(int resourceID) {
        if (textCollect != null) {
            // Same as setCollectState, but the icon sits to the left of the text and the top slot
            // is cleared.
            textCollect.setCompoundDrawablesWithIntrinsicBounds(resourceID, 0, 0, 0);
        }
    }

    /**
     * 设置收藏的状态 Drawable 图标
     *
     * @param drawable 图标
     */
    public void setCollectState(Drawable drawable) {
        if (textCollect != null) {
            // setCompoundDrawables uses the drawable's current bounds, so the caller must have
            // called setBounds or the icon will not show at its size.
            textCollect.setCompoundDrawables(null, drawable, null, null);
        }
    }


    /**
     * 设置 看投稿人的文本内容
     *
     * @param lp 字体
     */
    public void setLookAuthorText(String lp) {
        if (textLookAuthor != null) {
            textLookAuthor.setText(lp);
        }
    }

    /**
     * 设置 查看投稿人时候的 drawable 状态
     *
     * @param drawable 图标
     */
    public void setLookAuthorState(Drawable drawable) {
        if (textLookAuthor != null) {
            // As with setCollectState(Drawable), the drawable needs its bounds set beforehand.
            textLookAuthor.setCompoundDrawables(null, drawable, null, null);
        }
    }


    /**
     * 设置 看投稿人时候的 drawable 状态
     *
     * @param resourceID 图标的值
     */
    public void setLookAuthorState(int resourceID) {
        if (textLookAuthor != null) {
            textLookAuthor.setCompoundDrawablesWithIntrinsicBounds(0, resourceID, 0, 0);
        }
    }


    /**
     * 设置分享的状态
     *
     * @param resourceID 图标的值
     */
    public void setShareState(int resourceID) {
        if (textShare != null) {
            textShare.setCompoundDrawablesWithIntrinsicBounds(0, resourceID, 0, 0);
        }
    }

    /**
     * 是否允许分享
     *
     * @param enable true 允许
     */
    public void setShareEnable(boolean enable) {
        // This call alone does not null-check textShare; initViewParam must have found the view.
        textShare.setEnabled(enable);
    }


    /**
     * 设置分享图标的值
     *
     * @param resourceID 图标的值
     */
    public void setShareStateLeft(int resourceID) {
        if (textShare != null) {
            textShare.setCompoundDrawablesWithIntrinsicBounds(resourceID, 0, 0, 0);
        }
    }

    /**
     * 设置分享的文本
     *
     * @param text 字体的值
     */
    public void setShareText(String text) {
        if (textShare != null) {
            textShare.setText(text);
        }
    }


    /**
     * 设置分享图标字体的颜色
     */
    public void setShareTextColor(int color) {
        // initModNightOrDayView sets this text back to black or the night colour, so a custom
        // colour must be applied again after each mode change.
        if (textShare != null) {
            textShare.setTextColor(color);
        }
    }


    /**
     * 查看投稿人的前部图标显示
     *
     * @param resourceID 图标的值
     */
    public void setLookAuthorStateLeft(int resourceID) {
        if (textLookAuthor != null) {
            textLookAuthor.setCompoundDrawablesWithIntrinsicBounds(resourceID, 0, 0, 0);
        }
    }

    /**
     * 设置什么模式（白天或者夜间模式）
     *
     * @param modeDay 传入的模式，0是白天，1是夜间
     * @param resId   显示在左侧的图标
     */
    public void setDisModeState(int modeDay, int resId) {
        // Sets mode and repaints first; the label then names the mode a tap would switch to, so in
        // night mode it shows the day-mode string.
        setModeNightOrDay(modeDay);
        if (getModeNightOrDay() == MODE_NIGHT) {
            if (textDismode != null) {
                textDismode.setText(context.getString(R.string.xinsheng_dialog_more_day_mode));
                // In both modes resId is placed on the left and the other drawable slots are
                // cleared.
                textDismode.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            }
        } else {
            if (textDismode != null) {
                textDismode.setText(context.getString(R.string.xinsheng_dialog_more_night_mode));
                textDismode.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            }
        }
    }

    /**
     * 设置加入群组的图像
     *
     * @param resId 图标资源
     */
    public void setJoinGroupStateResource(int resId) {
        if (textJoinGroup != null) {
            textJoinGroup.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }
    }

    /**
     * 设置转发文章的图像
     *
     * @param resId 图标资源
     */
    public void setTransArticleStateResource(int resId) {
        if (textTrans != null) {
            textTrans.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }
    }

    /**
     * 设置加入群组的字体
     *
     * @param text 字体
     */
    public void setJoinGroupTextString(String text) {
        if (textJoinGroup != null) {
            textJoinGroup.setText(text);
        }
    }

    /**
     * 设置转发文章的字体
     *
     * @param text 字体
     */
    public void setTransArticleTextString(String text) {
        if (textTrans != null) {
            textTrans.setText(text);
        }
    }

    /**
     * 设置转发文章的字体颜色
     *
     * @param textColor 字体的颜色
     */
    public void setTransArticleTextColor(int textColor) {
        // Like setShareTextColor, this colour is overwritten by the next day or night repaint.
        if (textTrans != null) {
            textTrans.setTextColor(textColor);
        }
    }

    /**
     * 配置文字的大小
     *
     * @param type fontType
     */
    public void setDefaultFontType(int type) {
        // currentFontType is stored even with no word listener; the colours change only when one
        // is set. Example: type 99 falls to default and selects FONT_MIDDLE.
        switch (type) {
            case MorePoputWindow.FONT_LARGE:
                currentFontType = MorePoputWindow.FONT_LARGE;
                if (oWordListener != null) {
                    setDefaultFontColor();
                    setSourceFontColor(textLarge);
                }
                break;
            case MorePoputWindow.FONT_MIDDLE:
                currentFontType = MorePoputWindow.FONT_MIDDLE;
                if (oWordListener != null) {
                    setDefaultFontColor();
                    setSourceFontColor(textMiddle);
                }
                break;
            case MorePoputWindow.FONT_SMALL:
                currentFontType = MorePoputWindow.FONT_SMALL;
                if (oWordListener != null) {
                    setDefaultFontColor();
                    setSourceFontColor(textSmall);
                }
                break;
            default:
                currentFontType = MorePoputWindow.FONT_MIDDLE;
                if (oWordListener != null) {
                    setDefaultFontColor();
                    setSourceFontColor(textMiddle);
                }
                break;
        }
    }

    /**
     * 设置显示的方式？
     *
     * @param viewType viewType
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        // Each branch only hides or shows certain rows and never restores the others, so effects
        // add up across calls. VIDEO followed by DEFAULT still leaves the bottom row hidden.
        if (this.viewType == VIDEO_VIEW_TYPE) {
            bottomView.setVisibility(View.GONE);
            splitView.setVisibility(View.GONE);
        } else if (this.viewType == LIVE_VIDEO_VIEW_TYPE) {
            bottomView.setVisibility(View.GONE);
            splitView.setVisibility(View.GONE);
            // Live video hides everything that plain video hides, plus the collect entry.
            collectRooView.setVisibility(View.GONE);
        } else if (this.viewType == PAPER_VIEW_TYPE) {
            collectRooView.setVisibility(View.GONE);// 隐藏报纸类型的弹窗的收藏图标
        } else if (this.viewType == CIRCLE_VIEW_TYPE) {
            // The circle type shows the join-group row together with its divider and the text
            // inside it.
            splitGroupView.setVisibility(View.VISIBLE);
            textJoinGroup.setVisibility(View.VISIBLE);
            joinGroupView.setVisibility(View.VISIBLE);
        } else if (this.viewType == ANSWER_VIEW_TYPE) {
            // The answer type swaps the look-author entry for the share entry.
            lookRootView.setVisibility(View.GONE);
            shareRootView.setVisibility(View.VISIBLE); // 设置分享图标
        } else if (this.viewType == TRANS_VIEW_TYPE) {
            joinGroupView.setVisibility(View.GONE);
            splitGroupView.setVisibility(View.GONE);
        } else if (this.viewType == TRANS_VIEW_TYPE) {
            joinGroupView.setVisibility(View.GONE);
            splitGroupView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置加入群组一行的布局是否显示
     *
     * @param visiable 值
     */
    public void setJoinGroupViewVisiable(int visiable) {
        // Takes a View visibility constant and applies it to the join-group row and its divider
        // together so they stay in step.
        joinGroupView.setVisibility(visiable);
        splitGroupView.setVisibility(visiable);
    }

    /**
     * 设置加入群组的监听对象
     *
     * @param mOnJoinGroupListener mOnJoinGroupListener
     */
    public void setJoinGroupListener(OnJoinGroupListener mOnJoinGroupListener) {
        this.oJoinGroupListener = mOnJoinGroupListener;
    }

    /**
     * 设置转发文章的监听对象
     *
     * @param mOnTransArticleListener mOnTransArticleListener
     */
    public void setTransArticleistener(OnTransArticleListener mOnTransArticleListener) {
        this.oTransArticleListener = mOnTransArticleListener;
    }

    /**
     * 设置锁定的监听事件
     *
     * @param listener listener
     */
    public void setLockCardListener(OnClickListener listener) {
        // Shows the tool row first, then the lock entry. Its click goes straight to the caller's
        // listener and does not dismiss the window.
        checkToolGroup();
        lockTv.setVisibility(View.VISIBLE);
        lockTv.setOnClickListener(listener);
    }

    /**
     * 设置撤销的监听事件
     *
     * @param listener listener
     */
    public void setRegretListener(OnClickListener listener) {
        // Same as setLockCardListener, but for the regret entry in the same tool row.
        checkToolGroup();
        regretTv.setVisibility(View.VISIBLE);
        regretTv.setOnClickListener(listener);
    }

    private void checkToolGroup() {
        // Shows the tool row and its divider together the first time either tool entry is set;
        // later calls change nothing.
        if (toolGroupView.getVisibility() != View.VISIBLE) {
            toolGroupView.setVisibility(View.VISIBLE);
            toolLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置管理员处理的点击事件，点击后关闭弹窗
     *
     * @param listener listener
     */
    public void setAdminHandleListener(final OnClickListener listener) {
        // Shows both admin rows and their dividers before attaching handlers, so calling this both
        // turns on the admin section and wires it.
        lly_admin1.setVisibility(View.VISIBLE);
        lly_admin2.setVisibility(View.VISIBLE);

        admin_line_view1.setVisibility(View.VISIBLE);
        admin_line_view2.setVisibility(View.VISIBLE);

        // One wrapper serves all five admin buttons. The caller tells them apart by the view it
        // receives, and the window closes after each tap. listener must be non-null, since it is
        // called on every tap.
        OnClickListener btnListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        };

        lly_admin_delete.setOnClickListener(btnListener);
        lly_admin_guest.setOnClickListener(btnListener);
        lly_admin_lock.setOnClickListener(btnListener);
        lly_admin_recommend.setOnClickListener(btnListener);
        lly_admin_share.setOnClickListener(btnListener);
    }

    /**
     * 设置 管理员分享的文本
     *
     * @param text text
     */
    public void setAdminShareText(String text) {
        lly_admin_share.setText(text);
    }

    /**
     * 设置 管理员分享字体 颜色
     */
    public void setAdminShareTextColor(int color) {
        // The day or night repaint also calls this with black or the night colour, replacing any
        // custom admin colour.
        lly_admin_share.setTextColor(color);
    }

    /**
     * 设置 管理员分享的图标
     *
     * @param resId 图标
     */
    public void setAdminShareState(int resId) {
        // Top icon at its own size; initModNightOrDayView calls this with the day or night share
        // icon on each repaint.
        lly_admin_share.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * 设置 管理员锁定的文本
     *
     * @param text text
     */
    public void setAdminLockText(String text) {
        lly_admin_lock.setText(text);
    }

    /**
     * 设置 管理员锁定字体 颜色
     */
    public void setAdminLockTextColor(int color) {
        lly_admin_lock.setTextColor(color);
    }

    /**
     * 设置 管理员锁定的图标
     *
     * @param resId 图标
     */
    public void setAdminLockState(int resId) {
        // Also called by each day or night repaint, which replaces any custom lock icon.
        lly_admin_lock.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }


    /**
     * 设置 管理员游客操作的文本
     *
     * @param text text
     */
    public void setAdminGuestText(String text) {
        lly_admin_guest.setText(text);
    }

    /**
     * 设置 管理员游客操作字体 颜色
     */
    public void setAdminGuestTextColor(int color) {
        lly_admin_guest.setTextColor(color);
    }

    /**
     * 设置 管理员游客操作的图标
     *
     * @param resId 图标
     */
    public void setAdminGuestState(int resId) {
        // Also called by each day or night repaint, which replaces any custom guest icon.
        lly_admin_guest.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * 设置 管理员删除的文本
     *
     * @param text text
     */
    public void setAdminDeleteText(String text) {
        lly_admin_delete.setText(text);
    }

    /**
     * 设置 管理员删除字体 颜色
     */
    public void setAdminDeleteTextColor(int color) {
        lly_admin_delete.setTextColor(color);
    }

    /**
     * 设置 管理员删除的图标
     *
     * @param resId 图标
     */
    public void setAdminDeleteState(int resId) {
        // Also called by each day or night repaint, which replaces any custom delete icon.
        lly_admin_delete.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * 设置 管理员推荐的文本
     *
     * @param text text
     */
    public void setAdminRecommendText(String text) {
        lly_admin_recommend.setText(text);
    }

    /**
     * 设置 管理员推荐字体 颜色
     */
    public void setAdminRecommendTextColor(int color) {
        lly_admin_recommend.setTextColor(color);
    }

    /**
     * 设置 管理员推荐的图标
     *
     * @param resId 图标
     */
    public void setAdminRecommendState(int resId) {
        // Also called by each day or night repaint, which replaces any custom recommend icon.
        lly_admin_recommend.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }
}
