/*
 * greenDAO entity for one bank question, with a generated row key and every question field stored
 * as text. List-like fields such as answerList, idiomList and positionList are each kept as one
 * string and are not parsed here.
 */
package com.valvavo.android.answer.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** Entity of the question bank: one idiom question of type 1 (text), 2 (picture) or 3 (idiom grid). */
@Entity
public class CyQuestionBean {

    /**
     * If left null on a new bean, the key is assigned by the database on insert, because
     * autoincrement is on.
     */
    @Id(autoincrement = true)
    private Long id;
    private String questionId;
    /**
     * Held as text, so type checks must compare strings such as "1", not ints.
     */
    private String questionType;
    private String desc;
    private String answer;
    private String errorAnswer;
    private String answerList;
    private String idiomData;
    private String idiomList;
    private String positionList;

    /**
     * greenDAO rebuilds loaded rows through this all-field constructor; adding or renaming a field
     * also changes this constructor and the generated DAO.
     */
    public CyQuestionBean(Long id, String questionId, String questionType, String desc, String answer, String errorAnswer, String answerList, String idiomData, String idiomList, String positionList) {
        this.id = id;
        this.questionId = questionId;
        this.questionType = questionType;
        this.desc = desc;
        this.answer = answer;
        this.errorAnswer = errorAnswer;
        this.answerList = answerList;
        this.idiomData = idiomData;
        this.idiomList = idiomList;
        this.positionList = positionList;
    }

    /**
     * greenDAO needs this constructor; every field, the key included, starts null.
     */
    public CyQuestionBean() {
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

    public String getQuestionType() {
        return this.questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getErrorAnswer() {
        return this.errorAnswer;
    }

    public void setErrorAnswer(String errorAnswer) {
        this.errorAnswer = errorAnswer;
    }

    public String getAnswerList() {
        return this.answerList;
    }

    public void setAnswerList(String answerList) {
        this.answerList = answerList;
    }

    public String getIdiomData() {
        return this.idiomData;
    }

    public void setIdiomData(String idiomData) {
        this.idiomData = idiomData;
    }

    public String getIdiomList() {
        return this.idiomList;
    }

    public void setIdiomList(String idiomList) {
        this.idiomList = idiomList;
    }

    public String getPositionList() {
        return this.positionList;
    }

    public void setPositionList(String positionList) {
        this.positionList = positionList;
    }
}
