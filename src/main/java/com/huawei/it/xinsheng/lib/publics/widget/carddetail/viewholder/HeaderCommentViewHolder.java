/*
 * Shows a comment floor's author header: the nickname, with a badge when a real name is present,
 * an optional highlight for marked authors, and a round avatar. Tapping opens the author's
 * personal space unless the bound data forbids it. The views that take taps depend on the topic
 * type read in prepare: reply-type topics make the whole header clickable, and other types make
 * only the avatar and nickname clickable. prepare reads mData, which onBind assigns.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.utils.ResourceUtils;

public class HeaderCommentViewHolder extends BaseCardViewHolder<HeaderCommentPartDefinition>
        implements View.OnClickListener {

    private ICardComment mData;

    public HeaderCommentViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_header_comment);
    }

    @Override
    public void prepare() {
        // The two conditions are complements, so exactly one set of listeners is attached.
        if (!ThreadType.REPLY.match(mData.getTopicType())) {
            setOnClickListener(R.id.civ_face, this);
            setOnClickListener(R.id.tv_nick, this);
        }
        if (ThreadType.REPLY.match(mData.getTopicType())) {
            setOnClickListener(R.id.ll_card_header_root, this);
        }
    }

    @Override
    public void unBind() {
        super.unBind();
    }

    @Override
    public void onBind(HeaderCommentPartDefinition addition) {

        mData = addition.data;

        FlexboxLayout flexboxLayout = (FlexboxLayout) retrieveView(R.id.fbl_contain);

        flexboxLayout.setFlexWrap(FlexWrap.WRAP);

        TextView tvNick = (TextView) retrieveView(R.id.tv_nick);

        // The highlight appears only when getAuther() is 2 and the mark flag is "1". Every other
        // case resets the background to transparent, so a recycled row loses an earlier highlight.
        if (2 == mData.getAuther() && "1".equals(mData.getIsMark())) {
            tvNick.setBackgroundColor(ResourceUtils.getColor(R.color.nick_exposure_background_blue));
        } else {
            tvNick.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        }

        // A non-empty real name takes priority and shows the truename badge. A null or empty name
        // falls back to the mask name and hides the badge.
        if (!TextUtils.isEmpty(mData.getTrueUserName())) {
            setText(R.id.tv_nick, mData.getTrueUserName());
            setVisible(R.id.iv_icon_type, true);
            setImageResource(R.id.iv_icon_type, R.drawable.truename);
        } else {
            setText(R.id.tv_nick, mData.getMaskName());
            setVisible(R.id.iv_icon_type, false);
        }

        RoundView roundImageView = (RoundView) retrieveView(R.id.civ_face);
        roundImageView.setType(0);
        // The default portrait serves as both the placeholder and the error image.
        ImageLoader.getInstance().loadImage(context, roundImageView,
                mData.getMaskIcon(),
                R.drawable.default_protrait_icon_new,
                R.drawable.default_protrait_icon_new);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three ids share one action, so it works with either listener set that prepare
        // attached.
        if (id == R.id.tv_nick || id == R.id.civ_face || id == R.id.ll_card_header_root) {
            /***用户个人资料的跳转**/
            if ("0".equals(mData.getGotoSpace())) {
                ToastUtils.showToast(R.string.str_authority_reject);
                return;
            }
            ActivitySkipUtils.friendSpaceSkip(context, mData.getMaskId());
        }
    }
}
