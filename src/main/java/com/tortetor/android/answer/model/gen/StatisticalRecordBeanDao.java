/*
 * Maps StatisticalRecordBean objects to STATISTICAL_RECORD_BEAN rows: a nullable Long key in "_id"
 * followed by seven boolean flags stored as INTEGER 0 or 1. The Properties ordinals, the
 * bindValues slots (ordinal + 1) and the readEntity columns (offset + ordinal) all follow the
 * column order of createTable, so adding or reordering a flag means changing all four places. The
 * key lives in the entity's recordSubjectPos field, which getKey and hasKey read.
 * updateKeyAfterInsert writes the generated row id into that field after an insert.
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

import com.tortetor.android.answer.model.bean.StatisticalRecordBean;

/**
 * DAO for table "STATISTICAL_RECORD_BEAN", written in the form greenDAO generates.
 */
public class StatisticalRecordBeanDao extends AbstractDao<StatisticalRecordBean, Long> {

    public static final String TABLENAME = "STATISTICAL_RECORD_BEAN";

    public static class Properties {
        /**
         * The primary key column "_id" is held in the entity field recordSubjectPos; getKey,
         * hasKey and updateKeyAfterInsert all go through that field.
         */
        public final static Property recordSubjectPos = new Property(0, Long.class, "recordSubjectPos", true, "_id");
        /**
         * The constant isShow carries the property name "show" and the column IS_SHOW; bindValues
         * reads it through isShow() and readEntity writes it through setShow.
         */
        public final static Property isShow = new Property(1, boolean.class, "show", false, "IS_SHOW");
        public final static Property isClick = new Property(2, boolean.class, "isClick", false, "IS_CLICK");
        public final static Property isDialogShow = new Property(3, boolean.class, "isDialogShow", false, "IS_DIALOG_SHOW");
        public final static Property isLuckStart = new Property(4, boolean.class, "isLuckStart", false, "IS_LUCK_START");
        public final static Property isResultShow = new Property(5, boolean.class, "isResultShow", false, "IS_RESULT_SHOW");
        public final static Property isWithdrawClick = new Property(6, boolean.class, "isWithdrawClick", false, "IS_WITHDRAW_CLICK");
        public final static Property isWitdrawSuccess = new Property(7, boolean.class, "isWitdrawSuccess", false, "IS_WITDRAW_SUCCESS");
    }

    public StatisticalRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public StatisticalRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only on request, so a repeated setup on an existing table does
        // not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STATISTICAL_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"IS_SHOW\" INTEGER NOT NULL ," +
                "\"IS_CLICK\" INTEGER NOT NULL ," +
                "\"IS_DIALOG_SHOW\" INTEGER NOT NULL ," +
                "\"IS_LUCK_START\" INTEGER NOT NULL ," +
                "\"IS_RESULT_SHOW\" INTEGER NOT NULL ," +
                "\"IS_WITHDRAW_CLICK\" INTEGER NOT NULL ," +
                "\"IS_WITDRAW_SUCCESS\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATISTICAL_RECORD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatisticalRecordBean entity) {
        // Clearing first means a null key leaves slot 1 as NULL instead of the previous entity's
        // key, so AUTOINCREMENT picks a new one.
        stmt.clearBindings();
        Long recordSubjectPos = entity.getRecordSubjectPos();
        if (recordSubjectPos != null) {
            stmt.bindLong(1, recordSubjectPos);
        }
        // Each flag is bound as 1 for true and 0 for false; slots 2 to 8 follow the flag columns
        // in table order.
        stmt.bindLong(2, entity.isShow() ? 1L : 0L);
        stmt.bindLong(3, entity.getIsClick() ? 1L : 0L);
        stmt.bindLong(4, entity.getIsDialogShow() ? 1L : 0L);
        stmt.bindLong(5, entity.getIsLuckStart() ? 1L : 0L);
        stmt.bindLong(6, entity.getIsResultShow() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsWithdrawClick() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsWitdrawSuccess() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatisticalRecordBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type.
        stmt.clearBindings();
        Long recordSubjectPos = entity.getRecordSubjectPos();
        if (recordSubjectPos != null) {
            stmt.bindLong(1, recordSubjectPos);
        }
        stmt.bindLong(2, entity.isShow() ? 1L : 0L);
        stmt.bindLong(3, entity.getIsClick() ? 1L : 0L);
        stmt.bindLong(4, entity.getIsDialogShow() ? 1L : 0L);
        stmt.bindLong(5, entity.getIsLuckStart() ? 1L : 0L);
        stmt.bindLong(6, entity.getIsResultShow() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsWithdrawClick() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsWitdrawSuccess() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the key column; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StatisticalRecordBean readEntity(Cursor cursor, int offset) {
        // A flag reads back true for any nonzero value, so a stored 2 would also map to true; only
        // the key column may be null.
        return new StatisticalRecordBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getShort(offset + 1) != 0,
                cursor.getShort(offset + 2) != 0,
                cursor.getShort(offset + 3) != 0,
                cursor.getShort(offset + 4) != 0,
                cursor.getShort(offset + 5) != 0,
                cursor.getShort(offset + 6) != 0,
                cursor.getShort(offset + 7) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, StatisticalRecordBean entity, int offset) {
        // Refreshes an existing entity in place with the same column mapping as the constructor
        // variant.
        entity.setRecordSubjectPos(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShow(cursor.getShort(offset + 1) != 0);
        entity.setIsClick(cursor.getShort(offset + 2) != 0);
        entity.setIsDialogShow(cursor.getShort(offset + 3) != 0);
        entity.setIsLuckStart(cursor.getShort(offset + 4) != 0);
        entity.setIsResultShow(cursor.getShort(offset + 5) != 0);
        entity.setIsWithdrawClick(cursor.getShort(offset + 6) != 0);
        entity.setIsWitdrawSuccess(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(StatisticalRecordBean entity, long rowId) {
        // The row id returned by the insert becomes the entity key, so a later save of the same
        // object updates that row instead of adding one.
        entity.setRecordSubjectPos(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StatisticalRecordBean entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getRecordSubjectPos() : null;
    }

    @Override
    public boolean hasKey(StatisticalRecordBean entity) {
        // A null entity throws NullPointerException here, unlike getKey.
        return entity.getRecordSubjectPos() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh entity objects that already exist.
        return true;
    }
}
