/*
 * Builds a title bar from the browser_title_bar layout, with a left button, a plain title, a
 * second title view used in input mode, a right button and a more button, each a TextView. The
 * constructor copies icons, labels, input mode and text color from the BrowserTitle styleable into
 * fields. onFinishInflate then finds each child, applies those fields and installs a click
 * listener that routes by view tag to the OnTitleBarClickEvent given to setOnTitleBarClickEvent.
 * The public setters change the children afterwards, and most of them do nothing while a child
 * field is still null.
 */
package com.huawei.safebrowser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.safebrowser.R;
import com.huawei.safebrowser.activity.BrowserActivity;
import com.huawei.safebrowser.api.BrowserSDK;
import com.huawei.safebrowser.utils.DimensionUtil;

/**
 * 标题栏控件
 */
public class TitlebarView extends RelativeLayout {
    /**
     * Tags set on each child during init; the click listener compares them at click time to choose
     * which OnTitleBarClickEvent method to call.
     */
    private static final String TAG_LEFT_BUTTON = "tag_left_button";
    
    private static final String TAG_TITLE_TEXTVIEW = "tag_title_textview";
    /**
     * Both title tags lead to onTitleClick, so the receiver cannot tell the two title views apart
     * by method, only by the view passed in.
     */
    private static final String TAG_INPUT_TITLE_TEXTVIEW = "tag_input_title_textview";

    private static final String TAG_RIGHT_BUTTON = "tag_right_button";
    
    private static final String TAG_MORE_BUTTON = "tag_more_button";

    /**
     * Location codes for setIcon, choosing the compound-drawable slot that gets the icon; HIDE
     * clears all four slots instead.
     */
    private static final int BOTTOM = 4;

    private static final int TOP = 3;

    private static final int RIGHT = 2;

    private static final int LEFT = 1;

    private static final int HIDE = 0;
    
    /**
     * The child views stay null until onFinishInflate runs the init methods, which is why most
     * setters check them first.
     */
    private TextView leftButtonTv;
    
    private TextView titleTv;

    private TextView inputTitleTV;
    
    private TextView rightButtonTv;
    
    private TextView moreButtonTv;
    
    /**
     * Receiver of every title bar click; while it is null, clicks are ignored.
     */
    private OnTitleBarClickEvent mTitleBarOnClickEvent;
    
    private Context mContext;
    
    /**
     * In input mode inputTitleTV is shown instead of titleTv, and the left icon margin is 10 dp
     * instead of 14 dp. The init methods and setLeftIcon read this field, so setInputModel after
     * inflation does not swap which title is visible.
     */
    private boolean inputTitle = false;
    
    /**
     * Applied to all five children during init only, so setTextColor after inflation leaves the
     * existing text color unchanged.
     */
    private int textColor = 0;
    
    /**
     * setTitle keeps this in step with both title views, and getTitleText returns it.
     */
    private String titleStr;
    
    private Drawable titleDrawable;
    
    private String leftButtonStr;
    
    private Drawable leftButtonDrawable;
    
    private String rightButtonStr;
    
    private Drawable rightButtonDrawable;

    private String moreButtonStr;

    private Drawable moreButtonDrawable;
    
