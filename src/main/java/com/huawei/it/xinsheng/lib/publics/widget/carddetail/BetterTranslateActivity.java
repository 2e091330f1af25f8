package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.EditTextWithPicView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableEditTextView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.TextWithPicView;

import java.util.List;

import common.lib.core.ui.text.provider.TextArgumentProvider;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import org.json.JSONObject;

/**
 * 更好的翻译投稿
 */
public class BetterTranslateActivity extends AppBaseActivity implements View.OnClickListener {

    public static final String ARGUMENT_CONTENT = "content";
    public static final String ARGUMENT_ENGLISH_CONTENT = "en_content";
    public static final String ARGUMENT_TYPE = "type";
    public static final String ARGUMENT_TID = "tid";
    public static final String ARGUMENT_PID = "pid";
    public static final String ARGUMENT_CID = "cid";

    /**
     * Copies the bean's fields into the extras that initViewData reads back under the same keys.
     */
    public static void skip(Context context, CardTranslateHandleBean translateHandleBean) {
        Intent intent = new Intent(context, BetterTranslateActivity.class);
        intent.putExtra(ARGUMENT_TYPE, translateHandleBean.type);
        intent.putExtra(ARGUMENT_TID, translateHandleBean.tid);
        intent.putExtra(ARGUMENT_PID, translateHandleBean.pid);
        intent.putExtra(ARGUMENT_CID, translateHandleBean.cid);
        intent.putExtra(ARGUMENT_CONTENT, translateHandleBean.cnContent);
        intent.putExtra(ARGUMENT_ENGLISH_CONTENT, translateHandleBean.enContent);
        context.startActivity(intent);
    }

    private TextWithPicView tpvCardContent;
    private EditTextWithPicView etpcTranslate;
    private LinearLayout llRoot;
    private TextView tvTitle;
    private TextView tvTranslateTip;

    private String content;
    private String enContent;
    private String pid;
    private String tid;
    private String cid;
    private String mType;
    private List<ContentHandleManager.TextMediaDataBean> editTextMediaDataBeen;

    /**
     * 获取布局id
     *
     * @return int
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_better_translate;
    }

    /**
     * 获取输入的文案
     *
     * @return String
     */
    public String getTranslateContent() {
        StringBuilder sb = new StringBuilder();
        // Builds the text in child order. Editable children give their current text; any other
        // child gives the original data it was built from.
        int childCount = etpcTranslate.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = etpcTranslate.getChildAt(i);
            if (childAt instanceof SelectableEditTextView) {
                SelectableEditTextView editTextView = (SelectableEditTextView) childAt;
                sb.append(editTextView.getText().toString());
            } else {
                // Uses the child index to look up the bean list. This relies on etpcTranslate
                // having exactly one child per entry of editTextMediaDataBeen, in the same order,
                // as set up in initViewData.
                sb.append(editTextMediaDataBeen.get(i).data);
            }
        }
        return sb.toString();
    }

    /**
     * 提交翻译内容
     */
    private void submitData() {
        String translateContent = getTranslateContent();
        // Only null or zero-length text is rejected, so whitespace-only input is still submitted.
        if (TextUtils.isEmpty(translateContent)) {
            ToastUtils.showToast("请输入翻译内容");
            return;
        }
        startLoading();
        CardRequest.submitBetterTranslateData(this, tid, pid, cid, mType, "1", content, translateContent, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String errorMessage) {
                // On failure the screen stays open with the typed text, so the user can submit
                // again.
                super.onErrorResponse(errorCode, errorMessage);
                ToastUtils.showToast(errorMessage);
                endLoading();
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                // Stops the loading state before closing the screen, then confirms success.
                endLoading();
                finish();
                ToastUtils.showToast(R.string.translate_submit_success);
            }
        });
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_better_translate);
        tpvCardContent = findViewById(R.id.tvw_card_content);
        etpcTranslate = findViewById(R.id.etpc_translate);
        llRoot = findViewById(R.id.ll_root);
        tvTitle = findViewById(R.id.tv_title);
        tvTranslateTip = findViewById(R.id.tv_translate_tip);
        tpvCardContent.setCanVerify(false);
        // When getDayOrNight() returns false, switches the title, tip and root to the night
        // palette. Nothing here sets the day colours back.
        if (!getDayOrNight()) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvTranslateTip.setTextColor(getResources().getColor(R.color.white));
            llRoot.setBackgroundColor(getResources().getColor(R.color.black));
            llRoot.setDividerDrawable(getResources().getDrawable(R.drawable.divide_line_night));
        }
    }

    @Override
    public void initViewData() {
        mType = getIntent().getStringExtra(ARGUMENT_TYPE);
        tid = getIntent().getStringExtra(ARGUMENT_TID);
        pid = getIntent().getStringExtra(ARGUMENT_PID);
        cid = getIntent().getStringExtra(ARGUMENT_CID);
        content = getIntent().getStringExtra(ARGUMENT_ENGLISH_CONTENT);
        enContent = getIntent().getStringExtra(ARGUMENT_CONTENT);

        // The text parsed here is shown read-only as the reference card content, at text size 12.
        List<ContentHandleManager.TextMediaDataBean> textMediaDataBeans = ContentHandleManager.handleXsContentAll(this, content, new TextArgumentProvider() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", 12);
                return bundle;
            }
        });
        tpvCardContent.setTextColor(getResources().getColor(R.color.gray_light));
        tpvCardContent.setText(textMediaDataBeans, "", tid, true, "0", "");

        // The parsed list is kept in a field because getTranslateContent reads the non-editable
        // parts back from it by index.
        editTextMediaDataBeen = ContentHandleManager.handleXsContentAll(this, enContent, new TextArgumentProvider() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", 12);
                return bundle;
            }
        });
        etpcTranslate.setText(editTextMediaDataBeen, "", tid, true, "0", "");

        //让输入框获取焦点
        int childCount = etpcTranslate.getChildCount();
        // Puts focus and the cursor at the end of the first editable child only; the loop stops
        // after the first match.
        for (int i = 0; i < childCount; i++) {
            View childAt = etpcTranslate.getChildAt(i);
            if (childAt instanceof SelectableEditTextView) {
                SelectableEditTextView sedtView = (SelectableEditTextView) childAt;
                sedtView.setSelection(sedtView.getText().length());
                sedtView.requestFocus();
                break;
            }
        }
    }

    @Override
    public void initViewListener() {
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_finish) {
            finish();
        } else if (id == R.id.tv_submit) {
            submitData();
        }
    }
}
