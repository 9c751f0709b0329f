/*
 * Shows a bottom sheet that lists extra login options, one tappable row per entry, and reports the
 * chosen entry to a registered callback. Entries passed to newInstance are stored as parcelable
 * fragment arguments and read back in onCreate, so the list is rebuilt with the fragment.
 * onViewCreated then lays out the rows and their dividers. The click listener is a plain field set
 * after construction. Tapping the background or the cancel button only dismisses the sheet.
 */
package com.meituan.passport.mtui.oauth;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.dialogs.BottomDialogFragment;
import com.meituan.passport.mtui.R;

import java.util.ArrayList;
import java.util.List;

public class OAuthDialogFragment extends BottomDialogFragment {


    /**
     * Entries in display order. onCreate fills this from the arguments, or with an empty list when
     * there are none, so onViewCreated can iterate without a null check.
     */
    private ArrayList<ItemData> items;
    private ItemClickListener itemClickListener;
    /**
     * Taken from the context's system service in onCreate and used only by createItemView. It is
     * separate from the inflater parameter of onCreateView.
     */
    private LayoutInflater inflater;

    public static OAuthDialogFragment newInstance(List<ItemData> items) {
        OAuthDialogFragment fragment = new OAuthDialogFragment();
        Bundle args = new Bundle();
        // Copied into a new ArrayList because putParcelableArrayList takes an ArrayList. The
        // "data" key must match the one read in onCreate.
        args.putParcelableArrayList("data", new ArrayList<>(items));
        fragment.setArguments(args);
        return fragment;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            items = getArguments().getParcelableArrayList("data");
        } else {
            items = new ArrayList<>();
        }
        inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.passport_fragment_dialog_other_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayout more = (LinearLayout) view.findViewById(R.id.passport_more_other);
        // Position counter that picks each row's background. A lone entry gets the single-row
        // shape, the first entry the top shape and the last entry the bottom shape.
        int i = 0;
        int len = items.size();

        for (final ItemData itemData : items) {
            View itemView = createItemView(itemData.getName(), more);
            // A divider is added before every row except the first. With three entries the
            // container holds: start row, divider, middle row, divider, end row.
            if (1 == len) {
                itemView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.passport_more_other_login_single_bg_selector));
            } else if (i == 0) {
                itemView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.passport_more_other_login_start_bg_selector));
            } else if (i == len - 1) {
                itemView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.passport_more_other_login_end_bg_selector));
                more.addView(createDividerView(), createDividerLayoutParams());

            } else {
                more.addView(createDividerView(), createDividerLayoutParams());
            }

            // Each lambda captures its own entry, so a tap reports the entry shown on that row.
            itemView.setOnClickListener(v -> onItemSelected(itemData, v));

            more.addView(itemView);

            i++;
        }
        view.findViewById(R.id.passport_more_other_bg).setOnClickListener(this::onBackgroundClick);
        view.findViewById(R.id.passport_more_other_cancel).setOnClickListener(this::onCancelClick);
    }


    /**
     * Does nothing when no listener is set. The sheet stays open either way, because dismissing it
     * is left to the listener.
     */
    public void onItemSelected(ItemData itemData, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemSelected(this, itemData);
        }
    }

    public void onCancelClick(View v) {
        dismissDialog();
    }

    public void onBackgroundClick(View v) {
        dismissDialog();
    }

    private View createItemView(String str, ViewGroup group) {
        TextView item = (TextView) inflater.inflate(R.layout.passport_oauth_more_item, group, false);
        item.setText(str);
        return item;
    }

    private LinearLayout.LayoutParams createDividerLayoutParams() {
        // Full-width divider exactly one pixel high.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }


    private View createDividerView() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#C74D4D4D"));
        return view;
    }


    public interface ItemClickListener {
        void onItemSelected(DialogFragment dialogFragment, ItemData itemData);
    }

    public static class ItemData implements Parcelable {
        public String type;
        public String name;


        /**
         * Lets getParcelableArrayList rebuild entries from the arguments bundle.
         */
        public static final Parcelable.Creator<ItemData> CREATOR = new Parcelable.Creator<ItemData>() {
            @Override
            public ItemData createFromParcel(Parcel source) {
                return new ItemData(source);
            }

            @Override
            public ItemData[] newArray(int size) {
                return new ItemData[size];
            }


        };


        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        /**
         * Builds an entry directly from the type and name; the type later drives startOAuth and
         * the name is the row label.
         */
        public static ItemData create(String type, String name) {
            ItemData itemData = new ItemData();
            itemData.type = type;
            itemData.name = name;
            return itemData;
        }

        public ItemData() {

        }

        /**
         * Reads fields in the same order writeToParcel writes them, type then name. Changing one
         * order without the other swaps the two values.
         */
        public ItemData(Parcel in) {
            this.type = in.readString();
            this.name = in.readString();

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.name);
        }
    }

}
