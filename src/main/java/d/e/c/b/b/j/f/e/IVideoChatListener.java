package d.e.c.b.b.j.f.e;

import com.huawei.it.xinsheng.app.video.controller.interfaces.IVideoChatData;

import java.util.List;

/** What a live chat's controller tells its views: the connection's state and the new messages. */
public interface IVideoChatListener {
    void connectServering();

    void connectServerError();

    void connectServerSuccess();

    void appendChatData(long standardTime, List<IVideoChatData> list);
}