    /**
     * Shows a short toast with an app label, a version and the proxy type from
     * BrowserSDK.proxyAPI(); the title's touch listener posts it so it fires after a 5 s press.
     */
    private Runnable showBrowserInfoRunnable = new Runnable() {
        
        @Override
        public void run() {
            if (mContext != null && mContext instanceof BrowserActivity) {
                StringBuilder sBuilder = new StringBuilder();
                sBuilder.append("SafeBrowser").append(" ");
                sBuilder.append("V").append("1.0.0").append("/");
                // The proxy type is read when the toast fires, not when the press starts.
                sBuilder.append(BrowserSDK.proxyAPI().getProxyType());
                Toast.makeText(mContext, sBuilder.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    public TitlebarView(Context context) {
        // The shorter constructors pass null attributes and style 0 down, so a title bar built in
        // code gets every styleable default, white text included.
        this(context, null);
    }
    
    public TitlebarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public TitlebarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Values are only copied into fields here because the children are not found yet;
        // onFinishInflate applies them.
        TypedArray titleArray = context.obtainStyledAttributes(attrs,
                R.styleable.BrowserTitle, defStyle, 0);
        leftButtonDrawable = titleArray.getDrawable(R.styleable.BrowserTitle_BrowserLeftIcon);
        leftButtonStr = titleArray.getString(R.styleable.BrowserTitle_BrowserLeftLabel);
        rightButtonDrawable = titleArray.getDrawable(R.styleable.BrowserTitle_BrowserRightIcon);
        rightButtonStr = titleArray.getString(R.styleable.BrowserTitle_BrowserRightLabel);
        moreButtonDrawable = titleArray.getDrawable(R.styleable.BrowserTitle_BrowserMoreIcon);
        moreButtonStr = titleArray.getString(R.styleable.BrowserTitle_BrowserMoreLabel);
        titleDrawable = titleArray.getDrawable(R.styleable.BrowserTitle_BrowserTitleIcon);
        titleStr = titleArray.getString(R.styleable.BrowserTitle_BrowserTitleLabel);
        inputTitle = titleArray.getBoolean(R.styleable.BrowserTitle_BrowserTitleInput, false);
        // Falls back to the browser_color_FFFFFFFF resource when the attribute is absent.
        textColor = titleArray.getColor(R.styleable.BrowserTitle_BrowserTitleTextColor,
                context.getResources().getColor(R.color.browser_color_FFFFFFFF));
        // Attaches the layout's children to this view; every findViewById in the init methods
        // depends on this step.
        LayoutInflater.from(context).inflate(R.layout.browser_title_bar, this, true);
        // Recycled only after all reads, because a recycled TypedArray must not be queried again.
        titleArray.recycle();
    }
    
    /**
     * Starts GONE and becomes visible only if an icon or a label was given. When both exist the
     * label step runs last, so its 16 dp left margin replaces the icon's 14 dp or 10 dp.
     */
    private void initLeftButton() {
        leftButtonTv = (TextView) this.findViewById(R.id.tv_left_button);
        leftButtonTv.setTag(TAG_LEFT_BUTTON);
        leftButtonTv.setVisibility(View.GONE);
        leftButtonTv.setTextColor(textColor);
        if (leftButtonDrawable != null) {
            int iconWidth = DimensionUtil.dip2px(mContext, 24);
            setIcon(leftButtonTv, leftButtonDrawable, LEFT, iconWidth, iconWidth);
            leftButtonTv.setVisibility(View.VISIBLE);
            LayoutParams leftPara = (LayoutParams) leftButtonTv.getLayoutParams();
            int oldLeftMargin = DimensionUtil.dip2px(mContext, 14);
            // Input mode pulls the icon nearer the edge: 10 dp instead of 14 dp.
            int newLeftMargin = inputTitle ? DimensionUtil.dip2px(mContext, 10) : oldLeftMargin;
            leftPara.leftMargin = newLeftMargin;
            // Setting the params back makes the changed margin take effect in the next layout.
            leftButtonTv.setLayoutParams(leftPara);
        }

        if (!TextUtils.isEmpty(leftButtonStr)) {
            leftButtonTv.setText(leftButtonStr);
            leftButtonTv.setVisibility(View.VISIBLE);
            LayoutParams leftPara = (LayoutParams) leftButtonTv.getLayoutParams();
            leftPara.leftMargin = DimensionUtil.dip2px(mContext, 16);
            leftButtonTv.setLayoutParams(leftPara);
        }
        // The listener is installed even while the button is GONE, so showing it later with
        // setLeftIsShow makes it clickable without further wiring.
        setOnClickEvent(leftButtonTv);
    }
    
    /**
     * Same pattern as the left button, mirrored to the right: the icon goes right of the text, the
     * margin is 14 dp for an icon and 16 dp once a label is set, and the label step runs last.
     */
    private void initRightButton() {
        rightButtonTv = (TextView) this.findViewById(R.id.tv_right_button);
        rightButtonTv.setTag(TAG_RIGHT_BUTTON);
        rightButtonTv.setVisibility(View.GONE);
        rightButtonTv.setTextColor(textColor);
        if (rightButtonDrawable != null) {
            int iconWidth = DimensionUtil.dip2px(mContext, 24);
            setIcon(rightButtonTv, rightButtonDrawable, RIGHT, iconWidth, iconWidth);
            rightButtonTv.setVisibility(View.VISIBLE);
            LayoutParams rightPara = (LayoutParams) rightButtonTv.getLayoutParams();
            int rightMargin = DimensionUtil.dip2px(mContext, 14);
            rightPara.rightMargin = rightMargin;
            rightButtonTv.setLayoutParams(rightPara);
        }

        if (!TextUtils.isEmpty(rightButtonStr)) {
            rightButtonTv.setText(rightButtonStr);
            rightButtonTv.setVisibility(View.VISIBLE);
            LayoutParams rightPara = (LayoutParams) rightButtonTv.getLayoutParams();
            rightPara.rightMargin = DimensionUtil.dip2px(mContext, 16);
            rightButtonTv.setLayoutParams(rightPara);
        }
        setOnClickEvent(rightButtonTv);
    }

    /**
     * Follows the other buttons but leaves the layout's margins as they are; setMoreIcon is where
     * its right margin is adjusted.
     */
    private void initMoreButton() {
        moreButtonTv = (TextView) this.findViewById(R.id.tv_more_button);
        moreButtonTv.setTag(TAG_MORE_BUTTON);
        moreButtonTv.setVisibility(View.GONE);
        moreButtonTv.setTextColor(textColor);
        if (moreButtonDrawable != null) {
            int iconWidth = DimensionUtil.dip2px(mContext, 24);
            setIcon(moreButtonTv, moreButtonDrawable, RIGHT, iconWidth, iconWidth);
            moreButtonTv.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(moreButtonStr)) {
            moreButtonTv.setText(moreButtonStr);
            moreButtonTv.setVisibility(View.VISIBLE);
        }
        setOnClickEvent(moreButtonTv);
    }
    
    /**
     * Unlike the buttons, the title's visibility depends only on input mode, not on whether a text
     * or an icon was given.
     */
    private void initTitle() {
        titleTv = (TextView) this.findViewById(R.id.tv_title);
        titleTv.setTag(TAG_TITLE_TEXTVIEW);
        titleTv.setTextColor(textColor);
        if (titleDrawable != null) {
            int iconWidth = DimensionUtil.dip2px(mContext, 24);
            setIcon(titleTv, titleDrawable, LEFT, iconWidth, iconWidth);
        }
        if (!TextUtils.isEmpty(titleStr)) {
            titleTv.setText(titleStr);
        }

        setOnClickEvent(titleTv);

        if (inputTitle) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
        }
        
        // Returns false so the view's own click handling still runs; the clickable view keeps
        // receiving the gesture after ACTION_DOWN. ACTION_UP or ACTION_CANCEL within 5 s removes
        // the pending toast.
        titleTv.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                        if (mContext instanceof BrowserActivity) {
                            // If the press lasts 5 s, the runnable shows the info toast; the check
                            // matches the one inside the runnable.
                            titleTv.postDelayed(showBrowserInfoRunnable, 5000);
                        }
                        break;
                    
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mContext instanceof BrowserActivity) {
                            titleTv.removeCallbacks(showBrowserInfoRunnable);
                        }
                        break;
                        
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 初始化输入标题
     */
    private void initInputTitle() {
        // Shares titleStr and click routing with titleTv; init shows exactly one of the two,
        // chosen by inputTitle.
        inputTitleTV = (TextView) this.findViewById(R.id.input_title);
        inputTitleTV.setTag(TAG_INPUT_TITLE_TEXTVIEW);
        inputTitleTV.setTextColor(textColor);
        if (!TextUtils.isEmpty(titleStr)) {
            inputTitleTV.setText(titleStr);
        }
        setOnClickEvent(inputTitleTV);
        if (inputTitle) {
            inputTitleTV.setVisibility(View.VISIBLE);
        } else {
            inputTitleTV.setVisibility(View.GONE);
        }
    }

    /**
     * setCompoundDrawables draws a drawable with its existing bounds, so the size has to be set
     * before the icon is attached.
     */
    private void setBounds(Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
    }
    
    /**
     * A null drawable skips the bounds step; HIDE clears every slot whatever drawable is passed,
     * and any unlisted location code leaves the drawables as they were.
     */
    private void setIcon(TextView textView, Drawable drawable, int location, int width, int height) {
        if (drawable != null) {
            setBounds(drawable, width, height);
        }
        switch (location) {
            case HIDE:
                textView.setCompoundDrawables(null, null, null, null);
                break;
            case LEFT:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case RIGHT:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case TOP:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case BOTTOM:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }

    /**
     * Makes the view clickable and installs a listener that reads the tag and the current
     * mTitleBarOnClickEvent only when a click happens, so the receiver may be set before or after
     * init.
     */
    private void setOnClickEvent(final TextView view) {
        view.setClickable(true);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTitleBarOnClickEvent != null) {
                    String tag = (String) v.getTag();
                    if (TAG_LEFT_BUTTON.equals(tag)) {
                        mTitleBarOnClickEvent.onLeftClick(v);
                    } else if (TAG_TITLE_TEXTVIEW.equals(tag)) {
                        mTitleBarOnClickEvent.onTitleClick(v);
                    } else if(TAG_MORE_BUTTON.equals(tag)) {
                        mTitleBarOnClickEvent.onMoreClick(v);
                    } else if (TAG_INPUT_TITLE_TEXTVIEW.equals(tag)) {
                        mTitleBarOnClickEvent.onTitleClick(v);
                    } else {
                        // Any other tag, which among the children here is only the right button's,
                        // goes to onRightClick.
                        mTitleBarOnClickEvent.onRightClick(v);
                    }
                }
            }
        });
    }

    /**
     * Called by the framework once this view's XML inflation completes; until then every child
     * field is null and the guarded setters have no effect.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        initLeftButton();
        initTitle();
        initInputTitle();
        initRightButton();
        initMoreButton();
    }

    /**
     * Stored only; the next click uses it.
     */
    public void setOnTitleBarClickEvent(final OnTitleBarClickEvent event) {
        mTitleBarOnClickEvent = event;
    }
    
    /**
     * Callback for the four click targets; both title views report through onTitleClick.
     */
    public interface OnTitleBarClickEvent {
        void onLeftClick(View v);
        void onTitleClick(View v);
        void onRightClick(View v);
        void onMoreClick(View v);
    }
    
    public void setLeftIsShow(boolean isShow) {
        if (leftButtonTv != null) {
            if (isShow) {
                leftButtonTv.setVisibility(View.VISIBLE);
            } else {
                leftButtonTv.setVisibility(View.GONE);
            }
        }
    }
    
    public void setLeftEnable(boolean enable) {
        if (leftButtonTv != null) {
            leftButtonTv.setEnabled(enable);
        }
    }

    /**
     * 隐藏Logo
     */
    public void setLeftIconHide() {
        // Clears all compound drawables on the left button; its text and visibility stay as they
        // were.
        if (leftButtonTv != null) {
            int iconWidth = DimensionUtil.dip2px(mContext, 24);
            setIcon(leftButtonTv, null, HIDE, iconWidth, iconWidth);
        }
    }
    
    /**
     * 设置Logo
     * @param resId 图标Id
     */
    public void setLeftIcon(int resId) {
        // Repeats the icon branch of initLeftButton, including the input-mode margin, and also
        // forces the button visible.
        if (leftButtonTv != null) {
            leftButtonTv.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(resId);
            int iconWidth = DimensionUtil.dip2px(mContext, 24);
            setIcon(leftButtonTv, drawable, LEFT, iconWidth, iconWidth);
            LayoutParams para = (LayoutParams) leftButtonTv.getLayoutParams();
            int oldLeftMargin = DimensionUtil.dip2px(mContext, 14);
            int newLeftMargin = inputTitle ? DimensionUtil.dip2px(mContext, 10) : oldLeftMargin;
            para.leftMargin = newLeftMargin;
            leftButtonTv.setLayoutParams(para);
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout, whereas setLeftIsShow(false) uses GONE and
     * frees it.
     */
    public void setLeftInvisible() {
        leftButtonTv.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置文本
     * @param text 文本
     */
    public void setLeftLabel(String text) {
        if (leftButtonTv != null) {
            leftButtonTv.setVisibility(View.VISIBLE);
            leftButtonTv.setText(text);
            LayoutParams leftPara = (LayoutParams) leftButtonTv.getLayoutParams();
            // The label margin of 16 dp overrides any icon margin set earlier.
            leftPara.leftMargin = DimensionUtil.dip2px(mContext, 16);
            leftButtonTv.setLayoutParams(leftPara);
        }
    }
    public void setRightIsShow(boolean isShow) {
        if (rightButtonTv != null) {
            if (isShow) {
                rightButtonTv.setVisibility(View.VISIBLE);
            } else {
                rightButtonTv.setVisibility(View.GONE);
            }
        }
    }
    
    public void setRightEnable(boolean enable) {
        if (rightButtonTv != null) {
            rightButtonTv.setEnabled(enable);
        }
    }
    
    /**
     * Replaces the right icon and resets the right margin to 14 dp; a later setRightLabel sets it
     * to 16 dp.
     */
    public void setRightIcon(int resId) {
        if (rightButtonTv != null) {
            rightButtonTv.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(resId);
            int iconWidth = DimensionUtil.dip2px(mContext, 24);
            setIcon(rightButtonTv, drawable, RIGHT, iconWidth, iconWidth);
            LayoutParams para = (LayoutParams) rightButtonTv.getLayoutParams();
            int rightMargin = DimensionUtil.dip2px(mContext, 14);
            para.rightMargin = rightMargin;
            rightButtonTv.setLayoutParams(para);
        }
    }

    public void setRightInvisible() {
        rightButtonTv.setVisibility(View.INVISIBLE);
    }

    public void setRightLabel(String text) {
        if (rightButtonTv != null) {
            rightButtonTv.setVisibility(View.VISIBLE);
            rightButtonTv.setText(text);
            LayoutParams rightPara = (LayoutParams) rightButtonTv.getLayoutParams();
            rightPara.rightMargin = DimensionUtil.dip2px(mContext, 16);
            rightButtonTv.setLayoutParams(rightPara);
        }
    }

    public void setMoreEnable(boolean enable) {
        if (moreButtonTv != null) {
            moreButtonTv.setEnabled(enable);
        }
    }

    /**
     * Uses the same 24 dp square size as the icons set during init.
     */
    public void setMoreIcon(int resId) {
        int width = DimensionUtil.dip2px(mContext, 24);
        setMoreIcon(resId, width, width);
    }

    /**
     * Unlike the other icon setters, this sets the margin first and lets the caller pick the icon
     * size in pixels.
     */
    public void setMoreIcon(int resId, int width, int height) {
        if (moreButtonTv != null) {
            moreButtonTv.setVisibility(View.VISIBLE);
            LayoutParams para = (LayoutParams) moreButtonTv.getLayoutParams();
            int rightMargin = DimensionUtil.dip2px(mContext, 18);
            // A wider icon reduces the margin by its extra width. If dip2px gives 36 for 18 dp and
            // 48 for 24 dp, a 64 px icon gets 36 - (64 - 48) = 20 px, and a 24 dp icon keeps the
            // full 18 dp.
            para.rightMargin = rightMargin - (width - DimensionUtil.dip2px(mContext, 24));
            moreButtonTv.setLayoutParams(para);
            Drawable drawable = getResources().getDrawable(resId);
            setIcon(moreButtonTv, drawable, RIGHT, width, height);
        }
    }

    public void setMoreInvisible() {
        moreButtonTv.setVisibility(View.INVISIBLE);
    }

    public void setMoreVisible() {
        moreButtonTv.setVisibility(View.VISIBLE);
    }

    public void setMoreLabel(String text) {
        if (moreButtonTv != null) {
            moreButtonTv.setVisibility(View.VISIBLE);
            moreButtonTv.setText(text);
        }
    }

    public TextView getRightButtonTv() {
        return rightButtonTv;
    }

    /**
     * Writes both title views so whichever one is visible shows the text; before inflation nothing
     * is stored, not even titleStr.
     */
    public void setTitle(String text) {
        if (titleTv != null) {
            titleStr = text;
            titleTv.setText(titleStr);
            inputTitleTV.setText(titleStr);
        }
    }
    
    public void setTitleIsShow(boolean isShow) {
        if (titleTv != null) {
            if (isShow) {
                titleTv.setVisibility(View.VISIBLE);
            } else {
                titleTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applied to both title views so switching between them keeps the same truncation.
     */
    public void setTitleEllipsize(TextUtils.TruncateAt ellipsize) {
        if (titleTv != null) {
            titleTv.setEllipsize(ellipsize);
            inputTitleTV.setEllipsize(ellipsize);
        }
    }
    
    /**
     * Forces titleTv visible regardless of input mode; setting the click listener again replaces
     * the one from initTitle with one that dispatches the same way.
     */
    public void setTitleIcon(int resId) {
        if (titleTv != null) {
            titleTv.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(resId);
            int iconWidth = DimensionUtil.dip2px(mContext, 24);
            setIcon(titleTv, drawable, LEFT, iconWidth, iconWidth);
            setOnClickEvent(titleTv);
        }
    }

    public void setInputModel(boolean inputTitle) {
        this.inputTitle = inputTitle;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getTitleText() {
        return titleStr;
    }
    
    /**
     * Colors this view and the inner view with id root, so the inner layout shows the same color.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        findViewById(R.id.root).setBackgroundColor(color);
    }
}
