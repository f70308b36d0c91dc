/*
 * greenDAO entity with an auto-incremented key and four plain columns. recordTime is a long,
 * unlike the text time fields of the other record entities, so it can be compared and subtracted
 * directly.
 */
package com.valvavo.android.answer.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** Entity of the records: one lucky-draw (gift pack) countdown per reward position. */
@Entity
public class LuckDrawRecordBean {

    @Id(autoincrement = true)
    private Long id;
    private long recordTime;
    private int recordType;
    private int rewardPos;
    private int rewardId;

    /**
     * greenDAO rebuilds loaded rows through this constructor; pass id null to have insert assign a
     * key.
     */
    public LuckDrawRecordBean(Long id, long recordTime, int recordType, int rewardPos, int rewardId) {
        this.id = id;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.rewardPos = rewardPos;
        this.rewardId = rewardId;
    }

    /**
     * New beans start with 0 in every int and long field and a null key.
     */
    public LuckDrawRecordBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRecordTime() {
        return this.recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int getRecordType() {
        return this.recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRewardPos() {
        return this.rewardPos;
    }

    public void setRewardPos(int rewardPos) {
        this.rewardPos = rewardPos;
    }

    public int getRewardId() {
        return this.rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }
}
