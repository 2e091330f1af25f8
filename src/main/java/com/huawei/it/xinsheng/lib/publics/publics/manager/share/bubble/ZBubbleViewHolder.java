/*
 * Turns typed addresses into tappable "bubble" views laid out by a MatrixView, with one EditText
 * kept after the last bubble. Text becomes a bubble through the IME next action, the Enter key,
 * picking an autocomplete suggestion, or tapping a bubble. All of these go through doBubble, which
 * trims the text, skips blanks and duplicates, and records each bubble in bubbleDataList together
 * with its view. Delete on a blank field first clicks the last listed view to select it, and a
 * second Delete removes the selected bubble and rebuilds everything with refresh. The selection
 * lives in BubbleClick.lastTv, which typing clears and the key listener consumes.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble;

import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.EmailAddressHIstoryDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.adapter.ShareEmailAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.EmailItem;

import java.util.ArrayList;
import java.util.List;

import app.utils.SoftKeyboardUtil;
import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;

/**
 * 泡泡view管理器
 */
public class ZBubbleViewHolder extends BaseHolder<Object> {

    /**
     * Pairs a committed string with the bubble view shown for it. Equality goes by str alone, so a
     * probe holding only str can find and remove the matching entry in a list.
     */
    public static class BubbleData {
        public String str;
        public View view;

        //提取列表中的str数据
        public static List<String> getStrList(List<BubbleData> bubbleDataList) {
            // Builds a new list in the same order as the input.
            List<String> strings = new ArrayList<>();
            for (BubbleData bubbleData : bubbleDataList) {
                strings.add(bubbleData.str);
            }

            return strings;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof BubbleData) {
                BubbleData bubbleData = (BubbleData) obj;
                return bubbleData.str.equals(str);
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }


    /**
     * Bubbles in the order they were added. getAllStr and refresh both read from this list.
     */
    private List<BubbleData> bubbleDataList = new ArrayList<>();
    private MatrixView matrixView;
    private EditText et;
    /**
     * One listener is shared by every bubble, so lastTv tracks a single selection across all of
     * them.
     */
    private BubbleClick click = new BubbleClick();

    private ICreateBubbleWigetListener bubbleWigetListener;

    public ZBubbleViewHolder(Context context, ICreateBubbleWigetListener bubbleWigetListener) {
        super(context);
        this.bubbleWigetListener = bubbleWigetListener;
        // The field must exist before MatrixView is built, because the next steps attach it and
        // anchor its dropdown.
        createEditText();
        matrixView = new MatrixView(mContext);
        matrixView.addViewExtra(et);
        ((AutoCompleteTextView) et).setDropDownAnchor(matrixView.getLastLineView().getViewGroup().getId());
        // When MatrixView wraps to a new line, the field moves from the old line to the new one so
        // it stays last, and the dropdown is re-anchored to the new last line. The parent checks
        // stop it from being removed while detached or added twice.
        matrixView.setIChangeLineListener(new MatrixView.IChangeLineListener() {  //换行监听
            @Override
            public void onChangeLine(ILineViewAble lastView, ILineViewAble newLineView) {
                if (lastView != null && et.getParent() != null) {
                    lastView.removeView(et);
                }
                if (newLineView != null && et.getParent() == null) {
                    newLineView.addViewExtra(et);
                    ((AutoCompleteTextView) et).setDropDownAnchor(matrixView.getLastLineView().getViewGroup().getId());
                }
                etGetFocusable();
            }
        });
    }

    private View createBubble(String str) {
        // Every bubble gets the shared click listener, so tapping any bubble selects it.
        View view = bubbleWigetListener.createBubble(str);
        view.setOnClickListener(click);
        return view;
    }

