/*
 * Describes one organization account row for a circle list holder: avatar URL, display name with
 * certain entity strings removed, a summary of posts and followers, and a right-hand control
 * chosen by rightViewType. The string "2" in isfollow means followed, and reverseFollow toggles it
 * while keeping followedcount in step. The holder saves the row's position and the list size
 * through setPosition7Count.
 */
package com.huawei.it.xinsheng.app.more.find.bean;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.more.R;
import com.huawei.it.xinsheng.lib.publics.cirle.holder.CircleListItemHolder;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class OrganizationAccountBean extends BaseBean
        implements CircleListItemHolder.ICircleListItemable, Cloneable {
    public String avatarBoxId;
    public String bigAvatarBoxId;
    public String smallAvatarBoxId;
    public String faceurl;
    public String isfollow;
    public String maskId;
    public String name;
    public String intruceInfo;
    public int followedcount;
    public int postcount;
    public String entity;

    /**
     * 0 shows the submenu arrow; 1 shows the follow button unless the account is the current
     * user's own mask; any other value shows neither.
     */
    public int rightViewType; //右边的显示按钮逻辑

    @Override
    public boolean zsetRightImagRes(Context context, ImageView rightImg) {
        if (ishowRightArrowImage()) {
            rightImg.setImageResource(R.drawable.mm_submenu);
            return true;
        }
        return false;
    }

    @Override
    public String zgetImgUrl() {
        return faceurl;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView titleTv) {
        // The entity text is removed rather than decoded, and the name field itself is changed.
        // The loop repeats because a removal can form a new match, for example "&&amp;amp;"
        // becomes "&amp;" and then "". name must be non-null.
        while (name.contains("&amp;")) {
            name = name.replace("&amp;", "");
        }
        while (name.contains("&quot;")) {
            name = name.replace("&quot;", "");
        }
        titleTv.setText(name);
        return true;
    }

    @Override
    public String zgetSummary() {
        // The format gets postcount first and followedcount second, so the string resource must
        // take two integer arguments in that order.
        return String.format(ResourceUtils.getString(R.string.organization_account_summary), postcount, followedcount);
    }

    @Override
    public boolean zsetRightButtonRes(Context context, TextView rightButtonTv) {

        if (isShowRightButon()) {
            rightButtonTv.setClickable(true);
            rightButtonTv.setEnabled(true);
            // Not followed gives the orange follow button; followed gives the greyed, unselected
            // style with the remove text.
            if (!isFollow()) {
                rightButtonTv.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange));
                rightButtonTv.setBackgroundResource(R.drawable.join_circle_bg);
                rightButtonTv.setText(R.string.news_add_follow);
            } else {
                rightButtonTv.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext));
                rightButtonTv.setBackgroundResource(R.drawable.join_circle_bg_unselected);
                rightButtonTv.setText(R.string.news_userdetail_prop_delfriend);
            }
            return true;
        }
        return false;

    }

    public boolean ishowRightArrowImage() {
        if (rightViewType == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isShowRightButon() {
        // maskId must be non-null here. The button is hidden when the row is the signed-in user's
        // own mask.
        if (rightViewType == 1 && !maskId.equals(NickInfo.getMaskId())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isFollow() {
        if ("2".equals(isfollow)) {
            return true;
        }
        return false;
    }

    /**
     * Any value other than "2", including null, becomes "2" and increments the count. For example,
     * isfollow null with followedcount 10 gives "2" and 11, and calling it again gives "1" and 10.
     */
    public void reverseFollow() {
        if ("2".equals(isfollow)) {
            isfollow = "1";
            followedcount--;
        } else {
            isfollow = "2";
            followedcount++;
        }
    }

    /**
     * Both fields stay 0 until setPosition7Count is called.
     */
    private int itemPosition;
    private int itemCount;

    @Override
    public int getItemPosition() {
        return itemPosition;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void setPosition7Count(int itemPosition, int itemCount) {
        this.itemPosition = itemPosition;
        this.itemCount = itemCount;
    }


}
