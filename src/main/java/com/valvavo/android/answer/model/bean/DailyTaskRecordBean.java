/*
 * greenDAO entity with an auto-incremented key, a recordTime kept as text and an int answer count
 * stored beside it.
 */
package com.valvavo.android.answer.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** Entity of the records: today's correct-answer count (one row is kept). */
@Entity
public class DailyTaskRecordBean {

    @Id(autoincrement = true)
    private Long id;
    private String recordTime;
    private int todayAnswerNum;

    public DailyTaskRecordBean(Long id, String recordTime, int todayAnswerNum) {
        this.id = id;
        this.recordTime = recordTime;
        this.todayAnswerNum = todayAnswerNum;
    }

    /**
     * A bean from this constructor starts with a null key and time and a count of 0, so a fresh
     * record counts from zero.
     */
    public DailyTaskRecordBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public int getTodayAnswerNum() {
        return this.todayAnswerNum;
    }

    public void setTodayAnswerNum(int todayAnswerNum) {
        this.todayAnswerNum = todayAnswerNum;
    }
}
