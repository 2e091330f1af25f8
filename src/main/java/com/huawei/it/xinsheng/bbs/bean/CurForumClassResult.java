/*
 * Holds the current forum class header and a list of header classes, both created non-null so they
 * can be read before any setter runs; the setters store the passed references directly, null
 * included.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CurForumClassResult implements Serializable {
    private static final long serialVersionUID = 2197159768225136383L;
    private ForumHeadClassResult result = new ForumHeadClassResult();

    private List<ForumHeadClassResult> forumHeadClassList = new ArrayList<ForumHeadClassResult>();

    public ForumHeadClassResult getResult() {
        return result;
    }

    public void setResult(ForumHeadClassResult result) {
        this.result = result;
    }

    public List<ForumHeadClassResult> getListForumHeadClassResult() {
        return forumHeadClassList;
    }

    public void setListForumHeadClassResult(
            List<ForumHeadClassResult> forumHeadClassList) {
        this.forumHeadClassList = forumHeadClassList;
    }

}
