/*
 * Maps QuizRecordBean objects to rows of the QUIZ_RECORD_BEAN table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. The Properties ordinals (0 id, 1 subject position, 2
 * total right answers) are the same positions that bindValues binds at ordinal + 1 and readEntity
 * reads at offset + ordinal, so the three must change together with createTable. createTable and
 * dropTable are static, so schema setup can run before any DAO instance exists. An insert leaves
 * the id unbound when it is null, and updateKeyAfterInsert then writes the generated row id back
 * onto the entity.
 */
package com.tortetor.android.answer.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cache.dao.DaoSession;

import com.tortetor.android.answer.model.bean.QuizRecordBean;

/**
 * DAO for table "QUIZ_RECORD_BEAN", written in the form greenDAO generates.
 */
public class QuizRecordBeanDao extends AbstractDao<QuizRecordBean, Long> {

    public static final String TABLENAME = "QUIZ_RECORD_BEAN";

    public static class Properties {
        /**
         * Column 0 is the primary key "_id"; a null id lets SQLite AUTOINCREMENT assign it.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property subjectPos = new Property(1, int.class, "subjectPos", false, "SUBJECT_POS");
        public final static Property totalTrueAnswer = new Property(2, int.class, "totalTrueAnswer", false, "TOTAL_TRUE_ANSWER");
    }

    public QuizRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public QuizRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, a second call on an existing table does nothing instead of failing
     * with an SQL error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUIZ_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SUBJECT_POS\" INTEGER NOT NULL ," +
                "\"TOTAL_TRUE_ANSWER\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUIZ_RECORD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuizRecordBean entity) {
        // Bindings from the statement's previous use are cleared first, so a null id leaves slot 1
        // as SQL NULL and the database assigns a fresh key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQL parameters are 1-based: slot 2 is SUBJECT_POS and slot 3 is TOTAL_TRUE_ANSWER,
        // matching the column order in createTable.
        stmt.bindLong(2, entity.getSubjectPos());
        stmt.bindLong(3, entity.getTotalTrueAnswer());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuizRecordBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement path.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSubjectPos());
        stmt.bindLong(3, entity.getTotalTrueAnswer());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a query can hold the
        // entity in later columns; offset + 0 is the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuizRecordBean readEntity(Cursor cursor, int offset) {
        // Both int columns are NOT NULL, so getInt needs no null check; only the key can be null.
        return new QuizRecordBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, QuizRecordBean entity, int offset) {
        // Refills an existing entity in place, column for column as the constructor version reads
        // them.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectPos(cursor.getInt(offset + 1));
        entity.setTotalTrueAnswer(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(QuizRecordBean entity, long rowId) {
        // rowId is the id SQLite returned for the insert; once stored, hasKey is true and a later
        // save of the same object updates the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuizRecordBean entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(QuizRecordBean entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh entity objects that already exist.
        return true;
    }
}
