/*
 * Maps ChatListHistoryEntity to the CHAT_LIST_HISTORY_ENTITY SQLite table for greenDAO. DaoMaster
 * calls the static createTable and dropTable, and Properties supplies column metadata for query
 * builders. On writes, bindValues copies entity fields into a prepared insert or update statement.
 * On reads, readEntity builds or refills an entity from a cursor, starting at a column offset. The
 * key methods treat _id as the primary key, so an entity inserted with a null _id gets its SQLite
 * row id written back.
 */
package com.welnodex.passanger.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welnodex.passanger.database.entity.ChatListHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_LIST_HISTORY_ENTITY".
 */
public class ChatListHistoryEntityDao extends AbstractDao<ChatListHistoryEntity, Long> {

    public static final String TABLENAME = "CHAT_LIST_HISTORY_ENTITY";

    /**
     * Properties of entity ChatListHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the column order in createTable and the cursor offsets in
         * readEntity. Only _id is marked as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ChatUserCode = new Property(1, String.class, "chatUserCode", false, "CHAT_USER_CODE");
        public final static Property ChatName = new Property(2, String.class, "chatName", false, "CHAT_NAME");
        public final static Property LastMsg = new Property(3, String.class, "lastMsg", false, "LAST_MSG");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
    }

    public ChatListHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns one
        // when it is inserted as NULL. Every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_LIST_HISTORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"CHAT_USER_CODE\" TEXT," + // 1: chatUserCode
                "\"CHAT_NAME\" TEXT," + // 2: chatName
                "\"LAST_MSG\" TEXT," + // 3: lastMsg
                "\"TIME\" TEXT);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added, so dropping a table that is absent does not
        // fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_LIST_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatListHistoryEntity entity) {
        // The statement is reused across entities. A null field skips its bind, so without this
        // clear that parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // Bind indices are 1-based, one above the Property ordinal: _id is bound at 1 and time at
        // 5.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String chatUserCode = entity.getChatUserCode();
        if (chatUserCode != null) {
            stmt.bindString(2, chatUserCode);
        }

        String chatName = entity.getChatName();
        if (chatName != null) {
            stmt.bindString(3, chatName);
        }

        String lastMsg = entity.getLastMsg();
        if (lastMsg != null) {
            stmt.bindString(4, lastMsg);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement. Both
     * must change together when a column is added.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatListHistoryEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String chatUserCode = entity.getChatUserCode();
        if (chatUserCode != null) {
            stmt.bindString(2, chatUserCode);
        }

        String chatName = entity.getChatName();
        if (chatName != null) {
            stmt.bindString(3, chatName);
        }

        String lastMsg = entity.getLastMsg();
        if (lastMsg != null) {
            stmt.bindString(4, lastMsg);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns sit anywhere in a wider cursor. With offset 3, _id
        // is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatListHistoryEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes Java null. Constructor
        // arguments follow the column order 0 to 4.
        ChatListHistoryEntity entity = new ChatListHistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chatUserCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastMsg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatListHistoryEntity entity, int offset) {
        // Refills an existing entity in place, with the same column order and null handling as the
        // constructing overload.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatUserCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatListHistoryEntity entity, long rowId) {
        // Runs after an insert with the new row id. Storing it gives the entity a key for later
        // updates and deletes. For example, inserting with a null _id into an empty table yields
        // row id 1, which becomes _id.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatListHistoryEntity entity) {
        // getKey accepts a null entity and returns null. hasKey below dereferences its argument,
        // so it expects a non-null entity.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatListHistoryEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update calls on these entities.
        return true;
    }

}
