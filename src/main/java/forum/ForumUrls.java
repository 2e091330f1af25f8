/*
 * Builds the mobile URL for a forum's topic list, passing forumId as fid.
 */
package forum;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

public abstract class ForumUrls {

    public static String topicListUrl(String forumId) {
        return UrlManager.phpUrlMobile("forum", "myTopicListV2", "fid", forumId);
    }
}
