/*
 * Keeps one process-wide instance that lazily opens a greenDAO database named "imdb" and caches
 * its DaoMaster and DaoSession in static fields. init must run with a Context before the first
 * getDaoMaster or getDaoSession call, because the helper is built from that stored context; later
 * init calls are ignored. closeConnection clears and drops the cached session, so the next
 * getDaoSession builds a new one from the same DaoMaster.
 */
package com.welnodex.passanger.database;

import android.content.Context;

import com.welnodex.passanger.database.dao.DaoMaster;
import com.welnodex.passanger.database.dao.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManger {
    private Context context;

    private static final String tag = DBManger.class.getSimpleName();
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static DaoMaster.DevOpenHelper openHelper;

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static volatile DBManger instance = new DBManger();

    public static DBManger getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
        }
    }

    public DaoMaster getDaoMaster() {
        if (null == daoMaster) {
            // Uses whatever context init stored; if init has not run yet, that context is null.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "imdb", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        if (null == daoSession) {
            if (null == daoMaster) {
                daoMaster = getDaoMaster();
            }
            // The session is reused on every call until closeDaoSession sets it back to null.
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * 开启debug模式，输出SQL语句及参数
     */
    public void setDebug() {
        // These are static QueryBuilder flags, so they affect every query in the process, and
        // nothing here turns them off again.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    /**
     * 关闭所有的操作，数据库开启后，使用完毕要关闭
     */
    public void closeConnection() {
        closeHelper();
        closeDaoSession();
    }

    public void closeHelper() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    public void closeDaoSession() {
        if (daoSession != null) {
            // clear() empties the session's cached entities before the reference is dropped.
            daoSession.clear();
            daoSession = null;
        }
    }

    public Context getContext() {
        return context;
    }
}
