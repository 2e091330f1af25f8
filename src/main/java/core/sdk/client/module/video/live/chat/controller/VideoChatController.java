package core.sdk.client.module.video.live.chat.controller;

import d.e.c.b.b.j.f.e.IVideoChatController;

/** A live chat's controller as the chat room holds it: addChatView and removeChatView. */
public interface VideoChatController extends IVideoChatController {
    void addChatView(IVideoChatView view);

    void removeChatView(IVideoChatView view);
}
