/*
 * Builds a horizontal stepper: a minus button, a numeric field that starts at 1, and a plus
 * button, with each button tagged with its operation. A tap applies one step through step. A long
 * press posts a message to the handler, which steps and then reposts itself every 50 ms until the
 * finger lifts or the view is detached. At 1 or 999, further steps leave the value unchanged. The
 * operation field carries the sign between repeats, because only the first posted message holds it
 * in obj.
 */
package com.huawei.it.xinsheng.main.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.R;

import java.lang.ref.SoftReference;

@SuppressLint("NewApi")
public class NumberEditText extends LinearLayout implements View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {
    /** 长按触发handler的信息标识 */
    private final int msgWhat = 0x11;
    /** 控件输入最大值 */
    private final int maxValue = 999;
    /** 当长按操作时，handler执行时间间隔 */
    private final int repeatDelay = 50;
    private ImageView downButton;
    private EditText numberInput;
    private ImageView upButton;
    /**
     * The handler reaches this view only through a SoftReference, so the static handler class does
     * not itself hold a strong reference to the view.
     */
    private Handler handler = new SoftHandler(new SoftReference<>(this));
    private String operation;

    private static class SoftHandler extends Handler {
        private SoftReference<NumberEditText> softReference;

        public SoftHandler(SoftReference<NumberEditText> numSoftReference) {
            this.softReference = numSoftReference;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // 执行按钮长按的具体加减逻辑
            softReference.get().onRepeatMessage(msg);
        }
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NumberEditText(Context context) {
        super(context);
        init(context, null);
    }

    private void onRepeatMessage(Message msg) {
        // Only the first message from onLongClick carries the sign. The empty repeats posted below
        // leave obj null and reuse the stored operation.
        if (null != msg.obj) {
            operation = msg.obj.toString();
        }
        step(operation);
        // Schedules the next repeat 50 ms later with no obj; onTouch on release and
        // onDetachedFromWindow remove it.
        handler.sendEmptyMessageDelayed(msgWhat, repeatDelay);

    }

    private void step(String operation) {
        // The field holds digits: the number input type and LengthFilter(3) limit it to at most
        // three. A cleared field counts as 0, so "+" gives 1.
        String text = numberInput.getText().toString();
        int number = text.isEmpty() ? 0 : Integer.parseInt(text);
        // Any operation other than "-" counts as an increment.
        if (operation.equals("-")) {
            number--;
        } else {
            number++;
        }
        // Out-of-range results are dropped and the text is left unchanged, so "-" at 1 keeps 1 and
        // "+" at 999 keeps 999. Pending repeat messages are removed as well.
        if (number < 1 || number > maxValue) {
            handler.removeMessages(msgWhat);
        } else {
            numberInput.setText("" + number);
            // Keeps the cursor after the last digit, so typed digits append.
            numberInput.setSelection(numberInput.getText().toString().length());
        }
    }

    /**
     * 初始化视图
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        // 获取屏幕宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Buttons are squares one twelfth of the screen width, for example 90 px on a 1080 px wide
        // screen.
        int w_screen = dm.widthPixels;
        // 根据屏幕宽度计算升、降、输入框的控件尺寸
        downButton = createButton(R.drawable.num_edittext_down, "-", w_screen / 12);
        upButton = createButton(R.drawable.num_edittext_up, "+", w_screen / 12);
        numberInput = createEditText();
        // The order of adding gives the left-to-right layout: minus, field, plus.
        addView(downButton);
        addView(numberInput);
        addView(upButton);
        // 控件监听
        downButton.setOnLongClickListener(this);
        upButton.setOnLongClickListener(this);
        downButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
        // The touch listener only watches for the finger lifting, to stop a long-press repeat.
        downButton.setOnTouchListener(this);
        upButton.setOnTouchListener(this);
    }

    /**
     * 创建升、降的按钮
     *
     * @param image
     * @param tag
     * @param size
     * @return
     */
    private ImageView createButton(int image, String tag, int size) {
        ImageView button = new ImageView(getContext());
        // The tag is the operation string that onClick and onLongClick pass to step.
        button.setTag(tag);
        button.setBackgroundResource(R.drawable.border_gray_line);
        LayoutParams llp = new LayoutParams(size, size);
        button.setScaleType(ImageView.ScaleType.FIT_XY);
        button.setLayoutParams(llp);
        button.setImageResource(image);
        return button;
    }

    /**
     * 创建输入框控件
     *
     * @return
     */
    private EditText createEditText() {
        EditText editText = new EditText(getContext());
        editText.setSingleLine();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText("1");
        editText.setSelection(1);
        editText.setCursorVisible(false);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setGravity(Gravity.CENTER);
        editText.setPadding(0, 0, 0, 0);
        // The minimum width is the measured width of three wide digits, enough for 999.
        editText.setMinWidth((int) editText.getPaint().measureText("888"));
        // 限制输入最大长度
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        return editText;
    }

    /**
     * 加减按钮长按监听
     */
    @Override
    public boolean onLongClick(View v) {
        String op = v.getTag().toString();
        // 通过handler执行具体的业务操作
        Message msg = handler.obtainMessage();
        msg.obj = op;
        msg.what = msgWhat;
        // Starts the repeat loop at once, with the operation carried in obj.
        handler.sendMessage(msg);
        return false;
    }

    /**
     * 加减按钮长按时触摸监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handler.removeMessages(msgWhat);
        }
        // Returning false leaves the event to the button's own click and long-click handling.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending repeat, so the handler does not keep stepping after the view leaves
        // the window.
        handler.removeMessages(msgWhat);
    }

    @Override
    public void onClick(View v) {
        String op = v.getTag().toString();
        step(op);
    }

}
