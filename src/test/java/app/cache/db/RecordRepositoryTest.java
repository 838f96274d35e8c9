/*
 * Checks RecordRepository's keep-one rules for each record kind against a fresh database. Both
 * singletons are reset through reflection first, so the repository and database are rebuilt. Quiz
 * and daily records keep only the latest save, and a luck-draw record is unique per reward
 * position and keeps the first value. A statistical record is replaced per subject once the
 * asynchronous insert has landed.
 */
package app.cache.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortetor.android.answer.model.bean.DailyTaskRecordBean;
import com.tortetor.android.answer.model.bean.LuckDrawRecordBean;
import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.model.bean.StatisticalRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RecordRepositoryTest {

    /** Last quiz record and last day only; one draw per wheel slot, deleted by it; one statistic per subject. */
    @Test
    public void keepsOneRowPerRule() throws Exception {
        // Both instance fields are private statics; nulling them makes getInstance build new
        // objects, so rows from earlier tests do not leak in.
        for (Class<?> c : new Class<?>[]{QuizDatabase.class, RecordRepository.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        RecordRepository repo = RecordRepository.getInstance();
        repo.saveQuizRecord(new QuizRecordBean(null, 3, 3));
        repo.saveQuizRecord(new QuizRecordBean(null, 4, 4));
        // The second save replaced the first, leaving one row with 4 correct answers.
        assertEquals(4, repo.getLatestQuizRecord().getTotalTrueAnswer());
        assertEquals(1, QuizDatabase.getInstance().getSession().getQuizRecordBeanDao().count());

        repo.saveDailyTaskRecord(new DailyTaskRecordBean(null, "2024-05-01", 100, 1, 0));
        repo.saveDailyTaskRecord(new DailyTaskRecordBean(null, "2024-05-02", 7, 0, 0));
        // Saving the next day drops the earlier day's record.
        assertNull(repo.getDailyTaskRecord("2024-05-01"));
        assertEquals(7, repo.getDailyTaskRecord("2024-05-02").getTodayAnswerNum());

        LuckDrawRecordBean draw = new LuckDrawRecordBean();
        draw.setRewardPos(2);
        draw.setRewardValue("100");
        repo.addLuckDrawRecord(draw);
        LuckDrawRecordBean again = new LuckDrawRecordBean();
        again.setRewardPos(2);
        again.setRewardValue("500");
        repo.addLuckDrawRecord(again);
        // A second draw at the same position is not added, and the first value of 100 stays.
        assertEquals(1, repo.getLuckDrawRecords().size());
        assertEquals("100", repo.getLuckDrawRecords().get(0).getRewardValue());
        repo.deleteLuckDrawByRewardPos(2);
        assertTrue(repo.getLuckDrawRecords().isEmpty());

        // The insert runs in an async session: the second save replaces the row once the first landed.
        repo.saveStatisticalRecord(new StatisticalRecordBean().setRecordSubjectPos(100002L).setShow(true));
        // Polls every 20 ms for up to about 2 s until the first row is visible, so the next save
        // has a row to replace.
        for (int i = 0; i < 100 && repo.getStatisticalRecord(100002L) == null; i++) {
            Thread.sleep(20);
        }
        repo.saveStatisticalRecord(new StatisticalRecordBean().setRecordSubjectPos(100002L).setShow(false));
        // Waits again until the row reads false, since the replacing save is asynchronous too.
        for (int i = 0; i < 100 && (repo.getStatisticalRecord(100002L) == null || repo.getStatisticalRecord(100002L).isShow()); i++) {
            Thread.sleep(20);
        }
        assertTrue(!repo.getStatisticalRecord(100002L).isShow());
    }
}
