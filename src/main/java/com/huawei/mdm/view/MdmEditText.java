/*
 * An auto-complete input that prunes its text-selection menu according to five public flags. Both
 * startActionMode overloads wrap the caller's callback. The wrapper forwards every event, but in
 * onPrepareActionMode it lets the original callback fill the menu first. filterActionMode then
 * rebuilds that menu with only the allowed items, matched by title. The flags are read on each
 * prepare, so changing one affects the next menu refresh.
 */
package com.huawei.mdm.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Input field whose text selection menu only keeps the clipboard actions that are allowed.
 */
public class MdmEditText extends AutoCompleteTextView {

    /**
     * Each flag keeps the menu items titled with its action's word or its paired escaped label.
     * Copy, paste, cut and clipboard are on by default.
     */
    public boolean canCopy = true;

    public boolean canPaste = true;

    public boolean canCut = true;

    public boolean canClipboard = true;

    /**
     * Off by default, so share items are removed unless this is set to true.
     */
    public boolean canShare = false;

    public MdmEditText(Context context) {
        super(context);
    }

    public MdmEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MdmEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanCopy(boolean canCopy) {
        this.canCopy = canCopy;
    }

    public void setCanPaste(boolean canPaste) {
        this.canPaste = canPaste;
    }

    public void setCanCut(boolean canCut) {
        this.canCut = canCut;
    }

    public void setCanClipboard(boolean canClipboard) {
        this.canClipboard = canClipboard;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(wrapCallback(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return super.startActionMode(wrapCallback(callback), type);
    }

    /**
     * Delegates to the instance method; the wrapper calls it with the enclosing view.
     */
    public static ActionMode filterActionModeOf(MdmEditText text, ActionMode mode) {
        return text.filterActionMode(mode);
    }

    public final ActionMode.Callback wrapCallback(android.view.ActionMode.Callback callback) {
        ActionMode.Callback delegate = callback;

        return new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return delegate.onCreateActionMode(mode, menu);
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // The delegate's result is ignored and true is returned, telling the framework the
                // menu changed, because filtering always rebuilds it.
                delegate.onPrepareActionMode(mode, menu);
                filterActionModeOf(MdmEditText.this, mode);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return delegate.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                delegate.onDestroyActionMode(mode);
            }

            @Override
            public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                // A plain Callback has no content-rect hook, so the default Callback2 behaviour,
                // which uses the view's bounds, supplies the rectangle.
                if (delegate instanceof ActionMode.Callback2) {
                    ((ActionMode.Callback2) delegate).onGetContentRect(mode, view, outRect);
                } else {
                    super.onGetContentRect(mode, view, outRect);
                }
            }
        };
    }

    public final ActionMode filterActionMode(ActionMode mode) {
        // A null mode is passed through as null and no menu is touched.
        if (mode == null) {
            return null;
        }
        final Menu menu = mode.getMenu();
        retainClipboardItems(menu);
        return mode;
    }

    /**
     * US-ASCII encoding turns each unmappable character into '?', which the loop then drops along
     * with digits and punctuation. Only a-z, A-Z and space survive. Any exception is logged and
     * yields an empty string.
     */
    public final String stripNonAsciiLetters(String title) {
        String result = "";
        try {
            byte[] bytes = title.getBytes(StandardCharsets.US_ASCII);
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                if ((b >= 97 && b <= 122) || (b >= 65 && b <= 90) || b == 32) {
                    builder.append((char) b);
                }
            }
            result = builder.toString();
        } catch (Exception e) {
            Log.e("MdmEditText", e.toString());
        }
        return result;
    }

    /**
     * Synchronized on the view. Matching items are collected first and only then is the menu
     * cleared, so reading and rebuilding never overlap.
     */
    public final synchronized void retainClipboardItems(final Menu menu) {
        final int size = menu.size();
        final List<MenuItem> theItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            // Untitled items are never collected, so they disappear from the rebuilt menu.
            if (item == null || TextUtils.isEmpty(item.getTitle())) {
                continue;
            }
            String title = item.getTitle().toString();
            // Root-locale lowercasing lets "Copy" match "copy" whatever the device locale is.
            title = title.toLowerCase(Locale.ROOT);
            // Only titles longer than 10 characters are stripped. "Select All." (11 characters)
            // becomes "select all" and is kept, while "Copy." stays "copy." and is dropped.
            if (title.length() > 10) {
                title = stripNonAsciiLetters(title);
            }
            // Select and select-all items pass whatever the flags are. Every other action needs
            // its flag plus an exact title match.
            if ((canCopy && ("\u590d\u5236".equals(title) || "copy".equals(title)))
                    || (canPaste && ("\u7c98\u8d34".equals(title) || "paste".equals(title)))
                    || (canCut && ("\u526a\u5207".equals(title) || "cut".equals(title)))
                    || (canClipboard && ("\u526a\u8d34\u677f".equals(title) || "clipboard".equals(title)))
                    || (canShare && ("\u5206\u4eab".equals(title) || "share".equals(title)))
                    || "\u5168\u9009".equals(title)
                    || "select all".equals(title)
                    || "\u9009\u62e9".equals(title)
                    || "select".equals(title)) {
                theItems.add(item);
            }
        }
        // Items are re-added with only group, id and title. The order argument i keeps their
        // original relative order.
        menu.clear();
        for (int i = 0; i < theItems.size(); i++) {
            final MenuItem item = theItems.get(i);
            menu.add(item.getGroupId(), item.getItemId(), i, item.getTitle());
        }
    }
}
