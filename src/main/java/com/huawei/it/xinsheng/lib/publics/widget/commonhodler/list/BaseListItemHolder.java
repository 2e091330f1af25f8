/*
 * Binds one feed-list row from an IListItemable. The constructor fixes the layout id, initView
 * inflates that layout, sizes the small thumbnail and attaches the info-bar holder plus any extra
 * right-side holder. refreshView then walks the item and shows or hides each part: the divider,
 * face, head row, pictures, info text, source icon, info bar, voice toggle, list end, title and
 * subject. Whether the list-end view shows also decides whether subclasses force the content
 * height. While attached, the row listens to the shared audio player so its voice icon follows the
 * playing URL.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayer;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.widget.roundview.RoundImageView;
import com.huawei.it.xinsheng.stub.AppConfigs;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.holder.base.BaseHolder;

/**
 * Subclasses supply the layout and fill in the custom views, pictures, info area and content
 * height; the remaining views are looked up by fixed ids in whatever layout is inflated.
 */
public abstract class BaseListItemHolder extends BaseHolder<BaseListItemHolder.IListItemable> implements View.OnClickListener, AudioPlayer.OnStatusChangedListener {

    protected FrameLayout fl_info_list;
    protected int titleMinLines = 1;
    protected int descMinLines = 1;
    protected ImageView ivToggle;
    protected View rl_list_end;
    protected View ll_list_line;
    protected View ll_content;
    protected TextView tvSubject;
    protected RoundView riv_face;
    protected TextView tv_time;
    protected TextView author;
    protected ImageView iv_icon_type;
    protected ImageView iv_arrow;
    protected View ll_list_head;
    protected ImageView riv_from;
    protected ImageView iv_list_right_one;
    protected TextView tv_list_desc;
    protected TextView tv_list_title;
    protected TextView tv_list_info;
    protected TextView tv_video_info;
    protected ImageView iv_play;
    protected RoundImageView riv_big_pic;
    protected RoundImageView riv_video;
    protected RelativeLayout rl_video;
    protected RelativeLayout rlSubject;
    /**
     * Uses the runtime subclass name, so log lines name the concrete row type.
     */
    private final String TAG = getClass().getSimpleName();
    protected BaseHolder<Object> extendHolder;
    protected int layoutId;
    protected boolean notFixedHeight;
    protected View rootView;
    protected SimpleInfoHodler simpleInfoHodler;
    /**
     * A copy of fl_info_list's margins as inflated, kept because refreshView zeroes the live
     * margins when no info text shows and must restore them on a later bind.
     */
    private ViewGroup.MarginLayoutParams flInfoListDefaultLp;

    /**
     * innerHolder is attached into the right-side operation container during initView; a null
     * holder simply leaves that container empty.
     */
    public BaseListItemHolder(Context context, BaseHolder<Object> innerHolder) {
        super(context);
        layoutId = getLayoutId();
        this.extendHolder = innerHolder;
    }

    public BaseListItemHolder(Context context, boolean isShowStaticRank, boolean isShowVote) {
        super(context);
        this.layoutId = getLayoutId();
    }


    public BaseListItemHolder(Context context) {
        super(context);
        this.layoutId = getLayoutId();
    }

