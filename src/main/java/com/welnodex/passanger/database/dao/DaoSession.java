/*
 * Represents one greenDAO session. For each entity, the constructor clones the config that
 * DaoMaster registered and gives the clone an identity scope of the requested type. It then builds
 * the DAO on that clone and registers it under the entity class. Sessions share the database but
 * not cached entities, and clear() empties both caches of this session.
 */
package com.welnodex.passanger.database.dao;

import com.welnodex.passanger.database.entity.ChatListHistoryEntity;
import com.welnodex.passanger.database.entity.ReceiveMsgEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatListHistoryEntityDaoConfig;
    private final DaoConfig receiveMsgEntityDaoConfig;

    private final ChatListHistoryEntityDao chatListHistoryEntityDao;
    private final ReceiveMsgEntityDao receiveMsgEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session rather than on the config shared in
        // DaoMaster. The map lookup needs the DAO class registered in DaoMaster's constructor.
        chatListHistoryEntityDaoConfig = daoConfigMap.get(ChatListHistoryEntityDao.class).clone();
        chatListHistoryEntityDaoConfig.initIdentityScope(type);

        receiveMsgEntityDaoConfig = daoConfigMap.get(ReceiveMsgEntityDao.class).clone();
        receiveMsgEntityDaoConfig.initIdentityScope(type);

        chatListHistoryEntityDao = new ChatListHistoryEntityDao(chatListHistoryEntityDaoConfig, this);
        receiveMsgEntityDao = new ReceiveMsgEntityDao(receiveMsgEntityDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls taking an entity find the
        // right table.
        registerDao(ChatListHistoryEntity.class, chatListHistoryEntityDao);
        registerDao(ReceiveMsgEntity.class, receiveMsgEntityDao);
    }

    public void clear() {
        // Drops cached entities, so the next load reads fresh rows from the database.
        chatListHistoryEntityDaoConfig.clearIdentityScope();
        receiveMsgEntityDaoConfig.clearIdentityScope();
    }

    public ChatListHistoryEntityDao getChatListHistoryEntityDao() {
        return chatListHistoryEntityDao;
    }

    public ReceiveMsgEntityDao getReceiveMsgEntityDao() {
        return receiveMsgEntityDao;
    }

}
