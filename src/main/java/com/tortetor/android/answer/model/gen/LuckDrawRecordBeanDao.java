/*
 * Maps LuckDrawRecordBean to an eight-column table whose key is the caller's recordTime, not a
 * number SQLite picks. bindValues always fills slot 1 from the primitive recordTime, readEntity
 * rebuilds beans through the eight-argument constructor in column order, and getKey hands
 * recordTime to greenDAO for loads, updates and deletes. The ordinals in Properties, the
 * createTable column list, the bind indices and the cursor offsets must stay in the same order.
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

import com.tortetor.android.answer.model.bean.LuckDrawRecordBean;

/**
 * DAO for table "LUCK_DRAW_RECORD_BEAN", written in the form greenDAO generates. The record time is the key.
 */
public class LuckDrawRecordBeanDao extends AbstractDao<LuckDrawRecordBean, Long> {

    public static final String TABLENAME = "LUCK_DRAW_RECORD_BEAN";

    public static class Properties {
        /**
         * Named id in Java code but backed by recordTime and the _id column, so a query on
         * Properties.id filters by record time.
         */
        public final static Property id = new Property(0, long.class, "recordTime", true, "_id");
        public final static Property recordType = new Property(1, int.class, "recordType", false, "RECORD_TYPE");
        public final static Property rewardId = new Property(2, int.class, "rewardId", false, "REWARD_ID");
        public final static Property rewardType = new Property(3, int.class, "rewardType", false, "REWARD_TYPE");
        public final static Property rewardValue = new Property(4, String.class, "rewardValue", false, "REWARD_VALUE");
        public final static Property rewardExpire = new Property(5, int.class, "rewardExpire", false, "REWARD_EXPIRE");
        public final static Property rewardPos = new Property(6, int.class, "rewardPos", false, "REWARD_POS");
        public final static Property position = new Property(7, int.class, "position", false, "POSITION");
    }

    public LuckDrawRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public LuckDrawRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without AUTOINCREMENT, and with NOT NULL, every row needs its _id supplied by the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"LUCK_DRAW_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," +
                "\"RECORD_TYPE\" INTEGER NOT NULL ," +
                "\"REWARD_ID\" INTEGER NOT NULL ," +
                "\"REWARD_TYPE\" INTEGER NOT NULL ," +
                "\"REWARD_VALUE\" TEXT ," +
                "\"REWARD_EXPIRE\" INTEGER NOT NULL ," +
                "\"REWARD_POS\" INTEGER NOT NULL ," +
                "\"POSITION\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LUCK_DRAW_RECORD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LuckDrawRecordBean entity) {
        // Clearing first stops an earlier entity's rewardValue from staying bound in slot 5 when
        // this entity's value is null.
        stmt.clearBindings();
        // A primitive long cannot be null, so the key is bound on every insert and update.
        stmt.bindLong(1, entity.getRecordTime());
        stmt.bindLong(2, entity.getRecordType());
        stmt.bindLong(3, entity.getRewardId());
        stmt.bindLong(4, entity.getRewardType());
        String rewardValue = entity.getRewardValue();
        if (rewardValue != null) {
            stmt.bindString(5, rewardValue);
        }
        stmt.bindLong(6, entity.getRewardExpire());
        stmt.bindLong(7, entity.getRewardPos());
        stmt.bindLong(8, entity.getPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LuckDrawRecordBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRecordTime());
        stmt.bindLong(2, entity.getRecordType());
        stmt.bindLong(3, entity.getRewardId());
        stmt.bindLong(4, entity.getRewardType());
        String rewardValue = entity.getRewardValue();
        if (rewardValue != null) {
            stmt.bindString(5, rewardValue);
        }
        stmt.bindLong(6, entity.getRewardExpire());
        stmt.bindLong(7, entity.getRewardPos());
        stmt.bindLong(8, entity.getPosition());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The column is NOT NULL, so the null branch never occurs for rows of this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LuckDrawRecordBean readEntity(Cursor cursor, int offset) {
        // Columns are passed by position, so their order here must match the constructor's
        // parameter order.
        return new LuckDrawRecordBean(
                cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, LuckDrawRecordBean entity, int offset) {
        entity.setRecordTime(cursor.getLong(offset + 0));
        entity.setRecordType(cursor.getInt(offset + 1));
        entity.setRewardId(cursor.getInt(offset + 2));
        entity.setRewardType(cursor.getInt(offset + 3));
        entity.setRewardValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRewardExpire(cursor.getInt(offset + 5));
        entity.setRewardPos(cursor.getInt(offset + 6));
        entity.setPosition(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(LuckDrawRecordBean entity, long rowId) {
        // The entity is left unchanged because recordTime was already written as _id, which as an
        // INTEGER PRIMARY KEY is the rowid itself; for a recordTime of 123456, SQLite returns
        // rowId 123456.
        return rowId;
    }

    @Override
    public Long getKey(LuckDrawRecordBean entity) {
        // The long is boxed to form the key; a null entity gives a null key.
        return entity != null ? entity.getRecordTime() : null;
    }

    @Override
    public boolean hasKey(LuckDrawRecordBean entity) {
        // Every entity counts as keyed, so greenDAO's save, which picks update when hasKey is
        // true, always takes the update path here; a new record needs insert or insertOrReplace.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
