/*
 * Connects the activity-enrollment field of the post editor to its ActivityView, using
 * ActivityBean as the stored form. create() must run first, because getContent and setContent both
 * dereference mActivityView. getContent reads the widget, refills the one reused bean and returns
 * it as Gson JSON. setContent parses a draft into a new bean and hands it to
 * ActivityView.restoreFromDraft. hasInput returns true, so this field never reports itself as
 * empty.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.activityView;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.BasePostView;

import app.utils.JsonUtils;

import java.util.List;

public class ActivityEnrollmentView extends BasePostView {

    /**
     * Reused across getContent calls and replaced by setContent, so fields not set in a call keep
     * their earlier values.
     */
    private ActivityBean mActivityBean = new ActivityBean();
    private ActivityView mActivityView;

    public ActivityEnrollmentView(PostFragment postFragment, PostTypeBean.FieldsDTO fieldsDTO) {
        super(postFragment, fieldsDTO);
    }

    @Override
    public boolean hasInput(boolean alarm) {
        return true;
    }

    @Override
    public String getContent() {
        mActivityBean.setEnroleLimitNumber(mActivityView.getLimitNumber());
        int selectTimeExpireType = mActivityView.getSelectTimeExpireType();
        // expire type: 7 = seven days, 30 = one month, 0 = custom time stamp
        if(selectTimeExpireType == 7) {
            mActivityBean.setEnroleLimitTimeType("7_DAY");
            // Clears a timestamp left by an earlier OTHER choice or by a restored draft, so it is
            // not serialized with a fixed-length deadline. A type other than 7, 30 or 0 changes
            // neither time field.
            mActivityBean.setEnroleLimitTimeStamp(null);
        }else if(selectTimeExpireType == 30) {
            mActivityBean.setEnroleLimitTimeType("1_MONTH");
            mActivityBean.setEnroleLimitTimeStamp(null);
        }else if(selectTimeExpireType == 0) {
            mActivityBean.setEnroleLimitTimeType("OTHER");
            // The long is written as a decimal string, so an expire time of 1500 becomes "1500".
            mActivityBean.setEnroleLimitTimeStamp(mActivityView.getSelectTimeExpireTime()+"");
        }
        // Stored as "1" or "0", matching getCheckOnlyOne.
        mActivityBean.setJoinLimitNumber(mActivityView.getCheckOnlyOne());
        List<ActivityBean.Property> propertiesList = mActivityBean.getPropertiesList();
        // Without clearing, every call would append the rows again on top of those from the
        // previous call or from a restored draft.
        propertiesList.clear();
        for (ActivityOptionBean option : mActivityView.getValues()) {
            ActivityBean.Property property = new ActivityBean.Property();
            property.setPropertiesName(option.getDataNameCn());
            property.setPropertiesType(option.getDataType());
            // A row with a null type is kept with only its name, with no choices and no
            // description.
            if (option.getDataType()!=null) {
                if(option.getDataType().equals("RADIO_BUTTON") || option.getDataType().equals("CHECKBOX")) {
                    if (option.getDataValue()!=null) {
                        // "A,B,C" yields three choices. String.split keeps an empty middle piece,
                        // so "A,,B" yields "A", "" and "B", and it drops trailing empty pieces, so
                        // "A,B," yields two.
                        String[] split = option.getDataValue().split(",");
                        for (String s : split) {
                            property.getOptionList().add(new ActivityBean.Property.OptionListDTO(s));
                        }
                    }
                }else {
                    property.setPropertiesDesc(option.getDataValue());
                }
            }
            propertiesList.add(property);
        }
        return new Gson().toJson(mActivityBean);
    }

    @Override
    public void setContent(String content) {
        // The parsed bean becomes the one the next getContent updates, so draft values that
        // getContent does not overwrite carry over.
        mActivityBean = JsonUtils.parseObject(content, ActivityBean.class);
        mActivityView.restoreFromDraft(mActivityBean);
    }

    @Override
    public View create() {
        // Fills the parent's width and wraps its content height; the result is also what getView
        // returns.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActivityView = new ActivityView(mContext);
        mActivityView.setLayoutParams(layoutParams);
        return mActivityView;
    }

    @Override
    public View getView() {
        return mActivityView;
    }

    @Override
    public void onDestroy() {

    }
}
