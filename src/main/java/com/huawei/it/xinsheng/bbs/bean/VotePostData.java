/*
 * Vote submission payload with the vote id, chosen options and option ids, each defaulting to an
 * empty string.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VotePostData extends BaseBean {
    // vote_id: 投票id
    // opts: 用户投票的选择（处理多选），格式为：选项id:[选项id]，例如 "xxxx:1,2,3"
    public String vote_id = "";
    public String opts = "";
    public String opts_ids = "";
}
