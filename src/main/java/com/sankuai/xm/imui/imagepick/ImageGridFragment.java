package com.sankuai.xm.imui.imagepick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sankuai.xm.imui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one album (arguments "bucketId"), or the most recent pictures of all albums
 * without arguments. A tap selects or unselects a picture, up to selectLimit; send returns the
 * chosen pictures to the caller as file Uris in EXTRA_STREAM, with "isOriginImage".
 */
public class ImageGridFragment extends Fragment {
    /** most recent pictures shown when no album is chosen */
    public static final int RECENT_COUNT = 200;

    int selectLimit = 1;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private Button sendButton;
    private CheckBox originBox;
    private GridAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xmui_image_grid_fragment, container, false);
        GridView grid = (GridView) view.findViewById(R.id.xmui_gv_image_grid);
        sendButton = (Button) view.findViewById(R.id.xmui_btn_image_pick_send);
        originBox = (CheckBox) view.findViewById(R.id.xmui_cb_image_pick_origin);
        String bucketId = getArguments() == null ? null : getArguments().getString("bucketId");
        images.clear();
        images.addAll(queryImages(getActivity(), bucketId));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                toggle(images.get(position));
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        updateSendButton();
        return view;
    }

    /** Paths of the pictures of an album (all albums when null), newest first. */
    static List<String> queryImages(Activity activity, String bucketId) {
        List<String> paths = new ArrayList<>();
        String selection = bucketId == null ? null : MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] args = bucketId == null ? null : new String[]{bucketId};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return paths;
        }
        try {
            while (cursor.moveToNext() && (bucketId != null || paths.size() < RECENT_COUNT)) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
        return paths;
    }

    private void toggle(String path) {
        if (selected.remove(path)) {
            adapter.notifyDataSetChanged();
        } else if (selected.size() >= selectLimit) {
            Toast.makeText(getActivity(), getString(R.string.xm_sdk_image_pick_limit, selectLimit), Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
            adapter.notifyDataSetChanged();
        }
        updateSendButton();
    }

    private void updateSendButton() {
        sendButton.setEnabled(!selected.isEmpty());
        sendButton.setText(getString(R.string.xm_sdk_image_pick_send, selected.size(), selectLimit));
    }

    private void send() {
        if (selected.isEmpty() || getActivity() == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : selected) {
            uris.add(Uri.fromFile(new File(path)));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        data.putExtra("isOriginImage", originBox.isChecked());
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    private final class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.xmui_image_grid_item, parent, false);
            String path = images.get(position);
            ImageView image = (ImageView) item.findViewById(R.id.xmui_iv_image_grid_item);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                image.setImageResource(R.drawable.xm_sdk_img_no_exist);
            }
            TextView mark = (TextView) item.findViewById(R.id.xmui_tv_image_grid_item_mark);
            int index = selected.indexOf(path);
            mark.setText(index < 0 ? "" : String.valueOf(index + 1));
            mark.setVisibility(index < 0 ? View.INVISIBLE : View.VISIBLE);
            return item;
        }
    }
}
