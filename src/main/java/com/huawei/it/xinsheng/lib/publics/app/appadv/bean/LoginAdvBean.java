/*
 * Holds a list of login advertisement items, each with its image and link URLs, type, sort order
 * and display wait time. Items order by sort, and they compare equal and hash by ad_id alone, so
 * two entries with the same id count as one in sets or lookups even if their other fields differ.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class LoginAdvBean extends BaseBean {

    private static final long serialVersionUID = 1040029813787020905L;
    /**
     * Starts empty rather than null.
     */
    public List<AdvItem> result = new ArrayList<>(0);

    public static class AdvItem extends BaseBean implements ILinkModlueAble, Comparable<AdvItem> {
        private static final long serialVersionUID = 749095241076245253L;
        public String ad_id;
        // 广告的url
        public String img_url;
        // 要跳转的链接url
        public String url;
        // 类型
        public String type;
        public long updatetime;
        // 排序
        public int sort;
        public int showCount = -1;
        // 停留时间默认2秒
        public float wait_time = 2;
        // 本地Url
        public String localImgUrl;

        @Override
        public boolean equals(Object o) {
            // Only ad_id decides equality between items; any other kind of object falls back to
            // BaseBean's equality.
            if (o instanceof AdvItem) {
                return ad_id.equals(((AdvItem) o).ad_id);
            }
            return super.equals(o);
        }

        /**
         * Prefers the local copy when localImgUrl is non-empty, and otherwise returns the remote
         * img_url.
         */
        public String getImgUrl() {
            return !TextUtils.isEmpty(localImgUrl) ? localImgUrl : img_url;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getUrl() {
            return url;
        }

        /**
         * Converts seconds to milliseconds, so the default 2 gives 2000.
         */
        public float getWait_time() {
            return wait_time * 1000;
        }

        @Override
        public int compareTo(AdvItem o) {
            // Orders ascending by sort, so an item with sort 1 comes before one with sort 3.
            return this.sort - o.sort;
        }

        @Override
        public int hashCode() {
            // Hashes ad_id just as equals compares it; a null id gives 0.
            return ad_id == null ? 0 : ad_id.hashCode();
        }
    }
}
