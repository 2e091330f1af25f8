/*
 * Binds an IListItemAttachAble to a shared list row. The row has an author head (face, name, time,
 * arrow), a title, an attachment area filled by a caller-supplied extend holder, an optional
 * right-side holder, an info/footer strip and a subject tag. initView inflates one of two layouts,
 * chosen by the from mode, and mounts the child holders once. For each item, refreshView then asks
 * the data object to fill each view through its z-prefixed callbacks and sets visibility from the
 * booleans they return. While attached to a window, the row also listens to AudioPlayerManager, so
 * its voice toggle icon follows the global player state.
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
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.holder.base.BaseHolder;

/**
 * [包括姓名时间箭头的公共列表条目]
 */
public class ListItemAttachHolder<ExtendHolderData> extends BaseHolder<ListItemAttachHolder.IListItemAttachAble> implements View.OnClickListener, AudioPlayer.OnStatusChangedListener {
    /**
     * Log tag for the click traces, taken from the runtime class so subclasses log under their own
     * name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * From mode that selects the new_common_list2 layout and 15dp spacing; any other value gets
     * the common_list2 layout and the default spacing.
     */
    public static final int TYPE_FROM_NICK_SPACE = -1;
    public static final int TYPE_FROM_DEFAULT = 0;

    /**
     * Receives the whole item in refreshView through an unchecked cast, so the item must really be
     * of the type this holder reads.
     */
    private BaseHolder<ExtendHolderData> extendHolder;//包括确定信息之外的布局
    /**
     * Optional; mounted into fl_contain_rightoperate only when passed to the two-holder
     * constructor, and it is fed the same item as extendHolder.
     */
    private BaseHolder<? super Object> extendHolder2;
    private View rootView;

    private SimpleInfoHodler simpleInfoHodler;

    private View ll_list_head;//包括头像姓名的头部布局
    private View spacer_list;
    private View ll_content;
    private View ll_list_line;
    /**
     * Fixed at construction and read by both initView and refreshView, so changing it after the
     * view is inflated would mix layout and spacing rules.
     */
    private int mFrom;
    private ImageView iv_arrow;
    private RoundView riv_face;
    private TextView tv_author;
    private ImageView iv_icon_type;
    private TextView tv_time;
    private FrameLayout flAttactList;
    private TextView tv_list_info;
    private ImageView riv_from;

    private FrameLayout fl_info_list;
    /**
     * Margins of fl_info_list as inflated, kept so showSomeInfo can restore them after zeroing
     * them for an item with no info text.
     */
    private int[] infoListMargins;
    private ImageView ivToggle;
    private RelativeLayout rlSubject;
    private TextView tvSubject;
    private View rl_list_end;
    private TextView tv_list_title;

    /**
     * Default mode and no right-side holder.
     */
    public ListItemAttachHolder(Context mContext, BaseHolder<ExtendHolderData> extendHolder) {
        super(mContext);
        this.extendHolder = extendHolder;
        mFrom = TYPE_FROM_DEFAULT;
    }

    public ListItemAttachHolder(Context mContext, BaseHolder<ExtendHolderData> extendHolder, BaseHolder<?super Object> extendHolder2) {
        super(mContext);
        this.extendHolder = extendHolder;
        mFrom = TYPE_FROM_DEFAULT;
        this.extendHolder2 = extendHolder2;
    }

    /**
     * Caller picks the mode; no right-side holder.
     */
    public ListItemAttachHolder(Context mContext, BaseHolder<ExtendHolderData> extendHolder, int from) {
        super(mContext);
        this.extendHolder = extendHolder;
        this.mFrom = from;
    }


