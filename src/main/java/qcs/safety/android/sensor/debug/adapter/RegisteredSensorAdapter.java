/*
 * Shows a list of SensorRecord rows in a RecyclerView, each with a name, the expected sampling
 * period, the last event's actual sampling period, up to three values and an optional op value.
 * Callers change the list through addItem, updateItem, removeItem and clearItems, and each is
 * followed by the matching RecyclerView notification so rows rebind. One selected row is tracked
 * in selectedPos; row clicks in the view holder set it and getSelectedItem reads it. updateItem
 * and removeItem find rows by the record's own position field rather than by searching the list.
 */
package qcs.safety.android.sensor.debug.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import qcs.safety.android.sensor.R;
import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.debug.model.SensorRecord;
import qcs.safety.android.sensor.model.QssEvent;

public class RegisteredSensorAdapter extends RecyclerView.Adapter {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_READONLY = 2;
    private static final String TAG = "QcsSafetySensor::" + RegisteredSensorAdapter.class.getSimpleName();

    private final Context context;
    private final List<SensorRecord> items;
    /**
     * Compared with TYPE_READONLY when each view holder is built; any other value makes rows
     * clickable.
     */
    private final int mode;

    /**
     * Index of the selected row, or NO_POSITION (-1) when there is none; getSelectedItem
     * range-checks it, so a stale index yields null.
     */
    private int selectedPos = RecyclerView.NO_POSITION;
    /**
     * Used only by clearSelection to find the holder currently bound to a row.
     */
    private final RecyclerView recyclerView;

    public RegisteredSensorAdapter(@NonNull Context context, @NonNull RecyclerView recyclerView, int mode) {
        this.context = context;
        this.mode = mode;
        this.recyclerView = recyclerView;

        items = new ArrayList<>();
    }

    public SensorRecord getSelectedItem() {
        if (selectedPos >= 0 && selectedPos < items.size()) {
            return items.get(selectedPos);
        }

        return null;
    }

    public void addItem(int pos, @NonNull SensorRecord entry) {
        // The entry is always appended to the end of the list; pos is used only for the insert
        // notification.
        items.add(entry);
        notifyItemInserted(pos);
    }

    public void removeItem(SensorRecord entry) {
        // The row index is taken from entry.position; a null entry or out-of-range position gives
        // -1, which is logged and ignored, so position 3 with 2 items removes nothing.
        int pos = (entry != null && entry.position >= 0 && entry.position < items.size()) ? entry.position : -1;
        QssLogger.debug(TAG, "TO BE REMOVED: pos = " + pos);
        if (pos == -1) {
            return;
        }

        // Selection is cleared first, while selectedPos still indexes the list as it was before
        // removal.
        clearSelection(pos);
        items.remove(pos);
        notifyItemRemoved(pos);
    }

    public void clearItems() {
        // The old size is read before clearing because the range notification needs it; an empty
        // list notifies a range of zero.
        int curSize = items.size();

        items.clear();
        notifyItemRangeRemoved(0, curSize);
    }

    public void updateItem(@NonNull SensorRecord entry) {
        int pos = entry.position;
        // Out-of-range positions, such as the -1 set by the short SensorRecord constructor, are
        // ignored and no row is replaced.
        if (pos < 0 || pos >= items.size()) {
            return;
        }

        items.set(pos, entry);
        notifyItemChanged(pos);
    }

