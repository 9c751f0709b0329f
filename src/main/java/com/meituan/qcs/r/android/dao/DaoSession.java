package com.meituan.qcs.r.android.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table of the app database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig gpsPointDaoConfig;
    private final DaoConfig messageDelEntryDaoConfig;
    private final DaoConfig pushMessageEntityDaoConfig;

    public final GpsPointDao gpsPointDao;
    public final MessageDelEntryDao messageDelEntryDao;
    public final PushMessageEntityDao pushMessageEntityDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        gpsPointDaoConfig = daoConfigMap.get(GpsPointDao.class).clone();
        gpsPointDaoConfig.initIdentityScope(type);
        messageDelEntryDaoConfig = daoConfigMap.get(MessageDelEntryDao.class).clone();
        messageDelEntryDaoConfig.initIdentityScope(type);
        pushMessageEntityDaoConfig = daoConfigMap.get(PushMessageEntityDao.class).clone();
        pushMessageEntityDaoConfig.initIdentityScope(type);

        gpsPointDao = new GpsPointDao(gpsPointDaoConfig, this);
        messageDelEntryDao = new MessageDelEntryDao(messageDelEntryDaoConfig, this);
        pushMessageEntityDao = new PushMessageEntityDao(pushMessageEntityDaoConfig, this);

        registerDao(GpsPoint.class, gpsPointDao);
        registerDao(MessageDelEntry.class, messageDelEntryDao);
        registerDao(PushMessageEntity.class, pushMessageEntityDao);
    }

    public void clear() {
        gpsPointDaoConfig.clearIdentityScope();
        messageDelEntryDaoConfig.clearIdentityScope();
        pushMessageEntityDaoConfig.clearIdentityScope();
    }

    public GpsPointDao getGpsPointDao() {
        return gpsPointDao;
    }

    public MessageDelEntryDao getMessageDelEntryDao() {
        return messageDelEntryDao;
    }
}
