package callback;

import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;

/**
 * What a row of the space message board reports: a tap on the message, or on one of its comments.
 */
public interface SpaceMessageCallback {

    void onResultClicked(SpaceMessageBean.SpaceMessageResult data, int position);

    void onCommentClicked(String commentId, SpaceMessageBean.SpaceMessageCommentBean bean);
}
