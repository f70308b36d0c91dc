/*
 * Holds one task's data: its type and id, name and description, a float reward, current and total
 * progress counts, and a tips usage count, each read and written through a plain getter and setter
 * pair. Setters store values as given, with no range checks, so nothing ties the current progress
 * to the total.
 */
package com.valvavo.android.answer.model.bean;

/**
 * @Description: 任务实体
 */
public class TaskBean {

    /**
     * 任务类型
     */
    private int taskType;

    /**
     * 任务id
     */
    private int taskId;

    /**
     * 任务名称
     */
    private String taskName;

    /**
     * 任务描述
     */
    private String taskDesc;

    /**
     * 任务奖励
     */
    private float taskReward;

    /**
     * 任务当前进度
     */
    private int curretnProgress;

    /**
     * 任务总进度
     */
    private int totalProgress;

    /**
     * 提示使用次数
     */
    private int tipsNum;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    /**
     * A null name comes back as an empty string, so callers can use the result without a null
     * check; the field itself stays null.
     */
    public String getTaskName() {
        return taskName == null ? "" : taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Same null-to-empty rule as the name getter.
     */
    public String getTaskDesc() {
        return taskDesc == null ? "" : taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public float getTaskReward() {
        return taskReward;
    }

    public void setTaskReward(float taskReward) {
        this.taskReward = taskReward;
    }

    public int getCurretnProgress() {
        return curretnProgress;
    }

    public void setCurretnProgress(int curretnProgress) {
        this.curretnProgress = curretnProgress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public int getTipsNum() {
        return tipsNum;
    }

    public void setTipsNum(int tipsNum) {
        this.tipsNum = tipsNum;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
