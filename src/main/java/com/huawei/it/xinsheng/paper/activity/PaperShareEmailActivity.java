/*
 * Shares an article, identified by ids read from the launching intent, to one or more email
 * addresses along with text the user types. Addresses are kept as bubbles in an EmailBubbleHolder,
 * filled by typing or by picking from FriendEmailAddressActivity, whose result comes back through
 * onActivityResult. Send validates the input, disables the button, joins the addresses with commas
 * and, when the network is up, shows a progress dialog and posts the request. ShareEmailCallback
 * then either saves the addresses to history and closes the page, or re-enables the button and
 * shows the error.
 */
package com.huawei.it.xinsheng.paper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.RequestManager;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.EmailAddressHIstoryDao;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.util.StringUtils2;
import com.huawei.it.xinsheng.main.holder.bubble.DefaultCreateBubbleWigetListener;
import com.huawei.it.xinsheng.main.holder.bubble.EmailBubbleHolder;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.share.FriendEmailAddressActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 *  邮件分享页
 */
public class PaperShareEmailActivity extends BaseActivity implements
        View.OnClickListener
{

    /** 分享内容 */
    private EditText contentEdit;

    /** 添加邮箱按钮 */
    private ImageView addEmailImage;

    // 我的邮箱发给自己的开关
    private SlipButton useUserEmailSwitch;

    /** 分类id */
    private int cateId;

    /**
     * Like the other ids, this is -1 when the intent carries no value. All four ids are forwarded
     * to the request.
     */
    private int sortId;

    private int pageId;

    /** 文章id */
    private int infoId;

    /** 用户id */
    private String userId;

    /** 分享类型 */
    private int shareType;

    /** 标题 */
    private String title;

    /** 接收人 */
    private List<String> emailList;

    /**
     * Comma-joined recipients built by sendEmail and sent as a single request parameter. The same
     * string is also reported to the tracker.
     */
    private String emailsText = "";

    /** 邮箱地址数据库 */
    private EmailAddressHIstoryDao emailHistoryDao;

    /**
     * Holds the recipients as bubbles. Validation, sending and picker results all read or write
     * addresses through it.
     */
    private EmailBubbleHolder bubbleWidget;
    
    /**
     * Set from the intent's isEnChange flag. It forces English on this page and is passed on to
     * the address picker.
     */
    private boolean enChange;

    /**
     * Created in onCreate and shown only by submitShare. The response paths dismiss it.
     */
    UploadProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog, DAO and intent extras are prepared before super.onCreate, so any hook run
        // inside it can already use them.
        progressDialog = ToastUtil.createProgressDialog(this,
                getResources().getString(R.string.share_email_process_dialog), 2);
        emailHistoryDao = new EmailAddressHIstoryDao(this);
        readExtras();
       
        super.onCreate(savedInstanceState);
    }
    
    private void readExtras() {
        Intent intent = getIntent();
        try{
            // Missing int extras fall back to -1, share_type falls back to 0, isEnChange to false,
            // and missing strings stay null. An exception part-way through is only logged, and any
            // fields after it keep their Java defaults.
            sortId = intent.getIntExtra("sortId", -1);
            cateId = intent.getIntExtra("cateId", -1);
            infoId = intent.getIntExtra("infoId", -1);
            pageId = intent.getIntExtra("pageId", -1);
            userId = intent.getStringExtra("userId");
            title = intent.getStringExtra("title");
            shareType = intent.getIntExtra("share_type", 0);
            enChange = intent.getBooleanExtra("isEnChange", false);
        }catch(Exception e){
            Logger.error("PaperShareEmailActivity", e.toString());
        }
        
    }

    @Override
    protected boolean shouldUseEnglish() {
        // English is forced when the launching intent asked for it; otherwise the base class
        // decides.
        if (enChange) {
            return true;
        } else {
            return super.shouldUseEnglish();
        }
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (!isNightMode()) {
            setContentView(R.layout.layout_share_night);
        } else {
            setContentView(R.layout.layout_share_old);
        }
        bindViews();
    }
    
    /**
     * 绑定组件
     */
    private void bindViews() {

        contentEdit = (EditText) findViewById(R.id.share_content);
        addEmailImage = (ImageView) findViewById(R.id.miv);
        useUserEmailSwitch = (SlipButton) findViewById(R.id.sbt_useremail);
        FrameLayout contain = (FrameLayout) findViewById(R.id.fl_contain);
        // The bubble view is created in code and added to the fl_contain frame of whichever layout
        // was set.
        bubbleWidget = new EmailBubbleHolder(this,
                new DefaultCreateBubbleWigetListener(this));
        contain.addView(bubbleWidget.getView());
    }

    @Override
    protected void applyTitleBarTheme(boolean isNightMode) {
    	super.applyTitleBarTheme(isNightMode);
    	applyButtonTheme(isNightMode);
    }
    
    /**
     * Both branches set the same transparent background and cancel and send labels. Only the text
     * colour differs: the skin's night_dark_black when isNightMode is false, and white otherwise.
     */
    private void applyButtonTheme(boolean isNightMode){
    	setTitleRes(R.string.share_to_email);

        if(!isNightMode)
        {
            leftButton.setBackgroundResource(R.color.transparent);
            leftButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
            leftButton.setText(R.string.share_email_cancel);

            rightTwoButton.setBackgroundResource(R.color.transparent);
            rightTwoButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
            rightTwoButton.setText(R.string.share_email_send);
        }
        else
        {
            leftButton.setBackgroundResource(R.color.transparent);
            leftButton.setTextColor(Color.WHITE);
            leftButton.setText(R.string.share_email_cancel);

            rightTwoButton.setBackgroundResource(R.color.transparent);
            rightTwoButton.setTextColor(Color.WHITE);
            rightTwoButton.setText(R.string.share_email_send);
        }
    }
    
    @Override
    protected void initLayout() {
    }

    @Override
    protected void initListeners() {
        setLeftClickListener(this);
        setRightTwoClickListener(this);
        addEmailImage.setOnClickListener(this);
        useUserEmailSwitch.setOnChangedListener(new UserEmailSwitchListener(this));
    }

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right_two:
			// 提交邮件
			sendEmail();
			break;
		case R.id.miv:
			pickEmailAddresses();
			break;
		}
	}

    /**
     * 添加邮箱地址
     */
    public void pickEmailAddresses(){
        Intent intent = new Intent(this, FriendEmailAddressActivity.class);
        intent.putExtra("isEnChange", enChange);
        // 233 is the request code that onActivityResult checks before reading the picked
        // addresses.
        startActivityForResult(intent, 233);
    }
    
    /**
     * 执行邮件提交
     */
    private void sendEmail() {
        // The send button stays disabled from here until a response arrives, so further taps are
        // ignored. It is re-enabled right away only when there is no network.
        if (validateInput()) {
            // 禁用发送按钮
            rightTwoButton.setClickable(false);
            String content = contentEdit.getText().toString().trim();
            StringBuffer tempEmailString = new StringBuffer();
            emailList = bubbleWidget.getEmails();

            // Adds a comma after every address except the last. For example, A, B and C become
            // "A,B,C", and a single address gets no comma.
            int i = 0;
            for (String email : emailList) {
                // 拼接邮箱地址
                tempEmailString.append(email);
                if (i < (emailList.size() - 1)) {
                    // 注意:除了最后一个，都加上','号做区分
                    tempEmailString.append(",");
                }
                i++;
            }
            emailsText = tempEmailString.toString();
            if(NetworkUtils2.isNetworkAvailable(this)){
                // 提交邮件
                submitShare();
            } else{
                rightTwoButton.setClickable(true);
                ToastUtil.showToastText(getString(R.string.no_connection_prompt));
            }
            // The tracking event fires for every input that passed validation, whether or not a
            // network was found.
            HwaTracker.getInstance().onEvent(R.id.semail_p_tok, R.string.postemail_eve, emailsText, new String[0]);
            
        }
    }

    /**
     * 提交分享操作
     */
    private void submitShare(){
    	// The input is checked again just before the request is built from the current fields and
    	// the switch state.
    	progressDialog.show();
    	if(validateInput()){
    		RequestManager.getInstance().sendRequest(
                    HttpParams.buildShareEmailParams(this, cateId, sortId, infoId, pageId,
                            userId, emailsText, useUserEmailSwitch.isChecked()),
                    new ShareEmailCallback(this),
                    HttpParams.buildShareContent(title,contentEdit.getText().toString()));
    	}    	
    }
    
    /**
     * Uses emailList as captured by sendEmail and saves each address under the current user's uid
     * before closing the page.
     */
    public void saveHistoryAndFinish() { 
        // 保存有效邮箱地址到邮件历史数据库内
        for (String email : emailList) {
            emailHistoryDao.saveEmail(email, UserSession.getUid(this));
        }
		// 提示分享成功
		ToastUtil.showToastText(getString(R.string.share_success));
		finish();
	}
    
    /**
     * 填写校验
     */
    private boolean validateInput(){
    	// Checks run in order and only the first failure is shown: no recipients, empty content,
    	// content over 300 characters (300 passes, 301 fails), then the address checks.
    	// checkEmailErrors runs afresh for each comparison, so a format error (3) is reported
    	// before a duplicate (4).
    	boolean isValid = false;
    	List<String> emailItemList = bubbleWidget.getEmails();
    	String content = contentEdit.getText().toString().trim();
    	if(emailItemList != null && !emailItemList.isEmpty())
    	{
    		if(StringUtils2.isEmpty(content))
    		{
    			showToast(getString(R.string.share_error_content));
    		}
            else if(content.length() > 300){
                showToast(getString(R.string.content_too_long));
            }
            else if(2 == checkEmailErrors()){
                showToast(getString(R.string.share_error_email_num));
            }
            else if(3 == checkEmailErrors()){
                showToast(getString(R.string.share_error_email));
            }
            else if(4 == checkEmailErrors()){
                showToast(getString(R.string.share_error_email_repeat));
            }
            else{
                isValid = true;
            }
    	}
    	else{
    		showToast(getString(R.string.share_emptry_email));
    	}
    	
    	return isValid;
    }
    
    /**
     * 检查邮箱地址是否合法：1为合法，3为格式错误，4为有重复
     */
    private int checkEmailErrors() {
        // Every address must pass the format check first; only then are pairs compared with exact,
        // case-sensitive equality, and the first match returns 4. For example, with A, B, A the
        // format check passes, then i=0 and j=2 match and 4 is returned. Zero or one address skips
        // the pair loop and returns 1.
        int restStr = 1;
        // 检查邮箱是否合法
        String[] strs = bubbleWidget.getEmails().toArray(
                new String[bubbleWidget.getEmails().size()]);
        for (int i = 0; i < strs.length; i++) {
            if (!ToastUtil.isValidEmail(strs[i])) {
                // 说明邮箱有不合格的
                return 3;
            }

        }

        // 邮箱内有相同的
        if (strs.length < 2) {
            return restStr;
        }
        for (int i = 0; i < strs.length - 1; i++) {
            for (int j = i + 1; j < strs.length; j++) {
                if (strs[i].equals(strs[j])) {
                    return 4;
                }
            }
        }
        return restStr;
    }
   
    private void showToast(String message){
    	ToastUtil.showToastText(message);    	
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Result code 235 carries one address under "email", and 234 carries a list under
        // "emaildatas". Any other result code is ignored.
        if (requestCode == 233)
        {
            if (resultCode == 235)
            {
                // 单条数据，直接加入到气泡序列中
                String email = data.getStringExtra("email");
                bubbleWidget.addEmail(email);
            }
            else if (resultCode == 234)
            {
                // 多条数据，加入气泡序列中
                ArrayList<String> emailList = data
                        .getStringArrayListExtra("emaildatas");

                bubbleWidget.addEmails(emailList);
            }
        }
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        // Reports the page view to the tracker after super.initViewsExtra returns.
        HwaTracker.getInstance().onPageShow(R.id.semail_p_tok, new String[0]);
    }

    /** The older mail request's answers: sent (history kept, page closed), send again, failed. */
    public void shareEmailSuccess() {
        ToastUtil.dismissDialog(this, progressDialog);
        saveHistoryAndFinish();
    }

    /**
     * Dismisses the progress dialog and makes the send button clickable again after sendEmail
     * disabled it.
     */
    public void setShareClickable() {
        ToastUtil.dismissDialog(this, progressDialog);
        rightTwoButton.setClickable(true);
    }

    public void shareEmailFail() {
        setShareClickable();
        showToast(getString(R.string.share_error_email));
    }

    /** The mail's answer: the addresses go to the history and the page closes, or the error shows. */
    static class ShareEmailCallback extends ProtocolCallback<JSONObject> {
        /**
         * Reference to the page, used to reach its dialog, its send button and its history saving
         * when the response arrives.
         */
        private final PaperShareEmailActivity activity;

        ShareEmailCallback(PaperShareEmailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            // Takes the same steps as shareEmailSuccess: dismiss the dialog, store the addresses
            // and close the page.
            ToastUtil.dismissDialog(activity, activity.progressDialog);
            activity.saveHistoryAndFinish();
        }

        @Override
        public void onFailure(int code, String errMsg) {
            // Re-enables sending and shows the message that came with the failure, not the fixed
            // error string that shareEmailFail uses.
            ToastUtil.dismissDialog(activity, activity.progressDialog);
            activity.rightTwoButton.setClickable(true);
            activity.showToast(errMsg);
        }
    }
}
