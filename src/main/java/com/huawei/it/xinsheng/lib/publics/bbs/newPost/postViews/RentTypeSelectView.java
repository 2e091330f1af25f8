/*
 * Backs a two-choice rent type field. create builds a RentTypeView labelled with the names of the
 * field's first two options. getContent turns the chosen label back into that option's id as a
 * string, and setContent turns a stored id back into a label.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.RentTypeView;

public class RentTypeSelectView extends BasePostView {
    private RentTypeView mRentTypeView;

    public RentTypeSelectView(PostFragment f, PostTypeBean.FieldsDTO fieldsDTO) {
        super(f, fieldsDTO);
    }

    @Override
    public View create() {
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRentTypeView = new RentTypeView(mContext);
        mRentTypeView.setLayoutParams(p);
        // Either name stays null when the options list is null or has fewer than two entries, and
        // the view gets both values as they are.
        String valueName1 = null, valueName2 = null;
        if (mField.getOptions() != null) {
            valueName1 = mField.getOptions().size() > 0 ? mField.getOptions().get(0).getOptionName() : null;
            valueName2 = mField.getOptions().size() > 1 ? mField.getOptions().get(1).getOptionName() : null;
        }
        mRentTypeView.setValueNames(valueName1, valueName2);
        return mRentTypeView;
    }

    @Override
    public String getContent() {
        // The id stays 0 when the value matches neither fixed label, so "0" is returned. If the
        // second label is chosen and option 1 has id 17, the result is "17".
        int id = 0;
        if (mRentTypeView.getValue().equals("整租"))
            id = mField.getOptions().get(0).getOptionId();
        else if (mRentTypeView.getValue().equals("合租"))
            id = mField.getOptions().get(1).getOptionId();
        return id + "";
    }

    @Override
    public View getView() {
        return mRentTypeView;
    }

    @Override
    public boolean hasInput(boolean showTip) {
        // Reports input as present in every case, so this field never blocks sending.
        return true;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setContent(String content) {
        // i ends at the index of the first option whose id equals content, or at size when none
        // matches. With ids 5 and 9 and content "9", i is 1 and the second label is set; with no
        // match the view is left unchanged.
        int i;
        for (i=0;i<mField.getOptions().size();i++){
            if (content.equals(mField.getOptions().get(i).getOptionId() + "")){
                break;
            }
        }
        if (i == 0 && i < mField.getOptions().size()){
            mRentTypeView.setValue("整租");
        }else if (i == 1 && i < mField.getOptions().size()){
            mRentTypeView.setValue("合租");
        }
    }
}
