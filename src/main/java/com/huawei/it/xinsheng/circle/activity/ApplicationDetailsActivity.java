/*
 * Shows a sign-up form for the item named by the "tid" extra, submits it, and then shows what was
 * sent. initLayout fetches the form template; DetailsResultListener adds one holder row per field
 * and appends each field to typeList in template order. Each row reports edits through
 * onInputChanged, onTextFilled or onCheckChanged. These update the field's content and isCheck and
 * then put the field back into typeList at index dataId minus 1. The "submit" title text checks
 * the network and that every field is marked isCheck before sending. On success, showSummaryDialog
 * lists each field's values, and closing that dialog closes the form.
 */
package com.huawei.it.xinsheng.circle.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.bean.ApplicationDetailsResult;
import com.huawei.it.xinsheng.circle.bean.ApplicationDetailsResult.TypeBean;
import com.huawei.it.xinsheng.circle.callback.DetailsView;
import com.huawei.it.xinsheng.circle.holder.EditTextHolder;
import com.huawei.it.xinsheng.circle.holder.RadioHolder;
import com.huawei.it.xinsheng.circle.holder.RegisterInformationView;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.main.repository.AlbumRepository;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

import app.utils.JsonUtils;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

import z.td.component.protocol.ProtocolChain;
import z.td.componentz.manager.message.ErrorLogger;

public class ApplicationDetailsActivity extends BaseActivity implements View.OnClickListener, DetailsView
{

    private String tid;
    /**
     * Holds one entry per form field, in template order. The update callbacks assume a field with
     * dataId n sits at index n-1.
     */
    ArrayList<TypeBean> typeList = new ArrayList<TypeBean>();
    LinearLayout contentLayout;
    private TextView promptText;
    private ScrollView rootScroll;

    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        // tid is read here, before initLayout uses it to build the template request.
        tid = getIntent().getStringExtra("tid");
        setContentView(R.layout.appliactiondetails_layout);
        rootScroll = (ScrollView) findViewById(R.id.ll_rootview);
        contentLayout = (LinearLayout) findViewById(R.id.ll_contain);
        promptText = (TextView) findViewById(R.id.tv_prompt_message);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void initLayout()
    {
        // The reply is parsed as ApplicationDetailsResult and builds the form rows; see
        // DetailsResultListener.
        ProtocolChain.create().with(this).url(HttpParams.buildDetailsParams(this, tid))
            .callback(new DetailsResultListener(this, ApplicationDetailsResult.class)).execute();
    }

    @Override
    protected void initListeners()
    {

    }

