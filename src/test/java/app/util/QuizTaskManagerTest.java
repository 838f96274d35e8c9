/*
 * Checks QuizTaskManager's reward levels and its task list, which is built from the right-answer
 * total saved through RecordRepository. freshSingletons first clears the cached instance of each
 * singleton, so the manager built in a test reads the record saved in that same test. targets
 * keeps only type-2 tasks and maps each to its target count, the list that the claim assertions
 * compare.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.model.bean.TaskBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.db.QuizDatabase;
import app.cache.db.RecordRepository;

@RunWith(RobolectricTestRunner.class)
public class QuizTaskManagerTest {

    /** Singletons outlive a test while its prefs and databases do not. */
    static void freshSingletons() throws Exception {
        // Each listed class must declare a static field named instance, or getDeclaredField throws
        // NoSuchFieldException and the test fails before it starts.
        for (Class<?> c : new Class<?>[]{QuizDatabase.class, RecordRepository.class, QuizGamePrefs.class, QuizTaskManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static List<Integer> targets(List<TaskBean> tasks) {
        List<Integer> out = new ArrayList<>();
        for (TaskBean t : tasks) {
            if (t.getTaskType() == 2) {
                out.add(t.getTotalProgress());
            }
        }
        return out;
    }

    @Test
    public void levelThresholdsMatchLevels() throws Exception {
        freshSingletons();
        QuizTaskManager manager = QuizTaskManager.getInstance();
        for (int level = 1; level <= 35; level++) {
            // For each level from 1 to 35 the reward amount is the level's threshold: it maps back
            // to the level, and one less maps to the level below, so level 1's amount minus one
            // gives level 0.
            assertEquals(level, manager.getRewardLevel(manager.getRewardAmount(level)));
            assertEquals(level - 1, manager.getRewardLevel(manager.getRewardAmount(level) - 1));
        }
    }

    /** Tasks open with the saved right answers; a claimed one leaves the list and the count. */
    @Test
    public void tasksFollowRightAnswersAndClaims() throws Exception {
        freshSingletons();
        QuizRecordBean record = new QuizRecordBean();
        record.setTotalTrueAnswer(25);
        RecordRepository.getInstance().saveQuizRecord(record);
        QuizTaskManager manager = QuizTaskManager.getInstance();

        List<TaskBean> tasks = manager.getTaskList();
        assertEquals(Arrays.asList(10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 120, 140), targets(tasks));
        // The first task is not of type 2, since the first type-2 target is 10; its total progress
        // is 1000.
        assertEquals(1000, tasks.get(0).getTotalProgress());
        assertEquals("答对5道题后，解锁下一个红包奖励", tasks.get(tasks.size() - 1).getTaskName());
        // With 25 right answers the targets 10 and 20 are reached, giving two finished tasks;
        // after 20 is claimed it leaves the list and only one remains.
        assertEquals(2, manager.countFinishedTasks());

        manager.markTaskDone(20);
        assertEquals(Arrays.asList(10, 30, 40, 50, 60, 70, 80, 90, 100, 120, 140), targets(manager.getTaskList()));
        assertEquals(1, manager.countFinishedTasks());
    }
}
