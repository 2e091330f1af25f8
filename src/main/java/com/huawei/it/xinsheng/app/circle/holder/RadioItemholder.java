/*
 * One checkbox row of a multi-choice field, reporting every check and uncheck to the
 * FormFieldListener with the row's text and TypeBean. The change listener is bound during
 * construction but reads typeBean and listener only when it fires. setItem and setListener must
 * therefore both be called before the user can toggle the box.
 */
package com.huawei.it.xinsheng.app.circle.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;

import base.circle.module.activity.detail.apply.listener.FormFieldListener;

import app.utils.ResourceUtils;

public class RadioItemholder extends LinearLayout {

  private Context context;
  private CheckBox checkBox;
  private TextView textView;
  private FormFieldListener listener;
  private LinearLayout container;
  private ActivityDetailsResult.TypeBean typeBean;

  public RadioItemholder(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public RadioItemholder(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public RadioItemholder(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  private void initView() {
    ResourceUtils.inflate(context, R.layout.radioitemholder, this);
    checkBox = (CheckBox) findViewById(R.id.cb_button);
    textView = (TextView) findViewById(R.id.cb_tv);
    container = (LinearLayout) findViewById(R.id.ll_cb);
    textView.setTextColor(context.getResources().getColor(R.color.night));
    bindListener();
  }

  private void bindListener() {
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sends the label text rather than an index, so the receiver identifies the option by its
        // text; both true and false are passed on.
        listener.onCheckChanged(textView.getText().toString(), typeBean, isChecked);
      }
    });
  }

  /**
   * 设置数据
   */
  public void setItem(String item, ActivityDetailsResult.TypeBean typeBean) {
    this.typeBean = typeBean;
    textView.setText(item);
    // The container is made visible only once the row has an item; a row without one keeps its
    // layout's initial visibility.
    container.setVisibility(View.VISIBLE);
  }

  /**
   * 设置事件监听
   */
  public void setListener(FormFieldListener listener) {
    this.listener = listener;
  }
}
