package com.meituan.qcs.r.module.homepage.workbench;

import com.meituan.qcs.r.bean.user.DataBoardItem;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.model.WorkbenchActivityInfo;

import java.util.List;

/**
 * The views of the module workbench.
 */
public interface WorkbenchContract {

    /** The main panel: data board and activity entries. */
    interface PanelView {

        void setDataBoardItems(List<DataBoardItem> list);

        void onConfigChanged(IHomePageConfig.WorkbenchConfig config);

        void setActivityInfo(WorkbenchActivityInfo info);
    }

    /** The workbench page: the work button and the panel. */
    interface WorkbenchView {

        /** Shows the driver at work (true) or off work. */
        void setWorkOn(boolean workOn);

        void showToast(String message);
    }
}
