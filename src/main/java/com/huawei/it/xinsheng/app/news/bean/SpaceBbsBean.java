/*
 * Wraps a list of forum posts parsed from the board data. Each SpaceBbsResult can open its own
 * thread: open goes to the post, and open2 goes to one reply by pid with the skip-storey flag set.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 论坛列表json信息
 */

public class SpaceBbsBean extends BaseBean {
    public List<SpaceBbsResult> result = new ArrayList<>(0);

    public static class SpaceBbsResult extends BaseBean {
        public String replyCount;
        public String viewCount;
        public String boardName;
        public String tclass;
        public String fid;
        public String isTechnicalContention;
        public String title;
        public String tclassName;
        public String maskName;
        public String tid;
        public String pid;
        public String cTime;
        public String url;
        /**
         * The default "-1" keeps a missing value from matching the "1" or "2" checks.
         */
        public String hide = "-1";
        /**管理员签名*/
        public String sign;
        /**
         * 是否同步，2 为圈子
         */
        public String sync_type = "-1";

        public boolean isCircleCard() {
            return "2".equals(sync_type);
        }

        public void open(Context context) {
            // A circle post's sync_type is overwritten in the field with the group source value
            // before it is passed on. The change persists on the bean.
            if (isCircleCard()) sync_type = ThreadSource.GROUP.value;
            new ThreadParams(tid)
                    .setUrl(url)
                    .setSyncType(sync_type)
                    .open(context);
        }
        public void open2(Context context) {
            if (isCircleCard()) sync_type = ThreadSource.GROUP.value;
            // Unlike open, this passes pid and sets skip-storey. The group sync type or the
            // history flag is then chosen per branch.
            ThreadParams threadParams = new ThreadParams(tid, pid).setUrl(url)
                    .setSkipStorey(true);
            if (isCircleCard()) {
                threadParams.setSyncType(ThreadSource.GROUP.value);
            } else {
                threadParams.setSkipHistory(false);
            }
            threadParams.open(context);
        }
    }
}
