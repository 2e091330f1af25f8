/*
 * Lets a user propose a better translation of a post: the source text is shown read-only above an
 * editable copy of the en_content text. start packs the ids, the source and the en_content text
 * into the intent. initLayout turns both texts into segments, fills the two views and puts the
 * cursor at the end of the first editable piece. On submit, buildTranslatedText joins the edited
 * pieces with the untouched segments, and PostSender sends the result with TranslateCallback,
 * which closes the screen with RESULT_OK on success.
 */
package com.huawei.it.xinsheng.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.EditTextWithPicView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableEditTextView;
import com.huawei.it.xinsheng.ui.TextWithPicView;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.util.List;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

public class BetterTranslateActivity extends BaseActivity implements OnClickListener {

    private String type, tid, pid, cid, content, enContent;

    private TextWithPicView contentView;

    private EditTextWithPicView translateView;

    UploadProgressDialog progressDialog;

    private LinearLayout rootLayout;

    private TextView translateTitleView;

    private TextView tipView;

    /**
     * Segments of the en_content text, kept so buildTranslatedText can take the pieces that are
     * not editable back in their built form.
     */
    private List<ContentHandleManager.SpanSegment> segments;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_better_translate_old);
        contentView = (TextWithPicView) findViewById(R.id.tvw_card_content);
        translateView = (EditTextWithPicView) findViewById(R.id.etpc_translate);
        progressDialog = ToastUtil.createProgressDialog(this, 1);

        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        translateTitleView = (TextView) findViewById(R.id.tv_title);
        tipView = (TextView) findViewById(R.id.tv_translate_tip);
        contentView.setAuditEnabled(false);

        if (!isNightMode()) {
            translateTitleView.setTextColor(getResources().getColor(R.color.white));
            tipView.setTextColor(getResources().getColor(R.color.white));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.mjet_black));
            rootLayout.setDividerDrawable(getResources().getDrawable(R.drawable.divide_line_night));
        }
    }

    @Override
    protected void initLayout() {
        type = getIntent().getStringExtra("type");
        tid = getIntent().getStringExtra("tid");
        pid = getIntent().getStringExtra("pid");
        cid = getIntent().getStringExtra("cid");
        content = getIntent().getStringExtra("content");
        enContent = getIntent().getStringExtra("en_content");

        // The source text is shown in gray for reference only; buildTranslatedText reads nothing
        // from it.
        List<ContentHandleManager.SpanSegment> contentSegements = ContentHandleManager.buildSegments(this, content, 12);
        contentView.setTextColor2(getResources().getColor(R.color.gray_light));
        contentView.addContentItems(contentSegements, "", tid, true, "0", "");

        segments = ContentHandleManager.buildSegments(this, enContent, 12);
        translateView.addContent(segments, "", tid, true, "0", "");

        // Only the first editable piece gets focus, with the cursor at its end; the loop stops
        // there.
        int len = translateView.getChildCount();
        for (int i = 0; i < len; i++) {
            View c = translateView.getChildAt(i);
            if (c instanceof SelectableEditTextView) {
                SelectableEditTextView message = (SelectableEditTextView) c;

                message.setSelection(message.getText().length());
                message.requestFocus();
                break;
            }
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

    }

    @Override
    protected boolean isVerticalFlingEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.tv_finish:
            finish();
            break;
        case R.id.tv_submit:
            submitTranslation();
            break;

        default:
            break;
        }
    }

    private void submitTranslation() {
        // Only an empty join is refused; whitespace alone still counts as text and is sent.
        String translatedText = buildTranslatedText();
        if (TextUtils.isEmpty(translatedText)) {
            ToastUtil.showToastText("请输入翻译内容");
        } else {
            progressDialog.show();
            // The original text is sent along with the new one, and the dialog stays up until
            // TranslateCallback dismisses it on either outcome.
            PostSender.sendTranslation(this, tid, pid, cid, type, "1", content, translatedText,
                    new TranslateCallback(this));
        }
    }

    /**
     * Walks translateView's children in order: an editable child gives its current text, and any
     * other child gives the content of the segment at the same index. This needs exactly one child
     * per segment, in the same order; for example, with children [text, other, text] the middle
     * piece comes from segments.get(1).
     */
    public String buildTranslatedText() {
        StringBuilder builder = new StringBuilder();
        int len = translateView.getChildCount();
        for (int i = 0; i < len; i++) {
            View c = translateView.getChildAt(i);
            if (c instanceof SelectableEditTextView) {
                SelectableEditTextView message = (SelectableEditTextView) c;
                builder.append(message.getText().toString());
            } else {
                builder.append(segments.get(i).content);
            }
        }
        return builder.toString();
    }

    /**
     * Entry point for callers: each argument becomes an extra that initLayout reads back under the
     * same key.
     */
    public static void start(Context context, String type, String tid, String pid, String cid, String content,
            String enContent) {
        Intent intent = new Intent(context, BetterTranslateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tid", tid);
        intent.putExtra("pid", pid);
        intent.putExtra("cid", cid);
        intent.putExtra("content", content);
        intent.putExtra("en_content", enContent);
        context.startActivity(intent);
    }

    /** The better translation's answer: the screen closes when it is taken, else says why. */
    class TranslateCallback extends ProtocolCallback<JSONObject> {
        /**
         * The activity argument is unused; as an inner class, the callback already reaches the
         * dialog and finish.
         */
        TranslateCallback(BetterTranslateActivity activity) {
        }

        @Override
        public void onSuccess(JSONObject json) {
            progressDialog.dismiss();
            // The server's desc is shown if present, otherwise a fixed success text.
            ToastUtil.showToastText(json.optString("desc", "提交成功"));
            // RESULT_OK tells a caller that started this screen for a result that the translation
            // was taken.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(int code, String errMsg) {
            progressDialog.dismiss();
            // The screen stays open with the edited text, so the user can submit again.
            ToastUtil.showToastText(errMsg);
        }
    }
}
