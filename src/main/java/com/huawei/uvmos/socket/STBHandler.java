package com.huawei.uvmos.socket;

import com.huawei.uvmos.bean.ActionResult;
import com.huawei.uvmos.bean.IssueTask;

import java.util.List;

/**
 * What the set-top box link does with the box's messages: play commands, task ids, scores and
 * issue tasks, and sending the device's basic info.
 */
public interface STBHandler {
    ActionResult startPlay(String url);

    ActionResult stopPlay();

    ActionResult pausePlay();

    ActionResult seekPlay(int position);

    void sendBasicInfo() throws Exception;

    void setSTBTaskID(String url, long taskID, int playerId);

    void setUvMOSRecords(String result);

    void setAverageScore(String result);

    void setOperateValue(String result);

    void setAwardInfo(String result);

    void setIssueTask(List<IssueTask> issueTasks);
}
