/*
 * A bean for jumping into card detail, holding a thread id, post id, floor text, an int type and a
 * skip-to-floor flag. The getters and setters forward to a Serializable inner object instead of to
 * fields of the outer class.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import java.io.Serializable;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SkipCardDetailBundle extends BaseBean {
    private Inner inner = new Inner();

    public String getTid() {
        return inner.tid;
    }

    public String getPid() {
        return inner.pid;
    }

    public String getFollor() {
        return inner.follor;
    }

    public int getType() {
        return inner.type;
    }

    public void setTid(String tid) {
        inner.tid = tid;
    }

    public void setPid(String pid) {
        inner.pid = pid;
    }

    public void setFollor(String follor) {
        inner.follor = follor;
    }

    public void setType(int type) {
        inner.type = type;
    }

    public boolean isSkipStorey() {
        return inner.skipStorey;
    }

    public void setSkipStorey(boolean skipStorey) {
        inner.skipStorey = skipStorey;
    }

    /**
     * A non-static inner class, so each instance also keeps a reference to its enclosing
     * SkipCardDetailBundle.
     */
    public class Inner implements Serializable {
        private String tid;
        private String pid;
        private String follor;
        private int type;
        private boolean skipStorey;
    }
}