    /**
     * Uses the given layout instead of asking the subclass through getLayoutId.
     */
    public BaseListItemHolder(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public abstract int getLayoutId();

    /**
     * @return 是否强制设置contentLayout的最小高度
     */
    public boolean isForceContentHeight(IListItemable data, boolean isShowListEnd) {
        // True only when the item has a big-image URL, the list end is shown and
        // setNotFixedHeight(true) was not called; any one failing gives false.
        return !TextUtils.isEmpty(data.zgetImgUrl()) && isShowListEnd && !notFixedHeight;
    }

    public void setTitleMinLines(int titleMinLines) {
        this.titleMinLines = titleMinLines;
    }

    public void setDescMinLines(int descMinLines) {
        this.descMinLines = descMinLines;
    }

    /**
     * 为true时不强制固定内容高度
     */
    public void setNotFixedHeight(boolean notFixedHeight) {
        this.notFixedHeight = notFixedHeight;
    }

    @Override
    public View initView() {
        rootView = inflate(layoutId);
        ll_list_line = rootView.findViewById(R.id.ll_list_line);
        ll_content = rootView.findViewById(R.id.ll_content);//内容容器
        ll_list_head = rootView.findViewById(R.id.ll_list_head);//头布局容器
        riv_face = (RoundView) rootView.findViewById(R.id.riv_face);//头像
        author = (TextView) rootView.findViewById(R.id.tv_author);//作者
        iv_icon_type = (ImageView) rootView.findViewById(R.id.iv_icon_type);//徽章
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);//时间
        iv_arrow = (ImageView) rootView.findViewById(R.id.iv_arrow);//三角箭头
        rlSubject = rootView.findViewById(R.id.rl_subject_exposed);
        //小图
        iv_list_right_one = (ImageView) rootView.findViewById(R.id.iv_list_right_one);
        // Small thumbnail sizing with a 1.6:1.2 width-to-height ratio. Wide screens use a fixed
        // 110 dp, e.g. density 3 gives width 330 and height (int)(330*1.2/1.6)=247.
        ViewGroup.LayoutParams one_lp = iv_list_right_one.getLayoutParams();
        if (ScreenManager.isWideScreen()) {
            one_lp.width = (int) (110 * ScreenManager.getDensity(mContext));
            one_lp.height = (int) (one_lp.width * 1.2f / 1.6f);
        } else {
            // Other screens fit three thumbnails across: the cast applies to the difference before
            // integer division. If width 1080 minus both margin pairs came to 1020, width is 340
            // and height 255 minus padding_2.
            one_lp.width = (int) (ScreenManager.getWidth(mContext) - 2 * ResourceUtils.getDimension(R.dimen.common_list_margin) -
                    2 * ResourceUtils.getDimension(R.dimen.common_mul_img_margin)) / 3;
            one_lp.height = (int) (one_lp.width * 1.2f / 1.6f) - (int) ResourceUtils.getDimension(R.dimen.padding_2);
        }
        tv_list_title = (TextView) rootView.findViewById(R.id.tv_list_title);//标题
        // Title size follows the current font mode each time views are built; views built earlier
        // keep their old size.
        tv_list_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        tv_list_desc = (TextView) rootView.findViewById(R.id.tv_list_desc);//描述
        tv_list_info = (TextView) rootView.findViewById(R.id.tv_list_info);//文本信息容器
        riv_from = rootView.findViewById(R.id.riv_from);//来源
        // Only when an extra holder was passed to the constructor.
        if (null != extendHolder) {
            FrameLayout fl_contain_rightoperate = rootView.findViewById(R.id.fl_contain_rightoperate);
            extendHolder.addSelf2View(fl_contain_rightoperate);
        }
        fl_info_list = (FrameLayout) rootView.findViewById(R.id.fl_info_list);
        // Taken before any refresh changes the margins, so it holds the layout's own values.
        flInfoListDefaultLp = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) fl_info_list.getLayoutParams());
        simpleInfoHodler = new SimpleInfoHodler(mContext);
        // The info-bar holder is created per row and filled later from getSimpleInfoDatas.
        simpleInfoHodler.addSelf2View(fl_info_list);
        ivToggle = (ImageView) rootView.findViewById(R.id.iv_toggle);
        rl_list_end = rootView.findViewById(R.id.rl_list_end);
        tvSubject = rootView.findViewById(R.id.tv_subject);
        //大图
        riv_big_pic = (RoundImageView) rootView.findViewById(R.id.riv_big_pic);
        //视频容器
        rl_video = (RelativeLayout) rootView.findViewById(R.id.rl_video);
        //视频
        riv_video = (RoundImageView) rootView.findViewById(R.id.riv_video);
        //播放按钮
        iv_play = (ImageView) rootView.findViewById(R.id.iv_play);
        //视频信息容器
        tv_video_info = (TextView) rootView.findViewById(R.id.tv_video_info);
        // Runs after all shared views are bound, so subclasses can use them.
        initCustomView();
        return rootView;
    }

    public abstract void initCustomView();

    @Override
    public void initListener() {
        super.initListener();
        // Only the arrow is wired here; the toggle and subject area get their listener during
        // refreshView.
        iv_arrow.setOnClickListener(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void refreshView() {
        // The time values only feed the log lines and do not change what is shown.
        long time11 = System.currentTimeMillis();
        IListItemable data = getData();
        //根布局初始化
        data.zsetRootViewStyle(mContext, data, rootView);
        //关闭分割线时隐藏分割线
        handleLine(data);
        long time = System.currentTimeMillis();
        XLog.i(TAG, "listitemholder refresh time  zsetRootViewStyle: " + (time - time11));
        long time1 = System.currentTimeMillis();
        XLog.i(TAG, "listitemholder refresh time  zsetSuperscriptData: " + (time1 - time));
        //作者图标
        handleFaceInfo(data);
        //作者头像和发帖时间
        handleHeadInfo(data);
        //头像，时间初始化
        long time2 = System.currentTimeMillis();
        XLog.i(TAG, "listitemholder refresh time head: " + (time2 - time1));
        //如多图
        handlePic(data);
        long time3 = System.currentTimeMillis();
        XLog.i(TAG, "listitemholder refresh time before iv_list_left_one: " + (time3 - time2));
        //是否显示信息文本
        boolean isInfoShow = data.zgetInfo(mContext, tv_list_info);
        // Restoring margins from the saved copy undoes the zeroing a previous bind may have done
        // on this recycled row.
        if (isInfoShow) {
            ViewGroup.MarginLayoutParams fl_info_list_lp = (ViewGroup.MarginLayoutParams) fl_info_list.getLayoutParams();
            fl_info_list_lp.setMargins(flInfoListDefaultLp.leftMargin, flInfoListDefaultLp.topMargin,
                    flInfoListDefaultLp.rightMargin, flInfoListDefaultLp.bottomMargin);
            fl_info_list.setLayoutParams(fl_info_list_lp);
            tv_list_info.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.MarginLayoutParams fl_info_list_lp = (RelativeLayout.LayoutParams) fl_info_list.getLayoutParams();
            fl_info_list_lp.setMargins(0, 0, 0, 0);
            fl_info_list.setLayoutParams(fl_info_list_lp);
            tv_list_info.setVisibility(View.GONE);
        }

        String fromUrl = data.zgetFromurl();
        // A source icon also counts as info, so it makes the list end visible even without info
        // text.
        if (!TextUtils.isEmpty(fromUrl)) {
            ImageLoader.getInstance().loadImage(mContext, riv_from, fromUrl);
            riv_from.setVisibility(View.VISIBLE);
            isInfoShow = true;
        } else {
            riv_from.setVisibility(View.GONE);
        }
        //是否显示列表分隔
        boolean isShowListEnd = isInfoShow;

        long time4 = System.currentTimeMillis();
        XLog.i(TAG, "listitemholder refresh time isShowListEnd: " + (time4 - time3));
        //评论，关注，勋章等
        if (null == data.getSimpleInfoDatas() || data.getSimpleInfoDatas().isEmpty()) {
            simpleInfoHodler.getRootView().setVisibility(View.GONE);
        } else {
            simpleInfoHodler.getRootView().setVisibility(View.VISIBLE);
            simpleInfoHodler.setData(data);
            isShowListEnd = true;
        }
        handleToggle();
        long time5 = System.currentTimeMillis();
        XLog.i(TAG, "listitemholder refresh time getSimpleInfoDatas: " + (time5 - time4));
        // The list end shows if any of info text, source icon or info bar is present.
        handleLineEnd(isShowListEnd);
        // Called after the list-end decision because subclasses size content from it.
        forceContentHeight(data, isShowListEnd);
        long time6 = System.currentTimeMillis();
        XLog.i(TAG, "listitemholder refresh time isShowListEnd: " + (time6 - time5));
        handleInfo(data);
        long time7 = System.currentTimeMillis();
        XLog.i(TAG, "listitemholder refresh time zgetImgBottomRightRes: " + (time7 - time6));
        handleTitleAndSubject(data);
        long time8 = System.currentTimeMillis();
        XLog.i(TAG, "listitemholder refresh time: " + (time8 - time7));
    }

    private void handleTitleAndSubject(IListItemable data) {
        //标题描述
        boolean isTitleStr = data.zsetTitleStr(mContext, tv_list_title);
        // Clears leftover text from a previous item when the item sets no title.
        if (!isTitleStr) tv_list_title.setText("");
        rlSubject.setOnClickListener(this);
        if (data.isShowSubject(tvSubject, data)) {
            tvSubject.setVisibility(View.VISIBLE);
        } else {
            tvSubject.setVisibility(View.GONE);
        }
    }

    public abstract void forceContentHeight(IListItemable data, boolean isShowListEnd);

    public abstract void handleInfo(IListItemable data);

    public abstract void handlePic(IListItemable data);

    private void handleToggle() {
        // An item with a voice URL gets its icon synced to the player's current status and URL at
        // once, before any status event arrives; without one the toggle is hidden and unwired.
        if (!TextUtils.isEmpty(getData().zgetVoiceUrl())) {
            //播放按钮
            onStatusChanged(AudioPlayerManager.getPlayerStatus(), AudioPlayerManager.getPlayUrl());
            ivToggle.setOnClickListener(this);
            ivToggle.setVisibility(View.VISIBLE);
        } else {
            ivToggle.setVisibility(View.GONE);
            ivToggle.setOnClickListener(null);
        }
    }

    private void handleLineEnd(boolean isShowListEnd) {
        if (isShowListEnd) {
            rl_list_end.setVisibility(View.VISIBLE);
        } else {
            rl_list_end.setVisibility(View.GONE);
        }
    }

    private void handleLine(IListItemable data) {
        if (data.isCloseLine()) {
            ll_list_line.setVisibility(View.INVISIBLE);
        } else {
            ll_list_line.setVisibility(View.VISIBLE);
        }
    }

    private void handleFaceInfo(IListItemable data) {
        // The face shows only when the item allows it and has a face URL.
        if (!data.isShowFaceIcon() || TextUtils.isEmpty(data.zgetFaceurl())) {
            riv_face.setVisibility(View.GONE);
        } else {
            riv_face.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mContext, riv_face, data.zgetFaceurl());
            riv_face.setType(0);
        }
    }

    private void handleHeadInfo(IListItemable data) {
        // The head row is visible if either an author name was set or the arrow is shown;
        // otherwise the whole row is gone.
        boolean isAuthorModVisible = false;
        boolean isSetAuthorName = data.zsetAuthorName(mContext, author, iv_icon_type);
        if (isSetAuthorName) {
            isAuthorModVisible = true;
            // A null or empty time becomes an empty string, clearing any earlier time.
            tv_time.setText(TextUtils.isEmpty(data.zgetTime()) ? "" : data.zgetTime());
        } else {
            author.setText("");
            tv_time.setText("");
        }

        if (data.isShowArrow()) {
            iv_arrow.setVisibility(View.VISIBLE);
            isAuthorModVisible = true;
        } else {
            iv_arrow.setVisibility(View.GONE);
        }
        if (isAuthorModVisible) {
            ll_list_head.setVisibility(View.VISIBLE);
            // Falls back to the default face image when the item allows a face but gives no URL.
            if (TextUtils.isEmpty(data.zgetFaceurl()) && data.isShowFaceIcon()) {
                riv_face.setImageResource(R.drawable.icon_common_userface_default);
            }
        } else {
            ll_list_head.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.iv_arrow == id) {
            XLog.i(TAG, "View onClick: iv_arrow");
            performHolderViewHandle(iv_arrow);//操作菜单回调
        } else if (R.id.iv_toggle == id) {
            XLog.i(TAG, "View onClick: iv_toggle");
            // Needs the bound item to be a BaseBean; any other IListItemable fails this cast.
            AudioBean audioBean = new AudioBean((BaseBean) getData());
            AudioPlayerManager.openFromList(mContext, audioBean);
        } else if (id == R.id.rl_subject_exposed) {
            XLog.i(TAG, "View onClick: rl_subject_exposed");
            // The subject tap does nothing unless the app mode is 2.
            if (AppConfigs.getMode(mContext) == 2) {
                itemSkip(getData());
            }
        }
    }

    private void itemSkip(BaseListItemHolder.IListItemable data) {
        ShowWebActivity.start(mContext, "https://www.baidu.com/");
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // Registration is tied to attach/detach so only on-screen rows receive player events.
        AudioPlayerManager.addOnStatusChangedListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        AudioPlayerManager.removeOnStatusChangedListener(this);
    }

    @Override
    public void onStatusChanged(AudioPlayer.Status status, String url) {
        // Rows without a voice URL ignore events. For rows with one, the icon is pause while their
        // URL is playing, start while it is paused, and the plain voice icon otherwise, including
        // when another URL is playing.
        if (!TextUtils.isEmpty(getData().zgetVoiceUrl())) {
            int resId = R.drawable.ic_voice;
            if (url.contains(getData().zgetVoiceUrl())) {
                if (AudioPlayer.Status.STARTED == status) {
                    resId = R.drawable.ic_pause;
                } else if (AudioPlayer.Status.PAUSED == status) {
                    resId = R.drawable.ic_start;
                }
            }
            ivToggle.setImageResource(resId);
        }
    }

    /**
     * The item contract this row binds: the shared list-item members plus the big image, its
     * bottom-right source badge and the subject label.
     */
    public interface IListItemable extends IListItemBaseable {
        /**
         * 大图
         */
        String zgetImgUrl();

        /**
         * 大图右下角来源信息
         *
         * @param imgIcon
         * @param imgText
         * @return 是否显示
         */
        boolean zgetImgBottomRightRes(Context mContext, ImageView imgIcon, TextView imgText);

        /**
         * 是否显示专题
         *
         * @param whichView
         * @param data
         */
        boolean isShowSubject(TextView whichView, IListItemBaseable data);
    }
}
