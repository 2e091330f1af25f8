/*
 * Wraps a PeriodCustomizedView as a post form field and translates between the time widget's
 * expire type and the field's option list by position. Expire type 7 pairs with option 0 and
 * "7_DAY", type 30 with option 1 and "1_MONTH", and type 0 with option 2, whose value carries a
 * time in milliseconds read from the widget. create() must run before any other method, because it
 * sets the view that every other method reads.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.periodCustomizedView;

import android.view.View;

import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.OptionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.BasePostView;

/**
 * 有效期
 */
public class ValidityPeriodCustomizedView extends BasePostView {
    private PeriodCustomizedView mPeriodCustomizedView;

    /**
     * Creates a new instance of <code>ValidityPeriodCustomizedView</code>.
     *
     * @param fragment fragment
     * @param field    field
     */
    public ValidityPeriodCustomizedView(PostFragment fragment, PostTypeBean.FieldsDTO field) {
        super(fragment, field);
    }

    @Override
    public View create() {
        mPeriodCustomizedView = new PeriodCustomizedView(mContext);
        return mPeriodCustomizedView;
    }

    @Override
    public View getView() {
        return mPeriodCustomizedView;
    }

    /**
     * 判断是否填写正确
     */
    @Override
    public boolean hasInput(boolean needToast) {
        // Accepts every state, so this field never blocks sending.
        return true;
    }

    /**
     * 获取当前有效期对应的选项 id
     */
    @Override
    public String getContent() {
        // Example: with options whose ids are 11, 12 and 13, type 30 yields "12". Any type other
        // than 7, 30 or 0 yields an empty string.
        int expireType = mPeriodCustomizedView.mSelectTimeWidget.getExpireType();
        if (expireType == 7) {
            return "" + mField.getOptions().get(0).getOptionId();
        } else if (expireType == 30) {
            return "" + mField.getOptions().get(1).getOptionId();
        } else if (expireType == 0) {
            return "" + mField.getOptions().get(2).getOptionId();
        }
        return "";
    }

    /**
     * 获取当前的有效期
     */
    public OptionBean getOption() {
        // Starts from an empty bean so that a short options list still returns a non-null result.
        // For type 0, the widget's milliseconds are written into whichever bean was picked.
        OptionBean optionBean = new OptionBean();
        int expireType = mPeriodCustomizedView.mSelectTimeWidget.getExpireType();
        if (expireType == 7) {
            if (mField.getOptions().size() > 0) {
                optionBean = mField.getOptions().get(0);
            }
        } else if (expireType == 30) {
            if (mField.getOptions().size() > 1) {
                optionBean = mField.getOptions().get(1);
            }
        } else if (expireType == 0) {
            if (mField.getOptions().size() > 2) {
                optionBean = mField.getOptions().get(2);
            }
            optionBean.setOptionValue("" + mPeriodCustomizedView.mSelectTimeWidget.getExpireTimeMilliseconds());
        }
        return optionBean;
    }

    /**
     * 回显设置有效期
     */
    @Override
    public void setContent(String expireTime) {
        // Matches the stored id against each option id and sets the widget type from the matching
        // position. An id that matches no option leaves the widget unchanged.
        for (int i = 0; i < mField.getOptions().size(); i++) {
            if (expireTime.equals("" + mField.getOptions().get(i).getOptionId())) {
                if (i == 0) {
                    mPeriodCustomizedView.mSelectTimeWidget.setExpireType("7_DAY");
                } else if (i == 1) {
                    mPeriodCustomizedView.mSelectTimeWidget.setExpireType("1_MONTH");
                } else if (i == 2) {
                    mPeriodCustomizedView.mSelectTimeWidget.setExpireType("7_DAY");
                }
            }
        }
    }

    public void setOption(OptionBean option) {
        try {
            // A value that is not a number is ignored, and the widget keeps its current time.
            long optionValue = Long.parseLong(option.getOptionValue());
            mPeriodCustomizedView.mSelectTimeWidget.setExpireTime(optionValue);
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public void onDestroy() {
    }
}
