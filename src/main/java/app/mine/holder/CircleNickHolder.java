/*
 * Renders one nickname row for a circle. refreshView takes the Nick set as holder data and fills
 * in the avatar, masked name and points. It then sets the action button to joined, pending or
 * join, depending on whether circleId appears in the nick's comma-separated joined or unaudited
 * group id lists. initView must run before refreshView, because it finds the four views that the
 * later methods write to. A tap on the button is not acted on here; it is forwarded as a "click"
 * event through performHolderViewHandle.
 */
package app.mine.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.android.ThreadUtils;
import app.utils.ResourceUtils;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.CentrerImageSpan;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

public class CircleNickHolder extends BaseHolder {

    public final String tag = getClass().getSimpleName();
    public Nick nick;
    public RoundView avatarView;
    public TextView nickView;
    public TextView integralView;
    public TextView buttonView;
    /**
     * The circle this row is shown for, compared against each entry of the nick's group id lists.
     */
    public String circleId;

    public CircleNickHolder(Context context, String circleId) {
        super(context);
        this.circleId = circleId;
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.circle_nick_list_holder_layout);
        avatarView = view.findViewById(R.id.iv_face);
        nickView = view.findViewById(R.id.tv_nick);
        integralView = view.findViewById(R.id.tv_integral);
        buttonView = view.findViewById(R.id.tv_button);
        return view;
    }

    /**
     * 设置待审核样式
     *
     * @param view 文本view
     */
    public final void setPendingStyle(TextView view) {
        int color = ResourceUtils.getColor(R.color.list_author_name);
        view.setTextColor(color);
        view.setBackgroundResource(R.color.transparent);
        String on_verify = ResourceUtils.getString(R.string.on_verify);

        // An image span over index 0 draws the blue review icon at 20dp where the first character
        // sits. The space that follows keeps the icon apart from the localized label.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("Y ").append(on_verify);
        CentrerImageSpan imageSpan = new CentrerImageSpan(ThreadUtils.getContext(), R.drawable.icon_circle_review_blue, ResourceUtils.dpToPx(20.0F));
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    /**
     * 设置已加入样式
     *
     * @param view 文本view
     */
    public final void setJoinedStyle(TextView view) {
        int color = ResourceUtils.getColor(R.color.common_secondarytext);
        view.setTextColor(color);
        view.setBackgroundResource(R.drawable.join_circle_bg_unselected);
        String joined = ResourceUtils.getString(R.string.Joined);
        view.setText(joined);
    }

    /**
     * 是否属于已加入的圈子
     *
     * @param joinIdList 昵称加入的圈子
     * @param circleId   当前圈子
     * @return boolean
     */
    public final boolean isJoinedGroup(String[] joinIdList, String circleId) {
        // Uses an exact, case-sensitive match on each id, and the ids are not trimmed. For
        // example, splitting "a, b" on commas gives " b", which does not match "b". An empty array
        // returns false.
        for (String s : joinIdList) {
            if (s.equals(circleId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否属于待审核的圈子
     *
     * @param joinIdList 昵称加入的未审核圈子
     * @param circleId   当前圈子
     * @return boolean
     */
    public final boolean isPendingGroup(String[] joinIdList, String circleId) {
        // Uses the same comparison as isJoinedGroup, applied to the unaudited ids. It is consulted
        // only when the joined check fails, so an id that is in both lists shows as joined.
        for (String s : joinIdList) {
            if (s.equals(circleId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置加入样式
     *
     * @param view 文本view
     */
    public final void setJoinStyle(TextView view) {
        int color = ResourceUtils.getColor(R.color.common_xs_orange);
        view.setTextColor(color);
        view.setBackgroundResource(R.drawable.join_circle_bg);
        String join = ResourceUtils.getString(R.string.join);
        // Follows the same layout as the pending label: the orange add icon is drawn over the
        // first character, followed by the join text.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("Y ").append(join);
        CentrerImageSpan imageSpan = new CentrerImageSpan(ThreadUtils.getContext(), R.drawable.icon_circle_add_orange, ResourceUtils.dpToPx(20.0F));
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    /**
     * 根据昵称的加入状态更新按钮的状态
     */
    public final void updateButtonState() {
        // 如果包含在已加入或审核组，按钮就更新为已加入或已审核，否则就更新为加入
        if ((TextUtils.isEmpty(nick.getJoinGroupId())) && TextUtils.isEmpty(circleId)) {
            // Reached only when both the joined ids and circleId are empty. A non-empty joined
            // list with an empty circleId still falls through to the list checks below.
            setJoinStyle(buttonView);
            return;
        }
        // Empty or null id strings become an empty array instead of being split, so the lookups
        // below return false. For example, "12,34" yields ["12","34"], and a circleId of "34" then
        // selects the joined style.
        String[] joinedList = TextUtils.isEmpty(nick.getJoinGroupId()) ? new String[0] : nick.getJoinGroupId().split(",");
        String[] pendingList = TextUtils.isEmpty(nick.getUnAuditGroupId()) ? new String[0] : nick.getUnAuditGroupId().split(",");
        // 已加入
        if (isJoinedGroup(joinedList, circleId)) {
            setJoinedStyle(buttonView);
            // 待审核
        } else if (isPendingGroup(pendingList, circleId)) {
            setPendingStyle(buttonView);
            // 未加入
        } else {
            setJoinStyle(buttonView);
        }
    }

    @Override
    public void refreshView() {
        // Precondition: the data set on this holder must be a Nick, otherwise the cast throws.
        nick = (Nick) getData();
        if (!TextUtils.isEmpty(nick.getAvatarUrl())) {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mContext, avatarView, nick.getAvatarUrl());
        }
        if (!TextUtils.isEmpty(nick.getMaskName())) {
            nickView.setVisibility(View.VISIBLE);
            nickView.setText(nick.getMaskName());
        } else {
            nickView.setVisibility(View.GONE);
        }
        // 区别组织昵称和个人昵称
        if (!TextUtils.isEmpty(nick.getCommunityPoints())) {
            integralView.setVisibility(View.VISIBLE);
            // Organization nicknames show only community points. Any other mask type, including
            // null, shows both community and civilization points through the two-argument string.
            if ("ORGANIZATION".equals(nick.getMaskType())) {
                String msg = mContext.getResources().getString(R.string.mine_score, nick.getCommunityPoints());
                integralView.setText(msg);
            } else {
                String msg = mContext.getResources().getString(R.string.nickname_sorcers, nick.getCommunityPoints(), nick.getCivilizationPoints());
                integralView.setText(msg);
            }
        } else {
            integralView.setVisibility(View.GONE);
        }
        updateButtonState();

        // setOnClickListener replaces the previous listener, so repeated refreshes of the same
        // holder do not stack handlers.
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.debug(tag, "View onClick: tv_button");
                // Passes the button view along with the "click" action so the receiver knows which
                // view fired.
                performHolderViewHandle("click", buttonView);
            }
        });
    }
}
