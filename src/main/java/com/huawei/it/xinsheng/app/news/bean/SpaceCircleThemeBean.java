package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * A user's posts in circles, as a space lists them.
 */
public class SpaceCircleThemeBean extends BaseBean {
    public SpaceCircleThemeResult result = new SpaceCircleThemeResult();

    public static class SpaceCircleThemeResult extends BaseBean {
        public List<SpaceCircleThemeList> list = new ArrayList<>(0);
    }

    public static class SpaceCircleThemeList extends BaseBean {
        public String gid;
        public String tid;
        public String groupName;
        public String content;
        public String imgUrl;
        public String rtime;
        public String cTime;
        public String viewCount;
        public String replyCount;
        public String commend;
        public String author;
        public String title;
        public String dist;
        public String isTechnicalContention;
        /**
         * The default "-1" matches neither "1" nor any real value.
         */
        public String hide = "-1";
        /** "1" when the circle post is also shown in the forum. */
        public String sync_forum = "-1";

        public boolean isCircleCard() {
            return "1".equals(sync_forum);
        }

        public void open(Context context) {
            new ThreadParams(tid)
                    .setSyncType(ThreadSource.GROUP.value)
                    .open(context);
        }
    }
}
