/*
 * Single-choice field whose options come from the field descriptor. The constructor copies each
 * option name into houseModels, a tap opens a one-column wheel DataPickerDialog built on first
 * use, and the picked row sets the shown label and becomes index. getContent returns the option id
 * at index as a string, and setContent maps an id back to its index and label. With no options,
 * the row gets no click handler and getContent returns an empty string.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.OptionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyValueView;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;

import java.util.List;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

import toast.ToastUtils;

public class HouseTypeView extends BasePostView {
    private final String TAG = getClass().getSimpleName();
    private final List<OptionBean> options;
    private String[] houseModels;
    private KeyValueView mKeyValueView;

    public HouseTypeView(PostFragment postFragment, PostTypeBean.FieldsDTO filed) {
        super(postFragment, filed);
        // houseModels stays null when options are null or empty; it is only read through paths
        // that exist when options are present, namely the dialog or a guarded setContent.
        options = filed.getOptions();
        if (null != options && options.size() > 0) {
            houseModels = new String[options.size()];
            for (int i = 0; i < options.size(); i++) {
                String optionName = options.get(i).getOptionName();
                houseModels[i] = optionName;
            }
        }
    }

    /**
     * Position of the chosen option in both options and houseModels. It starts at 0, so getContent
     * reports the first option's id even before any pick.
     */
    private int index;

    private DataWheelAdapter createFirstWheelAdapter() {
        return new DataWheelAdapter(mContext) {
            @Override
            public int getCurrentShowPosition() {
                // Preselects the wheel at the shown label; e.g. labels A, B with the row showing B
                // return 1. If no label matches, the loop runs out and returns houseModels.length.
                String timeStr = mKeyValueView.getValue();
                int i;
                for (i = 0; i < houseModels.length; i++) {
                    if (timeStr.equals(houseModels[i])) {
                        break;
                    }
                }
                return i;
            }

            @Override
            public CharSequence getItemText(int position) {
                return houseModels[position];
            }

            @Override
            public int getItemsCount() {
                return houseModels.length;
            }
        };
    }

    private DataPickerDialog houseModelDialog;

    private void initHouseModelDialog() {
        // One non-cyclic column with item text size 12; column 0 gets its adapter from
        // createFirstWheelAdapter through the update listener.
        houseModelDialog = new DataPickerDialog.Builder()
                .setCyclic(false)
                .setTitleStringId(ResourceUtils.getString(R.string.select_house_model))
                .setThemeColor(mContext.getResources().getColor(R.color.xs_orange))
                .setType(Type.COLUMN_ONE)
                .setWheelItemTextNormalColor(mContext.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(mContext.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .setUpdateChangeListener(0, new OnUpdateChangeListener() {
                    @Override
                    public DataWheelAdapter onUpdateData(int... reference) {
                        return createFirstWheelAdapter();
                    }
                })
                .setCallBack(new OnDataSetListener() {
                    @Override
                    public void onDateSet(DataPickerDialog timePickerView, int row1, int col1, int row2, int col2, int row3) {
                        // Only row1 is used, since the picker has a single column; the other
                        // indices are ignored.
                        index = row1;
                        mKeyValueView.setValue(houseModels[row1]);
                        mPostFragment.updateSendBtnState();
                    }
                })
                .build();
    }

    @Override
    public View create() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mKeyValueView = new KeyValueView(mContext);
        mKeyValueView.setLayoutParams(params);
        mKeyValueView.setKey(mField.getFieldName());
        mKeyValueView.setHint(mField.getFieldName());

        if (null != options && options.size() > 0) {
            mKeyValueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.info(TAG, "View onClick: mKeyValueView");

                    // The dialog is built on the first tap and reused afterwards, while its
                    // adapter rereads the current label each time to preselect.
                    if (null == houseModelDialog) {
                        initHouseModelDialog();
                    }
                    // The fragment's context must be an Activity here, or this cast throws
                    // ClassCastException.
                    houseModelDialog.show(true, (Activity) mContext, "housemodel");
                }
            });
        }
        return mKeyValueView;
    }

    @Override
    public String getContent() {
        if (null != options && options.size() > 0) {
            // Appending "" turns the option id into a string whatever its type.
            return options.get(index).getOptionId() + "";
        }
        return "";
    }

    @Override
    public View getView() {
        return mKeyValueView;
    }

    @Override
    public boolean hasInput(boolean alert) {
        // Judged by the shown label, which only the picker or a matching setContent fills.
        boolean empty = TextUtils.isEmpty(mKeyValueView.getValue());

        if (empty && alert) {
            ToastUtils.showToast(mField.getFieldName() + "不能为空");
        }
        return !empty;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setContent(String content) {
        if (null != options && options.size() > 0) {
            // The loop reuses the index field; e.g. content "7" with option ids 3 and 7 stops at 1
            // and shows the second label. An unknown id leaves the row text unchanged and resets
            // index to 0, so getContent then returns the first option's id.
            for (index = 0; index < options.size(); index++) {
                if (content.equals(options.get(index).getOptionId() + "")) {
                    break;
                }
            }
            if (index < options.size()) {
                mKeyValueView.setValue(houseModels[index]);
            } else {
                index = 0;
            }
        }
    }
}
