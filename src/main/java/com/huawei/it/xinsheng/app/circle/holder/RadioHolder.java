/*
 * Builds a choice field from a TypeBean. The label shows the Chinese name, and the comma-separated
 * data value is split into one option per entry. For type "radio", each option becomes a
 * RadioButton inside the RadioGroup, which keeps a single selection, and the newly checked button
 * is reported through onRadioSelected. For type "checkbox", each option becomes a RadioItemholder
 * in the container, and each row reports its own changes. Call setListener before setData, because
 * checkbox rows copy the listener when they are created.
 */
package com.huawei.it.xinsheng.app.circle.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;

import base.circle.module.activity.detail.apply.listener.FormFieldListener;

import app.utils.ResourceUtils;

/**
 * 多选控件
 */
public class RadioHolder extends LinearLayout {

  private Context context;
  private TextView genderView;
  private RadioGroup radioGroup;
  private LinearLayout checkboxContainer;
  private FormFieldListener listener;

  public RadioHolder(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public RadioHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public RadioHolder(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  private void initView() {
    ResourceUtils.inflate(context, R.layout.radioholder, this);
    checkboxContainer = (LinearLayout) findViewById(R.id.ll_contain);
    genderView = (TextView) findViewById(R.id.tv_gender);
    radioGroup = (RadioGroup) findViewById(R.id.rg_choose);
    genderView.setTextColor(context.getResources().getColor(R.color.night));
  }

  /**
   * 设置数据
   */
  public void setData(ActivityDetailsResult.TypeBean typeBean) {
    genderView.setText(typeBean.getDataNameCN());
    // With an empty or null data value only the label is set, and no options are added.
    if (TextUtils.isEmpty(typeBean.getDataValue())) {
      return;
    }
    // Example: "A,B" gives two options; "A,,B" gives three, the middle one with blank text.
    String[] dataVale = typeBean.getDataValue().split(",");
    for (int i = 0; i < dataVale.length; i++) {
      String radioText = dataVale[i];
      // The type is tested for each option, so any type other than these two adds nothing.
      if ("radio".equals(typeBean.getDataType())) {
        RadioButton checkBox = new RadioButton(context);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only checking is reported, not unchecking; the RadioGroup clears the previous button
            // itself, so the listener sees just the text of the new choice.
            if (isChecked) listener.onRadioSelected(buttonView.getText().toString(), typeBean);
          }
        });
        checkBox.setText(radioText);
        checkBox.setTextColor(context.getResources().getColor(R.color.night));
        radioGroup.setVisibility(View.VISIBLE);
        Drawable drawable = context.getResources().getDrawable(R.drawable.applicationdetails_gender_box__selector);
        // setCompoundDrawables draws with the bounds already set on the drawable, so without this
        // call the selector would not show.
        drawable.setBounds(0, 0, 49, 49);
        checkBox.setCompoundDrawables(drawable, null, null, null);
        // A transparent button drawable hides the default radio circle, leaving the selector on
        // the left as the only state mark.
        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        radioGroup.addView(checkBox);
      } else if ("checkbox".equals(typeBean.getDataType())) {
        RadioItemholder radioItemholder = new RadioItemholder(context);
        radioItemholder.setItem(radioText, typeBean);
        // Each row takes the listener now, so a listener set later does not reach rows already
        // built.
        radioItemholder.setListener(listener);
        checkboxContainer.addView(radioItemholder);
      }
    }
  }

  public void setListener(FormFieldListener listener) {
    this.listener = listener;
  }
}
