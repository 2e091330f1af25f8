/*
 * A comment-writing screen: the user types text (capped at maxLength characters), can insert
 * @mentions, and can pick a nickname; sending publishes the text through a local broadcast.
 * initContentView wires the views and builds the face/emoji input panel around the edit text,
 * initViewData fills in the current nickname and registers finishReceiver, and initViewListener
 * attaches the listeners. The mention list and nickname picker come back through onActivityResult,
 * which either inserts a mention at the cursor or replaces nickResult. sendComment packs the text,
 * the launching intent's position and nickResult into a "comment_card_receiver" broadcast.
 * onDestroy unregisters the receiver registered in initViewData.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.BBSTitleBar;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TNickListResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntentUtils;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.FaceLayout;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.InputPanelBuilder;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.MentionEditText;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.OnMentionInputListener;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import z.td.componentz.manager.message.ErrorLogger;
import app.utils.ResourceUtils;

public class CardCommentActivity extends AppBaseActivity implements View.OnClickListener, OnMentionInputListener {
    BBSTitleBar titleBar;
    MentionEditText inputEditText;
    private FaceLayout faceLayout;
    private InputPanelBuilder inputPanel;
    private ImageView faceButton;
    private ImageView mentionButton;
    /**
     * Nickname the comment is posted under: seeded from NickInfo in initViewData, replaced by a
     * request-4 result, and sent as an extra by sendComment.
     */
    private TNickListResult nickResult;
    private LinearLayout nickLayout;
    private ImageView avatarView;
    private TextView nickView;
    /**
     * Used both by the LengthFilter on the edit text and by the initial "0/140" counter text, so
     * changing it keeps the two in step.
     */
    int maxLength = 140;
    TextView lengthTipView;
    ProgressDialog loadingDialog;
    private BroadcastReceiver finishReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, because a theme applied after views are inflated
        // does not restyle them.
        if(NightModeHelper.isDayMode(this)){
            setTheme(R.style.BaseDayTheme);
        }else{
            setTheme(R.style.BaseNightTheme);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_card_comment;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        inputEditText = (MentionEditText) findViewById(R.id.et_content);

        lengthTipView = (TextView) findViewById(R.id.tv_input_length_tip);

        avatarView = (ImageView) findViewById(R.id.civ_face);
        nickView = (TextView) findViewById(R.id.tv_nick);

        nickLayout = (LinearLayout) findViewById(R.id.ll_select_nick);

        titleBar = (BBSTitleBar) findViewById(R.id.title_bar);
        faceButton = (ImageView) findViewById(R.id.btn_face);
        mentionButton = (ImageView) findViewById(R.id.btn_mention);
        faceLayout = (FaceLayout) findViewById(R.id.layout_face);
        // The face layout is given the edit text before the panel is built, so picked faces go
        // into the same field the panel is bound to.
        faceLayout.attachEditText(inputEditText);
        inputPanel = InputPanelBuilder.with(this)
                .setPanelView(faceLayout)
                .bindContentView((View) inputEditText)
                .bindEditText(inputEditText)
                .bindFaceButton(faceButton)
                .setNoAnimation(true)
                .build();
        // Created here but registered in initViewData and unregistered in onDestroy; the null
        // check there covers a destroy before this line has run.
        finishReceiver = new FinishCommentReceiver(this);
        loadingDialog = ProgressDialog.create(this, R.string.requesting);
        // The filter also caps text inserted in code, such as mentions from onActivityResult, not
        // only typed input.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public void initViewData() {
        titleBar.setTitle(R.string.post_comment);
        lengthTipView.setText("0/" + maxLength);
        inputEditText.setMentionTextColor(getResources().getColor(R.color.gray));

        // Builds a fresh TNickListResult from the current NickInfo mask, so a comment sent without
        // opening the picker uses the default nickname.
        String maskName = NickInfo.getMaskName();
        String maskId = NickInfo.getMaskId();
        nickResult = new TNickListResult();
        nickResult.setMaskId(maskId);
        nickResult.setMaskName(maskName);

        showNick(NickInfo.getFaceUrl(), maskName);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("action_finish_comment_page"));
        // Queued on the decor view, so the runnable runs later on the main thread instead of
        // inside initViewData.
        getWindow().getDecorView().post(new DecorViewRunnable(this));

    }

    @Override
    public void initViewListener() {
        inputEditText.setOnMentionInputListener(this);
        mentionButton.setOnClickListener(this);
        titleBar.setCallBack(new TitleBarListener(this));
        inputEditText.addTextChangedListener(new CommentTextWatcher(this));
        nickLayout.setOnClickListener(this);
    }

    @Override
    public void onMentionCharacterInput() {
        // Typing the mention character opens the same list as the mention button; both pass 3 as
        // the argument.
        XsIntentUtils.openMentionList(this, 3);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the input panel consumes the key, the event stops here and the normal activity
        // handling is skipped.
        return inputPanel.consumeKeyEvent() ? true : super.dispatchKeyEvent(event);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send) {
            sendComment();
        } else if (view.getId() == R.id.btn_mention) {
            XsIntentUtils.openMentionList(this, 3);
        } else if (view.getId() == R.id.ll_select_nick) {
            XsIntentUtils.openNickSelect(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
    }

    /**
     * Only zero-length text is rejected; whitespace-only text such as "  " is still broadcast.
     */
    final void sendComment() {
        String content = inputEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ErrorLogger.show(R.string.card_comment_empty_data_tip);
        } else {
            // The loading dialog is shown and not dismissed here; it stays up until it is
            // dismissed elsewhere or onDestroy closes it.
            loadingDialog.show();
            inputPanel.hidePanel();
            Intent intent = new Intent("comment_card_receiver");
            intent.putExtra("comment_value", content);
            // The position is copied from the intent that launched this screen, with -1 when that
            // extra is absent.
            intent.putExtra("position_value", getIntent().getIntExtra("position_value", -1));
            intent.putExtra("TNickListResult", nickResult);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                // A mask name "abc" becomes "@abc " and is inserted at the cursor (selection
                // start), not appended at the end.
                String maskName = "@" + data.getStringExtra("maskName") + " ";
                inputEditText.getText().insert(inputEditText.getSelectionStart(), maskName);
            } else if (requestCode == 4) {
                // Replaces the whole nickname record, so the next sendComment carries the picked
                // nickname and its face URL is shown.
                nickResult = (TNickListResult) data.getSerializableExtra("TNickListResult");
                showNick(nickResult.getFaceUrl(), nickResult.getMaskName());
            }
        }
    }

    private void showNick(String head, String name) {
        // The same default portrait drawable is passed for both fallback image arguments.
        ImageLoader.getInstance().loadImage(this, avatarView, head, R.drawable.default_protrait_icon_new, R.drawable.default_protrait_icon_new);
        nickView.setText(name);
    }
}
