/*
 * Binds one comment row in a post's detail list: the commenter's nickname with optional real-name
 * and floor-owner badges, the comment body split into text and image pieces, and an optional panel
 * of exposed nicknames. A tap on the body opens a reply dialog whose text goes to the presenter.
 * The other buttons switch an author-only view by broadcast, open a delete dialog, or start label
 * management. prepare registers a nickname-update receiver that unBind releases, unless a reply
 * dialog from this holder is open, in which case the dialog's dismiss releases it.
 * mCurrentPosition is recorded before each reply or delete so the presenter can read it through
 * getPositionZ.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.CentrerImageSpan;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import html.HtmlUtils;
import toast.ToastUtils;
import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import z.td.component.constant.Broadcast;

/**
 * 评论
 */
public class CardCommentViewHolder extends BaseCardViewHolder<CardCommentPartDefinition> implements View.OnClickListener, CommentContract.View {
    /**
     * Comment currently bound; set in onBind and read by the click handlers, the nickname span and
     * the nickname receiver.
     */
    private ICardComment mData;
    /**
     * Adapter position captured when a reply or delete starts, returned by getPositionZ so the
     * presenter can act on that row after the dialog finishes.
     */
    private int mCurrentPosition;
    /**
     * Presenter injected through setPresenter; it receives the reply text and delete requests.
     */
    private CommentContract.Presenter mPresenter;
    /**
     * Comma-terminated list of exposed mask ids, for example "m1,m2,", built by getNickString and
     * sent with the author-only broadcast.
     */
    private StringBuilder maskIdString;
    private BroadcastReceiver broadcastReceiver;
    /**
     * True while a reply dialog opened from this holder may still be showing; while it is set,
     * unBind leaves the receiver registered.
     */
    private boolean isReply;
    /**
     * Set by unBind and cleared by prepare, so the dialog's dismiss handler knows whether it must
     * release the receiver itself.
     */
    private boolean isUnbound;