    @Override
    protected void applyTitleBarTheme(boolean isNight)
    {
        super.applyTitleBarTheme(isNight);
        leftTextView.setText("取消");
        rightTextView.setText("提交");
        leftTextView.setTextColor(getResources().getColor(R.color.white));
        rightTextView.setTextColor(getResources().getColor(R.color.white));
        // Both title texts route to onClick, which tells them apart by view id.
        setLeftTextClickListener(this);
        setRightTextClickListener(this);

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_right:
                // With no network, this break leaves the switch before validation, so nothing is
                // sent.
                if( !NetworkUtils2.isNetworkAvailable(this))
                {
                    ToastUtil.showToast(R.string.no_connection_prompt);
                    break;
                }
                // Stops at the first field with isCheck still false, names it in the error, and
                // returns without submitting. An empty typeList skips the check and submits
                // directly.
                if ((null != typeList && typeList.size() != 0))
                {
                    // every item must be filled in before submitting
                    for (TypeBean type : typeList) {
                        if (!type.isCheck) {
                            ErrorLogger.show("报名数据不完整," +
                                    "(" + type.dataNameCN + ")为必选项");
                            return;
                        }
                    }
                }
                submitRegistration();
                break;
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }

    }

    private void submitRegistration()
    {
        AlbumRepository.submitRegistration(this, tid, typeList, new SubmitCallback(this));
    }

    @Override
    public void onInputChanged(String string, TypeBean type) {
        // Any input counts as filled here, even an empty string; onTextFilled instead requires
        // non-empty text.
        type.isCheck = true;
        if (type.content.size() == 0) {
            ArrayList<String> typeContent = new ArrayList<String>();
            typeContent.add(string);
            type.content = typeContent;
        } else {
            // Replaces the first value, so a text field always holds exactly one entry; for
            // example, [old] becomes [new].
            type.content.remove(0);
            type.content.add(0,string);
        }
        // Integer.valueOf(...) - 1 unboxes to an int, so remove(int) deletes by index rather than
        // by value. Given dataId "3", the element at index 2 is removed and this field is inserted
        // there. A dataId that is not numeric throws NumberFormatException.
        typeList.remove(Integer.valueOf(type.dataId) - 1);
        typeList.add(Integer.valueOf(type.dataId) - 1, type);
    }

    @Override
    public void onCheckChanged(String result, TypeBean type, boolean isChecked) {
        // isCheck stays set while any option remains selected.
        if(isChecked) {
            if (type.content.size() == 0) {
                ArrayList<String> typeContent = new ArrayList<>();
                typeContent.add(result);
                type.content = typeContent;
            } else {
                // Removing before adding keeps each option listed once and moves it to the end.
                // For example, with [A, B], checking A gives [B, A], and then unchecking B gives
                // [A] with isCheck still true.
                type.content.remove(result);
                type.content.add(result);
            }
        } else {
            // remove(String) here deletes by value, not by index; an option that is not in the
            // list leaves it unchanged.
            type.content.remove(result);
        }
        type.isCheck = type.content.size() > 0;
        typeList.remove(Integer.valueOf(type.dataId)-1);
        typeList.add(Integer.valueOf(type.dataId)-1,type);
    }

    @Override
    public void onTextFilled(String result, TypeBean type) {
        // Empty or null text clears isCheck, so submitting is blocked until the field is filled
        // again.
        type.isCheck = !TextUtils.isEmpty(result);
        if(type.content.size() == 0) {
            ArrayList<String> typeContent = new ArrayList<String>();
            typeContent.add(result);
            type.content = typeContent;
        } else {
            type.content.remove(0);
            type.content.add(0,result);
        }
        typeList.remove(Integer.valueOf(type.dataId)-1);
        typeList.add(Integer.valueOf(type.dataId)-1,type);
    }
    final void showSummaryDialog() {
        Dialog progressDialog = new Dialog(this, R.style.setting_dialog_style);
        // Outside taps cannot dismiss the summary; a back press cancels it, which closes the whole
        // form through DialogCancelListener.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogCancelListener(this));
        boolean isNightMode = ToastUtil.isNightMode(this);
        if(!isNightMode) {
            progressDialog.setContentView(R.layout.enter_name_dialog_layout_night);
        } else {
            progressDialog.setContentView(R.layout.enter_name_dialog_layout);
        }
        LinearLayout linearLayout = (LinearLayout) progressDialog.findViewById(R.id.ll_container);
        if(typeList.size() != 0) {
            for (TypeBean type : typeList) {
                RegisterInformationView view = new RegisterInformationView(this);
                // Text and radio fields show their single first value. Any other type shows all
                // its values with the list brackets removed, so [A, B] is displayed as "A, B".
                if ("text".equals(type.dataType) || "radio".equals(type.dataType)) {
                    view.setKeyValue(type, type.content.get(0));
                } else {
                    String machined = type.content.toString();
                    view.setKeyValue(type, machined.substring(1, machined.length()-1));
                }
                 linearLayout.addView(view);
            }
        }
        ((Button) progressDialog.findViewById(R.id.clear_cache_confirm)).setOnClickListener(new ConfirmListener(this,progressDialog));
        progressDialog.show();
    }

    @Override
    protected void updateOverlay(boolean enabled)
    {
        super.updateOverlay(enabled);
        if (enabled) {
            // enabled selects the white background and subline-colored prompt; otherwise the night
            // colors are used.
            rootScroll.setBackgroundColor(getResources().getColor(R.color.white));
            promptText.setTextColor(getResources().getColor(R.color.item_subline_color));
        } else {
            rootScroll.setBackgroundColor(getResources().getColor(R.color.night));
            promptText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /** The sign-up's answer: the fields as sent are shown, or the server's error. */
    static class SubmitCallback extends ProtocolCallback<JSONObject> {
        private final ApplicationDetailsActivity activity;

        SubmitCallback(ApplicationDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            // The summary is only shown while the activity is still running, so it never opens on
            // a closing screen.
            if (!activity.isFinishing()) {
                activity.showSummaryDialog();
            }
        }

        @Override
        public void onFailure(int code, String errMsg) {
            ToastUtil.showToast(errMsg);
        }
    }
    /** The form's fields: a text field gets an input row, a radio or checkbox field its options. */
    static class DetailsResultListener extends ProtocolCallback<JSONObject> {
        private final ApplicationDetailsActivity activity;
        private final Class<ApplicationDetailsResult> clz;

        DetailsResultListener(ApplicationDetailsActivity activity, Class<ApplicationDetailsResult> clz) {
            this.activity = activity;
            this.clz = clz;
        }

        @Override
        public void onSuccess(JSONObject json) {
            // If parsing yields null or the screen is closing, no rows are added and typeList
            // stays empty.
            ApplicationDetailsResult result = JsonUtils.parseObject(json.toString(), clz);
            if (activity.isFinishing() || result == null) {
                return;
            }
            for (TypeBean type : result.entry_tpl) {
                // Only "text" gets an input row; every other dataType, not just radio, gets a
                // RadioHolder.
                if ("text".equals(type.dataType)) {
                    EditTextHolder holder = new EditTextHolder(activity);
                    holder.setListener(activity);
                    holder.setTypeBean(type);
                    activity.contentLayout.addView(holder);
                } else {
                    RadioHolder holder = new RadioHolder(activity);
                    holder.setListener(activity);
                    holder.bindData(type);
                    activity.contentLayout.addView(holder);
                }
                // Appending in template order is what lets the update callbacks find each field at
                // dataId minus 1.
                activity.typeList.add(type);
            }
        }

        @Override
        public void onFailure(int code, String errMsg) {
            ToastUtil.showToast(errMsg);
        }
    }

    /** The summary of a sign-up, cancelled, closes the form too. */
    static class DialogCancelListener implements DialogInterface.OnCancelListener {
        private final ApplicationDetailsActivity activity;

        DialogCancelListener(ApplicationDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            activity.finish();
        }
    }

    /** The summary's confirm button closes it and the form. */
    static class ConfirmListener implements View.OnClickListener {
        private final ApplicationDetailsActivity activity;
        private final Dialog dialog;

        ConfirmListener(ApplicationDetailsActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
