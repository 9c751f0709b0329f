package com.sankuai.meituan.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForeignCityDaoTest {

    @Test
    public void rowOfCreatedTableIsReadBackInColumnOrder() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        ForeignCityDao.createTable(db, false);
        db.execSQL("INSERT INTO ForeignCity (_id, NAME, LNG, IS_OPEN, CITY_GROUP_ID) VALUES (?, ?, ?, ?, ?)",
                new Object[]{7L, "Tokyo", 139.7, 2, 3L});
        ForeignCityDao dao = new DaoSession(db).foreignCityDao;

        Cursor cursor = db.rawQuery("SELECT * FROM ForeignCity", null);
        cursor.moveToFirst();
        assertEquals(7L, dao.a(cursor, 0));
        ForeignCity city = (ForeignCity) dao.b(cursor, 0);
        cursor.close();

        assertEquals("Tokyo", city.name);
        assertNull(city.lat);
        assertEquals(139.7, city.lng, 0.0);
        assertTrue(city.isOpen);
        assertEquals(3L, city.cityGroupId);
    }
}
