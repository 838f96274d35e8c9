/*
 * Reads and writes game records through QuizDatabase's shared record session, and reads questions
 * through its question session. Both sessions are captured once, when the singleton is built. Quiz
 * and daily task records are kept as a single row, because each save deletes every row first. A
 * statistical record replaces the row for its subject position, and lucky-draw records form a list
 * with at most one entry per reward position.
 */
package app.cache.db;

import android.database.sqlite.SQLiteException;

import app.cache.dao.DaoSession;
import app.util.Logger;

import com.tortetor.android.answer.model.bean.DailyTaskRecordBean;
import com.tortetor.android.answer.model.bean.LuckDrawRecordBean;
import com.tortetor.android.answer.model.bean.QuestionBean;
import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.model.bean.StatisticalRecordBean;
import com.tortetor.android.answer.model.gen.DailyTaskRecordBeanDao;
import com.tortetor.android.answer.model.gen.LuckDrawRecordBeanDao;
import com.tortetor.android.answer.model.gen.QuizRecordBeanDao;
import com.tortetor.android.answer.model.gen.StatisticalRecordBeanDao;

import java.util.ArrayList;
import java.util.List;

public class RecordRepository {
    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile RecordRepository instance;

    private DaoSession recordSession;
    private DaoSession questionSession;

    private RecordRepository() {
        recordSession = QuizDatabase.getInstance().getSession();
        // Non-null in practice, because QuizDatabase's constructor opens the question session
        // before its getInstance returns.
        questionSession = QuizDatabase.getInstance().getQuestionSession();
    }

    public static RecordRepository getInstance() {
        if (instance == null) {
            synchronized (RecordRepository.class) {
                if (instance == null) {
                    instance = new RecordRepository();
                }
            }
        }
        return instance;
    }

    /*****************************************************************
     *************************StatisticalRecordBean*********************************
     ******************************************************************************/

    public StatisticalRecordBean getStatisticalRecord(long subjectPos) {
        // Returns null when no row matches; greenDAO's unique() throws if more than one matches,
        // which saveStatisticalRecord avoids by deleting the old row first.
        return recordSession.getStatisticalRecordBeanDao().queryBuilder()
                .where(StatisticalRecordBeanDao.Properties.recordSubjectPos.eq(subjectPos))
                .unique();
    }

    public void saveStatisticalRecord(StatisticalRecordBean bean) {
        try {
            StatisticalRecordBeanDao dao = recordSession.getStatisticalRecordBeanDao();
            // The lookup and delete run synchronously, while the insert is queued on greenDAO's
            // async session, so this method can return before the new row exists and an immediate
            // read may return null.
            StatisticalRecordBean old = dao.queryBuilder()
                    .where(StatisticalRecordBeanDao.Properties.recordSubjectPos.eq(bean.getRecordSubjectPos()))
                    .unique();
            if (old != null) {
                dao.delete(old);
            }
            recordSession.startAsyncSession().runInTx(() -> insertStatisticalRecord(bean));
        } catch (Exception e) {
        }
    }

    private void insertStatisticalRecord(StatisticalRecordBean bean) {
        recordSession.getStatisticalRecordBeanDao().insertOrReplace(bean);
    }


    /*****************************************************************
     *************************QuizRecordBean*********************************
     ******************************************************************************/
    public QuizRecordBean getLatestQuizRecord() {
        // The highest id counts as the latest. Since saveQuizRecord keeps a single row, this
        // returns that row or null.
        List<QuizRecordBean> records = recordSession.getQuizRecordBeanDao().queryBuilder()
                .orderDesc(QuizRecordBeanDao.Properties.id)
                .limit(1)
                .list();
        if (records == null || records.size() == 0)
            return null;
        return records.get(0);
    }

    public void saveQuizRecord(QuizRecordBean bean) {
        QuizRecordBeanDao dao = recordSession.getQuizRecordBeanDao();
        try {
            // Delete and insert are separate statements, not one transaction; a SQLiteException
            // here is discarded.
            dao.deleteAll();
            dao.insertOrReplace(bean);
        } catch (SQLiteException e) {
        }
    }


    /*****************************************************************
     *************************LuckDrawRecordBean*********************************
     ******************************************************************************/
    public List<LuckDrawRecordBean> getLuckDrawRecords() {
        // Newest first, by descending id.
        return recordSession.getLuckDrawRecordBeanDao().queryBuilder().orderDesc(LuckDrawRecordBeanDao.Properties.id).list();
    }

    public void deleteLuckDrawRecord(long dbId) {
        // The SQL delete leaves entities already loaded in this session cached in its identity
        // scope.
        recordSession.getLuckDrawRecordBeanDao().queryBuilder()
                .where(LuckDrawRecordBeanDao.Properties.id.eq(dbId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void addLuckDrawRecord(LuckDrawRecordBean bean) {
        LuckDrawRecordBeanDao dao = recordSession.getLuckDrawRecordBeanDao();
        // One record per reward position. When a record already exists for the position, the new
        // bean is only logged and dropped, so callers must use deleteLuckDrawByRewardPos first to
        // replace it.
        List<LuckDrawRecordBean> list = dao.queryBuilder()
                .where(LuckDrawRecordBeanDao.Properties.rewardPos.eq(bean.getRewardPos()))
                .list();
        if (list != null && list.size() >= 1) {
            Logger.log("111 已存在相同位置正在倒计时抽奖的记录");
        } else {
            dao.insertOrReplace(bean);
        }
    }

    public void deleteLuckDrawByRewardPos(int rewardPos) {
        recordSession.getLuckDrawRecordBeanDao().queryBuilder()
                .where(LuckDrawRecordBeanDao.Properties.rewardPos.eq(rewardPos))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /*****************************************************************
     *************************DailyTaskRecordBean*********************************
     ******************************************************************************/
    public synchronized DailyTaskRecordBean getDailyTaskRecord(String day) {
        List<DailyTaskRecordBean> records = recordSession.getDailyTaskRecordBeanDao().queryBuilder()
                .where(DailyTaskRecordBeanDao.Properties.day.eq(day))
                .limit(1)
                .list();
        if (records == null || records.size() == 0) {
            return null;
        }
        return records.get(0);
    }

    public void saveDailyTaskRecord(DailyTaskRecordBean bean) {
        try {
            // Clearing first keeps at most one daily task row.
            recordSession.getDailyTaskRecordBeanDao().deleteAll();
            recordSession.getDailyTaskRecordBeanDao().insertOrReplace(bean);
        } catch (SQLiteException e) {
        }
    }


    /*****************************************************************
     *************************QuestionBean*********************************
     ******************************************************************************/
    public List<QuestionBean> getQuestions() {
        List<QuestionBean> list = null;
        try {
            // Casting question_id to a number sorts "2" before "10", which text order would
            // reverse; on any exception the result is an empty list, never null.
            list = questionSession.getQuestionBeanDao().queryBuilder().orderRaw("cast(question_id as decimal)").list();
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }
}
