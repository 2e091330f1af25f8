package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;

import java.util.List;

/**
 * The circle (group) permissions that the server lists for the user, by their type key.
 */
public enum CircleAuthority {
    GROUP_BBS_POST("group_bbs_post"), // 发帖
    GROUP_BBS_REPLY("group_bbs_reply"), // 回帖
    GROUP_BBS_HIDE("group_bbs_hide"), // 发隐藏帖
    GROUP_SHARE("group_share"), // 分享
    UPLOAD_ATTACH("allow_upload_attach"), // 上传附件
    PHOTO_UPLOAD("allow_upload_attach"), // 上传图片
    CREATE_ALBUM("create_album"), // 创建相册
    JOIN_GROUP("join_group"); // 加入圈子

    private final String type;

    CircleAuthority(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * True when the list holds this permission with a status other than "0". A null list allows
     * nothing.
     */
    public boolean isAllowable(List<CirclePopedomsResult> popedoms) {
        if (popedoms == null) {
            return false;
        }
        for (CirclePopedomsResult popedom : popedoms) {
            if (popedom != null && type.equals(popedom.getType())) {
                return !TextUtils.isEmpty(popedom.getStatus()) && !"0".equals(popedom.getStatus());
            }
        }
        return false;
    }

    public static boolean canPost(List<CirclePopedomsResult> popedoms) {
        return GROUP_BBS_POST.isAllowable(popedoms);
    }
}
