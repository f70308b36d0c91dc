/*
 * greenDAO entity holding one row per question position, with five boolean flags that start false
 * on a new bean.
 */
package com.valvavo.android.answer.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/** Entity of the records: which analytics events were already sent for one question position. */
@Entity
public class StatisticalRecordBean {

    @Id(autoincrement = true)
    private Long id;
    /**
     * The unique constraint makes the database reject a second row with the same position, so a
     * plain insert for a position already stored fails instead of adding a duplicate.
     */
    @Unique
    private int recordSubjectPos;
    private boolean show;
    private boolean isTrue;
    private boolean isFalse;
    private boolean isDoubleVideo;
    private boolean isSeeVideo;

    public StatisticalRecordBean(Long id, int recordSubjectPos, boolean show, boolean isTrue, boolean isFalse, boolean isDoubleVideo, boolean isSeeVideo) {
        this.id = id;
        this.recordSubjectPos = recordSubjectPos;
        this.show = show;
        this.isTrue = isTrue;
        this.isFalse = isFalse;
        this.isDoubleVideo = isDoubleVideo;
        this.isSeeVideo = isSeeVideo;
    }

    public StatisticalRecordBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRecordSubjectPos() {
        return this.recordSubjectPos;
    }

    /**
     * Unlike the other setters it returns this, so a new record can be built and given its
     * position in one expression, e.g. new StatisticalRecordBean().setRecordSubjectPos(3).
     */
    public StatisticalRecordBean setRecordSubjectPos(int recordSubjectPos) {
        this.recordSubjectPos = recordSubjectPos;
        return this;
    }

    public boolean isShow() {
        return this.show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * These getters read getIsTrue and so on because the fields themselves begin with "is"; only
     * show uses the isShow form.
     */
    public boolean getIsTrue() {
        return this.isTrue;
    }

    public void setIsTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public boolean getIsFalse() {
        return this.isFalse;
    }

    public void setIsFalse(boolean isFalse) {
        this.isFalse = isFalse;
    }

    public boolean getIsDoubleVideo() {
        return this.isDoubleVideo;
    }

    public void setIsDoubleVideo(boolean isDoubleVideo) {
        this.isDoubleVideo = isDoubleVideo;
    }

    public boolean getIsSeeVideo() {
        return this.isSeeVideo;
    }

    public void setIsSeeVideo(boolean isSeeVideo) {
        this.isSeeVideo = isSeeVideo;
    }
}
