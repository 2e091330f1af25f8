/*
 * Infers soft keyboard visibility from height changes: a shrinking height counts as shown and any
 * other non-first size change as hidden. The result reaches the listener through a posted
 * callback.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KeyBoardListenerLinearLayout extends LinearLayout {


  private keyBoardChangeListener listener;

  public void setOnkeyBoardChangeListener(keyBoardChangeListener listener) {
    this.listener = listener;
  }

  public KeyBoardListenerLinearLayout(Context context) {
    super(context);
  }

  public KeyBoardListenerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public KeyBoardListenerLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  private boolean isShow;

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // An oldh of 0 marks the first layout, which is skipped. A width-only change has equal heights
    // and reports hidden.
    if (listener != null && oldh != 0) {
      isShow = h < oldh;
      // Posting runs the listener after the current layout pass. isShow is read when the task
      // runs, so quick successive changes all report the latest value.
      post(new Runnable() {
        @Override
        public void run() {
          listener.keyState(isShow);
        }
      });
    }
  }

  public interface keyBoardChangeListener {
    void keyState(boolean isShow);
  }

}
