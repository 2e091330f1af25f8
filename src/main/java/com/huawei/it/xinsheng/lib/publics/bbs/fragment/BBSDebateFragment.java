/*
 * Extends the generic send-post fragment for debate posts (ttype 6) by adding two required opinion
 * fields. The opinions are length-capped from configuration, refresh the send button on every
 * edit, and broadcast HIDE_AT_ICON when their focus changes. They are added to the request
 * parameters and saved to or restored from the draft's ext JSON under "opinion1" and "opinion2".
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyBoardListenerLinearLayout;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;

import java.util.List;
import java.util.Map;

import z.td.component.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;

public class BBSDebateFragment extends BBSSendPostFragment {
    private EditText etOpinion1;//  观点1
    private EditText etOpinion2;//  观点2

    /**
     * Broadcasts on both gaining and losing focus, since the boolean is ignored. The constructor
     * is private, so only this fragment creates the listener.
     */
    public class OnFocusHideAtIconListener implements View.OnFocusChangeListener {
        private OnFocusHideAtIconListener() {}

        @Override
        public void onFocusChange(View view, boolean b) {
            Broadcast.HIDE_AT_ICON.send();
        }
    }

    public BBSDebateFragment() {
        // Sets the inherited post type to 6 at construction, before any lifecycle method runs.
        ttype = 6;
    }

    /**
     * Only onTextChanged does work: every edit re-runs updateSendBtnState, so the button follows
     * the current text in both opinions.
     */
    private void setEditListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSendBtnState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public void fillExtView(String text) {
        // The text is the ext JSON that saveExtTo writes. Empty or null text is skipped, a missing
        // key clears the field to "", and malformed JSON is logged and leaves both fields
        // unchanged.
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject json = new JSONObject(text);
                etOpinion1.setText(json.optString("opinion1", ""));
                etOpinion2.setText(json.optString("opinion2", ""));
            } catch (JSONException e) {
                Logger2.debug( "---Exception---" + e.getMessage());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bbs_debate;
    }

    @Override
    public Map<String, String> getParams(List<String> imageUrls) {
        // The opinions are added on top of the base map, so they replace any same-named keys the
        // base put in.
        Map<String, String> params = super.getParams(imageUrls);
        params.put("opinion1", EditUtils.getText(etOpinion1));
        params.put("opinion2", EditUtils.getText(etOpinion2));
        return params;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        // The opinion views must be looked up here, because initViewListener attaches listeners to
        // them afterwards.
        root = (KeyBoardListenerLinearLayout) super.initContentView(savedInstanceState);
        etOpinion1 = (EditText) FindViewUtil.findViewById(root,R.id.opinion1);
        etOpinion2 = (EditText) FindViewUtil.findViewById(root,R.id.opinion2);
        // One configured limit caps both opinions; if the value is 200, each field accepts at most
        // 200 characters.
        int debateWordNumber = ConfigInfoManager.Companion.getDebateWordNumber();
        EditUtils.setMaxLength(etOpinion1, debateWordNumber);
        EditUtils.setMaxLength(etOpinion2, debateWordNumber);
        return root;
    }

    @Override
    public void initViewData() {
        super.initViewData();
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        setEditListener(etOpinion1);
        setEditListener(etOpinion2);
        etOpinion1.setOnFocusChangeListener(new OnFocusHideAtIconListener());
        etOpinion2.setOnFocusChangeListener(new OnFocusHideAtIconListener());
    }

    @Override
    public boolean isValid(boolean report) {
        // The checks stop at the first failure in the order title, content, opinion1, opinion2, so
        // with report true only that first problem is reported. Both opinions share one message.
        return isTitleValid(report)
                && isContentValid(report)
                && InputChecker.isValid(etOpinion1, R.string.pls_enter_two_viewpoints, report)
                && InputChecker.isValid(etOpinion2, R.string.pls_enter_two_viewpoints, report);
    }

    @Override
    public void onConfirm() {
        if (isValid(true))
            sendPost("forum_" + getSection().getFid());
    }

    @Override
    public void saveExtTo(DraftResult draft) {
        try {
            JSONObject ext = new JSONObject();
            ext.put("opinion1", EditUtils.getText(etOpinion1));
            ext.put("opinion2", EditUtils.getText(etOpinion2));
            draft.setExt(ext.toString());
        } catch (JSONException e) {
            Logger2.debug( "---Exception---" + e.getMessage());
            // A JSON failure is rethrown as unchecked, so the draft save aborts instead of storing
            // a draft without its opinions.
            throw new RuntimeException(e);
        }
    }
}