    @Override
    public void initListener() {
        super.initListener();
        // Only the arrow gets its listener here; ivToggle and rlSubject get theirs per item, in
        // showSomeInfo and showSubject.
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public View initView() {
        rootView = inflate(mFrom == TYPE_FROM_NICK_SPACE ? R.layout.new_common_list2 : R.layout.common_list2);
        ll_list_line = rootView.findViewById(R.id.ll_list_line);
        spacer_list = rootView.findViewById(R.id.spacer_list);
        ll_content = rootView.findViewById(R.id.ll_content);
        ll_list_head = rootView.findViewById(R.id.ll_list_head);
        riv_face = rootView.findViewById(R.id.riv_face);
        tv_author = rootView.findViewById(R.id.tv_author);
        iv_icon_type = rootView.findViewById(R.id.iv_icon_type);
        tv_time = rootView.findViewById(R.id.tv_time);
        iv_arrow = rootView.findViewById(R.id.iv_arrow);

        tvSubject = (TextView) rootView.findViewById(R.id.tv_subject);
        rlSubject = (RelativeLayout) rootView.findViewById(R.id.rl_subject_exposed);

        tv_list_title = rootView.findViewById(R.id.tv_list_title);
        tv_list_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());

        flAttactList = rootView.findViewById(R.id.fl_attact_list);
        // The extend holder's view is mounted once per row, so the same extend holder instance
        // cannot be shared between rows.
        extendHolder.addSelf2View(flAttactList);
        // Attach7ImgListHodler content runs edge to edge; every other extend holder gets 10dp side
        // padding.
        if (!(extendHolder instanceof Attach7ImgListHodler)) {
            flAttactList.setPadding(ResourceUtils.dpToPx(10.0F), 0, ResourceUtils.dpToPx(10.0F), 0);
        }
        if (extendHolder2 != null) {
            FrameLayout extendHolder2Loc = rootView.findViewById(R.id.fl_contain_rightoperate);
            extendHolder2.addSelf2View(extendHolder2Loc);
        }

        tv_list_info = rootView.findViewById(R.id.tv_list_info);
        riv_from = rootView.findViewById(R.id.riv_from);
        fl_info_list = rootView.findViewById(R.id.fl_info_list);
        RelativeLayout.LayoutParams infoLp = (RelativeLayout.LayoutParams) fl_info_list.getLayoutParams();
        // Stored in left, top, right, bottom order to match the setMargins call in showSomeInfo.
        infoListMargins = new int[]{infoLp.leftMargin, infoLp.topMargin, infoLp.rightMargin, infoLp.bottomMargin};

        simpleInfoHodler = new SimpleInfoHodler(mContext);
        simpleInfoHodler.addSelf2View(fl_info_list);

        ivToggle = (ImageView) rootView.findViewById(R.id.iv_toggle);
        rl_list_end = rootView.findViewById(R.id.rl_list_end);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the arrow, the voice toggle and the subject area are the views
        // given this listener.
        int i = v.getId();
        if (i == R.id.iv_arrow) {
            XLog.i(TAG,"View onClick: iv_arrow");
            // Hands the arrow view to performHolderViewHandle from the base holder.
            performHolderViewHandle(iv_arrow);

        } else if (i == R.id.iv_toggle) {
            XLog.i(TAG,"View onClick: iv_toggle");
            // The current item is cast to BaseBean to build the AudioBean, so any item that can
            // show a voice toggle must also be a BaseBean or this throws ClassCastException.
            AudioBean bean = new AudioBean((BaseBean) getData());
            AudioPlayerManager.openFromList(mContext, bean);

        } else if (i == R.id.rl_subject_exposed) {
            XLog.i(TAG,"View onClick: rl_subject_exposed");

            // A subject tap opens the page only when AppConfigs.getMode returns 2; otherwise it is
            // only logged.
            if (AppConfigs.getMode(this.mContext) == 2) {
                itemSkip(getData());
            }
        }
    }

    private void itemSkip(IListItemAttachAble data) {
        ShowWebActivity.start(mContext,"https://www.baidu.com/");

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshView() {

        // Order matters: the data styles the root first, then the head, the info strip, the
        // spacing, the extend holders, the title and the subject are filled.
        final IListItemAttachAble data = getData();

        data.zsetRootViewStyle(mContext,data,rootView);
        ll_list_line.setVisibility(data.isCloseLine() ? View.GONE : View.VISIBLE);
        showListHead(data);
        showSomeInfo(data);

        // Spacing per case: an ad image item gets a 0 content top margin and a 4dp spacer;
        // nick-space rows get 15dp for both; all other rows get the common_list_margin_top_bottom
        // dimension for both.
        if (data.isAdsTypeImage()) {
            ((ViewGroup.MarginLayoutParams) ll_content.getLayoutParams()).topMargin = 0;
            spacer_list.getLayoutParams().height = ResourceUtils.dpToPx(4.0F);
        } else if (mFrom == TYPE_FROM_NICK_SPACE) {
            ((ViewGroup.MarginLayoutParams) ll_content.getLayoutParams()).topMargin = ResourceUtils.dpToPx(15.0F);
            spacer_list.getLayoutParams().height = ResourceUtils.dpToPx(15.0F);
        } else {
            ((ViewGroup.MarginLayoutParams) ll_content.getLayoutParams()).topMargin = (int) ResourceUtils.getDimension(R.dimen.common_list_margin_top_bottom);
            spacer_list.getLayoutParams().height = (int) ResourceUtils.getDimension(R.dimen.common_list_margin_top_bottom);
        }

        // The extend holder must be fed before its root visibility is read below, because the
        // attachment container copies whatever visibility that holder chose for this item.
        extendHolder.setData((ExtendHolderData) data);
        if (extendHolder2 != null) {
            extendHolder2.setData(data);
        }
        if (extendHolder.getRootView().getVisibility() == View.GONE) {
            flAttactList.setVisibility(View.GONE);
        } else {
            flAttactList.setVisibility(View.VISIBLE);
        }

        // A false return clears the title, so a reused row never keeps the previous item's text.
        if (!data.zsetTitleStr(mContext, tv_list_title)) {
            tv_list_title.setText("");
        }

        showSubject(data);
    }

    /**
     * The face is shown only when the item wants it and supplies a non-empty URL.
     */
    private void showListHead(final IListItemAttachAble data) {
        if (data.isShowFaceIcon() && !TextUtils.isEmpty(data.zgetFaceurl())) {
            riv_face.setVisibility(View.VISIBLE);
            riv_face.setType(0);
            ImageLoader.getInstance().loadImage(mContext, riv_face, data.zgetFaceurl());
        } else {
            riv_face.setVisibility(View.GONE);
        }

        // Records whether zsetAuthorName filled the name; an empty or null time then becomes an
        // empty string rather than stale text.
        boolean isShowTime = false;
        if (data.zsetAuthorName(mContext, tv_author, iv_icon_type)) {
            tv_time.setText(!TextUtils.isEmpty(data.zgetTime()) ? data.zgetTime() : "");
            isShowTime = true;

        } else {
            tv_author.setText("");
            tv_time.setText("");
        }
        if (data.isShowArrow()) {
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.GONE);
            // The head collapses only when both the arrow is hidden and no author was set; a
            // visible arrow keeps the head even without a name.
            if (!isShowTime) {
                ll_list_head.setVisibility(View.GONE);
                return;
            }
        }
        ll_list_head.setVisibility(View.VISIBLE);
        // Puts the default user face drawable on riv_face when the item wants a face but gives no
        // URL.
        if (data.isShowFaceIcon() && TextUtils.isEmpty(data.zgetFaceurl())) {
            riv_face.setImageResource(R.drawable.icon_common_userface_default);
        }
    }

