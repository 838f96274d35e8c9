/*
 * Maps QuestionBean to a six-column table with an id that SQLite assigns. bindValues fills
 * statement slots 1 to 6 and leaves a slot unbound for each null field, so that field is stored as
 * SQL NULL. readEntity and its refill overload turn those NULLs back into nulls, and
 * updateKeyAfterInsert copies the new row id into the bean. Properties ordinals, createTable's
 * column order, the bind indices and the cursor offsets have to change together.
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

import com.tortetor.android.answer.model.bean.QuestionBean;

/**
 * DAO for table "QUESTION_BEAN", written in the form greenDAO generates.
 */
public class QuestionBeanDao extends AbstractDao<QuestionBean, Long> {

    public static final String TABLENAME = "QUESTION_BEAN";

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as ordinary TEXT with no index or unique rule, so looking a question up by this
         * value may return more than one row.
         */
        public final static Property questionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        public final static Property question = new Property(2, String.class, "question", false, "QUESTION");
        public final static Property answer1 = new Property(3, String.class, "answer1", false, "ANSWER1");
        public final static Property answer2 = new Property(4, String.class, "answer2", false, "ANSWER2");
        public final static Property rightAnswer = new Property(5, int.class, "rightAnswer", false, "RIGHT_ANSWER");
    }

    public QuestionBeanDao(DaoConfig config) {
        super(config);
    }

    public QuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Four text columns accept NULL; only RIGHT_ANSWER is NOT NULL, matching its primitive int
        // field. AUTOINCREMENT means ids freed by a delete are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"QUESTION_ID\" TEXT ," +
                "\"QUESTION\" TEXT ," +
                "\"ANSWER1\" TEXT ," +
                "\"ANSWER2\" TEXT ," +
                "\"RIGHT_ANSWER\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionBean entity) {
        // Needed because the statement is reused: a question whose answer2 is null would otherwise
        // keep the previous question's answer2 in slot 5.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so the insert passes NULL and SQLite chooses the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(3, question);
        }
        String answer1 = entity.getAnswer1();
        if (answer1 != null) {
            stmt.bindString(4, answer1);
        }
        String answer2 = entity.getAnswer2();
        if (answer2 != null) {
            stmt.bindString(5, answer2);
        }
        // Bound every time; a bean whose rightAnswer was never set stores 0.
        stmt.bindLong(6, entity.getRightAnswer());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(3, question);
        }
        String answer1 = entity.getAnswer1();
        if (answer1 != null) {
            stmt.bindString(4, answer1);
        }
        String answer2 = entity.getAnswer2();
        if (answer2 != null) {
            stmt.bindString(5, answer2);
        }
        stmt.bindLong(6, entity.getRightAnswer());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which start at offset in a cursor
        // row that may be wider.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuestionBean readEntity(Cursor cursor, int offset) {
        // Example: a row with QUESTION NULL and text in ANSWER1 gives a bean whose getQuestion()
        // is null and whose getAnswer1() is that text.
        return new QuestionBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, QuestionBean entity, int offset) {
        // Refills an existing bean in place, overwriting every field including id, instead of
        // creating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswer1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswer2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRightAnswer(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(QuestionBean entity, long rowId) {
        // Writes the assigned id back so that later update or delete calls on the same bean can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuestionBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(QuestionBean entity) {
        // Expects a non-null entity; a bean that was never inserted has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
