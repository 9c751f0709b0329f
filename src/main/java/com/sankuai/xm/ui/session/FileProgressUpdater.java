/*
 * Updates the size label of one file message row, found by its uuid, to show transfer progress at
 * the given percent. When run, it scans only the rows the list currently shows and looks for a
 * file-type holder that carries that message. Below 100 percent it writes "done/total", and at 100
 * percent it writes the total alone. Rows that are off screen are not touched, so their label is
 * whatever the adapter binds next.
 */
package com.sankuai.xm.ui.session;

import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.adapter.MessageAdapter;

public final class FileProgressUpdater implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment fragment;
    public final String uuid;
    public final int percent;

    public FileProgressUpdater(SessionFragment paramSessionFragment, String paramString, int paramInt) {
        this.fragment = paramSessionFragment;
        this.uuid = paramString;
        this.percent = paramInt;
    }

    @Override
    public final void run() {
        Object[] arrayOfObject = new Object[0];
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "799dd59017770a2ceb411111f1b4488e", 4611686018427387904L);
        // When PatchProxy reports a replacement for this method, the call goes to it and the scan
        // below is skipped.
        if (bool) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "799dd59017770a2ceb411111f1b4488e");
            return;
        }
        ListView localListView = (ListView) this.fragment.pullListView.findViewById(android.R.id.list);
        int i = localListView.getFirstVisiblePosition();
        int j = localListView.getLastVisiblePosition();
        // Child index k runs from 0 to last minus first, because getChildAt counts from the first
        // visible row: with first 5 and last 9, k covers 0 to 4.
        for (int k = 0; ; k++) {
            if (k >= j - i + 1) {
                return;
            }
            View localView = localListView.getChildAt(k);
            MessageAdapter.ViewHolder localViewHolder;
            // Null views and null tags are skipped, and only holders of type 8 are cast to
            // FileViewHolder.
            if ((localView != null) && (((localViewHolder = (MessageAdapter.ViewHolder) localView.getTag()) != null) && (localViewHolder.type == 8))) {
                MessageAdapter.FileViewHolder localFileViewHolder = (MessageAdapter.FileViewHolder) localViewHolder;
                IMMessage localIMMessage = localViewHolder.message;
                if ((localIMMessage != null)
                        && (localIMMessage.getMsgUuid().equalsIgnoreCase(this.uuid)) && (localFileViewHolder.fileMsgView != null) && ((localIMMessage instanceof FileMessage))) {
                    // shows "transferred/total" until the transfer is complete
                    String str1 = FileUtils.formatSize(((FileMessage) localIMMessage).getSize());
                    // Size is multiplied before dividing, in long arithmetic: size 2000 at 37
                    // percent gives 74000 / 100 = 740, where dividing the percent by 100 first
                    // would give 0.
                    String str2 = FileUtils.formatSize(((FileMessage) localIMMessage).getSize() * this.percent / 100L);
                    if (this.percent == 100) {
                        localFileViewHolder.fileMsgView.setFileSize(str1);
                    } else {
                        localFileViewHolder.fileMsgView.setFileSize(str2 + "/" + str1);
                    }
                }
            }
        }
    }
}
