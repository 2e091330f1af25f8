/*
 * Shows one subject's content. A skipThis overload starts the activity with either a subject name
 * or a subject ID, initViewData reads both extras and requests the subject's category data, and
 * the response picks the fragment placed into fl_contain. A ZShowView wraps the layout and
 * switches between loading, success and error states, and retry sends the request again. A new
 * intent replaces the stored one, drops the current fragment and recreates the activity, so the
 * flow runs again with the new extras.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.BaseSubjectContentFragment;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.stub.AppConfigs;

import com.huawei.it.xinsheng.lib.publics.publics.base.ComponentInitializer;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import z.td.component.holder.base.ZShowView;

public class SubjectContentActivity extends AppBaseActivity {
    private ZShowView zShowView;
    private String subjectName;
    private long subjectId;

    private AppBaseFragment fragment;

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    /**
     * Starts nothing when the app mode is 1 or the name is empty. A context that is not an
     * activity needs FLAG_ACTIVITY_NEW_TASK because it has no task to start into.
     */
    public static void skipThis(Context context, String subjectName, boolean special) {
        if (AppConfigs.getMode(context) == 1) {
            return;
        }
        if (TextUtils.isEmpty(subjectName)) {
            return;
        }
        Intent intent = new Intent(context, SubjectContentActivity.class);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("special", special);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentInitializer.init(this);
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    public void normalFinishActivity() {
        super.normalFinishActivity();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so the recreated activity reads the new subject extras instead of
        // the first ones.
        setIntent(intent);
        removeFragment();
        recreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isChangeSysStatusBar() {
        return false;
    }


    @Override
    public View getContentLayoutView() {
        View contentView = inflate(R.layout.common_xs_emptylayout_framelayout);
        // Retry puts the view back into loading before repeating the request, the same order that
        // initViewData uses.
        zShowView = new ZShowView(this, contentView) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                zShowView.setStateLoading(true);
                loadSubjectData();
            }
        };
        return zShowView.getRootViewZshow();
    }

    @Override
    public void initViewData() {
        super.initViewData();
        subjectName = getIntent().getStringExtra("subjectName");
        // A given skipThis call sets only one of these two extras, so the other reaches the
        // request as null or as the default 0.
        subjectId = getIntent().getLongExtra("subjectId", 0);
        zShowView.setStateLoading(true);
        loadSubjectData();
    }

    private void loadSubjectData() {
        SubjectRequest.getSubjectCategoryList(this, subjectId, subjectName, new HttpResponseCallback<SubjectContentBean.SubjectContentWapperBean>() {
            @Override
            public void onResponseClass(SubjectContentBean.SubjectContentWapperBean subjectContentWapperBean) {
                super.onResponseClass(subjectContentWapperBean);

                zShowView.setStateSuccess();
                // The fragment type is chosen from the response result and then swapped into the
                // container.
                fragment = BaseSubjectContentFragment.getFragment(subjectContentWapperBean.result);
                replaceFragment();

            }

            @Override
            public void onErrorResponse(int code, String errInfo) {
                super.onErrorResponse(code, errInfo);
                zShowView.setStateError(errInfo);
            }
        });
    }

    private void removeFragment() {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }


    private void replaceFragment() {
        // The response may arrive after the activity is destroyed, and no transaction is made
        // then; commitAllowingStateLoss still commits if the state has already been saved.
        if (isPerformOnDestroy()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_contain, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Works like the name overload but is keyed by ID, with no check on the ID value.
     */
    public static void skipThis(Context context, long id, boolean special) {
        if (AppConfigs.getMode(context) == 1) {
            return;
        }
        Intent intent = new Intent(context, SubjectContentActivity.class);
        intent.putExtra("subjectId", id);
        intent.putExtra("special", special);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
