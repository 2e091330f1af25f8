/*
 * Renders one text field of an activity sign-up form: a label set to the TypeBean's Chinese name,
 * and a CopyNoSpaceEditText that reports each edit to the FormFieldListener along with the
 * TypeBean. setListener and setData must both be called before the user touches or edits the
 * field, because the handlers read the listener and typeBean fields. When the bean's check type is
 * "2", the field works as a date picker. Gaining focus hides the soft keyboard, switches input to
 * TYPE_NULL and opens a DateSelectDialog, and the chosen date written back into the field fires
 * the text watcher.
 */
package com.huawei.it.xinsheng.app.circle.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.DateSelectDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.XsDate;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.CopyNoSpaceEditText;

import base.circle.module.activity.detail.apply.listener.FormFieldListener;

import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;

/**
 * 输入框控件
 */
public class EditTextHolder extends RelativeLayout implements View.OnTouchListener {
  private Context context;
  private CopyNoSpaceEditText editText;
  private TextView trueNameView;
  private FormFieldListener listener;
  private ActivityDetailsResult.TypeBean typeBean;
  private DateSelectDialog dateDialog;
  /**
   * Passed to the dialog and read back in onSelected, so the text shown is whatever this single
   * instance holds when the dialog reports a selection.
   */
  private XsDate date = new XsDate(5);

  public EditTextHolder(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public EditTextHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public EditTextHolder(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  private void initView() {
    ResourceUtils.inflate(context, R.layout.edittextholder, this);
    trueNameView = (TextView) findViewById(R.id.tv_true_name);
    trueNameView.setTextColor(context.getResources().getColor(R.color.night));
    editText = (CopyNoSpaceEditText) findViewById(R.id.ed_text);
  }

  /**
   * 设置数据
   */
  public void setData(ActivityDetailsResult.TypeBean typeBean) {
    this.typeBean = typeBean;
    // Listeners are attached here rather than in initView because the handlers need typeBean; each
    // call to setData adds one more text watcher.
    bindListeners();
  }

  /**
   * 设置事件监听
   */
  public void setListener(FormFieldListener listener) {
    this.listener = listener;
  }

  private void bindListeners() {
    trueNameView.setText(typeBean.getDataNameCN());
    editText.setOnTouchListener(this);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Reports the whole current text, not the change, so typing "ab" reports "a" and then
        // "ab".
        listener.onTextChanged(editText.getText().toString(), typeBean);
      }
    });
    editText.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && "2".equals(typeBean.getDataCheckType())) {
          SoftKeyboardUtil.hideSoftKeyboard(context, editText);
          // TYPE_NULL makes the field non-editable from the keyboard, so its value can come only
          // from the dialog.
          editText.setInputType(InputType.TYPE_NULL);
          showDateDialog();
        }
      }
    });
  }


  private void showDateDialog() {
    // The dialog is built once and reused, so every later opening keeps the same listener and the
    // same XsDate.
    if (dateDialog == null) {
      dateDialog = new DateSelectDialog(context, R.style.MyBackDialog, date);
      dateDialog.setListener(new DateSelectDialog.OnSelectedListener() {
        @Override
        public void onSelected() {
          editText.setText(date.toDateString());
        }
      });
      dateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          dateDialog.dismiss();
        }
      });
    }
    dateDialog.show();
  }

  //需要把getParent().requestDisallowInterceptTouchEvent（true）；设置为true事件序列才能在ScrollView中的Touch事件才能够处理
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (v.getId() == R.id.ed_text) {
      v.getParent().requestDisallowInterceptTouchEvent(true);
      switch (event.getAction() & event.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
          // Gives interception back to the parent once the gesture ends, so the enclosing scroll
          // view can scroll on the next gesture.
          v.getParent().requestDisallowInterceptTouchEvent(false);
          // Covers taps on a field that already has focus, where the focus listener does not fire
          // again.
          if (v.hasFocus() && "2".equals(typeBean.getDataCheckType())) {
            showDateDialog();
          }
          break;
      }
    }
    // Returning false leaves the event unconsumed, so the EditText still handles it, including
    // taking focus.
    return false;
  }
}
