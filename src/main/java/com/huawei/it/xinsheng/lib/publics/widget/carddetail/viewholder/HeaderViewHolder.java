/*
 * Fills a post header from the IHeader object stored in onBind. The header shows the avatar, the
 * nickname with a real-name or certification icon, the floor label, view and reply counts, medal
 * icons, a top-comment badge, and host-dependent padding and margins. prepare wires the click
 * targets and registers a single static receiver shared by all instances; unBind unregisters it
 * only from the instance that registered it. When the weekend-name broadcast arrives, the header
 * requests card details for the tid stored in preferences and rewrites the nickname on the
 * first-floor header with the name from the response.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IHeader;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;

public class HeaderViewHolder extends BaseCardViewHolder<HeaderPartDefinition> implements View.OnClickListener {
    /**
     * Set in onBind. prepare, onClick and the network callback all read it, so onBind has to run
     * before any of them.
     */
    private IHeader mData;
    private ImageView ivBadge;
    private LinearLayout container;
    /**
     * Static, so at most one receiver exists across all holders; its anonymous class keeps a
     * reference to the holder that created it, and updateMaskName runs on that holder.
     */
    private static BroadcastReceiver sWeekendNameRefreshReceiver;
    /** True on the holder that registered sWeekendNameRefreshReceiver; only its unBind removes it. */
    private boolean ownsWeekendReceiver;
    /**
     * Holds the name chosen from the last successful card-detail response.
     */
    private String maskName = "";
    /**
     * Both the error and success paths call endLoading, closing the indicator opened in
     * updateMaskName.
     */
    private HttpResponseCallback<JSONObject> cardDetailListener = new HttpResponseCallback<JSONObject>() {

        @Override
        public void onErrorResponse(int errCode, String errInfo) {
            super.onErrorResponse(errCode, errInfo);
            endLoading();
            ToastUtils.showToast(ResourceUtils.getString(R.string.answer_failed));
        }

        @Override
        public void onRequestAfter() {
            super.onRequestAfter();
        }

        @Override
        public void onResponseClass(JSONObject result) {
            super.onResponseClass(result);
            try {
                JSONArray topicJson = result.getJSONArray("topic");
                String trueName = topicJson.getJSONObject(0).optString("trueUserName");
                // Name choice: if maskName contains the seven-asterisk sequence, the masked name
                // wins. Otherwise a non-empty trueUserName is used, with maskName as the fallback.
                // Example: maskName "Lee*******" is kept even when a true name is present.
                if (topicJson.getJSONObject(0).optString("maskName").contains("*******")) {
                    maskName = topicJson.getJSONObject(0).optString("maskName");
                } else maskName = TextUtils.isEmpty(trueName)
                        ? topicJson.getJSONObject(0).optString("maskName") : trueName;
            } catch (JSONException e) {
                // On a JSON error maskName keeps its previous value, and the first-floor update
                // below still runs with that value.
                DiskLogUtils.write(e);
            }
            // Only the header whose storey is exactly "1楼" has its nickname replaced.
            if (mData.getStorey().equals("1楼")) {
                setText(R.id.tv_nick, maskName);
            }
            endLoading();
        }
    };

    public HeaderViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_header);
        // These two views are looked up once here, because every bind changes their state
        // directly.
        ivBadge = convertView.findViewById(R.id.iv_top_comment_badge);
        container = convertView.findViewById(R.id.ll_card_header_root);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onBind(HeaderPartDefinition partDefinition) {
        mData = partDefinition.data;
        FlexboxLayout mRvTag = retrieveView(R.id.fbl_contain);
        // 设置各项是否允许折断
        mRvTag.setFlexWrap(FlexWrap.WRAP);
        final int nickId = R.id.tv_nick;
        TextView nickView = retrieveView(nickId);
        // The background is chosen before setIconType writes the nickname text; the callback may
        // later overwrite that text.
        setNickViewBackground(nickView);

        setIconHost();
        setIconType();
        // Reply headers get the grey nickname colour, and all others get the header colour.
        if (ThreadType.REPLY.match(mData.getTopicType())) {
            setTextColor(nickId, ResourceUtils.getColor(R.color.push_msg_gray_text_color));
        } else {
            setTextColor(nickId, ResourceUtils.getColor(R.color.push_msg_header_text_color));
        }
        setCount();
        setStorey();
        setImage();
        setPadding();
        setVisible(R.id.ll_is_tip, false);
        // Medals are rebuilt only when the record list is non-null.
        if (mData.getMedalRecord() != null) {
            addMedal(mRvTag);
        }
        setHeaderMargin();
        // The badge appears only on top comments that are not the host post.
        if (mData.isTop() && !mData.isHost()) {
            ivBadge.setVisibility(View.VISIBLE);
        } else {
            ivBadge.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头像
     */
    private void setImage() {
        RoundView roundView = retrieveView(R.id.civ_face);
        roundView.setType(0);
        ImageLoader.getInstance().loadImage(convertView.getContext(), roundView, mData.getFaceUrl());
    }

    private void setCount() {
        // Replies hide the whole count row. For other rows, the time shows only for the host, and
        // each count shows only for the host when its value is not "-1"; an empty count is
        // displayed as "0".
        if (mData.isReply()) {
            setVisible(R.id.ll_container, false);
        } else {
            setVisible(R.id.ll_container, true);
            int timeId = R.id.tv_time;
            if (mData.isHost()) {
                setVisible(timeId, true);
                setText(timeId, mData.getTime());
            } else {
                setVisible(timeId, false);
            }
            int viewCountId = R.id.tv_view_count;
            setVisible(viewCountId, mData.isHost() && !"-1".equals(mData.getViewCount()));
            int replyCountId = R.id.tv_reply_count;
            setVisible(replyCountId, mData.isHost() && !"-1".equals(mData.getReplyCount()));
            setText(viewCountId, ResourceUtils.getFormattedString(R.string.str_browseNum, TextUtils.isEmpty(mData.getViewCount()) ? "0" : mData.getViewCount()));
            setText(replyCountId, ResourceUtils.getFormattedString(R.string.str_replyNum, !TextUtils.isEmpty(mData.getReplyCount()) ? mData.getReplyCount() : "0"));
        }
    }

    private void setNickViewBackground(TextView nickView) {
        // The blue exposure background applies only when getAuther() is 2 and isMark is "1".
        if (2 == mData.getAuther() && "1".equals(mData.getIsMark())) {
            nickView.setBackgroundColor(ResourceUtils.getColor(R.color.nick_exposure_background_blue));
        } else {
            nickView.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        }
    }

    /**
     * 设置顶部布局留白
     */
    private void setPadding() {
        if (mData.isHost()) {
            container.setGravity(Gravity.CENTER_VERTICAL);
            // For the host, bottom padding is set to half the top padding; for example, a top of
            // 20px gives a bottom of 10px. Other rows re-apply their current padding unchanged.
            container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(),
                    container.getPaddingTop() / 2);
        } else {
            container.setGravity(Gravity.TOP);
            container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(),
                    container.getPaddingBottom());
        }
    }

    /**
     * 设置楼层,楼主不显示,否则显示楼层数
     */
    private void setStorey() {
        if (!mData.isHost()) {
            setVisible(R.id.tv_storey, true);
            TextView storeyTv = retrieveView(R.id.tv_storey);
            // An empty isComment shows the raw storey text; otherwise the storey is formatted into
            // the card_patrol_icon string. Compound drawables are cleared in both cases.
            storeyTv.setText(TextUtils.isEmpty(mData.getIsComment()) ? mData.getStorey() :
                    ResourceUtils.getResources().getString(R.string.card_patrol_icon, mData.getStorey()));
            storeyTv.setCompoundDrawables(null, null, null, null);
        } else {
            setVisible(R.id.tv_storey, false);
        }
    }


    /**
     * 楼主标识的处理
     */
    private void setIconHost() {
        // The floor-flag icon marks non-host rows written by the thread author.
        if (!mData.isHost() && mData.isAuther()) {
            int position = R.id.iv_icon_host;
            setBackgroundRes(position, R.drawable.floor_flag);
            setVisible(position, true);
        } else {
            setVisible(R.id.iv_icon_host, false);
        }
    }

    /**
     * 实名/匿名/认证栏目标识 处理
     */
    private void setIconType() {
        // Publisher accounts show the mask name with the certification icon. Otherwise, a
        // non-empty true name shows with the real-name icon, and an empty one falls back to the
        // mask name with no icon.
        if ("1".equals(mData.getIsPubUser())) {
            setText(R.id.tv_nick, mData.getMaskName());
            int pos = R.id.iv_icon_type;
            setImageResource(pos, R.drawable.authentication_publish);
            setVisible(pos, true);
        } else {
            if ((TextUtils.isEmpty(mData.getTrueUserName()))) {
                setText(R.id.tv_nick, mData.getMaskName());
                setVisible(R.id.iv_icon_type, false);
            } else {
                setText(R.id.tv_nick, mData.getTrueUserName());
                int pos = R.id.iv_icon_type;
                setVisible(pos, true);
                setImageResource(pos, R.drawable.truename);
            }
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A gotoSpace value of "0" shows a rejection toast; any other value opens the user space
        // by mask id.
        if (viewId == R.id.civ_face || viewId == R.id.tv_nick) {
            if ("0".equals(mData.getGotoSpace())) {
                ToastUtils.showToast(R.string.str_authority_reject);
            } else {
                ActivitySkipUtils.friendSpaceSkip(context, mData.getMaskId());
            }

        } else if (ThreadType.REPLY.match(mData.getTopicType())) {
            if (viewId == R.id.ll_card_header_root) {
                mData.open(context);
            }
        }
    }

    @Override
    public void prepare() {
        // Non-reply headers react to the avatar and nickname, while reply headers react to the
        // whole root.
        if (!ThreadType.REPLY.match(mData.getTopicType())) {
            setOnClickListener(R.id.civ_face, this);
            setOnClickListener(R.id.tv_nick, this);
        } else {
            setOnClickListener(R.id.ll_card_header_root, this);
        }
        registerWeekendReceiver();
    }

    @Override
    public void unBind() {
        super.unBind();
        unregisterWeekendReceiver();
    }

    private void registerWeekendReceiver() {
        // Later holders return here, and their ownsWeekendReceiver stays false, so their unBind
        // leaves the shared receiver registered.
        if (sWeekendNameRefreshReceiver != null) {
            return;
        }
        sWeekendNameRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Broadcast.WEEKEND_NAME_REFRESH.action)) {
                    updateMaskName();
                }
            }
        };
        Broadcast.WEEKEND_NAME_REFRESH.registerReceiver(sWeekendNameRefreshReceiver);
        ownsWeekendReceiver = true;
    }

    private void unregisterWeekendReceiver() {
        if (ownsWeekendReceiver && sWeekendNameRefreshReceiver != null) {
            Broadcast.unregisterReceiver(sWeekendNameRefreshReceiver);
            // Clearing the static field lets the next prepare, on any holder, register a new
            // receiver.
            sWeekendNameRefreshReceiver = null;
            ownsWeekendReceiver = false;
        }
    }

    private void updateMaskName() {
        // Each broadcast starts a loading indicator that the callback closes on both success and
        // error.
        startLoading(R.string.on_loading);
        SharedPreferences sharedPreferences = context.getSharedPreferences("week_forum_info", Context.MODE_PRIVATE);
        // An absent preference yields an empty tid, which is still sent.
        String tid = sharedPreferences.getString("tid", "");
        RequestCardParameter parameter = new RequestCardParameter(tid);
        parameter.setStartPageNum(Integer.MAX_VALUE);
        parameter.setIsAuthor(1);
        parameter.setShowTopic("0");
        parameter.setIsBrowse("false");
        // The response is read in cardDetailListener, which expects a "topic" array whose first
        // entry holds the names.
        CardRequest.reqCardDetail(context, parameter, cardDetailListener);
    }

    private void addMedal(FlexboxLayout mRvTag) {
        // Every child after index 0 is removed, so getChildAt(j + 1) below finds nothing and each
        // medal view is created fresh.
        mRvTag.removeViews(1, mRvTag.getChildCount() - 1);
        int count = mData.getMedalRecord().size();
        // Non-host rows show at most 5 medals, and the host shows all of them; for example, 8
        // medals give 5 on a reply row.
        if (!mData.isHost() && count > 5) {
            count = 5;
        }

        for (int j = 0; j < count; j++) {
            ImageView childView = (ImageView) mRvTag.getChildAt(j + 1);
            if (childView == null) {
                childView = new ImageView(context);
                childView.setPadding(0, 5, 0, 0);
                mRvTag.addView(childView, new FlexboxLayout.LayoutParams(0, 0));
                FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) childView.getLayoutParams();
                // Each medal is a fixed 16dp square drawn with FIT_XY, separated by a padding_2
                // left margin.
                lp.height = ResourceUtils.dpToPx(16.0F);
                lp.width = ResourceUtils.dpToPx(16.0F);
                lp.setMargins((int) ResourceUtils.getDimension(R.dimen.padding_2), 0, 0, 0);
                childView.setLayoutParams(lp);
                childView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            MedalResult medal = mData.getMedalRecord().get(j);
            ImageLoader.getInstance().loadImage(context, childView, medal.getSmallAttach());
        }
    }

    /**
     * 设置头部下边距
     */
    private void setHeaderMargin() {
        // The cast requires the parent to supply MarginLayoutParams. The host header gets a bottom
        // margin of common_img_face_small, and all others get 0.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)convertView.getLayoutParams();
        if (mData.isHost()){
            layoutParams.bottomMargin = (int)ResourceUtils.getDimension(R.dimen.common_img_face_small);
        }else {
            layoutParams.bottomMargin = 0;
        }
    }
}
