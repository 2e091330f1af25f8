/*
 * Binds one list entry, described by IListItemable2, to the common_list2 layout: a head with face,
 * author, time and arrow, plus a title, a subject line, an info footer and a voice toggle.
 * initView inflates the layout once and embeds the extend holders in their frames. refreshView
 * then pushes the item through showListHead, showSomeInfo and showSubject and hands the same item
 * to the extend holders. The item fills much of the content itself through z-prefixed callbacks
 * that write into the given views and return whether anything was shown. While attached to a
 * window, the holder listens to AudioPlayerManager so the toggle icon tracks playback.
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
import z.td.component.utils.Logger2;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.holder.base.BaseHolder;

/**
 * ExtendHolderData is the type the first extend holder expects; refreshView casts the item to it,
 * so the item must also be of that type.
 */
public class ListItemHolder2<ExtendHolderData> extends BaseHolder<ListItemHolder2.IListItemable2> implements View.OnClickListener, AudioPlayer.OnStatusChangedListener
{
    private FrameLayout flAttactList;
    private FrameLayout fl_info_list;
    /**
     * Margins of the info frame as laid out in XML, in left, top, right, bottom order, captured in
     * initView so showSomeInfo can restore them after zeroing them.
     */
    private int[] infoListMargins;
    /**
     * Required holder shown in the attachment frame; its root visibility decides whether that
     * frame shows.
     */
    private BaseHolder<ExtendHolderData> extendHolder;
    /**
     * Optional holder placed in the right-operate frame; it may be null and is checked before each
     * use.
     */
    private BaseHolder<? super Object> extendHolder2;
    private ImageView iv_arrow;
    private ImageView iv_icon_type;
    private ImageView ivToggle;
    private View ll_content;
    private View ll_list_head;
    private View ll_list_line;
    private RoundView riv_face;
    private ImageView riv_from;
    private View rl_list_end;
    private RelativeLayout rlSubject;
    private View rootView;
    private SimpleInfoHodler simpleInfoHodler;
    private View spacer_list;
    private TextView tvSubject;
    private TextView tv_author;
    private TextView tv_list_info;
    private TextView tv_list_title;
    private TextView tv_time;
    private final String TAG = getClass().getSimpleName();

    /**
     * isShowSubject fills the given text view and returns whether the subject line should show.
     */
    public interface IListItemable2 extends IListItemBaseable
    {
        boolean isAdsTypeImage();

        boolean isShowSubject(TextView textView, IListItemBaseable itemBaseable);
    }

    public ListItemHolder2(Context context, BaseHolder<ExtendHolderData> extendHolder)
    {
        super(context);
        this.extendHolder = extendHolder;
    }

    private void itemSkip(IListItemable2 itemable)
    {
        ShowWebActivity.start(this.mContext, "https://www.baidu.com/");
    }

    /**
     * The head row shows when the item fills in an author or asks for the arrow, and is gone
     * otherwise. Example: no author but the arrow on sets showHead to false, then back to true, so
     * the head shows with an empty author and time.
     */
    private void showListHead(IListItemable2 itemable)
    {
        String time = "";
        boolean showHead = true;
        // The face shows only when requested and a URL is present.
        if (itemable.isShowFaceIcon() && !TextUtils.isEmpty(itemable.zgetFaceurl()))
        {
            this.riv_face.setVisibility(View.VISIBLE);
            this.riv_face.setType(0);
            ImageLoader.getInstance().loadImage(this.mContext, this.riv_face, itemable.zgetFaceurl());
        }
        else
        {
            this.riv_face.setVisibility(View.GONE);
        }
        // zsetAuthorName fills the author and type icon and returns whether it did. On false, the
        // time is cleared as well, so neither view keeps earlier text.
        if (itemable.zsetAuthorName(this.mContext, this.tv_author, this.iv_icon_type))
        {
            TextView textView = this.tv_time;
            if (!TextUtils.isEmpty(itemable.zgetTime()))
            {
                time = itemable.zgetTime();
            }
            textView.setText(time);
        }
        else
        {
            this.tv_author.setText("");
            this.tv_time.setText("");
            showHead = false;
        }
        if (itemable.isShowArrow())
        {
            this.iv_arrow.setVisibility(View.VISIBLE);
            showHead = true;
        }
        else
        {
            this.iv_arrow.setVisibility(View.GONE);
        }
        if (showHead)
        {
            this.ll_list_head.setVisibility(View.VISIBLE);
            // When a face is wanted but has no URL, the face view is given the default face image.
            if (itemable.isShowFaceIcon() && TextUtils.isEmpty(itemable.zgetFaceurl()))
            {
                this.riv_face.setImageResource(R.drawable.icon_common_userface_default);
                return;
            }
            return;
        }
        this.ll_list_head.setVisibility(View.GONE);
    }

