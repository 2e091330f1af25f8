/*
 * Describes a downloadable attachment: the values AttachUtil copies into the download service
 * request, its post's topic and sync types, and how to open it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;

/**
 * 下载管理器统一管理的附件接口，下载Service按照{@link IAttachFileAble}接口获取附件信息.
 */

public interface IAttachFileAble {
    String getUrl();

    String zgetAttachId();

    String zgetDownloadUrl();

    boolean zNeedEncrypt();

    String zgetExtension();

    String zgetFileSize();

    String zgetFileName();

    String getTopicType();

    String getSyncType();

    String zgetTid();

    /**
     * 打开附件
     *
     * @param context
     */
    void open(Context context);
}
