package com.huawei.uvmos.bean;

/**
 * A task the set-top box hands out (message 3000), kept as the box sends it.
 */
public class IssueTask {
    private long taskId;
    private int taskType;
    private String content;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
