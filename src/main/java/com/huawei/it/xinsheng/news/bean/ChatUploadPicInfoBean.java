/*
 * Carries the download, url and size strings of an uploaded chat picture. fastjson neither reads
 * nor writes code and desc.
 */
package com.huawei.it.xinsheng.news.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ChatUploadPicInfoBean extends BaseBean{

    @JSONField(serialize = false, deserialize = false)
    public String code="";

    @JSONField(serialize = false, deserialize = false)
    public String desc="";

    public String download="";

    public String url="";

    public String size="";

}
