package com.sankuai.xm.imui.imagepick;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sankuai.xm.imui.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The album list of the picker: "recent pictures" first, then each album with its count. A
 * tap shows that album's grid.
 */
public class ImageBucketFragment extends Fragment {
    private final List<String[]> buckets = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(R.id.xmui_lv_image_bucket);
        list.setBackgroundColor(0xFFFFFFFF);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.xm_sdk_image_pick_recent_images));
        buckets.clear();
        buckets.add(null);
        for (Map.Entry<String, String[]> e : queryBuckets().entrySet()) {
            buckets.add(new String[]{e.getKey(), e.getValue()[0]});
            titles.add(e.getValue()[0] + " (" + e.getValue()[1] + ")");
        }
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImagePickActivity activity = (ImagePickActivity) getActivity();
                String[] bucket = buckets.get(position);
                if (bucket == null) {
                    activity.showRecentImages();
                } else {
                    Bundle info = new Bundle();
                    info.putString("bucketId", bucket[0]);
                    info.putString("bucketName", bucket[1]);
                    activity.showImageGrid(info);
                    activity.setTitle(bucket[1]);
                }
            }
        });
        return list;
    }

    /** bucket id -> {name, count}, in the order the newest pictures give. */
    private Map<String, String[]> queryBuckets() {
        Map<String, String[]> result = new LinkedHashMap<>();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String[] entry = result.get(id);
                if (entry == null) {
                    result.put(id, new String[]{cursor.getString(1), "1"});
                } else {
                    entry[1] = String.valueOf(Integer.parseInt(entry[1]) + 1);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
