package com.meituan.firefly.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StructBaseTest {

    public static class Point extends StructBase {
        public static final StructCreator<Point> CREATOR = new StructCreator<>(Point.class);
        public String name;
        public int x;
        public Long id;
        public List<String> tags;
        public Point child;
    }

    @Test
    public void structTravelsThroughAParcel() {
        Point p = new Point();
        p.name = "a";
        p.x = 7;
        p.tags = Arrays.asList("t1", "t2");
        p.child = new Point();
        p.child.x = 3;
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Point back = Point.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("a", back.name);
        assertEquals(7, back.x);
        assertEquals(null, back.id);
        assertEquals(Arrays.asList("t1", "t2"), back.tags);
        assertEquals(3, back.child.x);
        assertEquals(2, Point.CREATOR.newArray(2).length);
    }
}
