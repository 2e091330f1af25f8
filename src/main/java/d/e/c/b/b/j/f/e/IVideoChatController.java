package d.e.c.b.b.j.f.e;

/** A live chat's controller: start and stop its messages; c adds a listener, b removes one. */
public interface IVideoChatController {
    void start();

    void stop();

    void c(IVideoChatListener listener);

    void b(IVideoChatListener listener);
}
