/*
 * Builds a search bar from an inflated layout that holds a text box, a clear ("X") icon and a
 * voice icon, and reports typing, Enter-key submits, clears and voice taps to optional listeners.
 * Both constructors run setupViews, which looks up the child views by resource name through CR and
 * wires their click, key and text listeners. A single text watcher keeps the two icons in step
 * with the text: with text present the X shows and the voice icon hides, and with empty text the X
 * hides while the voice icon follows the language rule in setVoiceIconVisibilityByLang. The
 * closeIconEnable and voiceEnable flags are shared between the public setters and those listeners.
 * onMeasure stretches the inner content layout to this view's own measured height.
 */
package com.huawei.mjet.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;

/**
 * 搜索组件类 </br>
 * <b>功能 :</b>提供View供界面使用<br/>
 * <b>用法 :</b>在布局的xml文件中声明，或者使用new声明<br/>
 * 
 */
public class MPSearchView extends RelativeLayout {
    /**
     * <b>中文翻译</b></br>
     * 点击搜索组件"X"时的回调? <br/>
     * <b>作用</b>点击搜索组件"X"的监听器，负责监听"X"按钮的点击事件</br>
     * 
     */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * <b>中文翻译</b></br>
     * 点击搜索组件文本时的回调? <br/>
     * <b>作用</b>点击搜索组件文本的监听器，负责监听搜索框的文本变化</br>
     * 
     */
    public interface OnQueryTextListener {
        void onQueryTextChange(CharSequence query);

        void onQueryTextSubmit(CharSequence query);
    }

    /**
     * <b>中文翻译</b></br>
     * 搜索View中的语音控件点击事件的监听器<br/>
     * <b>作用</b>搜索View中的语音控件点击事件的监听器</br>
     * 
     */
    public interface onVoiceClickListener {
        void onVoiceClick();
    }

    /**
     * Resolved from the runtime class, so a subclass reports its own simple name.
     */
    public final String LOG_TAG = getClass().getSimpleName();
    // 搜索组件内容布局
    private RelativeLayout contentView;
    // 搜索组件输入框
    private EditText queryEditText;
    // 搜索组件"X"按钮
    private ImageView closeIcon;
    // 搜索组件语音控件
    private ImageView voiceIcon;
    // 是否显示搜索组件中"X"按钮
    private boolean closeIconEnable = true;
    // 是否显示搜索组件中语音控件按钮
    private boolean voiceEnable = true;
    // 点击搜索组件'X'的回调接口实例
    private OnCloseListener onCloseListener;
    // 点击搜索组件文本的监听器实例
    private OnQueryTextListener onQueryTextListener;
    // 搜索View中的语音控件点击事件的监听器实例
    private onVoiceClickListener onVoiceClickListener;

    /**
     * Both constructors inflate and wire the child views at once, so the child views exist as soon
     * as construction returns.
     */
    public MPSearchView(Context context) {
        super(context);
        setupViews();
    }

