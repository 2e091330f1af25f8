/*
 * Holds the fields of a request that reports a forum post. getPostMap turns them into a form-style
 * string of "&key=value" pairs, and only the reason text is URL-encoded.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean.param;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import z.td.component.utils.Logger2;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class InformEnlegalityBbsUrlParam extends BaseBean {
    private  String tid;
    private  String fid;
    private  String floor;
    private  String p;
    private  String content;
    private  String maskId;
    private  String fmaskId;

    public String getFid() {
        return fid;
    }

    public String getFloor() {
        return floor;
    }

    public String getP() {
        return p;
    }

    public String getTid() {
        return tid;
    }

    public String getContent() {
        return content;
    }
    public String getFmaskId() {
        return fmaskId;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setFmaskId(String fmaskId) {
        this.fmaskId = fmaskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Concatenation writes a null field as the text "null". Floor is sent under key "p" and the P
     * field under "pid". For example, tid "12" and fid "3" start the result as "&tid=12&fid=3".
     * The result begins with '&', so callers append it to an existing query.
     */
    public StringBuffer getPostMap() {
        StringBuffer sb = new StringBuffer();
        sb.append("&tid="+ getTid());
        sb.append("&fid="+ getFid());
        sb.append("&p="+ getFloor());
        sb.append("&pid="+ getP());
        sb.append("&maskId="+ getMaskId());
        sb.append("&fmaskId="+ getFmaskId());
        try {
            // The content must be non-null, because URLEncoder.encode throws on null; "a b"
            // becomes "a+b". If the encoding failed, the denounce_reason pair would be left out
            // entirely.
            sb.append("&denounce_reason="+URLEncoder.encode(getContent(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger2.debug( "---Exception---" + e.getMessage());
        }
        return sb;
    }
}
