/*
 * A compound row view that inflates the option_item layout into itself and edits one option of an
 * activity form: an icon for its type, a name label, a delete icon and a check box. Callers fill
 * in the type, values, check type and guide text through the setters, and getValue packs them with
 * the label into an ActivityOptionBean. setType must run before getValue, which calls toString on
 * optionType.
 */
package com.huawei.it.xinsheng.app.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityOptionBean;
import com.huawei.it.xinsheng.app.circle.config.OptionType;

import java.util.List;

import app.utils.ResourceUtils;

public class OptionItemView extends LinearLayout {

    public OptionType optionType;
    public ImageView optionIcon;
    public TextView nameText;
    public ImageView deleteIcon;
    public CheckBox onlyOneCheckBox;
    // 数据选项的所有值
    public List<String> values;
    // 数据选项的检查方式的提示类型 ！drawable
    public int dateCheckType;
    // 数据选项的检查方式的提示文字
    public String optionGuide;

    public OptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OptionItemView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflating with this view as the parent attaches the layout's children to it, so the
     * findViewById calls below resolve them. Every constructor calls this method, and it is final
     * so a subclass cannot override it while the view is still being built.
     */
    public final void initView(Context context){
        ResourceUtils.inflate(context, R.layout.option_item,this);
        optionIcon = findViewById(R.id.option_icon);
        nameText = findViewById(R.id.option_name);
        deleteIcon = findViewById(R.id.delete);
        onlyOneCheckBox = findViewById(R.id.only_one);
    }

    public void setName(String name){
        nameText.setText(name);
    }

    public void setDeletable(boolean visible){
        deleteIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Also makes the delete icon visible, whatever setDeletable set before.
     */
    public void setOnDeleteListener(OnClickListener listener){
        deleteIcon.setVisibility(View.VISIBLE);
        deleteIcon.setOnClickListener(listener);
    }

    public void setType(OptionType optionType){
        this.optionType = optionType;
        optionIcon.setVisibility(VISIBLE);
        optionIcon.setImageResource(optionType.getDrawableId());
    }

    /**
     * Non-TEXT types join their values with commas: ["A","B"] builds "A,B," and the trailing comma
     * is cut off, giving "A,B". A null or empty list leaves the data value unset. TEXT types carry
     * the check type and guide text instead.
     */
    public ActivityOptionBean getValue(){
        ActivityOptionBean optionBean = new ActivityOptionBean();
        optionBean.setDataType(optionType.toString());
        optionBean.setDataNameCn(nameText.getText().toString());
        // The data name comes from the label's hash, so equal labels give equal names. A negative
        // hash gives a name such as "p-42".
        optionBean.setDataName("p" + optionBean.getDataNameCn().hashCode());
        if (optionType != OptionType.TEXT){
            if(values != null && !values.isEmpty()){
                StringBuilder value = new StringBuilder();
                for (String item : values){
                    value.append(item).append(",");
                }
                optionBean.setDataValue(value.substring(0,value.length()-1));
            }

        } else{
            optionBean.setDataCheckType(dateCheckType);
            optionBean.setDataValue(optionGuide);
        }
        return optionBean;
    }

    public void setValues(List<String> values){
        this.values = values;
    }

    public void setDateCheckType(int type){
        this.dateCheckType = type;
    }

    public void setOptionGuide(String optionGuide) {
        this.optionGuide = optionGuide;
    }
}
