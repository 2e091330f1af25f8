/*
 * Collects comment text in a dialog fragment, lets the user hide the comment and their identity,
 * and passes the result to a registered ICommentDialogListener. newInstance packs the values into
 * fragment arguments, onCreate reads them back through getArgumentValues along with the user type,
 * and onCreateView builds the views, loads a saved draft when opened from one, and raises the soft
 * keyboard. Send goes through verfyData and then CardRequest.isNickexposure, which gets
 * startCommentRequest as its callback. The back key and the touch area both route to
 * onBackPressedOrCancle, which for user type 1 may offer to save the text as a local draft through
 * DraftAdapter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.android.ThreadUtils;
import app.listener.OnChangeListener;
import app.utils.SoftKeyboardUtil;
import z.td.component.utils.Logger2;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialogFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.MentionEditText;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import java.util.Date;

public class PaperCommentDialog extends AppBaseDialogFragment {

    private static final String TAG = "PaperCommentDialog";
    private static final String CATEID = "cateId";
    private static final String SORTID = "sortId";
    private static final String INFOID = "infoId";
    private static final String COMMENTID = "commentId";
    private static final String FROMWHERE = "fromWhere";
    private static final String DRAFTID = "draftid";
    private static final String DRAFTFROM = "draftFrom";
    private static final String ISADDUCTION = "isAdduction";
    private static final String HWA_TOKEN = "hwa_paper_comment_token";
    /**
     * Values for fromWhere; only 2 changes behaviour, loading the draft with draftId into the
     * editor and making a save update that record instead of inserting a new one.
     */
    public static final int PAPER_DRAFT_FROM_ARTICLE = 0;
    public static final int PAPER_DRAFT_FROM_DRAFT = 2;
    private static final String SKINTYPE = "skinType";
    private static final String URL = "url";


    private View mLayout;
    private MentionEditText mEditText;
    private SlipButton cbx_hide_user;
    private SlipButton cbx_hide;
    private XsKeyBoardView keyBoardView;
    private String sortId;
    private String url;
    private int infoId;
    private int commentid;
    /**
     * Stays -1 until onCreate reads it; only the value 1 leads to the save-draft prompt on back or
     * cancel.
     */
    private int userType = -1;
    private int fromWhere;
    /**
     * Set to 1 in initViewData and passed unchanged to requestReply.
     */
    private int device;
    private ICommentDialogListener iCommentDialogListener;
    private int draftId;
    /**
     * Empty unless setTitle is called; it is used only as the title of a saved draft.
     */
    private String title = "";

    public PaperCommentDialog() {
    }

    /**
     * Storing the values as arguments lets them survive recreation of the fragment; getExtraData
     * reads back the ones this class uses.
     */
    public static PaperCommentDialog newInstance(int cateid, String sortId, int infoId,
                                                 int commentid, int fromWhere, int draftId, int draftFrom, boolean isAdduction
            , int token, int skinType, String url) {
        PaperCommentDialog fragment = new PaperCommentDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEID, cateid);
        bundle.putString(SORTID, sortId);
        bundle.putInt(INFOID, infoId);
        bundle.putInt(COMMENTID, commentid);
        bundle.putInt(FROMWHERE, fromWhere);
        bundle.putInt(DRAFTID, draftId);
        bundle.putInt(DRAFTFROM, draftFrom);
        bundle.putBoolean(ISADDUCTION, isAdduction);
        bundle.putInt(HWA_TOKEN, token);
        bundle.putInt(SKINTYPE, skinType);
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because initviews passes sortId and infoId to the keyboard
        // view and checks sortId.
        getExtraData();
        userType = UserInfo.getUserType(1);
        initDBManager();
    }

    /**
     * Missing or null arguments fall back to sortId "0", infoId, commentid and draftId -1,
     * fromWhere 0 and url "".
     */
    private void getExtraData() {
        sortId = getArgumentValues(SORTID, "0");
        infoId = getArgumentValues(INFOID, -1);
        commentid = getArgumentValues(COMMENTID, -1);
        fromWhere = getArgumentValues(FROMWHERE, PAPER_DRAFT_FROM_ARTICLE);
        draftId = getArgumentValues(DRAFTID, -1);
        url = getArgumentValues(URL, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflate(R.layout.paper_publish_comment_layout);
        // initviews must come first, since the next three calls use mEditText, keyBoardView and
        // the switches it finds.
        initviews();
        initDayOrNight();
        initViewData();
        initViewListener();
        mEditText.requestFocus();
        // Posting defers showing the soft keyboard until the edit text's queued runnable runs,
        // after the view has been attached.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showSoftKeyboard(getContext());
            }
        });
        return mLayout;
    }

    public void initDayOrNight() {

    }

    private void initviews() {
        // A press on this area is treated like Back, so typed text can still be offered for
        // saving. It returns true so the touch is consumed.
        mLayout.findViewById(R.id.sl_comm_bot).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onBackPressedOrCancle();
                }
                return true;
            }
        });
        cbx_hide_user = mLayout.findViewById(R.id.check_hide_identity);
        mEditText = mLayout.findViewById(R.id.et_content);
        cbx_hide = mLayout.findViewById(R.id.check_hide_comment);
        // A user id of "0", which is also the fallback, hides both switches and their labels;
        // sortId "4" hides only the hide-comment switch and its label.
        if ("0".equals(UserInfo.getUserId("0"))) {
            cbx_hide_user.setVisibility(View.GONE);
            cbx_hide.setVisibility(View.GONE);
            mLayout.findViewById(R.id.text_hide_content).setVisibility(View.GONE);
            mLayout.findViewById(R.id.text_hide_identity).setVisibility(View.GONE);
        } else if ("4".equals(sortId)) {
            mLayout.findViewById(R.id.text_hide_content).setVisibility(View.GONE);
            cbx_hide.setVisibility(View.GONE);
        }
        // The keyboard view gets the editor and the current nick; getNick() later supplies the
        // mask for sending and for drafts.
        keyBoardView = mLayout.findViewById(R.id.key_board);
        keyBoardView.setEditTextView(mEditText);
        keyBoardView.setAtIconVisible(View.GONE);
        keyBoardView.setPhotoIconVisible(View.GONE);
        keyBoardView.setNick(NickInfo.getCurNick());
        keyBoardView.setPaper(sortId, infoId);
    }

    public void initViewData() {
        device = 1;
        initDraft();
    }

    private void initDraft() {
        // Only a dialog opened from a draft (fromWhere 2) loads text, using the record with
        // draftId.
        if (fromWhere == PAPER_DRAFT_FROM_DRAFT) {
            DraftResult draft = DraftAdapter.getDataById(draftId);
            mEditText.setText(draft.getContent());
        }
    }

    public void initViewListener() {

        keyBoardView.setSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: keyBoardView");
                // Whitespace-only text is rejected; after the nick check passes, the Runnable
                // sends the comment with the mask id, infoId as a string, "3" and sortId.
                if (verfyData()) {
                    CardRequest.isNickexposure(new Runnable() {
                        @Override
                        public void run() {
                            startCommentRequest();
                        }
                    }, getActivity(), keyBoardView.getNick().getMaskId(), String.valueOf(infoId), "3", sortId);
                }
            }
        });
        keyBoardView.setEditListener(mEditText, 0);
        // Both switch listeners do nothing; their state is read at send time through
        // getChangeState.
        cbx_hide_user.setOnChangedListener(new OnChangeListener() {
            @Override
            public void onChanged(boolean checkState) {
            }

        });
        cbx_hide.setOnChangedListener(new OnChangeListener() {
            @Override
            public void onChanged(boolean checkState) {
            }
        });
        // Consuming ACTION_DOWN of Back with true stops the default cancel so the draft prompt can
        // show; ACTION_UP and other keys return false.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        onBackPressedOrCancle();
                        return true;
                    }
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Touching outside cancels only while the editor is empty, e.g. after typing "a"
                // the length is 1 and outside taps no longer close the dialog.
                getDialog().setCanceledOnTouchOutside(s.length() == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Users whose type is not 1 leave at once and any typed text is dropped.
     */
    public void onBackPressedOrCancle() {
        if (userType == 1) {
            dualSaveDraftEvent();
        } else {
            dismiss();
        }

    }

    private void dualSaveDraftEvent() {
        // Blank or whitespace-only text closes without a prompt; otherwise option 0 closes without
        // saving and option 1 saves the draft, then closes.
        if (mEditText.getText() != null && !mEditText.getText().toString().trim().equals("")) {
            new SingleDialog(getContext()).setOptions(R.string.nosave, R.string.save_in_draftbox)
                    .setOnSelectListener(new SingleDialog.OnSelectListener() {
                        @Override
                        public void onSelect(int position, String selectedLabel) {
                            switch (position) {
                                case 0:
                                    dismiss();
                                    break;
                                case 1:
                                    insertDataToDb();
                                    dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .show();
        } else {
            dismiss();
        }
    }

    /**
     * Newlines are removed before trimming, e.g. "\n \n" becomes " ", then "", so the result is
     * false.
     */
    private boolean verfyData() {
        String comment = mEditText.getText().toString().replace("\n", "").trim();
        return !TextUtils.isEmpty(comment);
    }

    /**
     * The switches become 1 or 0; with no listener registered nothing is sent and the dialog stays
     * open, since this method never dismisses it.
     */
    private void startCommentRequest() {
        String content = mEditText.getText().toString();
        int hideComment = cbx_hide.getChangeState() ? 1 : 0;
        int hideIdentity = cbx_hide_user.getChangeState() ? 1 : 0;
        if (iCommentDialogListener != null) {
            iCommentDialogListener.requestReply(sortId, infoId, content, commentid, keyBoardView.getNick(), hideComment, hideIdentity, device);
        }
    }


    /**
     * Returns the default when there are no arguments or the key maps to null; a
     * ClassCastException is logged and the default is returned.
     */
    public <T> T getArgumentValues(String key, T defaltVaule) {
        T result = defaltVaule;
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                T tmp = (T) bundle.get(key);
                result = tmp == null ? defaltVaule : tmp;
            } else {
                result = defaltVaule;
            }
        } catch (ClassCastException e) {
            Logger2.error(TAG, "---getArgumentValues Exception---" + e.getMessage());
        }
        return result;
    }


    /**
     * Creates the XsDBManager in onCreate, ahead of any draft read or write.
     */
    private void initDBManager() {
        XsDBManager.create(ThreadUtils.getContext());
    }

    /**
     * Saves the text as type "20" with the url in ext, the nick's mask and the current time in
     * milliseconds; sortId must parse as an integer, which the default "0" does.
     */
    private void insertDataToDb() {
        DraftResult draft = new DraftResult();
        draft.setType(String.valueOf(20));
        draft.setContent(mEditText.getText().toString());
        draft.setExt(url);
        draft.setPaperId(Integer.parseInt(sortId));
        draft.setTitle(title);
        draft.setMaskId(keyBoardView.getNick().getMaskId());
        draft.setMarkType("0");
        draft.setUid(UserInfo.getUserId());
        draft.setMaskName(keyBoardView.getNick().getMaskName());
        Date date = new Date();
        draft.setcTime(String.valueOf(date.getTime()));
        draft.setId(draftId);
        // Opened from a draft, the record draftId is overwritten; otherwise a new record is
        // inserted carrying draftId, which defaults to -1.
        if (fromWhere == PAPER_DRAFT_FROM_DRAFT) {
            DraftAdapter.updateDataById(draft, draft.getId());
        } else {
            DraftAdapter.insert(draft);
        }
    }

    /**
     * Must be set before sending, or startCommentRequest drops the comment.
     */
    public void setiCommentDialogListener(ICommentDialogListener iCommentDialogListener) {
        this.iCommentDialogListener = iCommentDialogListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Receives the untrimmed text, commentId (-1 when not supplied), the selected nick, the hide
     * flags as 1 or 0, and device 1.
     */
    public interface ICommentDialogListener {
        void requestReply(String sortId, int infoId, String content, int commentId, Nick nick, int hideComment, int hideIdentity, int device);
    }

}
