/*
 * Stores and queries received chat messages through the DAO session of a shared DBManger, which
 * the constructor initialises with a context. Writes catch any exception and report it as a false
 * return, and insert ids are assigned here from the last row loaded. The driver queries select
 * rows where the given id is either sender or receiver. They differ only in ordering by TimeMill
 * and in paging: oldest first by page, newest first in full, or just the newest one.
 */
package com.welnodex.passanger.database.tabletool;

import android.content.Context;

import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.database.DBManger;
import com.welnodex.passanger.database.dao.ReceiveMsgEntityDao;
import com.welnodex.passanger.database.entity.ReceiveMsgEntity;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ReceiveMsgTableTool {

    private static final String tagName = ReceiveMsgTableTool.class.getSimpleName();

    private DBManger dbManager;


    public ReceiveMsgTableTool(Context context) {
        dbManager = DBManger.getInstance();
        dbManager.init(context);
    }

    public boolean insertEntity(final ReceiveMsgEntity entity) {
        boolean isOk = false;
        List<ReceiveMsgEntity> lastHistory = queryAll();
        // The id is one more than the id of the last row loaded, or 1 for an empty table, and it
        // is read before and outside the transaction.
        entity.set_id(lastHistory == null || lastHistory.isEmpty() ? 1
                : lastHistory.get(lastHistory.size() - 1).get_id() + 1);
        try {
            // The insert has no guard inside the Runnable, so a failure leaves runInTx, rolls
            // back, and is caught below to return false.
            dbManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    long id =
                            dbManager.getDaoSession().getReceiveMsgEntityDao().insert(entity);
                    LogUtil.e("run insert db id = " + id);
                }
            });
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public boolean insertMulti(final List<ReceiveMsgEntity> entities) {
        boolean isOk = false;
        try {
            dbManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    long id;
                    // Ids continue from the last loaded row: last id 9 gives a batch of two the
                    // ids 10 and 11, and an empty table starts at 0; one failing insert rolls back
                    // the whole batch.
                    List<ReceiveMsgEntity> lastHistory = queryAll();
                    if (lastHistory == null || lastHistory.size() == 0) {
                        id = -1;
                    } else {
                        id = lastHistory.get(lastHistory.size() - 1).get_id();
                    }
                    for (ReceiveMsgEntity entity : entities) {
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

    public boolean updateEntity(ReceiveMsgEntity entity) {
        boolean isOk = false;
        try {
            // update changes the stored row that matches the entity's key.
            dbManager.getDaoSession().update(entity);
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public boolean deleteEntity(ReceiveMsgEntity entity) {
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
            dbManager.getDaoSession().deleteAll(ReceiveMsgEntity.class);
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public List<ReceiveMsgEntity> queryAll() {
        return dbManager.getDaoSession().loadAll(ReceiveMsgEntity.class);
    }

    /**
     * Returns every message sent by or to businessId, in no set order, using a fresh builder from
     * getQBuilder.
     */
    public List<ReceiveMsgEntity> getWithWhoMsg(String businessId) {
        QueryBuilder<ReceiveMsgEntity> qb = getQBuilder();
        return qb.whereOr(ReceiveMsgEntityDao.Properties.SenderId.eq(businessId),
                ReceiveMsgEntityDao.Properties.ReceiverId.eq(businessId)).list();
    }

    public long queryCount() {
        return dbManager.getDaoSession().getReceiveMsgEntityDao().count();
    }

    /**
     * Pages oldest first: pageId 3 with pageSize 10 skips 20 matching messages and returns up to
     * the next 10.
     */
    public List<ReceiveMsgEntity> queryMsgLimit(int pageId, int pageSize, String driverId) {
        long count = queryCount();
        return dbManager.getDaoSession().queryBuilder(ReceiveMsgEntity.class).whereOr(
                ReceiveMsgEntityDao.Properties.ReceiverId.eq(driverId),
                ReceiveMsgEntityDao.Properties.SenderId.eq(driverId)).orderAsc(
                ReceiveMsgEntityDao.Properties.TimeMill).offset((pageId - 1) * pageSize).limit(
                pageSize).list();
    }


    /**
     * Returns the whole conversation with driverId, newest first.
     */
    public List<ReceiveMsgEntity> queryCurrUid(String driverId) {
        long count = queryCount();
        return dbManager.getDaoSession().queryBuilder(ReceiveMsgEntity.class).whereOr(
                ReceiveMsgEntityDao.Properties.ReceiverId.eq(driverId),
                ReceiveMsgEntityDao.Properties.SenderId.eq(driverId)).orderDesc(
                ReceiveMsgEntityDao.Properties.TimeMill).list();
    }


    /**
     * Returns the newest message with driverId as a list of at most one item, empty when nothing
     * matches.
     */
    public List<ReceiveMsgEntity> queryLast(String driverId) {
        return dbManager.getDaoSession().queryBuilder(ReceiveMsgEntity.class).whereOr(
                ReceiveMsgEntityDao.Properties.ReceiverId.eq(driverId),
                ReceiveMsgEntityDao.Properties.SenderId.eq(driverId)).orderDesc(
                ReceiveMsgEntityDao.Properties.TimeMill).offset(0).limit(1).list();
    }

    /**
     * Each call builds a new query, so conditions one caller adds do not carry over to another.
     */
    public QueryBuilder<ReceiveMsgEntity> getQBuilder() {
        return dbManager.getDaoSession().queryBuilder(ReceiveMsgEntity.class);
    }

}
