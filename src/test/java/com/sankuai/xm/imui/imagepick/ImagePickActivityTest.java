package com.sankuai.xm.imui.imagepick;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.sankuai.xm.imui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker shows the device's recent pictures, lets the user pick up to "limit" of them and
 * returns the picked ones as file Uris.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePickActivityTest {
    static final List<String[]> ROWS = new ArrayList<>();

    /** The device's picture store: rows of (path, bucket id, bucket name, date added). */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                if (args != null && !args[0].equals(row[1])) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? row[0]
                            : MediaStore.Images.Media.BUCKET_ID.equals(projection[i]) ? row[1] : row[2];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksUpToLimitAndReturnsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ROWS.clear();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            File file = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            ROWS.add(new String[]{file.getPath(), "cam", "Camera"});
        }
        Robolectric.setupContentProvider(Pictures.class, "media");

        Activity activity = Robolectric.buildActivity(ImagePickActivity.class,
                new Intent(app, ImagePickActivity.class).putExtra("limit", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.xmui_gv_image_grid);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 1, 1);
        assertEquals(activity.getString(R.string.xm_sdk_image_pick_limit, 2), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.xmui_btn_image_pick_send).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Uri> uris = shadowOf(activity).getResultIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals(ROWS.get(0)[0], uris.get(0).getPath());
        assertEquals(ROWS.get(2)[0], uris.get(1).getPath());
    }

    @Test
    public void backFromTheAlbumPanelBringsTheTitleBarBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ROWS.clear();
        Robolectric.setupContentProvider(Pictures.class, "media");
        Activity activity = Robolectric.buildActivity(ImagePickActivity.class).setup().get();
        View galleries = activity.findViewById(R.id.xmui_tv_title_bar_action);
        touch(activity, galleries);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_img_bucket).getVisibility());

        activity.onBackPressed();
        assertTrue(galleries.isShown());
    }
}
