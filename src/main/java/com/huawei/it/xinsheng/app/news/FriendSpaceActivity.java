package com.huawei.it.xinsheng.app.news;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.app.news.fragment.OrganizeAccountSpaceFragment;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpaceHeadBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;

import api.NewsApi;
import toast.ToastUtils;

import org.json.JSONObject;

import app.utils.JsonUtils;
import app.utils.ResourceUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * 组织帐号空间
 */
public class FriendSpaceActivity extends AppBaseActivity
{
    public String maskId;
    public String tab;
    public boolean skipWall;
    public SpaceHeadBean spaceHead;
    public OrganizeAccountSpaceFragment fragment;
    public boolean fromVideo;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setBackBtnBg(R.drawable.icon_back_btn);
        showDivider(false);
        setLeftTextColor(R.color.black);
        setLeftTextSize(ResourceUtils.dpToPx(18f));
        setLeftTvSingleLine();
        //设置后退按钮大小
        setBackBtnWidthAndHeight(ResourceUtils.dpToPx(24f), ResourceUtils.dpToPx(24f));
        // 设置后退按钮margin
        setBackBtnMargin(ResourceUtils.dpToPx(16f), 0, 0, 0);

        // These extras are read in onCreate. onNewIntent calls setIntent before recreate, so a new
        // intent's values are picked up here.
        maskId = getIntent().getStringExtra("maskId");
        skipWall = getIntent().getBooleanExtra("skipWall", false);
        fromVideo = getIntent().getBooleanExtra("fromVideo", false);
        tab = getIntent().getStringExtra("tab");
        loadSpaceHead(maskId);
        MLog.p("FriendSpaceActivity", "onCreate: end");
    }

    /**
     * The head request is asynchronous and may finish while the activity is being destroyed, so no
     * transaction is started then.
     */
    public final void replaceFragment(Fragment fragment) {
        if (isPerformOnDestroy()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().m();
        transaction.q(R.id.fragment_container, fragment);
        transaction.i();
    }

    @Override
    public boolean isChangeSysStatusBar() {
        return true;
    }

    @Override
    public int getContentLayoutId()
    {
        return R.layout.space;
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        // The old fragment is detached first, then the activity is rebuilt from the new intent.
        super.onNewIntent(intent);
        setIntent(intent);
        detachSpaceFragment();
        recreate();
        MLog.p("FriendSpaceActivity", "onNewIntent: end");
    }

    public final void handleHeadResponse(JSONObject response)
    {
        spaceHead = (SpaceHeadBean) JsonUtils.parseObject(response.toString(), SpaceHeadBean.class);
        // A response without data shows the server message, or a fallback, and closes the screen
        // before any fragment is built.
        if (spaceHead.data == null)
        {
            ToastUtils.showToast(response.optString("message", getString(R.string.news_again_enter)));
            finish();
            return;
        }
        // The back button is only hooked up once a valid head has arrived.
        listenBackBtn(null);

        //组织帐号设置专属背景色，兼容沉浸式状态栏
        if (spaceHead.data.getMaskType().equals("ORGANIZATION"))
        {
            StatusBarUtil.setColor(mContext, getColor(R.color.color_d6e5f9), true);
            setBackgroundColor(getColor(R.color.color_d6e5f9));
        }

        //切换Fragment
        fragment = new OrganizeAccountSpaceFragment();
        Bundle args = new Bundle();
        args.putSerializable("space_head", spaceHead);
        args.putBoolean("skipWall", skipWall);
        args.putBoolean("fromVideo", fromVideo);
        args.putString("maskId", maskId);
        args.putString("tab", tab);
        fragment.setArguments(args);
        // When the title is shown, the bar turns white and shows the mask name. When it hides,
        // only ORGANIZATION accounts return to their own colour; other accounts stay white after
        // the title has been shown once.
        fragment.setOnScrollCallBack(new OrganizeAccountSpaceFragment.ScrollCallBack()
        {
            @Override
            public void onTitleVisibilityChanged(boolean isShow)
            {
                if (isShow)
                {
                    //标题显示时，背景变成白色
                    showLeftTv(true);
                    setLeftText(spaceHead.data.getMaskName());
                    StatusBarUtil.setColor(mContext, getColor(R.color.white), true);
                    setBackgroundColor(getColor(R.color.white));
                }
                else
                {
                    showLeftTv(false);
                    //组织帐号恢复专属背景色
                    if (spaceHead.data.getMaskType().equals("ORGANIZATION"))
                    {
                        setBackgroundColor(getColor(R.color.color_d6e5f9));
                        StatusBarUtil.setColor(mContext, getColor(R.color.color_d6e5f9), true);
                    }
                }
            }
        });
        replaceFragment(fragment);
        MLog.p("FriendSpaceActivity", "headRequestSuccessed replaceFragment end: ");
    }

    /**
     * The fragment is null until a head response has been handled, so there is nothing to detach
     * before that.
     */
    public final void detachSpaceFragment() {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().m();
            transaction.p(fragment);
            transaction.i();
        }
    }

    public final void loadSpaceHead(String maskId)
    {
        NewsApi.get(mContext, maskId, new HttpResponseCallback<JSONObject>()
        {
            @Override
            public void onResponseClass(JSONObject response)
            {
                super.onResponseClass(response);
                // The response may arrive after the activity is gone; it is dropped then.
                if (isPerformOnDestroy()) {
                    return;
                }
                handleHeadResponse(response);
            }

            @Override
            public void onErrorResponse(int statusCode, String errorStr)
            {
                super.onErrorResponse(statusCode, errorStr);
                // On failure only a toast is shown; the activity stays open with no fragment.
                ToastUtils.showToast(errorStr);
            }
        });
    }
}
