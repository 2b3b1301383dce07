/*
 * Stores and reads chat list history rows through the DAO session of a shared DBManger, which the
 * constructor fetches and initialises with a context. Each write wraps greenDAO calls and turns a
 * thrown exception into a false return instead of propagating it. Ids are assigned here rather
 * than by the database: single inserts take one more than the highest stored id, and batch inserts
 * count up from the id of the last row loaded. Reads return all rows, the row count, or one page
 * of rows.
 */
package com.welnodex.passanger.database.tabletool;

import android.content.Context;

import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.database.DBManger;
import com.welnodex.passanger.database.entity.ChatListHistoryEntity;

import java.util.List;

public class ChatHistoryTableTool {

    private static final String tagName = ChatHistoryTableTool.class.getSimpleName();

    private DBManger dbManager;


    public ChatHistoryTableTool(Context context) {
        dbManager = DBManger.getInstance();
        dbManager.init(context);
    }

    public List<ChatListHistoryEntity> querryAll() {
        return dbManager.getDaoSession().loadAll(ChatListHistoryEntity.class);
    }

    public boolean insertEntity(final ChatListHistoryEntity entity) {
        long maxId = 0;
        // Scans every row for the highest id, so stored ids 3 and 7 give the new row id 8, and an
        // empty table gives id 1.
        for (ChatListHistoryEntity item : querryAll()) {
            maxId = Math.max(maxId, item.get_id());
        }
        entity.set_id(maxId + 1);
        final boolean[] isOk = {false};
        // The chat name is built from the id just set, a fixed prefix followed by it, so this must
        // come after set_id.
        entity.setChatName("司机" + entity.get_id());
        dbManager.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    long id = dbManager.getDaoSession().getChatListHistoryEntityDao()
                            .insert(entity);
                    LogUtil.e("run: insert chat list entity " + id + "");
                    isOk[0] = true;
                } catch (Exception e) {
                    LogUtil.e("run: insert chat list entity failed " + e);
                    e.printStackTrace();
                }
            }
        });
        return isOk[0];
    }

    public long queryCount() {
        return dbManager.getDaoSession().getChatListHistoryEntityDao().count();
    }

    public boolean insertMulti(final List<ChatListHistoryEntity> entities) {
        boolean isOk = false;
        try {
            dbManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    long id;
                    // The next id follows the last row loaded, not the maximum: last id 5 gives a
                    // batch of three the ids 6, 7 and 8, and an empty table starts at 0.
                    List<ChatListHistoryEntity> lastHistory = querryAll();
                    if (lastHistory == null || lastHistory.size() == 0) {
                        id = -1;
                    } else {
                        id = lastHistory.get(lastHistory.size() - 1).get_id();
                    }
                    for (ChatListHistoryEntity entity : entities) {
                        entity.set_id(++id);
                        dbManager.getDaoSession().insert(entity);
                    }
                }
            });
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public boolean updateEntity(final ChatListHistoryEntity entity) {
        final boolean[] isOk = {false};
        dbManager.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    // insertOrReplace writes the row by its id and adds it when no row has that id
                    // yet.
                    long data = dbManager.getDaoSession().getChatListHistoryEntityDao()
                            .insertOrReplace(entity);
                    LogUtil.e("run: update chatlist history id = " + data);
                    isOk[0] = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return isOk[0];
    }

    public boolean deleteChatingMsgEntity(ChatListHistoryEntity entity) {
        boolean isOk = false;
        try {
            dbManager.getDaoSession().delete(entity);
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public boolean deleteAll() {
        boolean isOk = false;
        try {
            dbManager.getDaoSession().deleteAll(ChatListHistoryEntity.class);
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }


    /**
     * pageId counts from 1: pageId 2 with pageSize 20 skips 20 rows and returns up to the next 20,
     * with no order set.
     */
    public List<ChatListHistoryEntity> queryMsgLimit(int pageId, int pageSize) {
        return dbManager.getDaoSession().queryBuilder(ChatListHistoryEntity.class).offset(
                (pageId - 1) * pageSize).limit(pageSize).list();
    }
}
