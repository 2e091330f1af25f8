/*
 * Holds the display data for one circle row and draws it into a CircleListItemHolder row through
 * the ICircleListItemable callbacks. The holder asks the bean for the image URL and the summary
 * text. It then passes its title, button and arrow views to the bean, which picks text, colours
 * and backgrounds from joinType and rightViewType and returns whether each view should show.
 * setPosition7Count stores the row's position and the list size so they can be read back later.
 * clone makes a shallow field-by-field copy.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.cirle.holder.CircleListItemHolder;

import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 圈子列表的bean
 */
public class CircleListItemBean extends BaseBean implements CircleListItemHolder.ICircleListItemable, Cloneable {
    public String name = "";//圈子
    public String gid = "";//圈子id
    public String members = "";//成员数
    public String logo = "";
    public String logoSmall = "";// 小图
    public String topicNum = "";// 专栏个数

    /**
     * "1" means joined, "2" means awaiting review and "0" means not joined. Because the default is
     * "1", a bean that was never filled in reads as joined. Any other value matches none of the
     * three checks.
     */
    public String joinType = "1";
    public String hide = "-1";    // 是否加密
    /**
     * 右侧标志：1 显示右侧按钮，0 显示右侧箭头
     */
    public int rightViewType;
    /**
     * 列表项总数
     */
    private int itemCount;
    /**
     * 列表项位置
     */
    private int itemPosition;

    private static final long serialVersionUID = -4248957634231365917L;

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemPosition() {
        return itemPosition;
    }

    /**
     * 是否加入圈子
     *
     * @return true 加入, false 否则
     */
    public boolean isJoinCircle() {
        return "1".equals(joinType);
    }

    /**
     * 是否需要审核
     *
     * @return true 需要审核, false 否则
     */
    public boolean isNeedExamine() {
        return "2".equals(joinType);
    }

    /**
     * 是否未加入圈子
     *
     * @return true 未加入, false 否则
     */
    public boolean isNotJoinCircle() {
        return "0".equals(joinType);
    }

    /**
     * 根据对象的属性设置：是否显示每一行的右侧按钮
     *
     * @return true 显示, false 隐藏
     * @see CircleListItemBean#rightViewType
     */
    public boolean isShowRightButon() {
        // Values other than 1 and 0 show neither the button nor the arrow. With the default of 0,
        // the row shows the arrow.
        return rightViewType == 1;
    }

    /**
     * 根据对象的属性设置：是否显示每一行的右侧向右的箭头
     *
     * @return true 显示, false 隐藏
     * @see CircleListItemBean#rightViewType
     */
    public boolean ishowRightArrowImage() {
        return rightViewType == 0;
    }

    @Override
    public void setPosition7Count(int itemPosition, int itemCount) {
        // Both values are stored as given, with no check that the position is below the count.
        this.itemPosition = itemPosition;
        this.itemCount = itemCount;
    }

    @Override
    public String zgetImgUrl() {
        // logo is preferred. logoSmall is returned even when it is also empty, so the image loader
        // can get an empty URL.
        if (!TextUtils.isEmpty(logo)) {
            return logo;
        }
        return logoSmall;
    }

    @Override
    public String zgetSummary() {
        // The format string takes topicNum first and members second. Both are inserted as raw
        // strings, so an empty value shows as a blank, not as zero.
        return String.format(ResourceUtils.getString(R.string.circle_list_summary_member_topic), topicNum, members);
    }

    @Override
    public boolean zsetRightButtonRes(Context context, TextView textView) {
        // True is returned whenever rightViewType is 1, even for an unknown joinType. In that case
        // none of the branches runs, and the view keeps whatever text and colours it already had.
        if (isShowRightButon()) {
            textView.setClickable(true);
            textView.setEnabled(true);
            if (isNotJoinCircle()) {
                textView.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange));
                textView.setBackgroundResource(R.drawable.join_circle_bg);
                textView.setText(ResourceUtils.getString(R.string.join));
            } else if (isJoinCircle()) {
                textView.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext));
                textView.setBackgroundResource(R.drawable.join_circle_bg_unselected);
                textView.setText(ResourceUtils.getString(R.string.Joined));
            } else if (isNeedExamine()) {
                textView.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext));
                textView.setBackgroundResource(R.drawable.join_circle_bg_unselected);
                textView.setText(ResourceUtils.getString(R.string.on_verify));
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean zsetRightImagRes(Context context, ImageView imageView) {
        // Only the image is set here. The caller shows or hides the view based on the return
        // value.
        if (ishowRightArrowImage()) {
            // 显示右键箭头
            imageView.setImageResource(R.drawable.mm_submenu);
            return true;
        }
        return false;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView textView) {
        // The entities are removed, not decoded, and name is overwritten, so later calls see the
        // stripped text. For example, "A &quot;B&quot; &amp; C" becomes "A B  C".
        while (name.contains("&quot;")) {
            name = name.replace("&quot;", "");
        }
        while (name.contains("&amp;")) {
            name = name.replace("&amp;", "");
        }
        textView.setText(name);
        return true;
    }

    @Override
    public CircleListItemBean clone() {
        try {
            // On any exception the error is logged and null is returned, so callers must check the
            // copy for null.
            return (CircleListItemBean) super.clone();
        } catch (Exception e) {
            Logger2.debug("---Exception---" + e.getMessage());
            return null;
        }
    }
}
