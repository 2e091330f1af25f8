package d.e.c.b.b.j.f.e;

/** A live chat's controller: start and stop its messages, and add or remove a listener. */
public interface IVideoChatController {
    void start();

    void stop();

    void addChatListener(IVideoChatListener listener);

    void removeChatListener(IVideoChatListener listener);
}
