/*
 * Hosts a single category video list fragment. start() puts the given VideoLabel into the intent
 * under "CateVideoTag". initLayout copies that label into the fragment's arguments and uses its
 * name as the title. The fragment is added only when the container is empty, so a recreated
 * activity does not get a second copy. applyTitleBarTheme clears the left title button's click
 * listener.
 */
package com.huawei.it.xinsheng.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.video.Fragment.VideoCateListFragment;
import com.huawei.it.xinsheng.video.bean.VideoLabel;

public class VideoCateListActivity extends BaseActivity {

    public static void start(Context context, VideoLabel cateVideoTag) {
        Intent intent = new Intent(context, VideoCateListActivity.class);
        intent.putExtra("CateVideoTag", cateVideoTag);
        context.startActivity(intent);
    }


    @Override
    protected void initContent(Bundle savedInstance) {
        setContentView(R.layout.frame_main);
    }

    @Override
    protected void initLayout() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new VideoCateListFragment();

        Bundle data = new Bundle();
        // Read back from the intent under the key that start() used.
        VideoLabel cateVideoTag = (VideoLabel) getIntent().getSerializableExtra("CateVideoTag");
        data.putSerializable("CateVideoTag", cateVideoTag);
        fragment.setArguments(data);

        // The fragment is built each time, but it is committed only when nothing occupies the
        // container yet.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_contain) == null) {
            fragmentTransaction.add(R.id.fl_contain, fragment);
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
            // Marked visible right after the commit, since this fragment is the only content.
            fragment.setUserVisibleHint(true);
        }
        setTitleText(cateVideoTag.getName());


    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void applyTitleBarTheme(boolean isDayMode) {
        super.applyTitleBarTheme(isDayMode);
        // Passing null removes the left button's click handler after the base theming runs.
        setLeftClickListener((View.OnClickListener) null);
    }
}
