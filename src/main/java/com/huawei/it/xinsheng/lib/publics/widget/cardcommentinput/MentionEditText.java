/*
 * Keeps @-mentions in the field acting as single units. Each text change rescans the whole text
 * with a regex, highlights every match with a background span and saves its offsets as a Range.
 * Selection changes then move a caret or selection off the inside of a saved range. A delete
 * inside or at the end of a mention first selects the whole mention and deletes it only on the
 * next press. Soft-keyboard backspaces are turned into key events so they take the same path.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionEditText extends AppCompatEditText {

    public static final String DEFAULT_MENTION_PATTERN = "@[\\u4e00-\\u9fa5\\w\\-\\*]+\\s{1}";//匹配以空格结尾的@提及

    /**
     * Current mentions in text order, from inclusive and to exclusive, rebuilt on every text
     * change.
     */
    private List<Range> mRangeArrayList;
    private Pattern mPattern;
    private int mMentionTextColor;
    private boolean mIsSelected;
    /**
     * Mention last selected by a delete press; selection callbacks equal to it in either direction
     * are ignored so the pending delete survives.
     */
    private Range mLastSelectedRange;
    private OnMentionInputListener mOnMentionInputListener;

    public MentionEditText(Context context) {
        super(context);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRangeArrayList = new ArrayList<>(5);
        mPattern = Pattern.compile(DEFAULT_MENTION_PATTERN);
        mMentionTextColor = Color.BLUE;
        addTextChangedListener(new MentionTextWatcher());
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        return new HackInputConnection(ic, true,this);
    }

    public class MentionTextWatcher implements TextWatcher {

        private MentionTextWatcher() {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {

            // Only a change inserting exactly one character that is '@' notifies the listener;
            // pasted text containing '@' does not.
            if (count == 1 && !TextUtils.isEmpty(text) && '@' == text.toString().charAt(start)) {
                if (mOnMentionInputListener != null) {
                    mOnMentionInputListener.onMentionCharacterInput();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mLastSelectedRange != null && mLastSelectedRange.isEqual(selStart, selEnd)) {
            return;
        }

        Range rangeOfClosestMentionString = getRangeOfClosestMentionString(selStart, selEnd);
        if (rangeOfClosestMentionString != null) {
            // A selection inside a mention that ends at its end clears the pending whole-mention
            // delete.
            if (rangeOfClosestMentionString.to == selEnd) {
                mIsSelected = false;//如果取消了选择状态->正常状态，把mIsSelected置为false
            }
        }
        // isWrappedBy is strict at both ends, so a caret exactly at from or to is left alone; this
        // also ends the re-entry caused by the setSelection calls below.
        Range rangeOfNearbyMentionString = getRangeOfNearbyMentionString(selStart, selEnd);
        if (rangeOfNearbyMentionString == null) {
            return;
        } else if (selStart == selEnd) {//如果只是一个点击位置（非选择状态）
            // For a mention at 3..9, caret 5 gives 2 - 4 < 0 and snaps to 3; caret 7 snaps to 9.
            setSelection(rangeOfNearbyMentionString.getAnchorPosition(selStart));//如果处于@xxx 词组之间，就调整光标位置到anchor边
        } else {//如果是选择的一个位置
            // Ends falling inside the mention are widened to its edges so the selection covers it.
            if (selEnd < rangeOfNearbyMentionString.to) {
                setSelection(selStart, rangeOfNearbyMentionString.to);
            }
            if (selStart > rangeOfNearbyMentionString.from) {
                setSelection(rangeOfNearbyMentionString.from, selEnd);
            }
        }
    }

    /**
     * The null check covers calls made before init has created the list.
     */
    private void colorMentionString() {
        mIsSelected = false;
        if (mRangeArrayList != null) {
            mRangeArrayList.clear();
        }

        Editable editable = getText();
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            return;
        }

        // Old spans go first because the edit may have moved or broken earlier mentions; any
        // BackgroundColorSpan from elsewhere is removed too.
        BackgroundColorSpan span[] = editable.getSpans(0, editable.length(), BackgroundColorSpan.class);
        for (BackgroundColorSpan foreSpan : span) {
            editable.removeSpan(foreSpan);
        }

        String inputString = editable.toString();
        Matcher matcher = mPattern.matcher(inputString);
        int searchFromIndex = -1;
        while (matcher.find()) {
            String matchedString = matcher.group();
            // Searching from the previous end maps repeated identical mentions to successive
            // places: in '@a @a ' the second match, searched from 3, gives 3..6, not 0..3 again.
            int startIndex = searchFromIndex != -1 ? inputString.indexOf(matchedString, searchFromIndex) : inputString.indexOf(matchedString);
            int endIndex = startIndex + matchedString.length();
            searchFromIndex = endIndex;
            editable.setSpan(new BackgroundColorSpan(mMentionTextColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRangeArrayList.add(new Range(startIndex, endIndex));
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Because this runs on every change, a pattern or color set through the setters applies
        // from the next edit.
        colorMentionString();
    }

    /**
     * @param start cursor start position
     * @param end   cursor end position
     * @return the mention range containing the cursor position, or null if there is none
     */
    private Range getRangeOfClosestMentionString(int start, int end) {
        if (mRangeArrayList == null) {
            return null;
        }
        for (Range range : mRangeArrayList) {
            if (range.contains(start, end)) {
                return range;
            }
        }
        return null;
    }

    private Range getRangeOfNearbyMentionString(int start, int end) {
        if (mRangeArrayList == null) {
            return null;
        }
        for (Range range : mRangeArrayList) {
            if (range.isWrappedBy(start, end)) {
                return range;
            }
        }
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (handleKeyDelete(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean handleKeyDelete(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            int selectionStart = getSelectionStart();
            int selectionEnd = getSelectionEnd();
            Range rangeOfClosestMentionString = getRangeOfClosestMentionString(selectionStart, selectionEnd);

            if (rangeOfClosestMentionString == null) {
                mIsSelected = false;
                return false;
            }

            if (mIsSelected || selectionStart == rangeOfClosestMentionString.from) {
                mIsSelected = false;
                return false;
            } else {
                mIsSelected = true;
                mLastSelectedRange = rangeOfClosestMentionString;
                setSelection(rangeOfClosestMentionString.to, rangeOfClosestMentionString.from);
                return true;
            }
        }
        return false;
    }

    public void setMentionTextColor(int color) {
        mMentionTextColor = color;
    }

    public void setPattern(String regex) {
        mPattern = Pattern.compile(regex);
    }

    public void setOnMentionInputListener(OnMentionInputListener listener) {
        mOnMentionInputListener = listener;
    }


    public class Range {
        public int from;
        public int to;

        public Range(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public boolean contains(int start, int end) {
            return from <= start && to >= end;
        }

        public boolean isWrappedBy(int start, int end) {
            return (start > from && start < to) || (end > from && end < to);
        }

        public boolean isEqual(int start, int end) {
            return (from == start && to == end) || (from == end && to == start);
        }

        /**
         * Nearer edge for a caret, ties going to to: for 3..9, cursor 6 gives 0, so 9.
         */
        public int getAnchorPosition(int cursor) {
            return (cursor - from - (to - cursor)) >= 0 ? to : from;
        }
    }


    private Runnable mAction;

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        //设置文本后将光标移到末尾
        if (mAction == null) {
            // One Runnable is reused; posting defers the caret move to the end of the text.
            mAction = new Runnable() {
                @Override
                public void run() {
                    setSelection(getText().length());
                }
            };
        }
        post(mAction);
    }

    public class HackInputConnection extends InputConnectionWrapper {
        private EditText editText;

        public HackInputConnection(InputConnection target, boolean mutable, MentionEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        /**
         * 删除按钮
         */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A one-character backspace from an input method becomes a DEL down/up pair so
            // handleKeyDelete sees it; other deletes pass through.
            if (beforeLength == 1 && afterLength == 0) {
                // 模拟按删除键
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));

            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }
    }
}
