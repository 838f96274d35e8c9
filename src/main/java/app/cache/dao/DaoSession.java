/*
 * Builds one session over the shared database: a config copy and a DAO for each of the five record
 * entities, plus registration so generic calls can find the DAO by entity class. Each session gets
 * its own identity scope. clear() empties those caches without touching the DAOs. Construct it
 * only from DaoMaster.newSession, whose map holds all five configs.
 */
package app.cache.dao;

import com.tortetor.android.answer.model.bean.DailyTaskRecordBean;
import com.tortetor.android.answer.model.bean.LuckDrawRecordBean;
import com.tortetor.android.answer.model.bean.QuestionBean;
import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.model.bean.StatisticalRecordBean;
import com.tortetor.android.answer.model.gen.DailyTaskRecordBeanDao;
import com.tortetor.android.answer.model.gen.LuckDrawRecordBeanDao;
import com.tortetor.android.answer.model.gen.QuestionBeanDao;
import com.tortetor.android.answer.model.gen.QuizRecordBeanDao;
import com.tortetor.android.answer.model.gen.StatisticalRecordBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity over the session's identity scope, in the form greenDAO generates.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs. Each one holds its own identity scope, which clear() empties.
     */
    private final DaoConfig dailyTaskRecordBeanDaoConfig;
    private final DaoConfig luckDrawRecordBeanDaoConfig;
    private final DaoConfig questionBeanDaoConfig;
    private final DaoConfig quizRecordBeanDaoConfig;
    private final DaoConfig statisticalRecordBeanDaoConfig;

    /**
     * Created once in the constructor. The getters below return these same instances.
     */
    private final DailyTaskRecordBeanDao dailyTaskRecordBeanDao;
    private final LuckDrawRecordBeanDao luckDrawRecordBeanDao;
    private final QuestionBeanDao questionBeanDao;
    private final QuizRecordBeanDao quizRecordBeanDao;
    private final StatisticalRecordBeanDao statisticalRecordBeanDao;

    /**
     * The type parameter picks the cache kind for all five DAOs, for example Session or None.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The master's config is cloned, so initializing or clearing the identity scope affects
        // only this session. get() returns null, and clone() then throws, if the map lacks this
        // DAO class.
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

        // Each DAO gets its own config and this session, which its relation and scope lookups go
        // through.
        dailyTaskRecordBeanDao = new DailyTaskRecordBeanDao(dailyTaskRecordBeanDaoConfig, this);
        luckDrawRecordBeanDao = new LuckDrawRecordBeanDao(luckDrawRecordBeanDaoConfig, this);
        questionBeanDao = new QuestionBeanDao(questionBeanDaoConfig, this);
        quizRecordBeanDao = new QuizRecordBeanDao(quizRecordBeanDaoConfig, this);
        statisticalRecordBeanDao = new StatisticalRecordBeanDao(statisticalRecordBeanDaoConfig, this);

        // Maps the entity class to its DAO, so session-wide insert, load and delete calls by
        // entity type reach the right DAO.
        registerDao(DailyTaskRecordBean.class, dailyTaskRecordBeanDao);
        registerDao(LuckDrawRecordBean.class, luckDrawRecordBeanDao);
        registerDao(QuestionBean.class, questionBeanDao);
        registerDao(QuizRecordBean.class, quizRecordBeanDao);
        registerDao(StatisticalRecordBean.class, statisticalRecordBeanDao);
    }

    public void clear() {
        // Empties the cached entities. Later loads read fresh rows from the database, and the DAOs
        // stay usable.
        dailyTaskRecordBeanDaoConfig.clearIdentityScope();
        luckDrawRecordBeanDaoConfig.clearIdentityScope();
        questionBeanDaoConfig.clearIdentityScope();
        quizRecordBeanDaoConfig.clearIdentityScope();
        statisticalRecordBeanDaoConfig.clearIdentityScope();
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
