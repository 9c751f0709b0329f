package com.sankuai.xm.imui.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A file of a message: its name and size; a long text ("isLongText") shows its whole text.
 * The file is read from "filePath", else from the copy downloaded from "url" into the file
 * folder.
 */
public class FileDownloadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmui_activity_file_download);
        String name = getIntent().getStringExtra("name");
        long size = getIntent().getLongExtra("size", 0L);
        ((TextView) findViewById(R.id.xmui_tv_file_download_name)).setText(name);
        ((TextView) findViewById(R.id.xmui_tv_file_download_size)).setText(FileUtils.formatSize(size));
        if (getIntent().getBooleanExtra("isLongText", false)) {
            File file = localFile();
            TextView text = (TextView) findViewById(R.id.xmui_tv_file_download_text);
            String content = file == null ? null : read(file);
            text.setText(content != null ? content : getString(R.string.xmui_file_downloading));
        }
    }

    private File localFile() {
        String path = getIntent().getStringExtra("filePath");
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return new File(path);
        }
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File copy = new File(IMClient.getInstance().getDownloadDir(IMMessage.TYPE_FILE), FileUtils.getFileName(url));
        return copy.exists() ? copy : null;
    }

    private static String read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
