/*
 * Maps DailyTaskRecordBean to a five-column SQLite table for greenDAO. bindValues copies fields
 * into statement slots 1 to 5, readEntity copies cursor columns back, and updateKeyAfterInsert
 * writes the new row id into the entity. When a column is added or reordered, the Properties
 * ordinals, the column order in createTable, the bind indices (ordinal plus one) and the cursor
 * offsets (offset plus ordinal) must all change together.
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

import com.tortetor.android.answer.model.bean.DailyTaskRecordBean;

/**
 * DAO for table "DAILY_TASK_RECORD_BEAN", written in the form greenDAO generates.
 */
public class DailyTaskRecordBeanDao extends AbstractDao<DailyTaskRecordBean, Long> {

    public static final String TABLENAME = "DAILY_TASK_RECORD_BEAN";

    public static class Properties {
        /**
         * The only key column; greenDAO uses it for load, update and delete.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property day = new Property(1, String.class, "day", false, "DAY");
        public final static Property todayAnswerNum = new Property(2, int.class, "todayAnswerNum", false, "TODAY_ANSWER_NUM");
        public final static Property reweard100State = new Property(3, int.class, "reweard100State", false, "REWEARD100_STATE");
        public final static Property reweard200State = new Property(4, int.class, "reweard200State", false, "REWEARD200_STATE");
    }

    public DailyTaskRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public DailyTaskRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite pick the id when _id is bound as NULL and never reuses the id
        // of a deleted row; the three int columns are NOT NULL because their fields are
        // primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY_TASK_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DAY\" TEXT ," +
                "\"TODAY_ANSWER_NUM\" INTEGER NOT NULL ," +
                "\"REWEARD100_STATE\" INTEGER NOT NULL ," +
                "\"REWEARD200_STATE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY_TASK_RECORD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyTaskRecordBean entity) {
        // Statements are reused across entities, so without clearing, a null day would leave the
        // previous entity's day bound in slot 2.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving slot 1 unbound inserts NULL, which SQLite replaces with a fresh id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        stmt.bindLong(3, entity.getTodayAnswerNum());
        stmt.bindLong(4, entity.getReweard100State());
        stmt.bindLong(5, entity.getReweard200State());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyTaskRecordBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        stmt.bindLong(3, entity.getTodayAnswerNum());
        stmt.bindLong(4, entity.getReweard100State());
        stmt.bindLong(5, entity.getReweard200State());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DailyTaskRecordBean readEntity(Cursor cursor, int offset) {
        return new DailyTaskRecordBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, DailyTaskRecordBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Only id and day need the isNull check; the NOT NULL int columns are read directly with
        // getInt.
        entity.setDay(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTodayAnswerNum(cursor.getInt(offset + 2));
        entity.setReweard100State(cursor.getInt(offset + 3));
        entity.setReweard200State(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(DailyTaskRecordBean entity, long rowId) {
        // Example: inserting a bean whose id is null into a table whose last id is 4 gives rowId
        // 5, and the bean's id becomes 5, so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DailyTaskRecordBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DailyTaskRecordBean entity) {
        // Unlike getKey, this method expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
