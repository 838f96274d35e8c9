/*
 * Holds one process-wide pair of greenDAO databases. The first is the record database QuizGameDB,
 * opened by this helper itself and migrated on schema upgrade; the second is the question database
 * file, opened through a separate DevOpenHelper. getInstance lazily builds the singleton, whose
 * constructor opens the writable record database, wraps it in a DaoMaster and a shared session,
 * and then opens the question session. Callers reach both sessions only through the getters.
 */
package app.cache.db;

import android.database.sqlite.SQLiteDatabase;

import app.cache.dao.DaoMaster;
import app.cache.dao.DaoSession;

import com.tortetor.android.answer.AppApplication;
import com.tortetor.android.answer.model.gen.DailyTaskRecordBeanDao;
import com.tortetor.android.answer.model.gen.LuckDrawRecordBeanDao;
import com.tortetor.android.answer.model.gen.QuizRecordBeanDao;
import com.tortetor.android.answer.model.gen.StatisticalRecordBeanDao;

import helper.db.migration.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class QuizDatabase extends DaoMaster.OpenHelper {
    private static final String DB_NAME = "QuizGameDB";
    /**
     * Same value as QuestionDbInstaller.QUESTION_DB_NAME.
     */
    public final static String QUESTION_DB_FILE = "QuestionDB.db";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile QuizDatabase instance;
    private SQLiteDatabase database;
    private DaoMaster master;
    private DaoSession session;

    private DaoMaster questionMaster;
    private DaoSession questionSession;

    private QuizDatabase() {
        super(AppApplication.getContext(), DB_NAME, null);
        // Opened by this helper itself, so a schema upgrade runs this class's migrating onUpgrade.
        database = getWritableDatabase();
        master = new DaoMaster(getDatabase());
        session = master.newSession();
        initQuestionSession(QUESTION_DB_FILE);
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from building two helpers.
     */
    public static QuizDatabase getInstance() {
        if (instance == null) {
            synchronized (QuizDatabase.class) {
                if (instance == null) {
                    instance = new QuizDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Caches the first master it builds, so any later fileName is ignored; a null name returns
     * null without caching anything.
     */
    private DaoMaster openQuestionMaster(String fileName) {
        if (fileName == null)
            return null;
        if (questionMaster == null) {
            questionMaster = createMaster(fileName);
        }
        return questionMaster;
    }

    private static DaoMaster createMaster(String fileName) {
        return new DaoMaster(new DaoMaster.DevOpenHelper(AppApplication.getContext(), fileName, null).getWritableDatabase());
    }

    /**
     * Only the first call opens a session; fileName must be non-null then, because
     * openQuestionMaster returns null for it and newSession would throw.
     */
    public DaoSession initQuestionSession(String fileName) {
        if (questionSession == null) {
            questionSession = openQuestionMaster(fileName).newSession();
        }
        return questionSession;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Passes the four record DAO classes as the tables the helper migrates, and lets it drop
        // and recreate all tables through the generated DaoMaster methods.
        MigrationHelper.migrate(db, new MigrationHelper.RecreateTablesListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }
            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DailyTaskRecordBeanDao.class, LuckDrawRecordBeanDao.class, QuizRecordBeanDao.class,
                StatisticalRecordBeanDao.class);
    }

    /**
     * Builds a fresh session over the same master on every call, unlike getSession, which always
     * returns the one shared session.
     */
    public DaoSession newSession() {
        return master.newSession();
    }

    public DaoSession getQuestionSession() {
        return questionSession;
    }

    public DaoSession getSession() {
        return session;
    }
}
