package com.meituan.qcs.r.module.homepage.workbench;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.qcs.r.bean.user.DataBoardItem;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One cell of the workbench data board. The panel binds it: value and name when a figure is
 * there, the placeholder otherwise.
 */
public class DataBoardItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    DataBoardItem item;
    TextView placeholderView;
    TextView valueView;
    TextView nameView;

    public DataBoardItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_data_board_item, this, true);
        placeholderView = (TextView) findViewById(R.id.tv_data_board_placeholder);
        valueView = (TextView) findViewById(R.id.tv_data_board_value);
        nameView = (TextView) findViewById(R.id.tv_data_board_name);
    }
}
