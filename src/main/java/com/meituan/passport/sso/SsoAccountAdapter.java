package com.meituan.passport.sso;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the single-sign-on dialog: one per account another app offers, showing the account
 * and the app.
 */
public class SsoAccountAdapter extends BaseAdapter {
    private final Context context;
    private List accounts = new ArrayList();

    public SsoAccountAdapter(Context context) {
        this.context = context;
    }

    public List getAccounts() {
        return accounts;
    }

    public void setAccounts(List accounts) {
        this.accounts = accounts == null ? new ArrayList() : accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        SSOInfo info = (SSOInfo) accounts.get(position);
        String name = info.username != null ? info.username : info.mobile;
        row.setText(info.appName == null ? name : name + " (" + info.appName + ")");
        return row;
    }
}
