/*
 * Maps ReceiveMsgEntity to the RECEIVE_MSG_ENTITY SQLite table for greenDAO. DaoMaster calls the
 * static createTable and dropTable, and Properties gives query builders the column metadata.
 * bindValues copies an entity into an insert or update statement, and readEntity builds or refills
 * one from a cursor at a column offset. _id serves as the primary key and receives the row id
 * after insert. timeMill is the only non-nullable field: it is always bound and read without a
 * null check.
 */
package com.welnodex.passanger.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welnodex.passanger.database.entity.ReceiveMsgEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECEIVE_MSG_ENTITY".
 */
public class ReceiveMsgEntityDao extends AbstractDao<ReceiveMsgEntity, Long> {

    public static final String TABLENAME = "RECEIVE_MSG_ENTITY";

    /**
     * Properties of entity ReceiveMsgEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow the column order in createTable and the cursor offsets in
         * readEntity. TimeMill is typed as primitive long, unlike the nullable columns.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property TimeMill = new Property(2, long.class, "timeMill", false, "TIME_MILL");
        public final static Property Msg = new Property(3, String.class, "msg", false, "MSG");
        public final static Property SenderId = new Property(4, String.class, "senderId", false, "SENDER_ID");
        public final static Property ReceiverId = new Property(5, String.class, "receiverId", false, "RECEIVER_ID");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
    }

    public ReceiveMsgEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME_MILL is INTEGER NOT NULL to match the primitive long field. _id is INTEGER PRIMARY
        // KEY, so SQLite assigns a row id when it is NULL. The other columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"RECEIVE_MSG_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"CREATE_TIME\" TEXT," + // 1: createTime
                "\"TIME_MILL\" INTEGER NOT NULL," + // 2: timeMill
                "\"MSG\" TEXT," + // 3: msg
                "\"SENDER_ID\" TEXT," + // 4: senderId
                "\"RECEIVER_ID\" TEXT," + // 5: receiverId
                "\"TYPE\" TEXT);"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true. DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECEIVE_MSG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReceiveMsgEntity entity) {
        // Clearing stops a reused statement from keeping the previous entity's value for any field
        // skipped below because it is null.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
        // Bound unconditionally because a primitive long cannot be null. An entity whose timeMill
        // was never set stores 0.
        stmt.bindLong(3, entity.getTimeMill());

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(5, senderId);
        }

        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(6, receiverId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement, with indices 1 to 7
     * one above the Property ordinals. Both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReceiveMsgEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
        stmt.bindLong(3, entity.getTimeMill());

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(5, senderId);
        }

        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(6, receiverId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first of this entity's columns. With offset 2, that is cursor column
        // 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReceiveMsgEntity readEntity(Cursor cursor, int offset) {
        // Every column except timeMill is checked with isNull so SQL NULL becomes Java null.
        // timeMill is read directly because its column is NOT NULL.
        ReceiveMsgEntity entity = new ReceiveMsgEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createTime
            cursor.getLong(offset + 2), // timeMill
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // senderId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // receiverId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReceiveMsgEntity entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructing
        // overload.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeMill(cursor.getLong(offset + 2));
        entity.setMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSenderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReceiverId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReceiveMsgEntity entity, long rowId) {
        // Stores the row id from the insert on the entity, so later updates and deletes target
        // that row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReceiveMsgEntity entity) {
        // Returns null for a null entity. hasKey below, by contrast, dereferences its argument.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReceiveMsgEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update calls on these entities.
        return true;
    }

}
