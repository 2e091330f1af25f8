/*
 * Shows one read-only line of submitted sign-up data as "name: value", with the value colored
 * separately from the key. The key's text color and the value's span color are chosen from
 * ModeInfo.isDay() when the view is built or filled. A mode switch therefore does not recolor a
 * view already on screen until setData runs again.
 */
package com.huawei.it.xinsheng.app.circle.holder;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import app.utils.ResourceUtils;

/**
 * 报名信息控件
 */
public class RegisterInformationView extends LinearLayout {
  private Context context;
  private TextView keyView;

  public RegisterInformationView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public RegisterInformationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public RegisterInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  private void initView() {
    ResourceUtils.inflate(context, R.layout.registerinformationview_layout, this);
    keyView = (TextView) findViewById(R.id.tv_true_key);
    keyView.setTextColor(context.getResources().getColor(ModeInfo.isDay() ? R.color.common_secondarytext : R.color.white));
  }

  /**
   * The key keeps the TextView's own color and only the value gets a span; e.g. key "Name: " and
   * value "abc" put the span on value characters 0 to 3, which become 6 to 9 of the result.
   */
  private CharSequence buildSpannable(String key, String value) {
    SpannableStringBuilder builder = new SpannableStringBuilder(key);
    SpannableString valueSpannale = new SpannableString(value);
    int color = ModeInfo.isDay() ? getResources().getColor(R.color.night) : getResources().getColor(R.color.white);
    ForegroundColorSpan colorForegroundColorSpan = new ForegroundColorSpan(color);
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the value out of the
    // color.
    valueSpannale.setSpan(colorForegroundColorSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.append(valueSpannale);
    return builder;
  }

  /**
   * 设置数据
   */
  public void setData(ActivityDetailsResult.TypeBean item, String registerInformation) {
    // Example: name "Phone" and value "123" show "Phone: 123", with "123" in the value color.
    keyView.setText(buildSpannable(item.getDataNameCN().concat(": "), registerInformation));
  }

}
