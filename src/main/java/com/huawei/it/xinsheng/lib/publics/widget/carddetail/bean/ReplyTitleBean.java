/*
 * Holds thread-level data such as forum and group ids, and the lock, PK and real-name flags. Reply
 * headers and footers read these through their extra chain. It can open the thread itself and
 * makes no presenter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class ReplyTitleBean extends BaseCardBean<ReplyHeaderBean> {
    public String is_question;
    public String sync_type;
    public String maskName;
    public String trueUserName;
    public String fid;
    public String gid;
    public String isLock;
    public String title;
    public String is_share;
    public String url;
    public String realNameReply;
    public String lastMaskName;
    public String maskId;
    public String faceurl;
    public String sync_translation;
    public String hide;
    public String tclass;
    public String createTime;
    public String ispk;

    public boolean isRealNameReply() {
        // On when the flag is exactly "1" or ConfigInfoManager reports admin rights for fid, so a
        // flag of "0" still gives true for an admin.
        return "1".equals(realNameReply) || ConfigInfoManager.Companion.isAdmin(fid);
    }

    public void open(Context context) {
        // Opens by thread id only, and takes the source from the sync_type field rather than the
        // inherited syncType.
        new ThreadParams(tid)
                .setUrl(url)
                .setTopicType(topicType)
                .setSyncType(sync_type)
                .open(context);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }
}
