package com.huawei.it.xinsheng.news.activity.pushmsg;

import com.huawei.it.xinsheng.news.activity.pushmsg.bean.PushMsgBean;
import java.util.List;

/** What the older screens call back on PushMsgView: the methods its implementers answer. */
public interface PushMsgView {
    void showError(String errorMsg);

    void showMsgList(List<PushMsgBean> explanatoryNotes);
}
