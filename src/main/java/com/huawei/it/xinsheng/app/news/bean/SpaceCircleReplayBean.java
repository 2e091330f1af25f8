package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * A user's replies in circles, as a space lists them.
 */
public class SpaceCircleReplayBean extends BaseBean {
    public List<SpaceCircleReplayResult> result = new ArrayList<>(0);

    public static class SpaceCircleReplayResult extends BaseBean {
        public String title;
        public String group_name;
        public String replyCount;
        public String viewCount;
        public String maskName;
        public String cTime;
        public String isTechnicalContention;
        /**
         * The default "-1" matches neither "1" nor any real value.
         */
        public String hide = "-1";
        public String tid;
        public String group_id;
        /** "1" when the circle post is also shown in the forum. */
        public String sync_forum = "-1";

        public boolean isCircleCard() {
            return "1".equals(sync_forum);
        }

        /** Opens the circle post the reply belongs to. */
        public void open(Context context) {
            new ThreadParams(tid)
                    .setSyncType(ThreadSource.GROUP.value)
                    .open(context);
        }
    }
}
