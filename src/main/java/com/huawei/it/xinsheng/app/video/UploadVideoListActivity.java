/*
 * Hosts an UploadFragment listing uploads for one mask id. The id comes from the maskId extra or,
 * if that is empty, from the current user's mask id. The title is set from the mask name when one
 * is known, and the right action bar button starts posting a new video thread. When a new intent
 * arrives while the fragment is attached, the mask id in the fragment's arguments is replaced and
 * the fragment is refreshed instead of rebuilt.
 */
package com.huawei.it.xinsheng.app.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.FragmentContainer;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.lib.publics.video.fragment.UploadFragment;

public class UploadVideoListActivity extends FragmentContainer implements View.OnClickListener {
    /**
     * Kept so that onNewIntent can update and refresh the same fragment.
     */
    public UploadFragment contentFragment;

    @Override
    public AppBaseFragment getFragment() {
        Bundle bundle = new Bundle();
        String maskId = getIntent().getStringExtra("maskId");
        if (TextUtils.isEmpty(maskId)) {
            // An empty or missing extra falls back to the signed-in nick's mask id.
            maskId = NickInfo.getMaskId();
        }
        bundle.putString("maskId", maskId);
        contentFragment = new UploadFragment();
        contentFragment.setArguments(bundle);
        String name = NickInfo.getMaskNameByMaskId(maskId);
        // The title changes only when a name is found for the mask id.
        if (!TextUtils.isEmpty(name)) {
            setTitle(ResourceUtils.getFormattedString(com.huawei.it.xinsheng.lib.publics.R.string.my_upload, name));
        }
        return contentFragment;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenBackBtn(null);
        setRightBtnBg(com.huawei.it.xinsheng.lib.publics.R.drawable.skin13_icon_add_new);
        listenRightBtn(this);
    }

    @Override
    public void initLeftRightListener() {
        //重写父方法
    }

    @Override
    public String getActivityTitle() {
        return "";
    }

    @Override
    public void onClick(View v) {
        ThreadActivity.post(BbsThreadType.VIDEO, this, null, null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent leaves the screen unchanged.
        if (null == intent) {
            return;
        }
        // If the fragment is not attached, the new intent is ignored.
        if (null != contentFragment && contentFragment.isAdded()) {
            Bundle bundle = contentFragment.getArguments();
            if (null == bundle) {
                bundle = new Bundle();
            }
            String maskId = intent.getStringExtra("maskId");
            if (TextUtils.isEmpty(maskId)) {
                maskId = NickInfo.getMaskId();
            }
            // The new mask id goes into the fragment's argument bundle before refresh is called.
            bundle.putString("maskId", maskId);
            String name = NickInfo.getMaskNameByMaskId(maskId);
            if (!TextUtils.isEmpty(name)) {
                setTitle(ResourceUtils.getFormattedString(com.huawei.it.xinsheng.lib.publics.R.string.my_upload, name));
            }
            contentFragment.refresh();
        }
    }
}
