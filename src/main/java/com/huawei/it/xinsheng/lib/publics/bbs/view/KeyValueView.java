/*
 * A label and value pair inflated from the key_value layout. Setters forward to the two TextViews,
 * and getValue reads the value through EditUtils.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

import app.utils.ResourceUtils;

public class KeyValueView extends LinearLayout {

  protected TextView mKey;

  protected TextView mValue;

  public KeyValueView(Context context) {
    super(context);

    // With no attributes from XML, null is passed on to initView.
    initView(context, null);
  }

  public KeyValueView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public KeyValueView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    initView(context, attrs);
  }

  private void initView(Context context, AttributeSet attrs) {
    // The layout is inflated into this view, so mKey and mValue exist as soon as any constructor
    // returns.
    ResourceUtils.inflate(context, R.layout.key_value, this);
    mKey = findViewById(R.id.key);
    mValue = findViewById(R.id.value);
  }

  public String getValue() {
    return EditUtils.getText(mValue);
  }

  /**
   * GONE removes the label from layout, not just from view.
   */
  public void hideKey() {
    mKey.setVisibility(GONE);
  }

  public void setHint(String hint) {
    mValue.setHint(hint);
  }

  /**
   * This overload takes a string resource id rather than literal text.
   */
  public void setKey(int id) {
    mKey.setText(id);
  }

  public void setKey(String key) {
    mKey.setText(key);
  }

  public void setValue(String text) {
    mValue.setText(text);
  }
}