    public MPSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    /**
     * 将dp转化成px
     */
    public int dip2px(float dpValue) {
        // Scales by screen density and adds 0.5 before the int cast to round to the nearest pixel;
        // e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 rather than the truncated 4.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * <b>中文翻译</b></br>
     * 获取"搜索"组件中"X"按钮View控件<br/>
     * <b>作用</b>获取"搜索"组件中"X"按钮View控件</br>
     * <b>调用方式</b>MPSearchView.getCloseIconView();</br>
     * <b>示例</b></br>
     * 
     * @return 搜索组设中的"X"按钮<br/>
     * 
     */
    public ImageView getCloseIconView() {
        return closeIcon;
    }

    /**
     * <b>中文翻译</b></br>
     * 获取"搜索"组件内容布局View的自适应布局参数<br/>
     * <b>作用</b>获取"搜索"组件内容布局View的自适应布局参数</br>
     * <b>调用方式</b>MPSearchView.getContentLayoutParams();</br>
     * <b>示例</b></br>
     * 
     * @return 返回"搜索"组件内容布局View的自适应布局参数<br/>
     * 
     */
    public RelativeLayout.LayoutParams getContentLayoutParams() {
        // The cast assumes the content view's parameters are RelativeLayout ones; any other type
        // throws ClassCastException here and in onMeasure.
        return (RelativeLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * <b>中文翻译</b></br>
     * 获取搜索组件中输入查询内容的View<br/>
     * <b>作用</b>获取搜索组件中输入查询内容的View</br>
     * <b>调用方式</b>MPSearchView.getInputTextView();</br>
     * <b>示例</b></br>
     * 
     * @return 搜索组件中输入查询内容的View<br/>
     * 
     */
    public EditText getInputTextView() {
        return queryEditText;
    }

    /**
     * <b>中文翻译</b></br>
     * 获取搜索组件文本框内的查询字符串<br/>
     * <b>作用</b>获取搜索组件文本框内的查询字符串</br>
     * <b>调用方式</b>MPSearchView.getQueryText();</br>
     * <b>示例</b></br>
     * 
     * @return 搜索组件文本框内的查询字符串<br/>
     * 
     */
    public String getQueryText() {
        // Returns a String snapshot of the current text, an empty string when nothing is typed.
        return queryEditText.getText().toString();
    }

    /**
     * <b>中文翻译</b></br>
     * 返回"搜索"组件中语音控件View<br/>
     * <b>作用</b>返回"搜索"组件中语音控件View</br>
     * <b>调用方式</b>MPSearchView.getVoiceIconView();</br>
     * <b>示例</b></br>
     * 
     * @return 搜索组件中语音控件View<br/>
     * 
     */
    public ImageView getVoiceIconView() {
        return voiceIcon;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure must run first so getMeasuredHeight holds this pass's value; the
        // content layout then gets that same height, e.g. a bar measured at 48px gives the content
        // view a height of 48.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        RelativeLayout.LayoutParams lParams = getContentLayoutParams();
        lParams.height = getMeasuredHeight();
        setContentLayoutParams(lParams);
    }

    /**
     * <b>中文翻译</b></br>
     * 设置是否显示搜索组件中的"X"按钮<br/>
     * <b>作用</b>设置是否显示搜索组件中的"X"按钮</br>
     * <b>调用方式</b>MPSearchView.setCloseEnabled(false);</br>
     * <b>示例</b></br>
     * 
     * @param enabled false 隐藏搜索组件中的"X"按钮，否则显示<br/>
     * 
     */
    public void setCloseEnabled(boolean enabled) {
        // With no X view the call is dropped entirely and closeIconEnable keeps its previous
        // value.
        if (closeIcon == null) {
            return;
        }
        // The text watcher reads this flag, so while it is false the X stays hidden whatever is
        // typed.
        closeIconEnable = enabled;
        // Visibility is applied right away, so enabling shows the X even over an empty box; the
        // next text change hides it again while the box stays empty.
        if (enabled) {
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            closeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置搜索组件的"X"按钮的图标
     * 
     * @param icon
     */
    public void setCloseIcon(Drawable icon) {
        // A null drawable is ignored rather than clearing the icon.
        if (icon == null || closeIcon == null) {
            return;
        }
        closeIcon.setImageDrawable(icon);
    }

    /**
     * <b>中文翻译</b></br>
     * 为搜索组件内容布局设置自适应布局参数<br/>
     * <b>作用</b>为搜索组件内容布局设置自适应布局参数</br>
     * <b>调用方式</b>MPSearchView.setContentLayoutParams(lParams);</br>
     * <b>示例</b></br>
     * 
     * @param lParams 自适应布局参数<br/>
     * 
     */
    public void setContentLayoutParams(RelativeLayout.LayoutParams lParams) {
        // onMeasure calls this on every measure pass to push the updated height.
        contentView.setLayoutParams(lParams);
    }

    /**
     * <b>中文翻译</b></br>
     * 设置点击搜索组件"X"的回调接口实例<br/>
     * <b>作用</b>设置点击搜索组件"X"的回调接口实例</br>
     * <b>调用方式</b>MPSearchView.setOnCloseListener(onCloseListener);</br>
     * <b>示例</b></br>
     * 
     * @param onCloseListener
     *            设置点击搜索组件"X"的回调接口实例<br/>
     * 
     */
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /**
     * 设置搜索View获取焦点或失去焦点的监听器
     * 
     * @param onFocusChangeListener
     */
    public void setOnQueryTextFocusChangeListener(
            OnFocusChangeListener onFocusChangeListener) {
    	// A null listener is ignored, so any earlier focus listener stays on the text box.
    	if (queryEditText == null
                || onFocusChangeListener == null) {
            return;
        }
    	queryEditText.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * 设置点击搜索内容的监听器
     * 
     * @param onQueryTextListener
     */
    public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
        // May be null; then the key listener no longer consumes Enter and text changes are not
        // reported.
        this.onQueryTextListener = onQueryTextListener;
    }

    /**
     * <b>中文翻译</b></br>
     * 设置语音控件点击事件的监听器<br/>
     * <b>作用</b>设置语音控件点击事件的监听器，语音控件不存在或监听器为空时不设置</br>
     * <b>调用方式</b>MPSearchView.setOnVoiceClickListener(onVoiceClickListener);</br>
     * <b>示例</b></br>
     * 
     * @param onVoiceClickListener
     *            语音控件点击事件的监听器<br/>
     * 
     */
    public void setOnVoiceClickListener(onVoiceClickListener onVoiceClickListener) {
        // Dropped when the layout has no voice view or the listener is null, leaving any earlier
        // listener in place.
        if (voiceIcon == null || onVoiceClickListener == null) {
            return;
        }
        // Once set, this field is never reset to null, because the guard above rejects null.
        this.onVoiceClickListener = onVoiceClickListener;
    }

    /**
     * 设置"搜索"组件输入查询内容
     * 
     * @param query
     */
    public void setQuery(CharSequence query) {
        // setText fires the text watcher synchronously, so the icons update and onQueryTextChange
        // receives the new text; null is ignored rather than clearing the box.
        if (query == null || queryEditText == null) {
            return;
        }
        queryEditText.setText(query);
    }

    /**
     * <b>中文翻译</b></br>
     * 设置搜索框中提醒语<br/>
     * <b>作用</b>设置搜索框中提醒语</br>
     * <b>调用方式</b>MPSearchView.setQueryHint(lDefaultQueryHint)</br>
     * <b>示例</b></br>
     * 
     * @param lDefaultQueryHint
     *            搜索框中提醒语<br/>
     * 
     */
    public void setQueryHint(CharSequence lDefaultQueryHint) {
        if (lDefaultQueryHint == null || queryEditText == null) {
            return;
        }
        queryEditText.setHint(lDefaultQueryHint);
    }

    /**
     * 设置"搜索"组件中提示文字的颜色
     * 
     * @param nColor
     */
    public void setQueryHintColor(int nColor) {
        if (queryEditText == null) {
            return;
        }
        queryEditText.setHintTextColor(nColor);
    }

    /**
     * 设置"搜索"组件中输入内容的颜色
     * 
     * @param nColor
     */
    public void setQueryTextColor(int nColor) {
        if (queryEditText == null) {
            return;
        }
        queryEditText.setTextColor(nColor);
    }

    /**
     * 设置"搜索"组件中输入内容的字体大小
     * 
     * @param textsize
     */
    public void setQueryTextSize(float textsize) {
        if (queryEditText == null) {
            return;
        }
        // The size is in scaled pixels (sp), as TextView.setTextSize(float) takes it.
        queryEditText.setTextSize(textsize);
    }

    /**
     * <b>中文翻译</b></br>
     * 设置是否显示语音控件<br/>
     * <b>作用</b>设置是否显示语音控件</br>
     * <b>调用方式</b>MPSearchView.setVoiceEnable(false);</br>
     * <b>示例</b></br>
     * 
     * @param enabled
     *            是否显示语音控件<br/>
     * 
     */
    public void setVoiceEnable(boolean enabled) {
        // The flag is read only by the language rule, which is applied immediately instead of
        // waiting for the next text change.
        voiceEnable = enabled;
        setVoiceIconVisibilityByLang();
    }

    // 根据语言，设置voice控件的显示或隐藏
    private void setVoiceIconVisibilityByLang() {
        // Does nothing when the layout has no voice view.
        if ((voiceIcon != null)) {
            // Visible only when Commons.getLanguage, ignoring case, returns "zh" or "cn" and
            // voiceEnable is true; e.g. "ZH" with the flag on shows the icon, while "en" hides it
            // whatever the flag.
            if ("zh".equalsIgnoreCase(Commons
                    .getLanguage(getContext()))
                    || "cn"
                            .equalsIgnoreCase(Commons.getLanguage(getContext()))) {
                if (voiceEnable) {
                    voiceIcon.setVisibility(View.VISIBLE);
                } else {
                    voiceIcon.setVisibility(View.GONE);
                }
            } else {
                voiceIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置"搜索"组件中语音控件的背景
     * 
     * @param voiceIcon
     */
    public void setVoiceIcon(Drawable voiceIcon) {
        if (this.voiceIcon == null || voiceIcon == null) {
            return;
        }
        // The drawable becomes the view's background, not its image source.
        this.voiceIcon.setBackgroundDrawable(voiceIcon);
    }

    private void setupViews() {
        // Inflating with this view as root attaches the layout's children here, which must happen
        // before any findViewById below.
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(
                CR.getLayoutId(getContext(), "mjet_searchview"), this);
        contentView = (RelativeLayout) findViewById(CR.getIdId(getContext(),
                "mjet_searchview_contentview"));
        closeIcon = (ImageView) findViewById(CR.getIdId(getContext(),
                "mjet_searchview_closeicon"));
        // On tap, clearing the text fires the text watcher first, which hides the X, reapplies the
        // voice rule and calls onQueryTextChange with empty text; only then is onClose called.
        // queryEditText is assigned further down but is set before any tap can arrive.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                queryEditText.setText("");
                closeIcon.setVisibility(View.GONE);
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
        queryEditText = (EditText) findViewById(CR.getIdId(getContext(),
                "mjet_searchview_query"));
        // 点击搜索框键盘搜索键事件监听
        queryEditText.setOnKeyListener(new View.OnKeyListener() {
            // Acts only on Enter's release and only while a query listener is set; otherwise it
            // returns false so the key, including Enter's press, goes on to default handling. When
            // it acts, it hides the soft keyboard and hands the listener the box's live Editable,
            // not a String copy.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP
                        && onQueryTextListener != null) {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(queryEditText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    CharSequence query = queryEditText.getText();
                    onQueryTextListener.onQueryTextSubmit(query);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // 搜索框键盘输入内容监听
        queryEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            public void onTextChanged(CharSequence cs, int start, int before,
                    int count) {
                // Empty text or a disabled X hides the X and lets the language rule decide the
                // voice icon; e.g. typing "a" with the X enabled shows the X and hides the voice
                // icon, and deleting back to "" reverses that.
                if (cs == null || cs.toString().equals("") || !closeIconEnable) {
                    closeIcon.setVisibility(View.GONE);
                    setVoiceIconVisibilityByLang();
                } else {
                    closeIcon.setVisibility(View.VISIBLE);
                    // Needs the null check because voiceIcon is looked up after this watcher is
                    // attached and the layout may lack it.
                    if (voiceIcon != null) {
                        voiceIcon.setVisibility(View.GONE);
                    }
                }
                // Reported on every change, empty text included, after the icons are updated.
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(cs);
                }
            }
        });
        // The voice view is optional; when it is absent, its click wiring and initial visibility
        // are skipped and the voice setters change nothing on screen.
        voiceIcon = (ImageView) findViewById(CR.getIdId(getContext(),
                "mjet_searchview_voice"));
        if (voiceIcon != null) {
            voiceIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (onVoiceClickListener != null) {
                        onVoiceClickListener.onVoiceClick();
                    }
                }
            });
            // Sets the starting visibility from the language rule, since no text change has
            // happened yet.
            setVoiceIconVisibilityByLang();
        }
    }
}
