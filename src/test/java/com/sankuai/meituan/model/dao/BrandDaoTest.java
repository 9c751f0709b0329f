package com.sankuai.meituan.model.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.greenrobot.dao.internal.DaoConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrandDaoTest {

    @Test
    public void brandIsStoredAndLoadedByKeyThroughGreenDao() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        BrandDao.createTable(db, false);
        BrandDao dao = new BrandDao(new DaoConfig(db, BrandDao.class), new DaoSession(db));
        Brand brand = new Brand();
        brand.brandId = 12L;
        brand.brandName = "Noodle House";
        brand.poiCounts = 3;
        dao.insert(brand);

        Brand loaded = dao.load(12L);
        assertEquals("Noodle House", loaded.brandName);
        assertEquals(3, loaded.poiCounts);
        assertEquals(1, dao.count());
    }
}
