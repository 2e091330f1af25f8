package module.video.player.core.base.detail.comment;

/** Opens the comment input for a video, answering a comment (its id and author) or none (""). */
public interface IVideoCommenter {
    void onComment(String commentId, String authorName);
}