    private void createEditText() {
        et = bubbleWigetListener.createEditText();
        // IME_ACTION_NEXT makes the keyboard's action key reach onEditorAction below, which
        // commits the text.
        et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (et instanceof AutoCompleteTextView) {
            // Suggestions come from the stored address history for the current user id, parsed to
            // an int. When that history is null no adapter is set, but the item listener is still
            // attached.
            EmailAddressHIstoryDao emailAddressHIstoryDao = new EmailAddressHIstoryDao(mContext);
            ArrayList<String> strings = emailAddressHIstoryDao.selectData(ParseUtils.parseInt(UserInfo.getUserId()));
            if (strings != null) {
                ArrayList<EmailItem> items = new ArrayList<>();
                for (int i = 0; i < strings.size(); i++) {
                    items.add(new EmailItem(strings.get(i)));
                }
                ShareEmailAdapter adapter = new ShareEmailAdapter(mContext, items);
                ((AutoCompleteTextView) et).setAdapter(adapter);
            }
            ((AutoCompleteTextView) et).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // By the time this runs, the widget has already written the chosen suggestion
                    // into the field, so reading the text commits that suggestion.
                    doBubble(et.getText().toString());
                }
            });
        }
        et.setSingleLine();
        et.setBackgroundResource(R.color.transparent);
        // Gives an empty field some width on its line.
        et.setMinWidth(ResourceUtils.dpToPx(10.0F));
        et.setHint(mContext.getResources().getString(R.string.share_address_hint));
        et.setTextColor(mContext.getResources().getColor(R.color.dark_black));
        et.addTextChangedListener(new TextWatcherImpl());
        et.setOnKeyListener(new OnKeyListenerImpl());
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    doBubble(et.getText().toString());
                    // Returning true consumes the action, so the default focus move to the next
                    // view does not happen.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void doBubble(String str) {
        // Blank input returns without touching the field.
        str = str.trim();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        for (BubbleData bubbleData : bubbleDataList) {
            if (bubbleData.str.trim().equals(str)) {
                et.setText("");
                return;
            }
        }
        // The view is added to MatrixView before the list entry, and this can trigger
        // onChangeLine, which moves the field.
        View bubble = createBubble(str);
        matrixView.addView(bubble);

        BubbleData bubbleData = new BubbleData();
        bubbleData.str = str;
        bubbleData.view = bubble;
        bubbleDataList.add(bubbleData);
        etGetFocusable();
    }

    /**
     * Forces focus onto the field and clears its hint. Setting " " and then "" leaves it empty
     * while firing the TextWatcher twice; the space trims to blank, so it does not clear the
     * selected bubble.
     */
    private void etGetFocusable() {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.requestFocusFromTouch();
        et.setHint("");
        et.setText(" ");
        et.setText("");
    }

    /**
     * Public entry point that follows the same trim, blank and duplicate rules as typed input.
     */
    public void appenStr(String str) {
        doBubble(str);
    }

    public void appenStrList(List<String> strs) {
        for (String str : strs) {
            doBubble(str);
        }
    }

    /**
     * Returns a fresh list each call, so changing it does not affect the bubbles.
     */
    public List<String> getAllStr() {
        return BubbleData.getStrList(bubbleDataList);
    }

    @Override
    public View initView() {
        return matrixView.getViewGroup();
    }

    /**
     * 重建输入框并重新生成所有泡泡
     */
    public void refresh() {
        // Clears the views and builds a new field, with fresh listeners and freshly loaded
        // history, before re-adding the bubbles.
        matrixView.removeAllView();
        createEditText();
        matrixView.addViewExtra(et);
        // The strings must be captured before the list is cleared. Clearing is needed because
        // doBubble's duplicate check would otherwise reject every string being re-added.
        List<String> strings = BubbleData.getStrList(bubbleDataList);
        bubbleDataList.clear();
        refresh(strings);
    }

    private void refresh(List<String> strings) {
        // A null list leaves the view with only the new field.
        if (strings == null) {
            return;
        }
        for (String str : strings) {
            doBubble(str);
        }
    }

    @Override
    public void refreshView() {

    }

    //单击泡泡时用
    public class BubbleClick implements View.OnClickListener {
        /**
         * The currently selected bubble, or null when none is selected. The key listener and the
         * text watcher also read and reset it.
         */
        private TextView lastTv = null;

        public View getLastTv() {
            return lastTv;
        }

        @Override
        public void onClick(View view) {
            if (view instanceof TextView) {
                // Returns the previous selection to normal before marking the tapped bubble.
                // Tapping the same bubble again simply reapplies touch mode.
                if (lastTv != null) {
                    bubbleWigetListener.onSetBubbleanNormalMode(lastTv);
                }
                bubbleWigetListener.onSetBubbleanTouchMode(view);
                lastTv = (TextView) view;
                // Text the user has half typed becomes a bubble before the focus moves.
                doBubble(et.getText().toString());   //输入框中已有的内容也生成泡泡
                etGetFocusable();
                SoftKeyboardUtil.showSoftKeyboard(mContext, et);
            }
        }
    }

    public class OnKeyListenerImpl implements View.OnKeyListener {
        private OnKeyListenerImpl() {
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Checking ACTION_DOWN only means one press is handled once, not again on key up.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {  //删除
                // Acts only when the field is blank; otherwise Delete just erases characters as
                // usual.
                if (et.getText().toString().trim().isEmpty()) {
                    if (click.lastTv != null) {   //优先删除选中的泡泡
                        // A probe with only str set is enough, because BubbleData.equals matches
                        // on str.
                        BubbleData data = new BubbleData();
                        data.str = click.lastTv.getText().toString();
                        bubbleDataList.remove(data);
                        matrixView.removeView(click.lastTv);
                        click.lastTv = null;
                        // Rebuilds the field and bubbles from what remains in the list, after the
                        // selection has already been cleared.
                        refresh();
                    } else {
                        List<View> viewList = matrixView.getViewList();  //没有选中的泡泡就选中最后一个view
                        if (!viewList.isEmpty()) {
                            // Goes through BubbleClick, so a TextView bubble becomes selected and
                            // the next Delete removes it.
                            viewList.get(viewList.size() - 1).performClick();
                        } else {
                            et.setHint(mContext.getResources().getString(com.huawei.it.xinsheng.lib.publics.R.string.share_address_hint));
                            et.setText("");
                            // With nothing left to select, the hint is restored and false lets the
                            // key event continue.
                            return false;
                        }
                    }
                    etGetFocusable();
                    // etGetFocusable cleared the hint, so it is restored once the last bubble is
                    // gone.
                    if (bubbleDataList.isEmpty()) {
                        et.setHint(mContext.getResources().getString(com.huawei.it.xinsheng.lib.publics.R.string.share_address_hint));
                        et.setText("");
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {  //回车
                // Commits the text but returns false, so the Enter event is not consumed.
                doBubble(et.getText().toString());
            }
            return false;
        }
    }

    public class TextWatcherImpl implements TextWatcher {
        private TextWatcherImpl() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing anything non-blank deselects the chosen bubble, so the next Delete erases
            // characters instead of removing it.
            if (!TextUtils.isEmpty(s.toString().trim())) {//如果是非空的，设置泡泡为normal
                if (click.lastTv != null) {
                    bubbleWigetListener.onSetBubbleanNormalMode(click.lastTv);
                    click.lastTv = null;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
