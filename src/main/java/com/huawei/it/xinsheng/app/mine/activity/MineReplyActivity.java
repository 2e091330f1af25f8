/*
 * Shows the user's forum replies in a fragment supplied by ProviderFragmentUtil, under an action
 * bar with a reply title, a back button and the second right button hidden.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ProviderFragmentUtil;

public class MineReplyActivity extends AppBaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.mine_topic_activity;
    }

    @Override
    public void initActionBarView(boolean day) {
        //设置actionbar右边编辑可见或不可见

        super.initActionBarView(day);
        showRightBtn2(false);
        super.setTitle(R.string.mine_reply);
        super.listenBackBtn(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager restores the fragment added earlier, so adding it
        // again here would put a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment mineReplyFragment = ProviderFragmentUtil.providerForumReplyFragment(mContext, "", "1");
        // The fragment's simple class name serves as its tag.
        transaction.add(R.id.container, mineReplyFragment, mineReplyFragment.getClass().getSimpleName());
        transaction.commit();

    }


}
