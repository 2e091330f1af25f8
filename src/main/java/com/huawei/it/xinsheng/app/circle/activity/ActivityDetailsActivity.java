/*
 * Loads the sign-up form for one activity, shows each field as an editable row, tracks the user's
 * answers and submits them. The activity id comes from the launching intent. It is used to request
 * the form template. Each template entry becomes a TypeBean in typeBeans and, for known types, a
 * row that calls back into this class as the user edits. Those callbacks write answers into each
 * bean's content list and set its filled flag, so typeBeans is the state shared by the rows,
 * validation and submission. Submitting checks the network and that every field is filled, posts
 * the answers, returns the sign-up count to the caller and shows a summary dialog that closes the
 * screen.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;
import com.huawei.it.xinsheng.app.circle.holder.EditTextHolder;
import com.huawei.it.xinsheng.app.circle.holder.RadioHolder;
import com.huawei.it.xinsheng.app.circle.holder.RegisterInformationView;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import base.circle.module.activity.detail.apply.listener.FormFieldListener;
import d.e.d.b.b.b.f.ActivityApi;
import d.e.d.b.b.b.f.ActivityUrls;

import java.util.ArrayList;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.NetworkUtils;
import app.utils.ResourceUtils;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.ZShowView;

public class ActivityDetailsActivity extends AppBaseActivity implements View.OnClickListener, FormFieldListener {

    /**
     * Activity id read from the "tid" intent extra; used both to fetch the form and to submit the
     * answers.
     */
    public String activityTid;
    public LinearLayout titleBarLayout;
    public TextView promptMessageView;
    public LinearLayout containerLayout;
    public ScrollView rootScrollView;
    /**
     * Field beans in template order; position i holds the bean whose index is i, which the edit
     * callbacks rely on when they re-insert a bean.
     */
    public ArrayList<ActivityDetailsResult.TypeBean> typeBeans = new ArrayList<>();
    public ZShowView stateView;

    @Override
    public int getContentLayoutId()
    {
        return 0;
    }

    @Override
    public View getContentLayoutView()
    {
        View contentView = inflate(R.layout.appliactiondetails_layout);
        // Wraps the content view in a container that switches between loading, success, error and
        // no-network displays; retrying from the error state shows loading again and repeats the
        // request.
        stateView = new ZShowView(this, contentView)
        {
            @Override
            public void onErrorRetry()
            {
                super.onErrorRetry();
                stateView.setStateLoading(true);
                initViewData();
            }
        };
        return stateView.getRootViewZshow();
    }

    @Override
    public void initContentView(Bundle savedInstanceState)
    {
        activityTid = getIntent().getStringExtra("tid");
        rootScrollView = (ScrollView) findViewById(R.id.ll_rootview);
        containerLayout = (LinearLayout) findViewById(R.id.ll_contain);
        promptMessageView = (TextView) findViewById(R.id.tv_prompt_message);
        titleBarLayout = (LinearLayout) findViewById(R.id.default_title);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void initViewListener()
    {

    }

    @Override
    public void initActionBarView(boolean day)
    {
        super.initActionBarView(day);
        // Left label cancels and right label submits; both go to onClick, which tells them apart
        // by view id.
        setLeftText(R.string.btn_cancle);
        setRightText(R.string.btn_submit);
        setLeftTextColor(R.color.titlebar_color);
        setRightTextColor(R.color.titlebar_color);
        listenLeftTv(this);
        listenRightTv(this);
    }

    @Override
    public void initDayOrNight(boolean day)
    {
        super.initDayOrNight(day);
        rootScrollView.setBackgroundColor(getResources().getColor(R.color.white));
        promptMessageView.setTextColor(getResources().getColor(R.color.item_subline_color));
    }

    @Override
    public void initViewData()
    {
        Requester.req(this, ActivityUrls.getActivityDetailsUrl(activityTid), ActivityDetailsResult.class, new HttpResponseCallback<ActivityDetailsResult>(ActivityDetailsResult.class)
        {
            @Override
            public void onResponseClass(ActivityDetailsResult detailsResult)
            {
                super.onResponseClass(detailsResult);
                // The title bar with its cancel and submit labels is shown only after the template
                // loads, and it is hidden again on a failed load.
                setTitleBarVisible(true);
                stateView.setStateSuccess();
                // Each entry gets its position as index and is appended to typeBeans before its
                // row is built; entries of any other type than text, radio or checkbox are kept in
                // typeBeans but get no row.
                for (int i = 0; i < detailsResult.entry_tpl.size(); i++)
                {
                    ActivityDetailsResult.TypeBean bean = detailsResult.entry_tpl.get(i);
                    bean.setIndex(i);
                    typeBeans.add(bean);
                    if ("text".equals(bean.getDataType()))
                    {
                        EditTextHolder textHolder = new EditTextHolder(ActivityDetailsActivity.this);
                        textHolder.setListener(ActivityDetailsActivity.this);
                        textHolder.setData(bean);
                        containerLayout.addView(textHolder);
                    } else if ("radio".equals(bean.getDataType()) || "checkbox".equals(bean.getDataType()))
                    {
                        RadioHolder radioHolder = new RadioHolder(ActivityDetailsActivity.this);
                        radioHolder.setListener(ActivityDetailsActivity.this);
                        radioHolder.setData(bean);
                        containerLayout.addView(radioHolder);
                    }
                }
            }

            @Override
            public void onErrorResponse(int i, String s)
            {
                super.onErrorResponse(i, s);
                setTitleBarVisible(false);
                // When the device is online the server message is shown in the error view;
                // otherwise the no-network view is shown.
                if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
                {
                    stateView.setStateError(s);
                } else
                {
                    stateView.setStateNoNetwork();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public final void setTitleBarVisible(boolean isNeed)
    {
        showLeftTv(isNeed);
        showRightTv(isNeed);
        titleBarLayout.setVisibility(isNeed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        if (viewId == R.id.tv_left_text)
        {
            finish();
        } else if (viewId == R.id.tv_right_text)
        {
            // The network is checked first, so an offline tap only shows a toast, with no
            // validation and no request.
            if (!NetworkUtils.isNetworkAvailable(ActivityDetailsActivity.this))
            {
                ToastUtils.showToast(R.string.no_connection_prompt);
                return;
            }
            // Validation stops at the first field whose filled flag is false and names it in the
            // toast; e.g. with Name filled and Phone empty, the toast names Phone and nothing is
            // sent. An empty field list skips validation and submits directly.
            if (typeBeans != null && typeBeans.size() != 0)
            {
                for (ActivityDetailsResult.TypeBean typeBean : typeBeans)
                {
                    if (!typeBean.isCheck())
                    {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.circle_activity_sign_up_incomplete, typeBean.getDataNameCN()));
                        return;
                    }
                }
            }
            submitData();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    public final void submitData()
    {
        // On success the response's "num" value (0 if absent) is set as the PeopleNum extra with
        // RESULT_OK before the dialog opens, so the caller receives it on every later way of
        // closing the screen.
        ActivityApi.submitSignUp(this, activityTid, typeBeans, new HttpResponseCallback<JSONObject>()
        {
            @Override
            public void onErrorResponse(int i, String s)
            {
                super.onErrorResponse(i, s);
                // The server's message is shown as a toast and the form stays open, so the user
                // can tap submit again.
                ToastUtils.showToast(s);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject)
            {
                super.onResponseClass(jsonObject);
                Intent intent = new Intent();
                intent.putExtra("PeopleNum", jsonObject.optInt("num", 0));
                setResult(RESULT_OK, intent);
                showConfirmDialog();
            }
        });
    }

    public final void showConfirmDialog()
    {
        final Dialog dialog = new CenterDialog(this, R.style.setting_dialog_style);
        // Outside touches are ignored; cancelling the dialog, e.g. with the back key, closes the
        // screen through onBackPressed without the refresh broadcast.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                onBackPressed();
            }
        });
        dialog.setContentView(R.layout.enter_name_dialog_layout);
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.ll_container);
        // Every field here holds at least one answer, because submission required every filled
        // flag to be true.
        if (typeBeans.size() != 0)
        {
            for (ActivityDetailsResult.TypeBean typeBean : typeBeans)
            {
                RegisterInformationView informationView = new RegisterInformationView(this);
                // Text and radio fields show their single answer, content slot 0.
                if ("text".equals(typeBean.getDataType()) || "radio".equals(typeBean.getDataType()))
                {
                    informationView.setData(typeBean, typeBean.getContent().get(0));
                } else
                {
                    // Checkbox answers use the list's string form with the enclosing brackets cut
                    // off, e.g. [A, B] becomes "A, B".
                    String listText = typeBean.getContent().toString();
                    informationView.setData(typeBean, listText.substring(1, listText.length() - 1));
                }
                container.addView(informationView);
            }
        }
        dialog.findViewById(R.id.clear_cache_confirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Confirming dismisses the dialog, sends the REFRESH_THREAD broadcast and then
                // closes the screen.
                dialog.dismiss();
                Broadcast.REFRESH_THREAD.send();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onTextChanged(String customStr, ActivityDetailsResult.TypeBean bean)
    {
        // A text field counts as filled only while its text is non-empty; the text always sits in
        // content slot 0 and replaces the earlier value.
        bean.setCheck(!TextUtils.isEmpty(customStr));
        if (bean.getContent().size() == 0)
        {
            ArrayList<String> content = new ArrayList<>();
            content.add(customStr);
            bean.setContent(content);
        } else
        {
            bean.getContent().remove(0);
            bean.getContent().add(0, customStr);
        }
        // Re-inserts the bean at the index set during load, keeping typeBeans in template order; a
        // bean without a data id only gets a refresh toast, though its content and flag were
        // already changed above.
        if (bean.getDataId() != null)
        {
            typeBeans.remove(bean.getIndex());
            typeBeans.add(bean.getIndex(), bean);
        } else
        {
            ToastUtils.showToast(R.string.data_exception_try_refresh);
        }
    }

    @Override
    public void onRadioSelected(String customStr, ActivityDetailsResult.TypeBean bean)
    {
        // Choosing a radio option always marks the field filled and puts the choice in slot 0,
        // replacing the previous one.
        bean.setCheck(true);
        if (bean.getContent().size() == 0)
        {
            ArrayList<String> content = new ArrayList<>();
            content.add(customStr);
            bean.setContent(content);
        } else
        {
            bean.getContent().remove(0);
            bean.getContent().add(0, customStr);
        }
        if (bean.getDataId() != null)
        {
            typeBeans.remove(bean.getIndex());
            typeBeans.add(bean.getIndex(), bean);
        } else
        {
            ToastUtils.showToast(R.string.data_exception_try_refresh);
        }
    }

    @Override
    public void onCheckChanged(String customStr, ActivityDetailsResult.TypeBean bean, boolean isChecked)
    {
        // The field's filled flag is set while any option remains in content.
        if (isChecked)
        {
            // Checking removes any existing copy before appending, so each option appears once and
            // the newest check comes last; e.g. [A, B] with A checked again becomes [B, A].
            if (bean.getContent().size() == 0)
            {
                ArrayList<String> content = new ArrayList<>();
                content.add(customStr);
                bean.setContent(content);
            } else
            {
                bean.getContent().remove(customStr);
                bean.getContent().add(customStr);
            }
        } else
        {
            // Unchecking removes the first matching entry; the field stays filled while any other
            // option remains.
            bean.getContent().remove(customStr);
        }
        bean.setCheck(!bean.getContent().isEmpty());
        if (bean.getDataId() != null)
        {
            typeBeans.remove(bean.getIndex());
            typeBeans.add(bean.getIndex(), bean);
        } else
        {
            ToastUtils.showToast(R.string.data_exception_try_refresh);
        }
    }
}
