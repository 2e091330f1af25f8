/*
 * Builds a search title bar with an edit box, a clear icon, a left logo, a cancel text and a
 * dividing line, and passes user actions to one ISearchHeaderListener. initListener wires the
 * views that initView caches, so it has to run after initView. Typing goes through TextSwich,
 * which shows or hides the clear icon and, for an instant-search holder with autoSearch on,
 * reports each change through onAutoSearch. Pressing Enter goes through KeyListener, which trims
 * the text, writes it back with bTextChanged off so no auto-search fires, and reports it through
 * onClickSearch.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.CopyNoSpaceEditText;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.Logger2;

public class SearchOpHeaderHolder extends BoxBaseHolder implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private ISearchHeaderListener iSearchHeaderListener;
    // 搜索相关的控件
    private TextView tv_search_cancel;
    private View lly_search_edit;
    private CopyNoSpaceEditText edit_search;
    private ImageView ivSearchLogo;
    private ImageView ivw_cancel_edit;
    private View line;//分割线
    /**
     * Controls whether onAutoSearch is called. The clear icon and setSearchViewText(txt, false)
     * clear it, and afterTextChanged sets it back to true after each edit, but only for an instant
     * search.
     */
    public boolean autoSearch = true; //是否自动搜索
    /**
     * KeyListener turns this off while it rewrites the text, so onTextChanged skips both the
     * clear-icon update and the auto-search for that change.
     */
    private Boolean bTextChanged = true;
    /**
     * Fixed at construction. When false, typing never calls onAutoSearch and only Enter starts a
     * search.
     */
    private boolean isInstantSearch;//搜索是否即时搜索。

    /**
     * Sets the text and moves the cursor to its end; txt must not be null. The text watcher still
     * runs, so with autoSearch and instant search both on, this also triggers onAutoSearch.
     */
    public void setSearchViewText(CharSequence txt) {
        if (edit_search != null) {
            edit_search.setText(txt);
            edit_search.setSelection(txt.length());
        }
    }

    /**
     * isAutoSearch is stored before the text is set, so passing false lets the change land without
     * onAutoSearch. For an instant search, afterTextChanged then sets autoSearch back to true.
     */
    public void setSearchViewText(CharSequence txt, boolean isAutoSearch) {
        this.autoSearch = isAutoSearch;
        if (edit_search != null) {
            edit_search.setText(txt);
            edit_search.setSelection(txt.length());
        }
    }

    public SearchOpHeaderHolder(Context context, boolean isInstantSearch) {
        super(context);
        this.isInstantSearch = isInstantSearch;
    }

    public String getHintKey() {
        return edit_search.getHint().toString();
    }

    public EditText getSearchEditText() {
        return edit_search;
    }

    /**
     * Returns an empty string before initView has run. Otherwise it returns the text with
     * surrounding whitespace trimmed, e.g. "  news " gives "news".
     */
    public String getSearchKey() {
        if (edit_search == null) {
            return "";
        } else {
            return edit_search.getText().toString().trim();
        }
    }

    public void hideSpiltLine() {
        line.setVisibility(View.GONE);
    }

    /**
     * Reapplies the bar's colours and backgrounds from resources. It touches the cached views, so
     * initView must have run first.
     */
    public void initDayOrNight() {
        getRootView().findViewById(R.id.rly_search_title).setBackgroundColor(ResourceUtils.getColor(R.color.white));

        ivw_cancel_edit.setBackgroundResource(R.drawable.img_search_cancel);
        lly_search_edit.setBackgroundResource(R.drawable.common_search_shape);
        edit_search.setHintTextColor(ResourceUtils.getColor(R.color.gray));
        edit_search.setTextColor(ResourceUtils.getColor(R.color.common_title));
        tv_search_cancel.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext_round));

        line.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_height_1dp));
    }

    @Override
    public void initListener() {
        super.initListener();
        this.ivw_cancel_edit.setOnClickListener(this);
        this.tv_search_cancel.setOnClickListener(this);
        // Both helpers are inner classes, so they read this holder's autoSearch, bTextChanged and
        // isInstantSearch at the moment each event arrives.
        edit_search.addTextChangedListener(new TextSwich());
        edit_search.setOnKeyListener(new KeyListener());
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.common_search_main_title_bar);
        tv_search_cancel = view.findViewById(R.id.tv_search_cancel);
        lly_search_edit = view.findViewById(R.id.lly_search_edit);
        edit_search = view.findViewById(R.id.edit_search);
        ivSearchLogo = view.findViewById(R.id.iv_search_logo);
        ivw_cancel_edit = view.findViewById(R.id.ivw_cancel_edit);
        line = view.findViewById(R.id.line);
        // Shows a search action on the keyboard and uses plain text input; KeyListener reacts to
        // Enter key events.
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit_search.setInputType(InputType.TYPE_CLASS_TEXT);
        return view;
    }



    @Override
    public void onClick(View v) {
        // Chooses the action by view id: the cancel text asks the listener to go back, and the
        // clear icon empties the box.
        int id = v.getId();
        if (id == R.id.tv_search_cancel) {
            Logger2.debug(TAG, "View onClick: tv_search_cancel");
            if (iSearchHeaderListener != null) {
                iSearchHeaderListener.onClickBack();
            }

        } else if (id == R.id.ivw_cancel_edit) {
            Logger2.debug(TAG, "View onClick: ivw_cancel_edit");
            // autoSearch is cleared first so that emptying the box does not fire onAutoSearch with
            // an empty key. The watcher still hides the clear icon, and for an instant search
            // afterTextChanged turns autoSearch back on.
            autoSearch = false;
            edit_search.setText("");
            if (iSearchHeaderListener != null) {
                iSearchHeaderListener.onCleanSearchKey();
            }
        }
    }

    public void setLeftIcon(int resId) {
        ivSearchLogo.setImageDrawable(ResourceUtils.getDrawable(resId));
    }

    public void setMaxLength(int max) {
        if (edit_search != null) {
            EditUtils.setMaxLength(edit_search, max);
        }
    }

    public void setSearchViewHitText(CharSequence txt) {
        if (edit_search != null) {
            edit_search.setHint(txt);
        }
    }

    /**
     * Only onTextChanged and afterTextChanged act; beforeTextChanged is left empty.
     */
    public class TextSwich implements TextWatcher {

        private TextSwich() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence keyWord, int start, int before, int count) {
            if (bTextChanged) {
                // Reads the whole current text rather than the changed slice, so the clear icon
                // follows the full content.
                String keyWrd = edit_search.getText().toString();
                if (keyWrd.length() == 0) {
                    ivw_cancel_edit.setVisibility(View.GONE);
                } else {
                    ivw_cancel_edit.setVisibility(View.VISIBLE);
                }
                // Visibility is set before this check, so the clear icon stays correct even when
                // autoSearch is off.
                if (!autoSearch) return;
                if (isInstantSearch) {
                    iSearchHeaderListener.onAutoSearch(keyWrd);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged for the same edit, so setting autoSearch to false once
            // suppresses only that single change when the search is instant.
            if(isInstantSearch){
                autoSearch = true;
            }
        }
    }

    public void setiSearchHeaderListener(ISearchHeaderListener headerListener) {
        this.iSearchHeaderListener = headerListener;
    }

    public class KeyListener implements View.OnKeyListener {

        private KeyListener() {
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the down action of Enter is handled and consumed. The up action and all other
            // keys return false, so the view handles them as usual.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (iSearchHeaderListener != null) {
                    // Writing back the trimmed key would otherwise re-enter onTextChanged and
                    // could fire onAutoSearch. With the flag off that pass is skipped, e.g. " abc
                    // " becomes "abc" and only onClickSearch("abc") is called.
                    bTextChanged = false;
                    String searchKey = getSearchKey();
                    edit_search.setText(searchKey);
                    edit_search.setSelection(searchKey.length());
                    iSearchHeaderListener.onClickSearch(searchKey);
                    bTextChanged = true;
                }
                // Enter is consumed even when no listener is set.
                return true;
            } else {
                return false;
            }

        }
    }

    /**
     * onAutoSearch fires on each edit while instant search is on, onClickSearch on Enter with the
     * trimmed key, onClickBack from the cancel text, and onCleanSearchKey after the clear icon
     * empties the box.
     */
    public interface ISearchHeaderListener {
        void onAutoSearch(String inputSearchKey);

        void onClickSearch(String inputSearchKey);

        void onClickBack();

        void onCleanSearchKey();
    }
}