    /**
     * The footer row shows only when at least one of the info text, source image or simple-info
     * list is shown and the item is not an image ad. The voice toggle alone does not count toward
     * this.
     */
    private void showSomeInfo(IListItemable2 itemable)
    {
        boolean showEnd;
        if (itemable.zgetInfo(this.mContext, this.tv_list_info))
        {
            this.tv_list_info.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) this.fl_info_list.getLayoutParams();
            // Restores the XML margins captured in initView, undoing the zeroing done by the else
            // branch.
            infoParams.setMargins(this.infoListMargins[0], this.infoListMargins[1], this.infoListMargins[2], this.infoListMargins[3]);
            this.fl_info_list.setLayoutParams(infoParams);
            showEnd = true;
        }
        else
        {
            this.tv_list_info.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.fl_info_list.getLayoutParams();
            // With no info text, the frame's margins are zeroed so the frame takes no extra space.
            layoutParams.setMargins(0, 0, 0, 0);
            this.fl_info_list.setLayoutParams(layoutParams);
            showEnd = false;
        }
        if (!TextUtils.isEmpty(itemable.zgetFromurl()))
        {
            this.riv_from.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(this.mContext, this.riv_from, itemable.zgetFromurl());
            showEnd = true;
        }
        else
        {
            this.riv_from.setVisibility(View.GONE);
        }
        if (itemable.getSimpleInfoDatas() != null && !itemable.getSimpleInfoDatas().isEmpty())
        {
            this.simpleInfoHodler.getRootView().setVisibility(View.VISIBLE);
            this.simpleInfoHodler.setData(itemable);
            showEnd = true;
        }
        else
        {
            this.simpleInfoHodler.getRootView().setVisibility(View.GONE);
        }
        // Reads the voice URL through getData(), the same item passed in. Setting the icon from
        // the player's current status first makes it right before any status event arrives.
        if (!TextUtils.isEmpty(getData().zgetVoiceUrl()))
        {
            onStatusChanged(AudioPlayerManager.getPlayerStatus(), AudioPlayerManager.getPlayUrl());
            this.ivToggle.setVisibility(View.VISIBLE);
            this.ivToggle.setOnClickListener(this);
        }
        else
        {
            this.ivToggle.setVisibility(View.GONE);
            this.ivToggle.setOnClickListener(null);
        }
        if (!showEnd || itemable.isAdsTypeImage())
        {
            this.rl_list_end.setVisibility(View.GONE);
        }
        else
        {
            this.rl_list_end.setVisibility(View.VISIBLE);
        }
    }

    private void showSubject(IListItemable2 itemable)
    {
        // The subject row is always made clickable, whether or not the subject text shows; the
        // click handler acts only in mode 2.
        this.rlSubject.setOnClickListener(this);
        if (itemable.isShowSubject(this.tvSubject, itemable))
        {
            this.tvSubject.setVisibility(View.VISIBLE);
        }
        else
        {
            this.tvSubject.setVisibility(View.GONE);
        }
    }

    /**
     * Only the arrow is wired here; the toggle gets its listener per item in showSomeInfo, and the
     * subject row gets its listener in showSubject.
     */
    @Override
    public void initListener()
    {
        super.initListener();
        this.iv_arrow.setOnClickListener(this);
    }

    @Override
    public View initView()
    {
        this.rootView = inflate(R.layout.common_list2);
        this.ll_list_line = this.rootView.findViewById(R.id.ll_list_line);
        this.spacer_list = this.rootView.findViewById(R.id.spacer_list);
        this.ll_content = this.rootView.findViewById(R.id.ll_content);
        this.ll_list_head = this.rootView.findViewById(R.id.ll_list_head);
        this.riv_face = (RoundView) this.rootView.findViewById(R.id.riv_face);
        this.tv_author = (TextView) this.rootView.findViewById(R.id.tv_author);
        this.iv_icon_type = (ImageView) this.rootView.findViewById(R.id.iv_icon_type);
        this.tv_time = (TextView) this.rootView.findViewById(R.id.tv_time);
        this.iv_arrow = (ImageView) this.rootView.findViewById(R.id.iv_arrow);
        this.tvSubject = (TextView) this.rootView.findViewById(R.id.tv_subject);
        this.rlSubject = (RelativeLayout) this.rootView.findViewById(R.id.rl_subject_exposed);
        this.tv_list_title = (TextView) this.rootView.findViewById(R.id.tv_list_title);
        // Title size is set in sp from the current font mode when the view is built, and
        // refreshView does not set it again.
        this.tv_list_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        this.flAttactList = (FrameLayout) this.rootView.findViewById(R.id.fl_attact_list);
        // Embeds the extend holder's view in the attachment frame; any holder other than
        // Attach7ImgListHodler gets 10 dp of side padding.
        this.extendHolder.addSelf2View(this.flAttactList);
        if (!(this.extendHolder instanceof Attach7ImgListHodler))
        {
            this.flAttactList.setPadding(ResourceUtils.dpToPx(10.0f), 0, ResourceUtils.dpToPx(10.0f), 0);
        }
        if (this.extendHolder2 != null)
        {
            this.extendHolder2.addSelf2View((FrameLayout) this.rootView.findViewById(R.id.fl_contain_rightoperate));
        }
        this.tv_list_info = (TextView) this.rootView.findViewById(R.id.tv_list_info);
        this.riv_from = (ImageView) this.rootView.findViewById(R.id.riv_from);
        this.fl_info_list = (FrameLayout) this.rootView.findViewById(R.id.fl_info_list);
        RelativeLayout.LayoutParams infoListParams = (RelativeLayout.LayoutParams) this.fl_info_list.getLayoutParams();
        this.infoListMargins = new int[] {infoListParams.leftMargin, infoListParams.topMargin, infoListParams.rightMargin, infoListParams.bottomMargin};
        this.simpleInfoHodler = new SimpleInfoHodler(this.mContext);
        // The simple-info holder is created here and sits inside the info frame, whose margins
        // showSomeInfo adjusts.
        this.simpleInfoHodler.addSelf2View(this.fl_info_list);
        this.ivToggle = (ImageView) this.rootView.findViewById(R.id.iv_toggle);
        this.rl_list_end = this.rootView.findViewById(R.id.rl_list_end);
        return this.rootView;
    }

    /**
     * The arrow forwards to the holder's view handling. The toggle opens the player with this
     * item, which must be a BaseBean for the cast. The subject row calls itemSkip only when
     * AppConfigs mode is 2.
     */
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.iv_arrow)
        {
            Logger2.debug(this.TAG, "View onClick: iv_arrow");
            performHolderViewHandle(this.iv_arrow);
            return;
        }
        if (id == R.id.iv_toggle)
        {
            Logger2.debug(this.TAG, "View onClick: iv_toggle");
            AudioPlayerManager.openFromList(this.mContext, new AudioBean((BaseBean) getData()));
        }
        else if (id == R.id.rl_subject_exposed)
        {
            Logger2.debug(this.TAG, "View onClick: rl_subject_exposed");
            if (AppConfigs.getMode(this.mContext) == 2)
            {
                itemSkip(getData());
            }
        }
    }

    /**
     * Picks the toggle icon. It is ic_voice unless the playing URL contains this item's voice URL;
     * then it is ic_pause while STARTED and ic_start while PAUSED, and any other status keeps
     * ic_voice. Example: voice URL "a.mp3", play URL ending in "a.mp3", status STARTED gives
     * ic_pause. Items with no voice URL are left unchanged.
     */
    public void onStatusChanged(AudioPlayer.Status status, String playUrl)
    {
        if (!TextUtils.isEmpty(getData().zgetVoiceUrl()))
        {
            int iconId = R.drawable.ic_voice;
            if (playUrl.contains(getData().zgetVoiceUrl()))
            {
                if (status == AudioPlayer.Status.STARTED)
                {
                    iconId = R.drawable.ic_pause;
                }
                else if (status == AudioPlayer.Status.PAUSED)
                {
                    iconId = R.drawable.ic_start;
                }
            }
            this.ivToggle.setImageResource(iconId);
        }
    }

    /**
     * Registers here and unregisters on detach, so only attached holders receive playback changes;
     * the two calls must stay paired.
     */
    public void onViewAttachedToWindow(View view)
    {
        super.onViewAttachedToWindow(view);
        AudioPlayerManager.addOnStatusChangedListener(this);
    }

    public void onViewDetachedFromWindow(View view)
    {
        super.onViewDetachedFromWindow(view);
        AudioPlayerManager.removeOnStatusChangedListener(this);
    }

    @SuppressLint("SetTextI18n")
    public void refreshView()
    {
        IListItemable2 data = getData();
        data.zsetRootViewStyle(this.mContext, data, this.rootView);
        // 8 and 0 are View.GONE and View.VISIBLE; isCloseLine hides the divider line.
        this.ll_list_line.setVisibility(data.isCloseLine() ? 8 : 0);
        showListHead(data);
        showSomeInfo(data);
        // Image ads get no top margin on the content and a 4 dp spacer; other items use
        // common_list_margin_top_bottom for both. These edit the existing layout params in place,
        // without calling setLayoutParams.
        if (data.isAdsTypeImage())
        {
            ((ViewGroup.MarginLayoutParams) this.ll_content.getLayoutParams()).topMargin = 0;
            this.spacer_list.getLayoutParams().height = ResourceUtils.dpToPx(4.0f);
        }
        else
        {
            ((ViewGroup.MarginLayoutParams) this.ll_content.getLayoutParams()).topMargin = (int) ResourceUtils.getDimension(R.dimen.common_list_margin_top_bottom);
            this.spacer_list.getLayoutParams().height = (int) ResourceUtils.getDimension(R.dimen.common_list_margin_top_bottom);
        }
        this.extendHolder.setData((ExtendHolderData) data);
        if (this.extendHolder2 != null)
        {
            this.extendHolder2.setData(data);
        }
        // The attachment frame follows the extend holder's root visibility, so this check must
        // come after setData has run.
        if (this.extendHolder.getRootView().getVisibility() == View.GONE)
        {
            this.flAttactList.setVisibility(View.GONE);
        }
        else
        {
            this.flAttactList.setVisibility(View.VISIBLE);
        }
        // A false return from zsetTitleStr clears the title.
        if (!data.zsetTitleStr(this.mContext, this.tv_list_title))
        {
            this.tv_list_title.setText("");
        }
        showSubject(data);
    }

    /**
     * This constructor also takes the optional right-operate holder.
     */
    public ListItemHolder2(Context context, BaseHolder<ExtendHolderData> extendHolder, BaseHolder<? super Object> extendHolder2)
    {
        super(context);
        this.extendHolder = extendHolder;
        this.extendHolder2 = extendHolder2;
    }
}
