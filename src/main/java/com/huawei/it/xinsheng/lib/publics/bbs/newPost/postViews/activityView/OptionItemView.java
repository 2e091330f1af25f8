/*
 * Row view for one form option: an icon for its kind, a name, a delete icon and an "only one"
 * check box. The static factories build either a list option (name plus values) or a text option
 * (name, guide text and check type). getValue turns the row into an ActivityOptionBean, storing
 * either the guide or check state, or the joined values, as the data value. setType must run
 * before getValue, since getValue reads the type.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.activityView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import java.util.List;

public class OptionItemView extends LinearLayout
{
    private int dataCheckType;
    private String guide;
    private ImageView ivDelete;
    private ImageView ivIcon;
    private CheckBox rbOnlyOne;
    private TextView tvName;
    private OptionType type;
    private List<String> values;

    public OptionItemView(Context context)
    {
        super(context);
        initView(context);
    }

    public OptionItemView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        initView(context);
    }

    public OptionItemView(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    public static OptionItemView createOption(Context context, OptionType optionType, String name, List<String> list)
    {
        OptionItemView optionItemView = new OptionItemView(context);
        optionItemView.setType(optionType);
        optionItemView.setName(name);
        optionItemView.setValues(list);
        return optionItemView;
    }

    public static OptionItemView createTextOption(Context context, String name, String guide, int dataCheckType, OptionType optionType)
    {
        OptionItemView optionItemView = new OptionItemView(context);
        optionItemView.setType(optionType);
        optionItemView.setName(name);
        optionItemView.setOptionGuide(guide);
        optionItemView.setDateCheckType(dataCheckType);
        return optionItemView;
    }

    /**
     * Every constructor inflates option_item into this view and looks up its children, so the
     * setters below can run right after construction.
     */
    private void initView(Context context)
    {
        ResourceUtils.inflate(context, R.layout.option_item, this);
        this.ivIcon = (ImageView) findViewById(R.id.option_icon);
        this.tvName = (TextView) findViewById(R.id.option_name);
        this.ivDelete = (ImageView) findViewById(R.id.delete);
        this.rbOnlyOne = (CheckBox) findViewById(R.id.only_one);
    }

    public ActivityOptionBean getValue()
    {
        ActivityOptionBean activityOptionBean = new ActivityOptionBean();
        activityOptionBean.setDataType(this.type.toString());
        activityOptionBean.setDataNameCn(this.tvName.getText().toString());
        OptionType optionType = this.type;
        // Types other than CHECKBOX and RADIO_BUTTON carry the check type and guide; the two
        // choice types carry their values instead.
        if (optionType != OptionType.CHECKBOX && optionType != OptionType.RADIO_BUTTON)
        {
            activityOptionBean.setDataCheckType(this.dataCheckType);
            activityOptionBean.setDataValue(this.guide);
            // For check type 8 the check box state replaces the guide, giving "1" when checked and
            // "0" otherwise.
            if (this.dataCheckType == 8)
            {
                activityOptionBean.setDataValue(this.rbOnlyOne.isChecked() ? "1" : "0");
            }
        }
        else
        {
            List<String> list = this.values;
            // A null or empty value list leaves the data value unset on the bean.
            if (list != null && !list.isEmpty())
            {
                StringBuilder sb = new StringBuilder();
                for (String value : this.values)
                {
                    sb.append(value);
                    sb.append(",");
                }
                // Drops the trailing comma: values [A, B] build "A,B," and yield "A,B".
                activityOptionBean.setDataValue(sb.substring(0, sb.length() - 1));
            }
        }
        return activityOptionBean;
    }

    public boolean isOnlyOneChecked()
    {
        return this.rbOnlyOne.isChecked();
    }

    public void setDateCheckType(int dataCheckType)
    {
        this.dataCheckType = dataCheckType;
    }

    public void setDeletable(boolean deletable)
    {
        // VISIBLE and GONE are the inherited View constants; GONE also frees the icon's space in
        // the layout.
        this.ivDelete.setVisibility(deletable ? VISIBLE : GONE);
    }

    public void setName(String name)
    {
        TextView textView = this.tvName;
        textView.setText(name);
    }

    public void setOnDeleteListener(View.OnClickListener onClickListener)
    {
        // Registering a delete listener also shows the delete icon, even if setDeletable(false)
        // ran earlier.
        this.ivDelete.setVisibility(VISIBLE);
        this.ivDelete.setOnClickListener(onClickListener);
    }

    public void setOptionGuide(String guide)
    {
        this.guide = guide;
    }

    public void setType(OptionType optionType)
    {
        this.type = optionType;
        this.ivIcon.setVisibility(VISIBLE);
        // The type also drives the icon, so each row shows the drawable that
        // OptionType.getDrawableId gives for its kind.
        this.ivIcon.setImageResource(optionType.getDrawableId());
    }

    public void setValues(List<String> list)
    {
        // The list is stored as given, not copied, so later changes to it show up in getValue.
        this.values = list;
    }

    public void showOnlyOne()
    {
        this.rbOnlyOne.setVisibility(VISIBLE);
    }
}
