package module.feature.forum.bbs.board.admin.contract;

import com.huawei.it.xinsheng.lib.publics.widget.cardview.HandleResult;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;

import java.util.ArrayList;

/**
 * The screen that picks a card's picture for a recommendation: told when the card's pictures have
 * loaded (status 1) or the request failed (status 0, with the server's message).
 */
public interface RecommendPictureCallback {
    void onPictureDataLoaded(HandleResult result, ArrayList<LargeImageObject> list);

    void onRequestFailed(HandleResult result);
}
