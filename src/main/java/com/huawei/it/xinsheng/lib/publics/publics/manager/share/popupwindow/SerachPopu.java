/*
 * An abstract full-height search popup in which subclasses supply the result area and the actual
 * search. initView inflates the layout, sizes the window, finds every view and then calls
 * childInitView. initListener attaches the watcher and listeners to those views and then calls
 * childInitListener, so it depends on initView having run first. Each keystroke trims the input
 * into text and switches the popup between a non-empty and an empty state, calling the matching
 * subclass hook. The keyboard search action, a tap on the description row, or an Enter key-down
 * each call onSerach and then hide the soft keyboard.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import app.utils.SoftKeyboardUtil;
import app.utils.ResourceUtils;

abstract public class SerachPopu extends NewsBasePopupWindow implements TextWatcher, View.OnClickListener, View.OnKeyListener,
        TextView.OnEditorActionListener {
    /**
     * Root of the inflated layout; setDimMode repaints it, so it must already be set when that
     * method is called.
     */
    private View view;
    private EditText mKey_tv;
    private FrameLayout contain;
    private TextView cancel;
    private ImageView clean;
    private TextView des;
    /**
     * Trimmed query, refreshed on every text change; it stays "" until the user types and holds ""
     * again once the box is cleared or holds only spaces.
     */
    public String text = "";
    private View ll;
    private View ll_contain;

    /**
     * Returns the search box, which is null until initView has run.
     */
    public EditText EdgetEditText() {
        return mKey_tv;
    }

    public SerachPopu(Context context) {
        super(context);
    }

    /**
     * Subclasses may override this to return another string resource; initView reads it once,
     * before childInitView runs.
     */
    public int getEtHintText() {
        return R.string.news_serach_prompt;
    }

    @Override
    public void initListener() {
        super.initListener();
        // These calls dereference views found in initView; without that step they throw
        // NullPointerException.
        mKey_tv.addTextChangedListener(this);
        mKey_tv.setOnEditorActionListener(this);
        cancel.setOnClickListener(this);
        clean.setOnClickListener(this);
        contain.setOnClickListener(this);
        des.setOnClickListener(this);
        // Runs after the base listeners are in place, so a subclass can replace any of them, for
        // example the click listener on contain.
        childInitListener();

    }

    public abstract void childInitListener();


    @Override
    public View initView() {
        view = inflate(R.layout.my_news_main_search);
        // The decor view's visible frame gives top, the first row below the status bar, which is
        // subtracted from the screen height below.
        Rect frame = new Rect();
        ((Activity) mContext).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int top = frame.top;
        // mContext is cast to Activity here, so the popup must be built with an Activity context
        // or a ClassCastException is thrown.
        int height = ((Activity) mContext).getWindow().getWindowManager()
                .getDefaultDisplay().getHeight();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // For a display 1920 px high with frame.top at 72, the popup gets a height of 1848 and
        // fills the screen below the status bar.
        setHeight(height - top);
        ll = view.findViewById(R.id.ll);
        mKey_tv = (EditText) view.findViewById(R.id.et_news_serach_key);
        contain = (FrameLayout) view.findViewById(R.id.fl_contain);
        ll_contain = view.findViewById(R.id.ll_contain);
        cancel = (TextView) view.findViewById(R.id.tv_news_cancel);
        clean = (ImageView) view.findViewById(R.id.iv_news_serach_clean);
        des = (TextView) view.findViewById(R.id.tv_news_des);
        mKey_tv.setHint(getEtHintText());
        // Makes the keyboard show a search key, whose action onEditorAction handles.
        mKey_tv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        childInitView();
        // Set after childInitView, so this header background replaces any that the subclass gives
        // ll there.
        ll.setBackgroundResource(R.drawable.skin13_header_bg);
        return view;
    }

    public abstract void childInitView();

    @Override
    public boolean isShowImm() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes the popup, the clean icon empties the box (which triggers onTextChanged
        // and the empty state), and the description row starts a search.
        if (id == R.id.tv_news_cancel) {
            dismiss();
        } else if (id == R.id.iv_news_serach_clean) {
            mKey_tv.setText("");
        } else if (id == R.id.fl_contain) {
            // A tap on the content area closes the popup only while the box is empty; with text
            // entered, the tap is left to whatever the subclass puts there.
            if (TextUtils.isEmpty(mKey_tv.getText().toString())) {
                dismiss();
                SoftKeyboardUtil.hideSoftKeyboard(mContext, mKey_tv);
            }
        } else if (id == R.id.tv_news_des) {
            onSerach();
            SoftKeyboardUtil.hideSoftKeyboard(mContext, mKey_tv);
        }
    }

    public abstract void onSerach();

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action; any other action returns false so the
        // editor's default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onSerach();
            SoftKeyboardUtil.hideSoftKeyboard(mContext, mKey_tv);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down is acted on, so one press of Enter searches once and not also on
        // key-up; false is returned so the key event is never consumed.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            onSerach();
            SoftKeyboardUtil.hideSoftKeyboard(mContext, mKey_tv);
        }
        return false;
    }

    /**
     * Becomes true on the first non-empty text and is never reset, so onFirstTextChanged fires at
     * most once per popup, even if the box is cleared and typed into again.
     */
    private boolean isAdd = false;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // text is trimmed, and the empty check below uses it, so whitespace-only input takes the
        // empty branch.
        text = mKey_tv.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            if (!isAdd) {
                // Flips false to true, which makes the branch above run only once.
                isAdd = !isAdd;
                onFirstTextChanged(contain);
            }
            if (isShowDes()) {
                ll_contain.setVisibility(View.VISIBLE);
                // For the input "abc", the row reads the share_search_click string followed by "
                // \" abc \"".
                des.setText(ResourceUtils.getString(R.string.share_search_click) + " \" " + text
                        + " \"");
            }
            clean.setVisibility(View.VISIBLE);
            // The result area turns opaque, white in day mode and the night colour otherwise, once
            // there is a query.
            contain.setBackgroundColor(isDayMode() ? Color.WHITE : mContext.getResources().getColor(R.color.night));
            onTextChangedNoEmpty(contain, s, start, before, count);
        } else {
            clean.setVisibility(View.GONE);
            // With no query the content is dimmed by translucent black: alpha 40 of 255 (about
            // 16%) by day and 80 (about 31%) at night.
            contain.setBackgroundColor(ModeInfo.isDay() ? Color.argb(40, 0, 0, 0) : Color
                    .argb(80, 0, 0, 0));

            // Hides the description row whether or not isShowDes is true, so it only appears while
            // there is text.
            ll_contain.setVisibility(View.GONE);
            onTextChangedEmpty(contain);
        }
    }

    public abstract void onFirstTextChanged(FrameLayout contain);

    public abstract void onTextChangedNoEmpty(FrameLayout contain, CharSequence s, int start,
                                              int before, int count);

    public abstract void onTextChangedEmpty(FrameLayout contain);

    /**
     * The description row stays hidden unless a subclass overrides this to return true.
     */
    public boolean isShowDes() {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Switches the popup to a white theme and needs the views from initView. The contain colour
     * set on its last line holds only until the next text change, because onTextChanged sets that
     * background again.
     */
    public void setDimMode() {
        view.setBackgroundResource(R.color.white);
        ll.setBackgroundResource(R.color.white);
        mKey_tv.setBackgroundResource(R.drawable.xinsheng_new_search_bg);
        mKey_tv.setTextColor(mContext.getResources().getColor(R.color.ldark_black));
        clean.setBackgroundResource(R.drawable.img_search_cancel);
        cancel.setTextAppearance(mContext, R.style.ForumContentStyle);
        cancel.setBackgroundResource(R.color.white);
        ll_contain.setBackgroundResource(R.color.white);
        des.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xinsheng_news_serach_icon, 0, 0, 0);
        des.setTextColor(mContext.getResources().getColor(R.color.ldark_black));
        // 0x60 alpha is 96 of 255, about 38% black over the content.
        contain.setBackgroundColor(Color.parseColor("#60000000"));
    }
}
