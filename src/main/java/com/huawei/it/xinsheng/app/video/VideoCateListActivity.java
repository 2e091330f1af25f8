/*
 * Opens a single VideoCateListFragment for one VideoLabel, which launch passes as a serializable
 * extra. The fragment receives the label in its arguments, and the label's name becomes the title.
 */
package com.huawei.it.xinsheng.app.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoLabel;

import module.entry.domain.business.base.video.fragment.VideoCateListFragment;

public class VideoCateListActivity extends AppBaseActivity {

    public static void launch(Context context, VideoLabel videoLabel) {
        Intent intent = new Intent(context, VideoCateListActivity.class);
        intent.putExtra("VideoLabel", videoLabel);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.common_xs_emptylayout_framelayout;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new VideoCateListFragment();
        Bundle bundle = new Bundle();
        VideoLabel videoLabel = (VideoLabel) getIntent().getSerializableExtra("VideoLabel");
        bundle.putSerializable("VideoLabel", videoLabel);
        fragment.setArguments(bundle);
        // The fragment is added only when the container is empty, so on recreation the fragment
        // already held by the manager is kept rather than stacking a second one. In that case the
        // fragment built above goes unused.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_contain) == null) {
            transaction.add(R.id.fl_contain, fragment);
            transaction.show(fragment);
            transaction.commit();
        }
        // The label read from the intent is dereferenced here, so the activity needs the
        // VideoLabel extra that launch sets.
        setTitle(videoLabel.getName());
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenBackBtn(null);
    }
}
