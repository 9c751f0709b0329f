package com.meituan.qcsr.android.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database connection: GPS points and closed workbench messages.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig gpsPointDaoConfig;
    private final DaoConfig messageDelEntryDaoConfig;
    private final GpsPointDao gpsPointDao;
    private final MessageDelEntryDao messageDelEntryDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        gpsPointDaoConfig = daoConfigMap.get(GpsPointDao.class).clone();
        gpsPointDaoConfig.initIdentityScope(type);
        messageDelEntryDaoConfig = daoConfigMap.get(MessageDelEntryDao.class).clone();
        messageDelEntryDaoConfig.initIdentityScope(type);
        gpsPointDao = new GpsPointDao(gpsPointDaoConfig, this);
        messageDelEntryDao = new MessageDelEntryDao(messageDelEntryDaoConfig, this);
        registerDao(GpsPoint.class, gpsPointDao);
        registerDao(MessageDelEntry.class, messageDelEntryDao);
    }

    public void clear() {
        gpsPointDaoConfig.clearIdentityScope();
        messageDelEntryDaoConfig.clearIdentityScope();
    }

    public GpsPointDao getGpsPointDao() {
        return gpsPointDao;
    }

    public MessageDelEntryDao getMessageDelEntryDao() {
        return messageDelEntryDao;
    }
}
