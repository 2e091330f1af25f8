package module.feature.forum.bbs.board.admin.contract;

import android.content.Context;

/**
 * Loads the pictures of card tid around currentImageId: way is the direction, count the number of
 * pictures, type 1 for a circle card and 0 for a forum card.
 */
public interface RecommendPicturePresenter {
    void requestPictureData(Context context, String currentImageId, String tid, String way, String count, int type);
}