    private void showSomeInfo(IListItemAttachAble data) {
        // Becomes true if any of the info text, the source icon or the simple info list is shown;
        // it decides the footer below.
        boolean alldata = false;
        boolean info = data.zgetInfo(mContext, tv_list_info);
        if (info) {
            tv_list_info.setVisibility(View.VISIBLE);
            // With info text, the original margins come back; without it, they are zeroed so the
            // simple info list sits flush.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fl_info_list.getLayoutParams();
            lp.setMargins(infoListMargins[0], infoListMargins[1], infoListMargins[2], infoListMargins[3]);
            fl_info_list.setLayoutParams(lp);
            alldata = true;
        } else {
            tv_list_info.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fl_info_list.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            fl_info_list.setLayoutParams(lp);
        }

        if (!TextUtils.isEmpty(data.zgetFromurl())) {
            riv_from.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mContext, riv_from, data.zgetFromurl());
            alldata = true;
        } else {
            riv_from.setVisibility(View.GONE);
        }

        if (data.getSimpleInfoDatas() != null && !data.getSimpleInfoDatas().isEmpty()) {
            simpleInfoHodler.getRootView().setVisibility(View.VISIBLE);
            simpleInfoHodler.setData(data);
            alldata = true;
        } else {
            simpleInfoHodler.getRootView().setVisibility(View.GONE);
        }

        // Syncs the icon with the player's current status right away, since the listener only
        // reports later changes.
        if (!TextUtils.isEmpty(getData().zgetVoiceUrl())) {
            onStatusChanged(AudioPlayerManager.getPlayerStatus(), AudioPlayerManager.getPlayUrl());
            ivToggle.setVisibility(View.VISIBLE);
            ivToggle.setOnClickListener(this);
        } else {
            ivToggle.setVisibility(View.GONE);
            ivToggle.setOnClickListener(null);
        }

        // The footer is hidden when none of the three parts showed, and for ad image items even
        // when some did.
        if (!alldata || data.isAdsTypeImage()) {
            rl_list_end.setVisibility(View.GONE);
        } else {
            rl_list_end.setVisibility(View.VISIBLE);
        }
    }

    private void showSubject(final IListItemAttachAble data) {
        // The listener is set on every refresh; the item's isShowSubject fills tvSubject and
        // returns whether it should be shown.
        rlSubject.setOnClickListener(this);
        boolean isSub = data.isShowSubject(tvSubject, data);
        if (isSub) {
            tvSubject.setVisibility(View.VISIBLE);
        } else {
            tvSubject.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatusChanged(AudioPlayer.Status status, String playUrl) {
        if (!TextUtils.isEmpty(getData().zgetVoiceUrl())) {
            int img = R.drawable.ic_voice;
            if (playUrl.contains(getData().zgetVoiceUrl())) {
                if (status == AudioPlayer.Status.STARTED) {
                    img = R.drawable.ic_pause;
                } else if (status == AudioPlayer.Status.PAUSED) {
                    img = R.drawable.ic_start;
                }
            }
            ivToggle.setImageResource(img);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // Registration follows window attachment, so rows scrolled off screen stop receiving
        // player updates until they are attached again.
        AudioPlayerManager.addOnStatusChangedListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        AudioPlayerManager.removeOnStatusChangedListener(this);
    }

    /**
     * Adds the subject and ad-image queries to the base list item contract.
     */
    public interface IListItemAttachAble extends IListItemBaseable {

        boolean isShowSubject(TextView tv, IListItemBaseable data);

        boolean isAdsTypeImage();
    }

}
