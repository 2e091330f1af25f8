/*
 * Shows the forbid history of one user and lets the viewer forbid that user. The user arrives as a
 * serialized extra and feeds the title, the right-hand action text and ForbidRecordFragment.
 * Tapping the action opens ForbidSettingDialog, whose submitted reason and end time go to
 * requestForbid. A successful reply switches the action to its forbidden state, where it no longer
 * responds to taps.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.ForbidUserBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ForbidSettingDialog;

import app.feature.mine.base.ui.page.fragment.ForbidRecordFragment;

import toast.ToastUtils;
import protocol.ProtocolFactory;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;
import app.utils.ResourceUtils;

import java.util.Objects;

public class ForbidRecordActivity extends AppBaseActivity {

    public ForbidUserBean forbidUser;

    public View rootView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_forbid_manage_content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Set before super.onCreate so it is available to the init hooks; it is null when the
        // extra is missing, and the action-bar code guards against that.
        forbidUser = (ForbidUserBean) intent.getSerializableExtra("forbidUserBean");

        super.onCreate(savedInstanceState);
    }
    @Override
    public void initActionBarView(boolean isDayMode) {
        super.initActionBarView(isDayMode);
        if(null!=forbidUser && null!=  forbidUser.getName()) {
            setTitle(forbidUser.getName());
        }
        // With no user there is nobody to forbid, so the right text stays hidden.
        showRightTv(null != forbidUser);
        // An isEstop of "1" marks an already forbidden user; Objects.equals treats a null isEstop
        // as not forbidden, so the button stays active in that case.
        if (null == forbidUser || Objects.equals(forbidUser.isEstop(),"1")) {//已经禁言
            setRightTextColor(R.color.black_night);
            setRightText(R.string.forbided);
            // A null listener leaves the text without a click handler, so no second request can be
            // started.
            listenRightTv(null);
        } else {
            setRightTextColor(R.color.orange_light_);
            setRightText(R.string.forbid);
            listenRightTv(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForbidSettingDialog.SubmitListener submitListener = new ForbidSettingDialog.SubmitListener() {
                        @Override
                        public void onSubmit(String reason, String time) {
                            // The reason becomes estopRes and the time becomes endTime in the
                            // request that requestForbid builds.
                            requestForbid(reason, time);
                        }
                    };
                    new ForbidSettingDialog(ForbidRecordActivity.this, submitListener, forbidUser.getName(), forbidUser.getFaceurl()).show();
                }
            });
        }
        setTitleTextColor(isDayMode);
        listenBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.root_view);

    }

    @Override
    public void initViewListener() {

    }

    @Override
    public void initDayOrNight(boolean isDayMode) {

        rootView.setBackgroundResource(R.color.white);
    }

    @Override
    public void initViewData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        ForbidRecordFragment fragment = ForbidRecordFragment.newInstance(forbidUser);

        transaction.replace(R.id.fl_contain, fragment);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sends one forbid request for forbidUser, with content as the reason and time as the end
     * time, both passed through as given. It needs a non-null forbidUser; the click path provides
     * one because the listener is only set when the user exists.
     */
    public final void requestForbid(String content, String time){
        final Context context = ForbidRecordActivity.this;

        ProtocolFactory manager = ProtocolFactory.getInstance();
        DataProtocol helper = manager.createProtocol(context);
        HttpResponseCallback<String> stringResponseCallback = new HttpResponseCallback<String>() {

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                ToastUtils.showToast("---数据解析失败");
            }

            @Override
            public void onResponseClass(String response) {
                super.onResponseClass(response);
                ToastUtils.showToast(ResourceUtils.getString(R.string.forbid_success));
                // Matches the already-forbidden look from initActionBarView, using the hint
                // colour, and clears the listener so the user cannot be forbidden twice from this
                // screen.
                setRightTextColor(R.color.hint);
                setRightText(R.string.forbided);
                listenRightTv(null);
            }

        };
        // After the module and action names, the request parameters are given as alternating name
        // and value arguments.
        helper.setUrl(UrlManager.phpUrlMobile("Estop", "doSetEstop", "endTime", time, "estopRes", content, "userid", forbidUser.getUid(), "uname", forbidUser.getName()));
        helper.setListener(stringResponseCallback);

        helper.execute();

    }
}
