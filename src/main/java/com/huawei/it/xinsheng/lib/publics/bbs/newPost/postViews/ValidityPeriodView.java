/*
 * Shows a three-choice time selector labelled with the names of the field's first three options,
 * and maps the widget's values 7, 14 and 30 to those options by position. getContent turns the
 * widget value into the id of option 0, 1 or 2. setContent finds an option's position from its id
 * string and sets the matching value.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SelectTimeWidget2;

public class ValidityPeriodView extends BasePostView {
    private SelectTimeWidget2 mSelectWidget2;

    public ValidityPeriodView(PostFragment postFragment, PostTypeBean.FieldsDTO field) {
        super(postFragment, field);
    }

    @Override
    public View create() {
        mSelectWidget2 = new SelectTimeWidget2(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSelectWidget2.setLayoutParams(layoutParams);
        mSelectWidget2.setName(mField.getFieldName());

        // When options are missing or fewer than three, the names with no option stay null.
        String oneName = null, twoName = null, threeName = null;
        if (mField.getOptions() != null) {
            oneName = mField.getOptions().size() > 0 ? mField.getOptions().get(0).getOptionName() : null;
            twoName = mField.getOptions().size() > 1 ? mField.getOptions().get(1).getOptionName() : null;
            threeName = mField.getOptions().size() > 2 ? mField.getOptions().get(2).getOptionName() : null;
        }
        mSelectWidget2.setValueNames(oneName, twoName, threeName);

        return mSelectWidget2;
    }

    @Override
    public View getView() {
        return mSelectWidget2;
    }

    @Override
    public String getContent() {
        // Any widget value other than 7, 14 or 30 yields "0". For example, a value of 14 with
        // option ids [5, 6, 8] returns "6".
        int id = 0;
        if (mSelectWidget2.getValue() == 7) {
            id = mField.getOptions().get(0).getOptionId();
        } else if (mSelectWidget2.getValue() == 14) {
            id = mField.getOptions().get(1).getOptionId();
        } else if (mSelectWidget2.getValue() == 30) {
            id = mField.getOptions().get(2).getOptionId();
        }
        return "" + id;
    }

    @Override
    public void setContent(String content) {
        int i;
        // Leaves i at the first option whose id, as a string, equals content. For example, content
        // "6" with ids [5, 6, 8] gives i = 1 and a widget value of 14.
        for (i = 0; i < mField.getOptions().size(); i++) {
            if (content.equals("" + mField.getOptions().get(i).getOptionId())) {
                break;
            }
        }

        // Positions above 2, including the no-match case when there are three or more options,
        // leave the widget unchanged.
        switch (i) {
            case 0:
                mSelectWidget2.setValue(7);
                break;
            case 1:
                mSelectWidget2.setValue(14);
                break;
            case 2:
                mSelectWidget2.setValue(30);
                break;
        }
    }


    @Override
    public boolean hasInput(boolean showTast) {
        // Reports input whenever the field has at least one option, whatever the widget shows, and
        // never shows a toast.
        return mField.getOptions() != null && mField.getOptions().size() > 0;
    }

    @Override
    public void onDestroy() {

    }
}
