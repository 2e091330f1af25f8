package core.sdk.client.module.video.live.chat.controller;

import d.e.c.b.b.j.f.e.IVideoChatListener;

/** The chat room's view of a live chat: a listener of its controller. */
public interface IVideoChatView extends IVideoChatListener {
}
