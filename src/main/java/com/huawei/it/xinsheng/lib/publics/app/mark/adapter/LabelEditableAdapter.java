/*
 * Backs a flexbox-laid-out RecyclerView of labels: each MarkBean is shown as a tappable chip, and
 * one extra trailing row holds an EditText for typing a new label. Typed text is capped at
 * WORD_LIMIT_NUM characters and mirrored into mEditTextRecord so a rebind restores it, while an
 * OnLabelChangeListener is told of text changes, Done/Enter submissions, over-limit input and
 * delete taps. Tapping a chip once selects it and shows its delete icon; tapping the selected chip
 * again reports onLabelDelete. When typing makes the flex layout grow by a line, the list
 * auto-scrolls down and focus and the soft keyboard are handed back to the EditText once it is
 * re-attached.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.mark.model.MarkBean;
import com.huawei.it.xinsheng.lib.publics.app.mark.ui.CustomTextFilter;

import app.utils.ResourceUtils;

import java.util.List;

/**
 * @description 标签可编辑列表适配器
 */
public class LabelEditableAdapter extends RecyclerView.Adapter<LabelEditableAdapter.MyViewHolder> {

    /**
     * The view fields are filled in by onCreateViewHolder after construction; every row holds both
     * the chip views and the EditText, and onBindViewHolder chooses which are visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public EditText edit;
        public ImageView delete;
        public View textLayout;

        public MyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Registered on the RecyclerView once, on the first non-empty text (see mTextWatcher). It
     * compares the current flex line count with mLastRowCount and, when lines grew, starts the
     * scroll, shows the keyboard and sets mRestoreFocus so the attach listener re-focuses the edit
     * row after it is rebound.
     */
    public class MyOnLayoutChangeListener implements View.OnLayoutChangeListener {
        private MyOnLayoutChangeListener() {
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // 当标签编辑EditText行数增加时执行
            FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) mRecyclerView.getLayoutManager();
            // Requires the RecyclerView's layout manager to be a FlexboxLayoutManager; if
            // getFlexLines returns null, mLastRowCount stays unchanged.
            List<FlexLine> flexLines = layoutManager.getFlexLines();
            if (flexLines != null) {
                int rowCount = flexLines.size();
                // Only growth acts: going from 2 lines to 3 scrolls and restores focus, while
                // shrinking from 3 to 2 just records 2.
                if (rowCount > mLastRowCount) {
                    scrollToLabelEditLastItem();
                    mRecyclerView.requestFocus();
                    mInputMethodManager.showSoftInput(mFocusedEditText, 0);
                    mRestoreFocus = true;
                }
                mLastRowCount = rowCount;
            }
        }
    }

    /**
     * Maximum label length in characters; afterTextChanged cuts anything past it.
     */
    private static final int WORD_LIMIT_NUM = 20;
    private static final int SCROLL_DELTA = 200;  // 标签编辑RecyclerView滚动距离

    /**
     * Shared with the caller and mutated by addItem and removeItem; the adapter shows one more
     * item than it holds, for the edit row.
     */
    private List<MarkBean> mData;
    private Context mContext;
    private RecyclerView mRecyclerView;

    // 标签编辑EditText文本颜色
    private int mEditTextColor;
    // 当前选中标签下标
    private int mCheckedLabelIndex = -1;

    /**
     * Latest text of the edit row, kept by mTextWatcher and mOnKeyListener so onBindViewHolder can
     * put it back; cleared on Done/Enter, by forceCompleteEditing and by addItem with checkAdd
     * false.
     */
    private String mEditTextRecord;
    // 当前获取焦点的EditText
    private EditText mFocusedEditText;
    // 上一次编辑标签的总行数
    private int mLastRowCount;

    private InputMethodManager mInputMethodManager;
    // 是否需要恢复获取焦点状态
    private boolean mRestoreFocus = false;

    private OnLabelChangeListener mOnLabelChangeListener;
    /**
     * Stays null until the first non-empty text, and doubles as the flag that keeps the layout
     * listener from being added twice.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener;

    public LabelEditableAdapter(Context context, RecyclerView recyclerView, List<MarkBean> data) {
        mContext = context;
        mRecyclerView = recyclerView;
        mData = data;

        // Any touch on the list detaches the auto-scroll listener; returning false lets normal
        // touch handling and scrolling continue.
        recyclerView.setOnTouchListener(mOnTouchListener);
        // The RecyclerView must be focusable so it can take focus while the edit row is detached
        // (see onViewDetachedFromWindow).
        mRecyclerView.setFocusable(true);
        mRecyclerView.setFocusableInTouchMode(true);
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initColor(context);
    }

    private void initColor(Context context) {
        Resources resources = context.getResources();
        mEditTextColor = resources.getColor(R.color.mark_item_edit_text_color);
    }

    /**
     * Posts the refresh to the RecyclerView's message queue rather than calling it inline, so it
     * runs after the current layout or input callback finishes; does nothing without a
     * RecyclerView.
     */
    private void notifyDataSetChangedSafely() {
        if (mRecyclerView == null) {
            return;
        }

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 添加标签
     *
     * @param item
     * @return true：添加成功，false：添加失败，标签已存在
     */
    public boolean addItem(MarkBean item) {
        // Uses checkAdd true, so any recorded edit text survives the add.
        return addItem(item, true);
    }

    /**
     * 强制结束标签编辑。
     * <p/>
     * 清空记录的标签文本并返回。
     *
     * @return 标签编辑EditText中的标签文本
     */
    public String forceCompleteEditing() {
        // Clearing the record means the next rebind shows an empty edit row; the EditText's
        // current content is not touched here.
        String ret = mEditTextRecord;
        mEditTextRecord = null;
        return ret;
    }

    @Override
    public int getItemCount() {
        // One extra position for the trailing edit row: 3 labels give 4 items, with position 3
        // being the EditText.
        return mData.size() + 1;
    }

    /**
     * 移除标签
     *
     * @param item
     * @return true：移除成功，false：移除失败
     */
    public boolean removeItem(MarkBean item) {
        // Membership and removal use MarkBean equality; an absent item returns false without a
        // refresh.
        if (item == null || !mData.contains(item)) {
            return false;
        }

        mData.remove(item);
        // Selection is dropped because positions after the removed item shift down by one.
        mCheckedLabelIndex = -1;
        notifyDataSetChangedSafely();

        return true;
    }

    /**
     * After a 17 ms delay it scrolls by SCROLL_DELTA and installs mOnScrollListener, which keeps
     * scrolling on every scroll callback until a touch removes it in mOnTouchListener.
     */
    public void scrollToLabelEditLastItem() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setOnScrollListener(mOnScrollListener);
                mRecyclerView.smoothScrollBy(0, SCROLL_DELTA);
            }
        }, 16 + 1);
    }

    public void setOnLabelChangeListener(OnLabelChangeListener onLabelChangeListener) {
        mOnLabelChangeListener = onLabelChangeListener;
    }

    /**
     * 添加标签
     *
     * @param item
     * @param checkAdd true：直接添加，false：添加时清空标签编辑数据
     * @return true：添加成功，false：添加失败，标签已存在
     */
    public boolean addItem(MarkBean item, boolean checkAdd) {
        // Duplicates are rejected by MarkBean equality, so re-adding an existing label returns
        // false and leaves the record untouched.
        if (item == null || mData.contains(item)) {
            return false;
        }

        // 添加标签后清空标签编辑数据
        if (!checkAdd) {
            mEditTextRecord = null;
        }

        mData.add(item);
        mCheckedLabelIndex = -1;
        notifyDataSetChangedSafely();

        return true;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        // The last position is always the edit row; all earlier positions map directly to mData.
        boolean isEdit = pos == getItemCount() - 1;
        if (isEdit) {
            holder.text.setVisibility(View.GONE);
            holder.text.setText("");
            holder.edit.setVisibility(View.VISIBLE);
            holder.textLayout.setVisibility(View.GONE);
            // Restores the recorded text with the cursor at its end; an empty or null record
            // clears the field.
            if (!TextUtils.isEmpty(mEditTextRecord)) {
                holder.edit.setText(mEditTextRecord);
                holder.edit.setSelection(mEditTextRecord.length());
            } else {
                holder.edit.setText("");
            }

            // 每次都需要重置
            holder.edit.removeTextChangedListener(mTextWatcher);
            // Removing before adding keeps a recycled EditText from carrying the same watcher
            // twice, which would report each change twice.
            holder.edit.addTextChangedListener(mTextWatcher);
            holder.edit.removeOnAttachStateChangeListener(mOnAttachStateChangeListener);
            holder.edit.addOnAttachStateChangeListener(mOnAttachStateChangeListener);
            holder.edit.setOnKeyListener(mOnKeyListener);

            if (mOnLabelChangeListener != null) {
                holder.edit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                        // The IME Done action and the Enter key both submit: field and record are
                        // cleared first, empty text is not reported, and true is returned for
                        // every action so the IME does not handle it.
                        if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            String editText = holder.edit.getText().toString();
                            v.setText("");
                            mEditTextRecord = null;

                            if (!TextUtils.isEmpty(editText)) {
                                mOnLabelChangeListener.onLabelAdd(editText);
                            }
                        }
                        return true;
                    }
                });
            }
        } else {
            holder.text.setVisibility(View.VISIBLE);
            holder.edit.setVisibility(View.GONE);
            // Detaching the watcher before setText("") keeps a recycled former edit row from
            // reporting an empty change and wiping mEditTextRecord.
            holder.edit.removeTextChangedListener(mTextWatcher);
            holder.edit.setText("");
            holder.textLayout.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);

            holder.text.setText(mData.get(pos).name);
            if (mCheckedLabelIndex == pos) {
                holder.delete.setVisibility(View.VISIBLE);
                holder.text.setTextColor(Color.WHITE);
                holder.textLayout.setBackgroundResource(R.drawable.mark_unediting_item_selected_drawable);

                int paddingLeft = holder.textLayout.getPaddingLeft();
                // The selected chip's right padding is 8/10 of its left, with integer division
                // first: left 25 gives 25 / 10 * 8 = 16.
                holder.textLayout.setPadding(paddingLeft, 0, paddingLeft / 10 * 8, 0);
            } else {
                holder.delete.setVisibility(View.GONE);
                holder.text.setTextColor(0xFFFF8833);
                holder.textLayout.setBackgroundResource(R.drawable.mark_unediting_item_drawable);
                int paddingLeft = holder.textLayout.getPaddingLeft();
                holder.textLayout.setPadding(paddingLeft, 0, paddingLeft, 0);
            }

            holder.textLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap on the selected chip clears the selection and reports
                    // onLabelDelete with the bound position; the adapter itself does not remove
                    // the item from mData here.
                    if (mCheckedLabelIndex >= 0 && mCheckedLabelIndex == pos) {
                        mCheckedLabelIndex = -1;
                        notifyDataSetChangedSafely();
                        if (mOnLabelChangeListener != null) {
                            mOnLabelChangeListener.onLabelDelete(pos);
                        }
                    } else {
                        mCheckedLabelIndex = pos;
                        notifyDataSetChangedSafely();
                    }
                }
            });

            // 长按进入标签删除模式
            holder.textLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press only selects, like a first tap; it never reports a delete.
                    mCheckedLabelIndex = pos;
                    notifyDataSetChangedSafely();
                    return true;
                }
            });

            // 非编辑项移除编辑监听
            holder.edit.removeTextChangedListener(mTextWatcher);
            // Clearing the key and attach listeners too keeps a recycled chip row from updating
            // mFocusedEditText or mEditTextRecord.
            holder.edit.removeOnAttachStateChangeListener(mOnAttachStateChangeListener);
            holder.edit.setOnKeyListener(null);
            if (mOnLabelChangeListener != null) {
                holder.edit.setOnEditorActionListener(null);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout; there is a single view type.
        View root = ResourceUtils.inflate(mContext, R.layout.mark_editable_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(root);
        holder.edit = (EditText) root.findViewById(R.id.edit);
        holder.edit.setTextColor(mEditTextColor);
        holder.text = (TextView) root.findViewById(R.id.text);
        // The CustomTextFilter is applied to the chip TextView only, not the EditText.
        holder.text.setFilters(new InputFilter[]{new CustomTextFilter()});
        holder.delete = (ImageView) root.findViewById(R.id.delete);
        holder.textLayout = root.findViewById(R.id.text_layout);
        return holder;
    }

    /**
     * Each scroll callback requests another SCROLL_DELTA scroll, so once installed the list keeps
     * scrolling until a touch sets the listener to null.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            recyclerView.smoothScrollBy(0, SCROLL_DELTA);
        }
    };

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 手动停止RecyclerView滚动操作
            mRecyclerView.setOnScrollListener(null);
            return false;
        }
    };

    /**
     * Attached only to the edit row's EditText, so mFocusedEditText is that view while it is on
     * the window and null otherwise.
     */
    private View.OnAttachStateChangeListener mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            mFocusedEditText = (EditText) v;
            // Only a pending restore from the layout listener pulls focus and the keyboard back;
            // the flag is then cleared so later attaches do nothing.
            if (mRestoreFocus) {
                mFocusedEditText.requestFocus();
                mInputMethodManager.showSoftInput(mFocusedEditText, 0);
                mRestoreFocus = false;
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            mFocusedEditText = null;
            // While a restore is pending, focus is parked on the first child's chip text, or on
            // the RecyclerView itself if there is no child, so it stays inside the list until the
            // edit row returns.
            if (mRestoreFocus) {
                View child = mRecyclerView.getChildAt(0);
                if (child != null) {
                    MyViewHolder holder = (MyViewHolder) mRecyclerView.getChildViewHolder(child);
                    if (holder != null) {
                        holder.text.requestFocus();
                        return;
                    }
                }

                mRecyclerView.requestFocus();
            }
        }
    };

    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the delete key is handled, and false is always returned so the EditText still
            // processes the key.
            if (keyCode != KeyEvent.KEYCODE_DEL) {
                return false;
            }

            // 按下删除键时同步标签编辑文本
            if (v instanceof TextView) {
                // This runs before the EditText handles the key, so the text read here is still
                // the pre-deletion text; mTextWatcher reports the result afterwards.
                String editText = ((TextView) v).getText().toString();
                if (mOnLabelChangeListener != null) {
                    mOnLabelChangeListener.onLabelTextChanged(editText);
                }

                // Keeps the recorded text in step when the delete key is pressed.
                mEditTextRecord = editText;
            }

            return false;
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The layout listener is created lazily, on the first non-empty text, and only once.
            if (!TextUtils.isEmpty(s) && mOnLayoutChangeListener == null) {
                mOnLayoutChangeListener = new MyOnLayoutChangeListener();
                mRecyclerView.addOnLayoutChangeListener(mOnLayoutChangeListener);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean exceed = false;
            String editText = s.toString();
            if (!TextUtils.isEmpty(editText)) {
                // Pasting 25 characters deletes positions 20 to 25; that delete re-enters this
                // watcher with 20 characters, which reports once, then this call reports the same
                // text again and adds onLabelTextExceedWordLimit.
                if (editText.length() > WORD_LIMIT_NUM) {
                    exceed = true;
                    editText = s.delete(WORD_LIMIT_NUM, s.length()).toString();
                }

                if (mOnLabelChangeListener != null) {
                    mOnLabelChangeListener.onLabelTextChanged(editText);
                    if (exceed) {
                        mOnLabelChangeListener.onLabelTextExceedWordLimit();
                    }
                }

                mEditTextRecord = editText;
            } else {
                // An empty field is still reported so the listener sees the clearing; the empty
                // record makes onBindViewHolder show an empty field.
                if (mOnLabelChangeListener != null) {
                    mOnLabelChangeListener.onLabelTextChanged(editText);
                }

                mEditTextRecord = editText;
            }
        }
    };

    /**
     * @description 标签编辑回调接口
     */
    public interface OnLabelChangeListener {

        /**
         * Receives the non-empty text submitted by Done or Enter.
         */
        void onLabelAdd(String label);

        /**
         * Receives the bound position of a chip that was tapped while already selected.
         */
        void onLabelDelete(int pos);

        /**
         * Receives the current edit text after each change and when the delete key is pressed.
         */
        void onLabelTextChanged(String label);

        /**
         * Called after input was cut back to WORD_LIMIT_NUM characters.
         */
        void onLabelTextExceedWordLimit();
    }
}
