/*
 * Holds one attachment shown inside a card: file metadata, links, cover images and access flags,
 * filled in from outside through its public fields. The attach-file interface methods hand the
 * file name, size, extension, ids and download link to shared attachment code, and zNeedEncrypt
 * decides whether that file needs encryption. open starts the thread view through ThreadParams,
 * using the tid, syncType and topicType that the base class holds. createPresenter returns null,
 * so no presenter is created for this bean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.IAttachFileAble;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class CardAttachBean extends BaseCardBean<CardHeaderBean> implements IAttachFileAble {

    public String hide;
    public String status;
    public String summary;
    public String title;
    public String name;
    public String url;
    public String img_url = "";
    public String thumb_url;
    public boolean isShowToast = true;
    public String coverUrlDay;
    public String coverUrlNight;

    public String isLock;
    public String is_share;

    public boolean isReply = false;

    public String size;
    public String attachId;
    public String extension;
    public String download;
    public String pid;
    public String follor;

    public String playUrl;//音频、视频地址
    public String attach_type = "";

    /**
     * transient, so Java serialization skips this result and it has to be set again after the bean
     * is restored.
     */
    public transient TAttachResult result;

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }

    @Override
    public String getTopicType() {
        return topicType;
    }

    @Override
    public String getSyncType() {
        return syncType;
    }

    @Override
    public void open(Context context) {
        // ThreadParams is built from the inherited tid and then given url, syncType and topicType
        // before it opens; the attachment's own ids are not passed.
        new ThreadParams(tid)
                .setUrl(url)
                .setSyncType(syncType)
                .setTopicType(topicType)
                .open(context);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean zNeedEncrypt() {
        // Either condition is enough: status "0" with hide "2" gives true, and status "1" with
        // hide "1" gives true. A null status or hide compares as not equal, so when both are null
        // the result is false.
        return "0".equals(status) || "1".equals(hide);
    }

    @Override
    public String zgetTid() {
        return tid;
    }

    @Override
    public String zgetAttachId() {
        return attachId;
    }

    @Override
    public String zgetFileName() {
        return name;
    }

    @Override
    public String zgetFileSize() {
        return size;
    }

    @Override
    public String zgetExtension() {
        return extension;
    }

    @Override
    public String zgetDownloadUrl() {
        return download;
    }

    public String auditLog;

    public String totaldowns;
}
