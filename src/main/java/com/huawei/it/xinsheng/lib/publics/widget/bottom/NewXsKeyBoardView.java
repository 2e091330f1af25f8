/*
 * Adds an @-mention flow to the base keyboard bar. A text watcher notices a typed '@', buffers the
 * characters typed after it and queries the mask list service for each new prefix, showing the
 * hits in a horizontal list. Picking a hit swaps the fragment for a colored "@name " span, and a
 * delete key listener removes a mention in two presses, highlighting it on the first. The
 * listeners and the network callback share the session fields hasInputAt, mSb, lastAtPosition and
 * hasDelete, plus the delete markers. The bar also swaps its single-line and row icons as the text
 * grows, and picks nicknames from a dialog.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.KeyboardAtRecyclerAdapter;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.news.bean.ContactBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.NewNickListDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.itemdecoration.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

public class NewXsKeyBoardView extends BaseKeyBoardView {
    private final String TAG = this.getClass().getSimpleName();
    private RelativeLayout editSendLayout;
    /**
     * Backing list handed to the adapter, so both share one instance. reqAtInfoByMaskName fills
     * it, and it is cleared whenever the mention list is hidden.
     */
    private List<ContactBean.ContactData> mContactBeanList = new ArrayList<>();
    /**
     * True while a typed '@' has an open mention session. onAfterInsert sets it, and a space, a
     * delete, a pick or a cursor jump ends it.
     */
    private boolean hasInputAt = false;
    /**
     * Counts delete presses on the current @ fragment. At 1 the fragment is highlighted; on
     * reaching 2 it is deleted and the count resets to 0.
     */
    private int countDelete = 0;
    /**
     * Bounds of the highlighted @ fragment, kept so onAfterSelectionChanged can restore plain
     * mention coloring if the cursor moves away.
     */
    private int atSelectDeleteStart = 0;
    private int atSelectDeleteEnd = 0;

    private KeyboardAtRecyclerAdapter mKeyboardAtRecyclerAdapter;
    private RecyclerView mRecyclerView;

    private ImageView mSingleLineAtIV;
    private ImageView mSingleLineMotionIV;

    /**
     * Characters typed after the current '@', sent as the search prefix.
     */
    private StringBuilder mSb = new StringBuilder();
    /**
     * Cursor start from the previous selection change. A new start exactly one greater counts as
     * normal typing; any other start closes the mention list.
     */
    private int lastSelectStart = 0;
    /**
     * Index of the '@' that opened the current session.
     */
    private int lastAtPosition = 0;

    /**
     * Set by a delete key press, so that the next search response stores its data without showing
     * the list.
     */
    private boolean hasDelete;

    public NewXsKeyBoardView(Context context) {
        this(context, null);
    }

    public NewXsKeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewXsKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustomView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.new_xinsheng_facekeyboard_layout;
    }

    @Override
    public int getIconFaceResId() {
        if (mShowDownloadEmoticonIcon && SettingInfo.hasEmojiUpdated() && ConfigInfoManager.Companion.isOpenSysEmoji()) {
            return R.drawable.icon_new_motion;
        }
        return R.drawable.icon_new_motion;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private int findAtIndex(String text, int currentIndex) {
        if (TextUtils.isEmpty(text) || currentIndex >= text.length()) return -1;

        for (int i = currentIndex; i >= 0; i--) {
            if (text.charAt(i) == '@') {
                return i;
            } else if (text.charAt(i) == ' ') {
                return -1;
            }
        }

        return -1;
    }

    private void initCustomView() {
        mRecyclerView = root.findViewById(R.id.rcv_at_list);
        mSingleLineMotionIV = root.findViewById(R.id.iv_motion_single_line);
        mSingleLineAtIV = root.findViewById(R.id.iv_at_single_line);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(ResourceUtils.getDrawable(R.drawable.rect_transparent), 0, (int) ResourceUtils.getDimension(R.dimen.padding_24)));
        mKeyboardAtRecyclerAdapter = new KeyboardAtRecyclerAdapter(mContext, mContactBeanList);
        mKeyboardAtRecyclerAdapter.setOnItemClickListener(new KeyboardAtRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Replaces the text from the '@' before the cursor up to the cursor with "@name ".
                // Example: "hi @bo|" with "bob" picked becomes "hi @bob ".
                String maskName = mContactBeanList.get(position).maskName;
                String maskId = mContactBeanList.get(position).maskId;
                String text = "@" + maskName + " ";
                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                // The color stops before the trailing space, so text typed after the mention stays
                // uncolored.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0F5499")), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int selectionStart = editText.getSelectionStart();
                // selectionStart - 1 is the last typed character; findAtIndex walks back from it
                // to the '@'.
                int start = findAtIndex(editText.getText().toString(), selectionStart - 1);
                Editable editable = editText.getEditableText();
                editable.delete(start, selectionStart);
                editable.insert(start, spannable);
                mRecyclerView.setVisibility(GONE);
                mContactBeanList.clear();
                hasInputAt = false;
            }
        });
        mRecyclerView.setAdapter(mKeyboardAtRecyclerAdapter);
        mSingleLineMotionIV.setOnClickListener(this);
        mSingleLineAtIV.setOnClickListener(this);
        editSendLayout = root.findViewById(R.id.edit_send_layout);
        addEditListener();
    }


    /**
     * Receives onTextChanged's start, old length and new length, and returns early unless the edit
     * grew the text. An '@' at the insert point opens a new session and a space closes it. Any
     * other insertion during a session is appended to mSb, and the whole buffer is sent as a
     * search.
     */
    private void onAfterInsert(CharSequence s, int countStart, int countBefore, int countAfter) {
        if (countBefore >= countAfter) {
            return;
        }
        if (countStart >= s.length()) {
            return;
        }
        // An insert at or before the session's '@' ends that session before the new character is
        // examined.
        if (hasInputAt && lastAtPosition >= countStart) {
            hasInputAt = false;
        }
        if (s.charAt(countStart) == '@') {
            mSb.delete(0, mSb.length());
            hasDelete = false;
            hasInputAt = true;
            lastAtPosition = countStart;
        } else if (hasInputAt) {
            if (s.charAt(countStart) == ' ') {
                mRecyclerView.setVisibility(View.GONE);
                mContactBeanList.clear();
                hasInputAt = false;
                lastAtPosition = 0;
                return;
            }
            // Appends only the newly added characters, from start+before to start+count of the new
            // text. Example: an input method that replaces composing "b" with "bo" at index 4
            // reports before 1 and count 2, so substring(5, 6) adds just "o".
            mSb.append(editText.getText().toString().substring(countStart + countBefore, countStart + countAfter));
            if (!mSb.toString().isEmpty()) {
                reqAtInfoByMaskName(mSb.toString());
            }
        }
    }

    private void onAfterSelectionChanged(int selStartTag) {
        // A hidden cursor means an @ fragment is highlighted for deletion. A selection start other
        // than the fragment's start cancels this: the cursor is shown again, the delete count is
        // reset, and the fragment is re-inserted with only the mention color, which drops the
        // highlight background.
        if (!editText.isCursorVisible()) {
            if (atSelectDeleteStart != selStartTag) {
                editText.setCursorVisible(true);
                countDelete = 0;
                String substring = editText.getText().toString().substring(atSelectDeleteStart, atSelectDeleteEnd);
                SpannableStringBuilder spannable = new SpannableStringBuilder(substring);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0F5499")), 0, substring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Editable editable = editText.getEditableText();
                editable.delete(atSelectDeleteStart, atSelectDeleteEnd);
                editable.insert(atSelectDeleteStart, spannable);
            }
        }
        // While the list is shown, only a one-step advance of the cursor, as from typing a
        // character, keeps it open. Example: a last start of 5 followed by 6 keeps it open, while
        // a new start of 3 hides it and ends the session.
        if (mRecyclerView.getVisibility() == View.VISIBLE && lastSelectStart + 1 != selStartTag) {
            mRecyclerView.setVisibility(View.GONE);
            mContactBeanList.clear();
            hasInputAt = false;
        }
        lastSelectStart = selStartTag;
    }

    /**
     * Chooses between the icons beside the text and the icons in a separate row. The row icons win
     * once the cursor's line is past the first, or once that line's width reaches 16.5 times 14 dp
     * in pixels. Example: if dpToPx(14) is 42, the threshold is 693 px.
     */
    private void onAfterTextChange() {
        int lineCount = 0;

        Layout layout = editText.getLayout();
        int position = editText.getSelectionStart();
        int width = 0;
        // Until the editor has a layout, the line count and width stay 0, so the single-line icons
        // are shown.
        if (layout != null && position != -1) {
            lineCount = layout.getLineForOffset(position);
            width = (int) layout.getLineWidth(lineCount);
        }

        if (lineCount > 0 || width >= 16.5 * ResourceUtils.dpToPx(14)) {
            mMotionIV.setVisibility(View.VISIBLE);
            mAtIV.setVisibility(View.VISIBLE);

            mSingleLineMotionIV.setVisibility(View.GONE);
            mSingleLineAtIV.setVisibility(View.GONE);
        } else {
            mMotionIV.setVisibility(View.GONE);
            mAtIV.setVisibility(View.GONE);

            mSingleLineMotionIV.setVisibility(View.VISIBLE);
            mSingleLineAtIV.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Wires the selection, key and text listeners that drive the mention flow. The cast requires
     * the editor to be a NoteContentEditText.
     */
    public void addEditListener() {
        ((NoteContentEditText)editText).setOnSelectionChangedListener(new NoteContentEditText.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int selStart, int selEnd) {
                onAfterSelectionChanged(selStart);
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // When XsViewUtil.isFastDoubleClick(100) is true, the press is consumed and
                    // nothing changes.
                    if (XsViewUtil.isFastDoubleClick(100)){
                        return true;
                    }
                    // Marks the next search response to be stored without showing the list.
                    hasDelete = true;
                    if (hasInputAt) {
                        mRecyclerView.setVisibility(View.GONE);
                        mContactBeanList.clear();
                        hasInputAt = false;
                    }
                    String text = editText.getText().toString();
                    int selectionStart = editText.getSelectionStart();
                    int currentIndex = selectionStart - 1;
                    // Returning false lets the default delete run when the cursor is at the start
                    // or the character before it is a space.
                    if (currentIndex < 0 || currentIndex >= text.length() || text.charAt(currentIndex) == ' ') {
                        return false;
                    }
                    // With no '@' word behind the cursor, the default delete runs.
                    int start = findAtIndex(text, currentIndex);
                    if (start == -1) {
                        return false;
                    }
                    countDelete++;
                    // On the first press, the fragment from '@' to the cursor is re-inserted with
                    // a highlight background and the mention color, its bounds are recorded and
                    // the cursor is hidden. The hidden cursor is the flag that
                    // onAfterSelectionChanged checks.
                    if (countDelete == 1) {
                        String substring = text.substring(start, selectionStart);
                        SpannableStringBuilder spannable = new SpannableStringBuilder(substring);
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#33004EE1")), 0, substring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0F5499")), 0, substring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Editable editable = editText.getEditableText();
                        editable.delete(start, selectionStart);
                        editable.insert(start, spannable);
                        atSelectDeleteStart = start;
                        atSelectDeleteEnd = selectionStart;
                        editText.setCursorVisible(false);
                    } else if (countDelete >= 2) {
                        countDelete = 0;
                        editText.setCursorVisible(true);
                        Editable editable = editText.getEditableText();
                        editable.delete(start, selectionStart);
                    }
                    // Consuming the event stops the default one-character delete.
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onAfterInsert(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                onAfterTextChange();
            }
        });
    }

    public void reqAtInfoByMaskName(String maskName) {
        Requester.reqJson(mContext, UrlManager.getMasksList(maskName), new HttpResponseCallback() {
            @Override
            public void onResponseClass(Object response) {
                // Casts the response to JSONObject and forwards it to the overload below.
                onResponseClass((JSONObject) response);
            }

            // Replaces mContactBeanList with one entry per element of the response's data array,
            // with missing fields read as empty strings.
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);

                JSONArray array = response.optJSONArray("data");
                // Without a data array, the current list is left untouched.
                if (array == null) return;
                mContactBeanList.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    ContactBean.ContactData contactData = new ContactBean.ContactData();
                    contactData.avatarUrl = object.optString("avatarUrl", "");
                    contactData.maskName = object.optString("maskName", "");
                    contactData.maskId = object.optString("maskId", "");
                    mContactBeanList.add(contactData);
                }
                // After a delete, or once the session has ended, the data is still refreshed but
                // the list is not shown. The flag is reset after one response.
                if (hasDelete || !hasInputAt) {
                    hasDelete = false;
                } else {
                    // An empty result hides the list rather than showing it empty.
                    if (mContactBeanList.isEmpty()) {
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mKeyboardAtRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }

        });
    }

    @Override
    public void hideFaceView() {
        // Both the row icon and the single-line face icon are reset together.
        mMotionIV.setImageResource(getIconFaceResId());
        mSingleLineMotionIV.setImageResource(getIconFaceResId());
        customFace.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        String clickStr = "";
        // The row icons and the single-line icons share the same handlers.
        if (view.getId() == mMotionIV.getId() || view.getId() == mSingleLineMotionIV.getId()) {
            clickStr = "mFaceIV";
            clickFace(view);
        }else if (view.getId() == mAtIV.getId() || view.getId() == mSingleLineAtIV.getId()) {
            clickStr = "mAtIV";
            int curI = editText.getSelectionStart();
            Editable editable = editText.getEditableText();
            // Inserting '@' at the cursor passes through the text watcher, which opens a mention
            // session; the cursor is then placed after it.
            editable.insert(curI, "@");
            editText.setSelection(curI + 1);
            // If the emoji panel is open, it is closed and the soft keyboard is shown, so typing
            // can follow the '@'.
            if (isFaceVisible()) {
                hideFaceView();
                SoftKeyboardUtil.showSoftKeyboard(mContext);
            }
        } else {
            super.onClick(view);
        }
        XLog.i(TAG, "View onClick: " + clickStr);
    }

    @Override
    public void onClickFace() {
        mMotionIV.setImageResource(R.drawable.icon_new_keyboard);
        mSingleLineMotionIV.setImageResource(R.drawable.icon_new_keyboard);
        // Both face icons switch to the keyboard icon while the emoji panel is open.
        customFace.showFuncView(-1);
        customFace.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFuncChange(int codeKey) {
        if (isFaceVisible()) {
            mMotionIV.setImageResource(ModeInfo.isDay() ? R.drawable.icon_new_keyboard : R.drawable.icon_new_keyboard);
            mSingleLineMotionIV.setImageResource(ModeInfo.isDay() ? R.drawable.icon_new_keyboard : R.drawable.icon_new_keyboard);
        } else {
            mMotionIV.setImageResource(getIconFaceResId());
            mSingleLineMotionIV.setImageResource(getIconFaceResId());
        }
    }

    @Override
    public void showNickLayout() {
        // On dismiss, a task posted on the editor 100 ms later gives the editor focus and shows
        // the soft keyboard.
        NewNickListDialog dialog = new NewNickListDialog(mContext, nickList, nickView.getMaskId(), Parsers.getPublishUserNum(), Parsers.getRealNum());
        dialog.setOnSelectListener(new NewNickListDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, Nick nickItem) {
                XLog.i(TAG, "View onClick: nickLabelView");
                // A null pick leaves the current nickname unchanged.
                if (nickItem != null) {
                    nickView.setValue(nickItem);
                    setNick(nickItem);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                        SoftKeyboardUtil.showSoftKeyboard(mContext);
                    }
                }, 100);
            }
        });
        dialog.show();
    }

    @Override
    public void setInnerEdit() {
        editSendLayout.setVisibility(View.VISIBLE);
        setEditListener(editText);
        customFace.setEditText(editText);
    }

    @Override
    public void setAtIconVisible(int visible) {
        mSingleLineAtIV.setVisibility(visible);
    }

    @Override
    public void setFaceIconVisible(int visible) {
        mSingleLineMotionIV.setVisibility(visible);
    }
}