    @NonNull
    @Override
    public RegisteredSensorVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_view, parent, false);
        return new RegisteredSensorVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RegisteredSensorVH vh = (RegisteredSensorVH) holder;
        if (position >= items.size()) {
            return;
        }

        // Selection is reapplied on every bind because recycled holders would otherwise keep a
        // previous row's selected state.
        vh.selected = (position == selectedPos);
        vh.itemView.setSelected(vh.selected);

        // Draw item
        vh.nameView.setText(items.get(position).name);
        vh.expectedSamplingView.setText("ES: " + items.get(position).samplingPeriodUs);

        QssEvent event = items.get(position).event;
        // Without an event the value fields and actual-sampling text are blanked and the op row
        // hidden, so a recycled holder shows no stale data.
        if (event == null) {
            vh.actualSamplingView.setText("");
            clearValues(vh);

            vh.opView.setVisibility(View.GONE);

            return;
        }

        vh.actualSamplingView.setText("AS: " + event.actualSamplingPeriodUs);

        // Fields are filled by how many values exist: length 1 fills only x, length 2 fills x and
        // y, length 3 or more fills all three and ignores the rest.
        if (event.values == null || event.values.length <= 0) {
            clearValues(vh);
        } else {
            vh.valueXView.setText("x=" + event.values[0]);

            vh.valueYView.setText(((event.values.length <= 1) ? "" : ("y = " + event.values[1])));
            vh.valueZView.setText(((event.values.length <= 2) ? "" : ("z=" + event.values[2])));
            vh.opView.setText((event.opValue == null) ? "" : ("op = " + event.opValue));
        }

        // Op visibility is decided from opValue whether or not values were present.
        if (event.opValue == null) {
            vh.opView.setVisibility(View.GONE);
        } else {
            vh.opView.setVisibility(View.VISIBLE);
            vh.opView.setText("op = " + event.opValue);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Blanks the three value fields; the op field is left for the caller to handle.
     */
    private void clearValues(@NonNull RegisteredSensorAdapter.RegisteredSensorVH vh) {
        vh.valueXView.setText("");
        vh.valueYView.setText("");
        vh.valueZView.setText("");
    }

    /**
     * Resets selectedPos for any valid selection, whichever row it is, but only the holder at pos
     * is visually unselected and rebound.
     */
    private void clearSelection(int pos) {
        // With no RecyclerView nothing changes, not even selectedPos.
        if (recyclerView == null) {
            return;
        }

        if (selectedPos < 0 || selectedPos >= items.size()) {
            return;
        }

        selectedPos = RecyclerView.NO_POSITION;
        RegisteredSensorAdapter.RegisteredSensorVH vh = (RegisteredSensorAdapter.RegisteredSensorVH) recyclerView.findViewHolderForAdapterPosition(pos);
        // A null holder means row pos is not laid out; selectedPos stays reset and the row will
        // bind unselected later.
        if (vh == null) {
            return;
        }

        vh.itemView.setSelected(false);
        notifyItemChanged(pos);
    }

    // ViewHolder
    protected class RegisteredSensorVH extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView expectedSamplingView;
        private final TextView actualSamplingView;
        private final TextView valueXView;
        private final TextView valueYView;
        private final TextView valueZView;
        private final TextView opView;

        /**
         * Per-holder toggle flipped by clicks and overwritten from selectedPos on each bind.
         */
        private boolean selected = false;

        protected RegisteredSensorVH(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_item_name);
            expectedSamplingView = itemView.findViewById(R.id.tv_item_expected_sampling);
            actualSamplingView = itemView.findViewById(R.id.tv_item_actual_sampling);
            valueXView = itemView.findViewById(R.id.tv_item_value_x);
            valueYView = itemView.findViewById(R.id.tv_item_value_y);
            valueZView = itemView.findViewById(R.id.tv_item_value_z);
            opView = itemView.findViewById(R.id.tv_item_value_op);

            itemView.setSelected(false);

            // Read-only lists attach no click listener, so their rows never set selectedPos.
            if (mode == TYPE_READONLY) {
                return;
            }
            itemView.setOnClickListener(v -> onItemClick(itemView, v));
        }

        private void onItemClick(View itemView, View v) {
            // Each click toggles the row; selectedPos changes only when toggling on, so toggling
            // off leaves the previous index in place.
            selected = !selected;
            itemView.setSelected(selected);
            if (selected) {
                selectedPos = getAdapterPosition();
            }
        }
    }
}
