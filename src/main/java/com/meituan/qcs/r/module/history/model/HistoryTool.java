package com.meituan.qcs.r.module.history.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.history.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools offered for a finished order: customer service and exception report always, changing
 * the protected number when the order has one, and blacklisting the passenger.
 */
public class HistoryTool {

    public enum ToolType {
        CUSTOMER_SERVICE, EXCEPTION_REPORT, CHANGE_TEL_NO, PULL_BLACK
    }

    /** One tool cell: icon, text and what it does. */
    public static class ToolItem {
        private final ToolType toolType;
        @DrawableRes
        private final int iconResId;
        @StringRes
        private final int content;

        public ToolItem(ToolType toolType, @DrawableRes int iconResId, @StringRes int content) {
            this.toolType = toolType;
            this.iconResId = iconResId;
            this.content = content;
        }

        public ToolType getToolType() {
            return toolType;
        }

        public int getIconResId() {
            return iconResId;
        }

        public int getContent() {
            return content;
        }
    }

    private final List<ToolItem> toolItems = new ArrayList<>();

    public HistoryTool(OrderInfo orderInfo) {
        toolItems.add(new ToolItem(ToolType.CUSTOMER_SERVICE, R.drawable.history_ic_tool, R.string.history_tool_customer_service));
        toolItems.add(new ToolItem(ToolType.EXCEPTION_REPORT, R.drawable.history_ic_tool, R.string.history_tool_exception_report));
        if (orderInfo != null && orderInfo.virtualPhone != null && !orderInfo.virtualPhone.isEmpty()) {
            toolItems.add(new ToolItem(ToolType.CHANGE_TEL_NO, R.drawable.history_ic_tool, R.string.history_tool_change_tel));
        }
        toolItems.add(new ToolItem(ToolType.PULL_BLACK, R.drawable.history_ic_tool, R.string.history_tool_pull_black));
    }

    public List<ToolItem> getToolItems() {
        return toolItems;
    }
}
