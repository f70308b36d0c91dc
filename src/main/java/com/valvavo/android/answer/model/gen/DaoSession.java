/*
 * Builds one database session over six entity tables: for each data-access object it clones the
 * shared configuration, gives the clone an identity scope of the requested type, builds the DAO on
 * that clone and registers it under its entity class. The configs must be prepared before the DAOs
 * are built because each DAO is created from its config, and registration lets the base session
 * route generic entity calls to the right DAO. clear() empties all six caches at once, and the
 * getters hand out the DAOs built here.
 */
package com.valvavo.android.answer.model.gen;

import com.valvavo.android.answer.model.bean.CyQuestionBean;
import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;
import com.valvavo.android.answer.model.bean.LuckDrawRecordBean;
import com.valvavo.android.answer.model.bean.QuestionBean;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.bean.StatisticalRecordBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cyQuestionBeanDaoConfig;
    private final DaoConfig dailyTaskRecordBeanDaoConfig;
    private final DaoConfig luckDrawRecordBeanDaoConfig;
    private final DaoConfig questionBeanDaoConfig;
    private final DaoConfig quizRecordBeanDaoConfig;
    private final DaoConfig statisticalRecordBeanDaoConfig;

    private final CyQuestionBeanDao cyQuestionBeanDao;
    private final DailyTaskRecordBeanDao dailyTaskRecordBeanDao;
    private final LuckDrawRecordBeanDao luckDrawRecordBeanDao;
    private final QuestionBeanDao questionBeanDao;
    private final QuizRecordBeanDao quizRecordBeanDao;
    private final StatisticalRecordBeanDao statisticalRecordBeanDao;

    /**
     * Every one of the six DAO classes must have an entry in daoConfigMap; a missing key makes get
     * return null and the clone call throw NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the shared config, so two sessions built
        // from the same map cache entities separately.
        cyQuestionBeanDaoConfig = daoConfigMap.get(CyQuestionBeanDao.class).clone();
        cyQuestionBeanDaoConfig.initIdentityScope(type);

        dailyTaskRecordBeanDaoConfig = daoConfigMap.get(DailyTaskRecordBeanDao.class).clone();
        dailyTaskRecordBeanDaoConfig.initIdentityScope(type);

        luckDrawRecordBeanDaoConfig = daoConfigMap.get(LuckDrawRecordBeanDao.class).clone();
        luckDrawRecordBeanDaoConfig.initIdentityScope(type);

        questionBeanDaoConfig = daoConfigMap.get(QuestionBeanDao.class).clone();
        questionBeanDaoConfig.initIdentityScope(type);

        quizRecordBeanDaoConfig = daoConfigMap.get(QuizRecordBeanDao.class).clone();
        quizRecordBeanDaoConfig.initIdentityScope(type);

        statisticalRecordBeanDaoConfig = daoConfigMap.get(StatisticalRecordBeanDao.class).clone();
        statisticalRecordBeanDaoConfig.initIdentityScope(type);

        cyQuestionBeanDao = new CyQuestionBeanDao(cyQuestionBeanDaoConfig, this);
        dailyTaskRecordBeanDao = new DailyTaskRecordBeanDao(dailyTaskRecordBeanDaoConfig, this);
        luckDrawRecordBeanDao = new LuckDrawRecordBeanDao(luckDrawRecordBeanDaoConfig, this);
        questionBeanDao = new QuestionBeanDao(questionBeanDaoConfig, this);
        quizRecordBeanDao = new QuizRecordBeanDao(quizRecordBeanDaoConfig, this);
        statisticalRecordBeanDao = new StatisticalRecordBeanDao(statisticalRecordBeanDaoConfig, this);

        // Registration maps the entity class to its DAO, so base-class calls such as
        // insert(entity) or load(Class, key) pick this DAO by the object's class.
        registerDao(CyQuestionBean.class, cyQuestionBeanDao);
        registerDao(DailyTaskRecordBean.class, dailyTaskRecordBeanDao);
        registerDao(LuckDrawRecordBean.class, luckDrawRecordBeanDao);
        registerDao(QuestionBean.class, questionBeanDao);
        registerDao(QuizRecordBean.class, quizRecordBeanDao);
        registerDao(StatisticalRecordBean.class, statisticalRecordBeanDao);
    }
    
    /**
     * Drops cached entities from all six identity scopes; later loads read rows from the database
     * again, while objects already handed out are left as they are.
     */
    public void clear() {
        cyQuestionBeanDaoConfig.clearIdentityScope();
        dailyTaskRecordBeanDaoConfig.clearIdentityScope();
        luckDrawRecordBeanDaoConfig.clearIdentityScope();
        questionBeanDaoConfig.clearIdentityScope();
        quizRecordBeanDaoConfig.clearIdentityScope();
        statisticalRecordBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls yield the same
     * instance.
     */
    public CyQuestionBeanDao getCyQuestionBeanDao() {
        return cyQuestionBeanDao;
    }

    public DailyTaskRecordBeanDao getDailyTaskRecordBeanDao() {
        return dailyTaskRecordBeanDao;
    }

    public LuckDrawRecordBeanDao getLuckDrawRecordBeanDao() {
        return luckDrawRecordBeanDao;
    }

    public QuestionBeanDao getQuestionBeanDao() {
        return questionBeanDao;
    }

    public QuizRecordBeanDao getQuizRecordBeanDao() {
        return quizRecordBeanDao;
    }

    public StatisticalRecordBeanDao getStatisticalRecordBeanDao() {
        return statisticalRecordBeanDao;
    }

}
