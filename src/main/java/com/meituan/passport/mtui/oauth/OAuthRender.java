package com.meituan.passport.mtui.oauth;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.mtui.R;
import com.meituan.passport.pojo.OAuthItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the third-party login entries out in a row: up to MAX_SHOWN of them; with more, the last
 * place goes to a "more" entry whose items getMoreItems lists.
 */
public class OAuthRender {
    static final int MAX_SHOWN = 4;

    /** Hears a tap on an entry (the "more" entry has the type "more"). */
    public interface OnOAuthItemClickListener {
        void onOAuthItemClick(OAuthItem item);
    }

    private final List<OAuthItem> items;
    private final LinearLayout container;
    private final List<OAuthItem> moreItems = new ArrayList<>();
    private OnOAuthItemClickListener listener;

    public OAuthRender(List<OAuthItem> items, LinearLayout container) {
        this.items = items;
        this.container = container;
    }

    public OAuthRender setOnItemClickListener(OnOAuthItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public OAuthRender render() {
        container.removeAllViews();
        moreItems.clear();
        List<OAuthItem> shown = new ArrayList<>(items);
        if (items.size() > MAX_SHOWN) {
            shown = new ArrayList<>(items.subList(0, MAX_SHOWN - 1));
            moreItems.addAll(items.subList(MAX_SHOWN - 1, items.size()));
            shown.add(new OAuthItem("more", container.getContext().getString(R.string.passport_oauth_more), android.R.drawable.ic_menu_more));
        }
        container.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (OAuthItem item : shown) {
            View view = inflater.inflate(R.layout.passport_oauth_item, container, false);
            ((ImageView) view.findViewById(R.id.oauth_image)).setImageResource(item.iconRes);
            ((TextView) view.findViewById(R.id.oauth_type)).setText(item.name);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOAuthItemClick(item);
                }
            });
            container.addView(view);
        }
        return this;
    }

    /** The entries behind "more" (empty when all fit). */
    public List<OAuthItem> getMoreItems() {
        return moreItems;
    }
}
