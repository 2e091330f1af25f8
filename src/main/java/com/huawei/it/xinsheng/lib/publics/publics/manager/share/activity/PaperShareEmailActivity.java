/*
 * Composes and sends an email that shares a paper, then records the recipients as history.
 * `onCreate` reads the share ids, title and language flag from the intent before the base setup
 * runs. Recipients are collected in a `ZBubbleViewHolder`, either typed in or returned from
 * `FriendEmailAddressActivity` under request code 233. Tapping send validates the input, joins the
 * addresses with commas, checks the network and posts a `ShareToPaperEmailParam` through
 * `ShareRequest`. On success each address is stored in the history DAO under the current user id,
 * so it shows up on the friend screen next time; on error the send button is enabled again.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.EmailAddressHIstoryDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble.DefaultCreateBubbleWigetListener;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble.ZBubbleViewHolder;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.ShareRequest;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToPaperEmailParam;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import appkit.core.base.util.EmailUtils;
import z.td.component.utils.Logger2;
import app.utils.NetworkUtils;

import app.listener.OnChangeListener;

import org.json.JSONObject;

/**
 * 论文邮件分享
 */
public class PaperShareEmailActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * 返回码 分享成功
     */
    private static final int CODE_SUCCESS = 1;
    /**
     * 返回码 邮件数量错误
     */
    private static final int CODE_EMAIL_LENGTH_ERROR = 2;
    /**
     * 返回码 邮件格式错误
     */
    private static final int CODE_EMAIL_ERROR = 3;
    /**
     * 返回码 邮件重复
     */
    private static final int CODE_EMAIL_REPEAT = 4;
    /**
     * Log tag passed to `Logger2`.
     */
    private static final String TAG = "PaperShareEmailActivity";
    /**
     * 分享类别ID
     */
    private int sortId;
    /**
     * 分类ID
     */
    private int cateId;
    /**
     * 信息ID
     */
    private int infoId;
    /**
     * 页面ID
     */
    private int pageId;
    /**
     * 用户ID 分享人
     */
    private String userId;
    /**
     * 分享标题
     */
    private String title;
    /**
     * 是否使用英文
     */
    private boolean isEnChange;
    /**
     * 待分享 邮箱地址集合
     */
    private List<String> disqualificationemail;
    /**
     * 邮箱选择控件
     */
    private ZBubbleViewHolder holder;
    /**
     * 内容输入框
     */
    private EditText edt_content;
    /**
     * + 按钮
     */
    private ImageView img_btn;
    /**
     * 抄送 按钮
     */
    private SlipButton sbt_useremail;
    /**
     * 邮箱地址本地填写记录数据库
     */
    private EmailAddressHIstoryDao mEDao;
    /**
     * Maximum length of the trimmed content; 300 characters pass, 301 are rejected.
     */
    private static final int LIMIT_LENGTH = 300;

    /**
     * Comma-joined recipient list; `shareToEmail` builds it and `startShareEmail` sends it.
     */
    private String email = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_share;
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initActionBarView(boolean isDefault) {
        super.initActionBarView(isDefault);
        setTitle(R.string.email_share);
        listenRightTv(this);
        listenLeftTv(this);
        setRightText(R.string.chatSend);
        setLeftText(R.string.btn_cancle);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void initViewListener() {
        img_btn.setOnClickListener(this);
        sbt_useremail.setOnChangedListener(new OnChangeListener() {
            @Override
            public void onChanged(boolean checkState) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The DAO is created before `super.onCreate`, so it is ready before any base-class setup
        // runs.
        mEDao = new EmailAddressHIstoryDao(this);
        getDatas();
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取上页传递参数
     */
    private void getDatas() {
        Intent intent = getIntent();
        try {
            // Missing int extras default to -1, and missing string extras leave `userId` and
            // `title` null.
            sortId = intent.getIntExtra("sortId", -1);
            cateId = intent.getIntExtra("cateId", -1);
            infoId = intent.getIntExtra("infoId", -1);
            pageId = intent.getIntExtra("pageId", -1);
            userId = intent.getStringExtra("userId");
            title = intent.getStringExtra("title");
            isEnChange = intent.getBooleanExtra("isEnChange", false);
        } catch (Exception e) {
            Logger2.error(TAG, "exception:" + e.getMessage());
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        edt_content = (EditText) findViewById(R.id.share_content);
        img_btn = (ImageView) findViewById(R.id.miv);
        sbt_useremail = (SlipButton) findViewById(R.id.sbt_useremail);
        FrameLayout fl_contain = (FrameLayout) findViewById(R.id.fl_contain);
        // The holder owns the recipient list that `getAllStr` returns; its root view is placed
        // inside `fl_contain`.
        holder = new ZBubbleViewHolder(this, new DefaultCreateBubbleWigetListener(this));
        fl_contain.addView(holder.getRootView());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right_text) {
            shareToEmail();
        } else if (id == R.id.tv_left_text) {
            finish();
        } else if (id == R.id.miv) {
            initStartActivity();
        }
    }

    /**
     * 跳转到好友邮箱 选择页
     */
    public void initStartActivity() {
        Intent intent = new Intent(PaperShareEmailActivity.this, FriendEmailAddressActivity.class);
        intent.putExtra("isEnChange", isEnChange);
        // 233 is the request code that `onActivityResult` checks.
        startActivityForResult(intent, 233);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // `RESULT_ISERACH_CODE` carries one address under "email". `RESULT_DBDATA_CODE` carries
        // the ticked list under "emaildatas". Any other result code, such as a back press, is
        // ignored.
        if (requestCode == 233) {
            if (ShareActivity.RESULT_ISERACH_CODE == resultCode) {
                String tempAddress = data.getStringExtra("email");
                holder.appenStr(tempAddress);
            } else if (resultCode == ShareActivity.RESULT_DBDATA_CODE) {
                ArrayList<String> mArray = data.getStringArrayListExtra("emaildatas");
                holder.appenStrList(mArray);
            }
        }
    }

    /**
     * 邮件分享 启动验证
     */
    private void shareToEmail() {
        if (!checkInputIsLegality()) {
            return;
        }
        // Send is disabled while the request is in flight. It is enabled again when there is no
        // network or the request errors; on success the screen finishes instead.
        setRightTvClickable(false);
        String content = edt_content.getText().toString().trim();
        // Kept in a field so `shareEmailSuccess` can save exactly the addresses that were sent.
        disqualificationemail = holder.getAllStr();
        StringBuffer mBuffer = new StringBuffer();
        int j = 0;
        for (String string : disqualificationemail) {
            mBuffer.append(string);
            if (j < disqualificationemail.size() - 1) {
                //如果不是最后一个就 添加 ，分割
                mBuffer.append(",");
            }
            j++;
        }
        email = mBuffer.toString();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            setRightTvClickable(true);
            ToastUtils.showToast(getString(R.string.no_connection_prompt));
            return;
        }
        startShareEmail();
    }

    /**
     * 启动邮件分享请求
     */
    private void startShareEmail() {
        // `endLoading` is called in both callbacks, so the dialog closes on success and on error.
        startLoading(R.string.share_email_process_dialog);
        if (!checkInputIsLegality()) {
            return;
        }
        ShareToPaperEmailParam param = new ShareToPaperEmailParam(cateId, sortId, infoId, pageId, userId
                , email, title, edt_content.getText().toString(), sbt_useremail.getChangeState());
        ShareRequest.reqShareToPaperEmail(this, param, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(String msg) {
                super.onErrorResponse(msg);
                setRightTvClickable(true);
                ToastUtils.showToast(msg);
                endLoading();
            }

            @Override
            public void onResponseClass(JSONObject object) {
                // Any parsed JSON response is treated as a successful share.
                super.onResponseClass(object);
                endLoading();
                shareEmailSuccess();
            }
        });
    }


    /**
     * 邮件分享成功
     */
    private void shareEmailSuccess() {
        // Each address is saved under the current user's int id, the key
        // `FriendEmailAddressActivity` reads it back with.
        for (String string : disqualificationemail) {
            mEDao.addData(string, ParseUtils.parseInt(UserInfo.getUserId()));
        }
        ToastUtils.showToast(getString(R.string.share_success));
        finish();
    }

    /**
     * 输入是否合法
     */
    private boolean checkInputIsLegality() {
        // Checks run in this order: empty recipient list, empty content, content too long, then
        // address checks. The first failure shows its toast and returns false.
        String content = edt_content.getText().toString().trim();
        List<String> allemail = holder.getAllStr();
        if (allemail == null || allemail.isEmpty()) {
            ToastUtils.showToast(getString(R.string.share_emptry_email));
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getString(R.string.share_error_content));
            return false;
        }
        if (content.length() > LIMIT_LENGTH) {
            ToastUtils.showToast(getString(R.string.content_too_long));
            return false;
        }
        // `isAddressLegality` is re-evaluated for each comparison; it returns only the first
        // problem it finds.
        if (CODE_EMAIL_LENGTH_ERROR == isAddressLegality()) {
            ToastUtils.showToast(getString(R.string.share_error_email_num));
            return false;
        }
        if (isAddressLegality() == CODE_EMAIL_ERROR) {
            ToastUtils.showToast(getString(R.string.share_error_email));
            return false;
        }
        if (isAddressLegality() == CODE_EMAIL_REPEAT) {
            ToastUtils.showToast(getString(R.string.share_error_email_repeat));
            return false;
        }
        return true;
    }

    /**
     * 判断 邮箱 格式是否合法
     */
    private int isAddressLegality() {
        // Every address is checked for format before any duplicate check, so a bad format is
        // reported even when duplicates also exist.
        String[] mDatas = holder.getAllStr().toArray(new String[holder.getAllStr().size()]);
        //验证邮箱格式
        for (String temp : mDatas) {
            if (!EmailUtils.isEmail(temp)) {
                return CODE_EMAIL_ERROR;
            }
        }
        //验证相同邮箱
        if (mDatas.length >= 2) {
            for (int i = 0; i < mDatas.length - 1; i++) {
                for (int j = i + 1; j < mDatas.length; j++) {
                    if (mDatas[i].equals(mDatas[j])) {
                        return CODE_EMAIL_REPEAT;
                    }
                }
            }
        }
        return CODE_SUCCESS;
    }

}
