/*
 * Hosts the user's own topic list: on a fresh start it fetches the "MyTopicFragment" fragment from
 * the "bbs" module through ARouterHelper and adds it into the container view. The action bar gets
 * a fixed title, the second right button is hidden, and the back button is enabled.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ARouterHelper;

/**
 * 我的帖子
 */

public class MineThemeActivity extends AppBaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.mine_topic_activity;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        showRightBtn2(false);
        super.setTitle(getString(R.string.news_space_bbs_theme_my));
        super.listenBackBtn(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the fragment that was added earlier, so
        // adding it again here would stack a duplicate in the container.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // The fragment receives a one-element array under "fidStrs", the key it reads its ids
        // from.
        bundle.putStringArray("fidStrs", new String[]{"461"});
        AppBaseFragment fragment = ARouterHelper.getFragment(this, "bbs", "MyTopicFragment", "", bundle);
        // The fragment is tagged with its class's simple name, so it can later be found by that
        // tag.
        transaction.add(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }
}
