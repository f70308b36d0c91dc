/*
 * greenDAO entity for quiz progress: saveTime is text and the four counters are ints, so a bean
 * from the no-arg constructor starts every counter at 0.
 */
package com.valvavo.android.answer.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** Entity of the records: the quiz progress (one row is kept). */
@Entity
public class QuizRecordBean {

    /**
     * A null key lets insert assign a new one, so keeping a single row depends on callers reusing
     * the key of the loaded bean.
     */
    @Id(autoincrement = true)
    private Long id;
    private String saveTime;
    private int answerProgress;
    private int totalTrueAnswer;
    /**
     * nextRewardPos and currentRewardProgress are stored side by side; nothing here ties one to
     * the other or bounds either.
     */
    private int nextRewardPos;
    private int currentRewardProgress;

    /**
     * Parameter order follows field order, as greenDAO expects when rebuilding a loaded row; the
     * counters are plain ints, so none can be null.
     */
    public QuizRecordBean(Long id, String saveTime, int answerProgress, int totalTrueAnswer, int nextRewardPos, int currentRewardProgress) {
        this.id = id;
        this.saveTime = saveTime;
        this.answerProgress = answerProgress;
        this.totalTrueAnswer = totalTrueAnswer;
        this.nextRewardPos = nextRewardPos;
        this.currentRewardProgress = currentRewardProgress;
    }

    public QuizRecordBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSaveTime() {
        return this.saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public int getAnswerProgress() {
        return this.answerProgress;
    }

    public void setAnswerProgress(int answerProgress) {
        this.answerProgress = answerProgress;
    }

    public int getTotalTrueAnswer() {
        return this.totalTrueAnswer;
    }

    public void setTotalTrueAnswer(int totalTrueAnswer) {
        this.totalTrueAnswer = totalTrueAnswer;
    }

    public int getNextRewardPos() {
        return this.nextRewardPos;
    }

    public void setNextRewardPos(int nextRewardPos) {
        this.nextRewardPos = nextRewardPos;
    }

    public int getCurrentRewardProgress() {
        return this.currentRewardProgress;
    }

    public void setCurrentRewardProgress(int currentRewardProgress) {
        this.currentRewardProgress = currentRewardProgress;
    }
}
