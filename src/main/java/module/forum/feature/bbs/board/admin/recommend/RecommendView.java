package module.forum.feature.bbs.board.admin.recommend;

import com.huawei.it.xinsheng.app.bbs.admin.AdminCancelRecommendChannel;
import com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendChannel;
import com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendSource;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.HandleResult;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import java.util.List;

/**
 * The screen where an admin recommends a post to a headline channel, as RecommendPresenter
 * reports to it.
 */
public interface RecommendView {

    ProgressDialog startLoading();

    void endLoading();

    void onRecommendSuccess(HandleResult<?> result);

    void onRequestFailed(HandleResult<?> result);

    void onSourcesLoaded(List<AdminRecommendSource> sources);

    void onChannelsLoaded(List<AdminRecommendChannel> channels);

    void onCancelChannelsLoaded(AdminCancelRecommendChannel channels);
}