    public CardCommentViewHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.item_more_comment);
    }

    /**
     * 获取图片
     */
    private Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    /**
     * 获取曝光昵称 用于显示
     */
    private String getNickString(List<NickexposureBean.NickData> nickDatas) {
        StringBuilder sb = new StringBuilder();
        // Reset on every call so that ids from an earlier bound comment do not leak into this one.
        // It is null while the bound comment has no exposure list.
        maskIdString = new StringBuilder();
        for (NickexposureBean.NickData nickData : nickDatas) {
            sb.append(nickData.maskName + ",");
            maskIdString.append(nickData.maskId + ",");
        }
        // Drops the trailing comma: names "A" and "B" give "A,B," and then "A,B". With an empty
        // list the end index is -1, substring throws, and the empty builder text is returned
        // instead.
        try {
            return sb.substring(0, sb.length() - 1);
        } catch (Exception e) {
            return sb.toString();
        }
    }

    /**
     * Builds the clickable nickname, using the real user name when there is one and otherwise the
     * mask name. As a side effect it appends a real-name badge to authorBuilder, so onBind must
     * call it before adding the floor-owner badge to keep the badges in that order.
     */
    @NotNull
    private SpannableStringBuilder getSpannableStringBuilder(SpannableStringBuilder authorBuilder) {
        SpannableStringBuilder nickBuilder;
        if (!TextUtils.isEmpty(mData.getTrueUserName())) {
            nickBuilder = new SpannableStringBuilder(mData.getTrueUserName());
            authorBuilder.append(" ");
            // The image span covers only the last appended space, so the badge replaces one
            // character with a plain space on each side of it.
            authorBuilder.append(" ").setSpan(new CentrerImageSpan(context, R.drawable.truename, true), authorBuilder.length() - 1, authorBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            authorBuilder.append(" ");
        } else {
            nickBuilder = new SpannableStringBuilder(TextUtils.isEmpty(mData.getMaskName()) ? "" : mData.getMaskName());
        }
        if (2 == mData.getAuther()) {
            if ("1".equals(mData.getIsMark())) {
                nickBuilder.setSpan(new BackgroundColorSpan(ResourceUtils.getColor(R.color.nick_exposure_background_blue)), 0, nickBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The click handler reads mData when tapped, not when built, so it follows whatever
        // comment the holder is bound to at that moment; the flag 33 is the value of
        // SPAN_EXCLUSIVE_EXCLUSIVE.
        nickBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivitySkipUtils.friendSpaceSkip(context, mData.getMaskId());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //设置颜色并去掉下划线
                ds.setColor(ResourceUtils.getColor(R.color.push_msg_gray_text_color));
                ds.setUnderlineText(false);
            }
        }, 0, nickBuilder.length(), 33);
        return nickBuilder;
    }

    /**
     * 获取 文本 和图片
     */
    @NotNull
    private List<ContentHandleManager.TextMediaDataBean> getTextMediaDataBeans() {
        // Parses the encoded content into an ordered list of text and image pieces, passing the
        // current font mode's text size in the bundle under "textSize".
        return ContentHandleManager.handleXsContentAll(context, mData.getEnContent(), new HtmlUtils.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                return bundle;
            }
        });
    }

    /**
     * 昼夜间的颜色
     */
    private void setNickDayOrNight() {
        setBackgroundRes(R.id.fbl_nick_exposure, R.color.nick_exposure_background_blue);
    }

    /**
     * 设置曝光昵称
     */
    private void setNickexposure() {
        setVisible(R.id.fbl_nick_exposure, true);//曝光昵称
        FlexboxLayout flexboxLayout = (FlexboxLayout) retrieveView(R.id.fbl_nick_exposure);
        // 1 is the flexbox wrap mode, so a long nickname list flows onto further lines instead of
        // being clipped.
        flexboxLayout.setFlexWrap(1);
        flexboxLayout.setBackgroundColor(ResourceUtils.getColor(R.color.nick_exposure_background_blue));
        // The label text is prefixed, and getNickString rebuilds maskIdString as a side effect.
        setText(R.id.nick_exposure, ResourceUtils.getString(R.string.card_avatar) + getNickString(mData.getUsedMaskList()));
        setTextSize(R.id.nick_exposure, FontMode.getFontMode().getDoubleDeckFontSize());
    }

    /**
     * 是否显示曝光昵称
     */
    private void updateExposure() {
        // Runs on every bind and whenever the receiver accepts a new list, so the panel and
        // maskIdString always match the current list; an absent list nulls maskIdString.
        if (mData.getUsedMaskList() == null || mData.getUsedMaskList().isEmpty()) {
            maskIdString = null;
            setVisible(R.id.fbl_nick_exposure, false);//曝光昵称
        } else {
            setNickexposure();
        }
    }

    @Override
    public void commentSuccess(String isFootball) {
        IntegralManager.toast();
    }

    @Override
    public void commentfailed(String errorTip) {
    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getPositionZ() {
        return mCurrentPosition;
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void onClick(View v) {
        // A guest is sent to login and a locked thread only shows a toast; in both cases no dialog
        // opens.
        if (v.getId() == R.id.tv_content) {
            if (GuestUtil.ifGuestGoToLogin(context)) return;
            if("1".equals(mData.getIsLock())){
                ToastUtils.showToast( R.string.card_lock_cant_reply);
                return;
            }
            // Only reply items set the flag, and only they get the dismiss listener that clears it
            // again.
            if (mData.isReply()) {
                isReply = true;
            }
            // Recorded before the dialog shows, because the presenter handles the result later and
            // reads this position then.
            mCurrentPosition = getLayoutPosition();
            // The input is prefilled with "@", the mask name and a space, e.g. "@Tom ". Both
            // callbacks reach commentHandle with only the text and nickname.
            CardCommentDialog cardCommentdialog = CardCommentDialog.show((Activity) context, mData.getGid(), mData.getTid(),
                    mData.isRealNameReply(), "@" + mData.getMaskName() + " ", mData.getPkYesOrNo(), new CardCommentDialog.OnCommentListener() {
                        @Override
                        public void onComment(String content, Nick nick) {
                            onComment(content, nick, null);
                        }

                        @Override
                        public void onComment(String content, Nick nick, List<String> imgList) {
                            if (mPresenter != null)
                                mPresenter.commentHandle(content, nick);
                        }
                    });
            if (mData.isReply()) {
                // If the holder was unbound while the dialog was open, unBind left the receiver
                // registered, so the dismiss releases it.
                cardCommentdialog.setonDismissListener(new CardCommentDialog.OnDismissListener() {
                    @Override
                    public void initDismiss() {
                        isReply = false;
                        if (isUnbound) {
                            releaseReceiver();
                        }
                    }
                });
            }
            // For debate topics the PK state is set to "-1" only after the dialog reports that its
            // init has finished.
            if (ThreadType.DEBATE.match(mData.getTopicType())) {
                cardCommentdialog.setONLifeListener(new CardCommentDialog.OnLifeListener() {
                    @Override
                    public void initFinish() {
                        cardCommentdialog.setPKState("-1");
                    }
                });
            }

        } else if (v.getId() == R.id.all_speaks) {
            Intent intent = new Intent();
            // The shared temp flag decides the request: "speaks" is "1" when the flag is false and
            // "0" when it is true, and mask ids are sent only in the first case.
            boolean isViewSpeaksOnly = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
            AppPublicsManager.get().addTempData("view_Speaks_Uid", mData.getUid());
            if (!isViewSpeaksOnly) {
                intent.putExtra("speaks", "1");
            } else {
                intent.putExtra("speaks", "0");
            }
            intent.putExtra("cid", mData.getCid());
            // maskIdString is null if the bound comment has no exposure list.
            intent.putExtra("maskIdString", isViewSpeaksOnly || maskIdString == null ? "" : maskIdString.toString());
            Broadcast.VIEW_ONLY_AUTHOR.send(intent);

        } else if (v.getId() == R.id.delete_floor_building) {
            DeleteDialog.SubmitListener listener = new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String content, String stringBuilder, String reason) {
                    mPresenter.deleteFloorBuilding(content, stringBuilder);
                }
            };
            DeleteDialog dialog = new DeleteDialog(context, listener);
            dialog.show();
            // Taken after show because the listener runs only when the user submits, and the
            // presenter reads the position through getPositionZ at that point.
            mCurrentPosition = getLayoutPosition();
        } else if (v.getId() == R.id.set_comment_label) {
            final String tid = mData.getTid();
            final String gid = mData.getGid();
            // A missing or empty group id gives "forum"; any other group id gives "group".
            String source = TextUtils.isEmpty(gid) ? "forum" : "group";
            String pid = mData.getPid();
            String cid = mData.getCid();
            Intent intent = ActivitySkipUtils.getIntent(context, XsIntent.Public.MARK_MANAGE_ACTIVITY);
            intent.putExtra("extra_tid", tid);
            intent.putExtra("extra_source", source);
            intent.putExtra("extra_pid", pid);
            intent.putExtra("extra_cid", cid);
            context.startActivity(intent);
        }
    }

    @Override
    public void prepare() {
        // The label button is made visible only for forum threads when the user is an admin with
        // the admin switch on.
        if (ThreadSource.FORUM.match(mData.getSyncType())
                && UserInfo.isAdmin(false)
                && UserInfo.getOpenAdminSwitch()) {
            setVisible(R.id.set_comment_label, true);
        }
        setOnClickListener(R.id.all_speaks, this);
        setOnClickListener(R.id.tv_content, this);
        setOnClickListener(R.id.delete_floor_building, this);
        setOnClickListener(R.id.set_comment_label, this);
        setTextSize(R.id.all_speaks, FontMode.getFontMode().getDoubleDeckFontSize());
        setTextSize(R.id.tv_content, FontMode.getFontMode().getDoubleDeckFontSize());
        // Unregisters any receiver from an earlier prepare so the holder never has two registered,
        // then clears isUnbound for the new binding.
        releaseReceiver();
        isUnbound = false;
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ignores missing or empty lists. A list is adopted only if some entry's mask id
                // equals this comment's; it then replaces the whole exposure list and the panel is
                // rebuilt.
                ArrayList<NickexposureBean.NickData> maskList = (ArrayList<NickexposureBean.NickData>) intent.getSerializableExtra("nickDatas");
                if (maskList == null || maskList.isEmpty()) return;
                for (NickexposureBean.NickData nickData : maskList) {
                    if (TextUtils.isEmpty(nickData.maskId) || !(nickData.maskId.equals(mData.getMaskId()))) {
                        continue;
                    }
                    mData.setUsedMaskList(maskList);
                    updateExposure();
                    break;
                }
            }
        };
        Broadcast.UPDATE_NICK.registerReceiver(broadcastReceiver);
    }

    @Override
    public void scrollToCenter(int childPosition) {
        // Offsets by half the screen height so the row's top lands mid-screen; for example, 1920
        // px gives an offset of 960. Other layout managers are not scrolled.
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) eRecyclerView.getLayoutManager()).scrollToPositionWithOffset(childPosition,
                    ScreenManager.getHeight(context) / 2);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) eRecyclerView.getLayoutManager()).scrollToPositionWithOffset(childPosition,
                    ScreenManager.getHeight(context) / 2);
        }
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void showTip(String content) {
        IntegralManager.toast(content);
    }

    @Override
    public void unBind() {
        super.unBind();
        isUnbound = true;
        // The receiver is unregistered here unless a reply dialog from this holder is open; in
        // that case it is unregistered when the dialog is dismissed.
        if (!isReply) {
            releaseReceiver();
        }
    }

    /**
     * Unregisters and nulls the receiver, so a second call finds null and does nothing.
     */
    private void releaseReceiver() {
        if (broadcastReceiver != null) {
            Broadcast.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public void onBind(CardCommentPartDefinition partDefinition) {
        // Set first because every helper below reads mData.
        this.mData = partDefinition.data;
        TextView view = (TextView) retrieveView(R.id.tv_content);
        XsViewUtil.setTextViewClickable(view);
        // This ": " plus raw content is shown only when parsing yields no pieces.
        SpannableStringBuilder builder = new SpannableStringBuilder(": ");
        builder.append(mData.getContent());

        SpannableStringBuilder authorBuilder = new SpannableStringBuilder();
        SpannableStringBuilder nickBuilder = getSpannableStringBuilder(authorBuilder);
        if (mData.isAuther()) {
            authorBuilder.append(" ");
            authorBuilder.append(" ").setSpan(new CentrerImageSpan(context, R.drawable.floor_flag, true), authorBuilder.length() - 1, authorBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            authorBuilder.append(" ");
        }

        LinearLayout container = (LinearLayout) retrieveView(R.id.container);
        // Cleared first because the recycled holder's container still holds the previous comment's
        // pieces.
        container.removeAllViews();
        List<ContentHandleManager.TextMediaDataBean> result = getTextMediaDataBeans();
        // A leading text piece shares the tv_content line after the nickname and badges, and is
        // removed so the loop below skips it. Otherwise tv_content holds only the prefix, and
        // every piece goes to the container.
        if (!result.isEmpty()) {

            ContentHandleManager.TextMediaDataBean firstBean = result.get(0);
            // type 0: 文本
            if (firstBean.type == 0) {
                ExpressionManager.setText(context, view, nickBuilder.append(authorBuilder).append(": ").append(firstBean.data));
                result.remove(0);
            } else {
                ExpressionManager.setText(context, view, (nickBuilder.append(authorBuilder).append(": ")));
            }
        } else {
            ExpressionManager.setText(context, view, nickBuilder.append(authorBuilder).append(builder));
        }

        for (ContentHandleManager.TextMediaDataBean bean : result) {
            // type 0: 文本, type 1: 图片
            if (bean.type == 0) {
                TextView textView = new TextView(context);
                ExpressionManager.setText(context, textView, bean.data);
                container.addView(textView);
            } else if (bean.type == 1) {
                FrameLayout imgLayout = (FrameLayout) inflate(R.layout.layout_image);
                ImageView img = (ImageView) imgLayout.findViewById(R.id.image);
                ImageLoader.getInstance().loadImage(context, img, bean.imgValue.imgUrl);
                container.addView(imgLayout);
                //设置图片的宽为屏幕宽度-左右margin60
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
                // For example, 1080 px at density 3 gives 1080 - 180 = 900 px.
                int width = (int) (ScreenManager.getWidth(context) - ScreenManager.getDensity(context) * 60.0F);
                params.width = width;
                img.setLayoutParams(params);
            }
        }
        updateExposure();/*曝光昵称*/
        // The label reflects the same temp flag that the all_speaks click reads when it builds its
        // broadcast.
        boolean isViewSpeaksOnly = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
        if (isViewSpeaksOnly) {
            setText(R.id.all_speaks, ResourceUtils.getString(R.string.speaks));
        } else {
            setText(R.id.all_speaks, ResourceUtils.getString(R.string.all_speaks));
        }
        setVisible(R.id.all_speaks, true);
        setNickDayOrNight();
        setImageDrawable(R.id.delete_floor_building, getDrawable(R.drawable.icon_comment_delete_normal));
        setImageDrawable(R.id.set_comment_label, getDrawable(R.drawable.icon_comment_set_label));
        // The delete button is shown only to admins with the switch on, for forum threads and
        // non-reply items, and hidden otherwise.
        setVisible(R.id.delete_floor_building, UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()
                && !mData.isReply() && ThreadSource.FORUM.match(mData.getSyncType()));
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (CommentContract.Presenter) presenter;
    }

    @Override
    public BaseView getView() {
        return this;
    }

}
