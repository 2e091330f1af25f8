package d.e.c.b.b.j.e.a;

/** A live comment as text: what it says and whom it answers. */
public interface ILiveCommentable {
    String zgetCommentContent();

    String zgetCommentTargetName();
}
