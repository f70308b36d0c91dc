/*
 * greenDAO entity holding only an auto-incremented key and a question id kept as text.
 */
package com.valvavo.android.answer.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** Entity of the question bank: the older plain question list. */
@Entity
public class QuestionBean {

    @Id(autoincrement = true)
    private Long id;
    private String questionId;

    /**
     * greenDAO rebuilds loaded rows through this constructor; an id of null lets insert assign the
     * key.
     */
    public QuestionBean(Long id, String questionId) {
        this.id = id;
        this.questionId = questionId;
    }

    public QuestionBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
