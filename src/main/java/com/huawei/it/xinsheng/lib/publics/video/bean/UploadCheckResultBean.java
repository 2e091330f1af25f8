package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The video server's answer to a chunked-upload check or to one chunk: code "1" is success; uuid
 * names the stored file once it is complete; fileExist says the server has the whole file
 * already; chunks lists the indexes of the chunks it holds.
 */
public class UploadCheckResultBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public String code;

    public String message;

    public String uuid;

    public boolean fileExist;

    public List<String> chunks = new ArrayList<>();

    public boolean isSuccess() {
        return "1".equals(code);
    }

    public boolean isFileExist() {
        return isSuccess() && fileExist;
    }

    /** The chunk indexes the server holds, as strings. */
    public List<String> getChunksStrs() {
        return chunks == null ? new ArrayList<String>() : chunks;
    }
}
