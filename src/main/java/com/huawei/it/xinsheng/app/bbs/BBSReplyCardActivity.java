/*
 * Sets up the shared answer screen for replying to a post. The title and the right-hand button
 * take their text from string resources. Each call to getFragment returns a new
 * BBSReplyCardFragment as the body.
 */
package com.huawei.it.xinsheng.app.bbs;

import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSReplyCardFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;

public class BBSReplyCardActivity extends AnswerActivity{
    @Override
    public String getAnswerTitle() {
        return getString(R.string.commend);
    }

    @Override
    public String getRightText() {
        return getString(R.string.btn_post);
    }

    @Override
    public BaseBBSSendPostFragment getFragment() {
        return new BBSReplyCardFragment();
    }

}
