/*
 * Lays out the enrollment settings of an activity post: a deadline picker, a headcount field, a
 * once-only checkbox and the container mModel of OptionItemView rows. It starts with name,
 * employee-number and phone rows. The add control opens AddOptionDialog to pick a type, then
 * AddItemDialog to define the item, then appends the result as a deletable row. Its getters give
 * ActivityEnrollmentView what it needs to build an ActivityBean, and restoreFromDraft goes the
 * other way. The name and employee-number rows are linked so that whichever remains alone cannot
 * be deleted.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.activityView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SelectTimeWidget;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ActivityView extends LinearLayout {
    private final String TAG = getClass().getSimpleName();
    private SelectTimeWidget mSelectTimeWidget;
    private EditText mPersonNumber;
    private CheckBox mCheckOnlyOne;
    private TextView mAddItem;
    private LinearLayout mModel;
    private OptionItemView mNameOptionView;
    private OptionItemView mJobNumberOptionView;

    public ActivityView(Context context) {
        super(context);
        initView(context, null);
    }

    public ActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Creates new rows each call and stores them in the fields, so the delete listeners and
     * restoreFromDraft always act on the rows currently shown. Both rows start deletable.
     */
    private void addNameJobNumber() {
        mNameOptionView = OptionItemView.createTextOption(getContext(), "姓名", null, 0, OptionType.NAME);
        mJobNumberOptionView = OptionItemView.createTextOption(getContext(), "工号", null, 0, OptionType.EMPLOYEE_NUMBER);
        mNameOptionView.setDeletable(true);
        mJobNumberOptionView.setDeletable(true);
        mModel.addView(mNameOptionView);
        mModel.addView(mJobNumberOptionView);
        // at least one of name and job number must stay
        mNameOptionView.setOnDeleteListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: mNameOptionView");
                mModel.removeView(mNameOptionView);
                // Locks the remaining row so the form keeps at least one of the two.
                mJobNumberOptionView.setDeletable(false);
            }
        });
        mJobNumberOptionView.setOnDeleteListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: mJobNumberOptionView");
                mModel.removeView(mJobNumberOptionView);
                mNameOptionView.setDeletable(false);
            }
        });
    }

    /**
     * With needDelete false no delete listener is attached, so the row cannot be removed through
     * its delete control.
     */
    private void addOption(OptionItemView item, boolean needDelete) {
        if (needDelete) {
            item.setOnDeleteListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.debug(TAG, "View onClick: item");
                    mModel.removeView(item);
                }
            });
        }
        mModel.addView(item);
    }

    /**
     * Every constructor ends here: the layout is inflated into this view before the findViewById
     * lookups, and the rows need mModel to be set.
     */
    private void initView(Context context, AttributeSet attrs) {
        ResourceUtils.inflate(context, R.layout.activity_view, this);
        mSelectTimeWidget = findViewById(R.id.select_time);
        mPersonNumber = findViewById(R.id.person_number);
        mCheckOnlyOne = findViewById(R.id.check_only_one);
        mAddItem = findViewById(R.id.add);
        mModel = findViewById(R.id.model);
        addNameJobNumber();
        // The default phone row is a plain TEXT row with no guide and check type 0, and unlike
        // name and employee number it can be removed freely.
        addOption(OptionItemView.createTextOption(getContext(), "电话", null, 0, OptionType.TEXT), true);
        initViewListener();
    }

    private void initViewListener() {
        XsViewUtil.setBackground(mPersonNumber);
        mAddItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: mAddItem");
                // The chosen type is passed into AddItemDialog, whose callbacks decide between a
                // choice row and a text row.
                new AddOptionDialog(getContext(), new AddOptionDialog.OnAddListener() {
                    @Override
                    public void onAdd(OptionType type) {
                        AddItemDialog addItemDialog = new AddItemDialog(getContext(), type, new AddItemDialog.OnFinishListener() {
                            @Override
                            public void onOptionFinish(String name, List<String> list) {
                                OptionItemView itemView = OptionItemView.createOption(getContext(), type, name, list);
                                addOption(itemView, true);
                            }

                            @Override
                            public void onTextFinish(String name, String guide, int dataCheckType, OptionType optionType) {
                                // The OptionType from AddItemDialog is already mapped from the
                                // data check type (1 to NUMBER, 2 to DATE, otherwise TEXT).
                                OptionItemView item = OptionItemView.createTextOption(getContext(), name, guide, dataCheckType, optionType);
                                addOption(item, true);
                            }
                        });
                        addItemDialog.show();
                    }
                }).show();
            }
        });
    }


    public String getCheckOnlyOne() {
        return mCheckOnlyOne.isChecked() ? "1" : "0";
    }

    public String getLimitNumber() {
        return EditUtils.getText(mPersonNumber);
    }

    public long getSelectTimeExpireTime() {
        return mSelectTimeWidget.getExpireTime();
    }

    public int getSelectTimeExpireType() {
        return mSelectTimeWidget.getExpireType();
    }

    /**
     * Casts every child of mModel to OptionItemView, so nothing else may be added to that
     * container.
     */
    public List<ActivityOptionBean> getValues() {
        List<ActivityOptionBean> list = new ArrayList<>();
        int childCount = mModel.getChildCount();
        for (int i = 0; i < childCount; i++) {
            OptionItemView optionItemView = (OptionItemView) mModel.getChildAt(i);
            ActivityOptionBean value = optionItemView.getValue();
            // The id is the row's current position, so after a deletion the ids are renumbered 0
            // to n-1 rather than kept per row.
            value.setDataId(String.valueOf(i));
            list.add(value);
        }
        return list;
    }

    /**
     * The headcount, deadline type and once-only flag are always copied from the bean. The rows
     * are rebuilt only when the bean has at least one property.
     */
    public void restoreFromDraft(ActivityBean activityBean) {
        mPersonNumber.setText(activityBean.getEnroleLimitNumber());
        mSelectTimeWidget.setExpireType(activityBean.getEnroleLimitTimeType());
        mCheckOnlyOne.setChecked(activityBean.getJoinLimitNumber().equals("1"));
        List<ActivityBean.Property> propertiesList = activityBean.getPropertiesList();
        // A draft with no properties keeps whatever rows are shown, for example the three default
        // rows of a new view.
        if (propertiesList == null || propertiesList.size() == 0)
            return;
        // Drops every row, including the default phone row, then recreates the name and
        // employee-number rows at the top. The loop skips NAME and EMPLOYEE_NUMBER entries, so
        // those two rows always come first, whatever their saved position.
        mModel.removeAllViews();
        addNameJobNumber();
        OptionType optionType = OptionType.TEXT;
        boolean hasName = false;
        boolean hasJobNumber = false;
        for (ActivityBean.Property property : propertiesList) {
            String propertiesType = property.getPropertiesType();
            switch (propertiesType) {
                case "DATE":
                    optionType = OptionType.DATE;
                    break;
                case "NAME":
                    optionType = OptionType.NAME;
                    hasName = true;
                    break;
                case "NUMBER":
                    optionType = OptionType.NUMBER;
                    break;
                case "CHECKBOX":
                    optionType = OptionType.CHECKBOX;
                    break;
                case "EMPLOYEE_NUMBER":
                    optionType = OptionType.EMPLOYEE_NUMBER;
                    hasJobNumber = true;
                    break;
                case "RADIO_BUTTON":
                    optionType = OptionType.RADIO_BUTTON;
                    break;
                // Any type not listed here, "TEXT" included, becomes a TEXT row.
                default:
                    optionType = OptionType.TEXT;
                    break;
            }
            if (propertiesType.equals("RADIO_BUTTON") || propertiesType.equals("CHECKBOX")) {
                List<String> s = new ArrayList<>();
                for (ActivityBean.Property.OptionListDTO optionListDTO : property.getOptionList()) {
                    s.add(optionListDTO.getOptionName());
                }
                // The choice names come from optionList in saved order; the description is not
                // used for choice rows.
                addOption(OptionItemView.createOption(getContext(), optionType, property.getPropertiesName(), s), true);
                continue;
            }else if(propertiesType.equals("NAME") || propertiesType.equals("EMPLOYEE_NUMBER")) {
                continue;
            }
            // Text-like rows get the saved description back as their guide text, with check type
            // 0.
            addOption(OptionItemView.createTextOption(getContext(), property.getPropertiesName(), property.getPropertiesDesc(), 0, optionType), true);
        }
        // A draft with [NAME, TEXT] sets hasName only, so the employee-number row is removed and
        // the name row is locked. If both or neither were saved, both rows stay and remain
        // deletable.
        if (hasName && !hasJobNumber) {
            mModel.removeView(mJobNumberOptionView);
            mNameOptionView.setDeletable(false);
        }else if(!hasName && hasJobNumber) {
            mModel.removeView(mNameOptionView);
            mJobNumberOptionView.setDeletable(false);
        }
    }
}
