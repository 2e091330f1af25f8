package com.huawei.it.xinsheng.lib.publics.widget.cardview;

/**
 * One poll's answer as it is sent: the poll id, and the names and ids of the chosen options,
 * comma-joined.
 */
public class VotePostData {
    public String vote_id;
    public String opts;
    public String opts_ids;
}
