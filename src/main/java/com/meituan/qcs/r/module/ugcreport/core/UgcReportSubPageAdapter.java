/*
 * Shows a list of ReportSubItem rows in a RecyclerView, each row a title with an optional content
 * line. setItems replaces the whole list and refreshes it. onCreateViewHolder always inflates the
 * same row layout, and onBindViewHolder fills it through the holder's bindItem. getItem gives
 * bounds-checked access and returns null outside the list.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.ugcreport.R;
import com.meituan.qcs.r.module.ugcreport.bean.ReportSubItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class UgcReportSubPageAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Holds the very list given to setItems, so changes the caller makes to it appear at the next
   * refresh.
   */
  private List<ReportSubItem> items;

  public UgcReportSubPageAdapter() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "06ac54407d0b7ee5e7978500a409ce65",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[0],
          this,
          changeQuickRedirect,
          false,
          "06ac54407d0b7ee5e7978500a409ce65");
      return;
    }
    // Starts empty so getItemCount returns zero before any setItems call.
    items = new ArrayList<>();
  }

  /**
   * Replaces the rows outright and redraws them all; nothing is appended to earlier rows.
   */
  public void setItems(List<ReportSubItem> data) {
    if (PatchProxy.isSupport(
        new Object[] {data},
        this,
        changeQuickRedirect,
        false,
        "7580d7d68ac731ce3ef00561e1fb10c6",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {data},
          this,
          changeQuickRedirect,
          false,
          "7580d7d68ac731ce3ef00561e1fb10c6");
      return;
    }
    items = data;
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      final ViewGroup parent, int viewType) {
    if (PatchProxy.isSupport(
        new Object[] {parent, new Integer(viewType)},
        this,
        changeQuickRedirect,
        false,
        "96312ac26069f4f1126318842ed8bdf4",
        4611686018427387904L)) {
      return (RecyclerView.ViewHolder)
          PatchProxy.accessDispatch(
              new Object[] {parent, new Integer(viewType)},
              this,
              changeQuickRedirect,
              false,
              "96312ac26069f4f1126318842ed8bdf4");
    }
    // There is only one row type, so viewType is not read.
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.ugc_list_report_subpage_item, parent, false);
    return new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    if (PatchProxy.isSupport(
        new Object[] {holder, new Integer(position)},
        this,
        changeQuickRedirect,
        false,
        "7ae4515d7b745fb6ef6634fa209cda67",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {holder, new Integer(position)},
          this,
          changeQuickRedirect,
          false,
          "7ae4515d7b745fb6ef6634fa209cda67");
      return;
    }
    // The RecyclerView position indexes items directly, with no bounds check.
    ItemViewHolder.bind((ItemViewHolder) holder, items.get(position));
  }

  @Override
  public int getItemCount() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "3fa8c2542b18682e6206d3a763118a1e",
        4611686018427387904L)) {
      return ((Integer)
              PatchProxy.accessDispatch(
                  new Object[0],
                  this,
                  changeQuickRedirect,
                  false,
                  "3fa8c2542b18682e6206d3a763118a1e"))
          .intValue();
    }
    return items.size();
  }

  /**
   * Returns null for a negative position or one at or past the row count, so a caller can pass a
   * click position without checking it first.
   */
  public ReportSubItem getItem(int position) {
    if (PatchProxy.isSupport(
        new Object[] {new Integer(position)},
        this,
        changeQuickRedirect,
        false,
        "69ae94291fb75f8ed947e56e7586be25",
        4611686018427387904L)) {
      return (ReportSubItem)
          PatchProxy.accessDispatch(
              new Object[] {new Integer(position)},
              this,
              changeQuickRedirect,
              false,
              "69ae94291fb75f8ed947e56e7586be25");
    }
    if (items == null || position < 0 || position >= items.size()) {
      return null;
    }
    return items.get(position);
  }

  private class ItemViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleView;
    public TextView contentView;

    public static void bind(ItemViewHolder holder, ReportSubItem subItem) {
      holder.bindItem(subItem);
    }


    public ItemViewHolder(View itemView) {
      super(itemView);
      // The PatchProxy arguments include the enclosing adapter as well as the view, because this
      // holder is an inner class tied to one adapter instance.
      if (PatchProxy.isSupport(new Object[]{UgcReportSubPageAdapter.this, itemView}, this, changeQuickRedirect, false, "8432d9601d7a9119ccd2f095eb2dc31e", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{UgcReportSubPageAdapter.this, itemView}, this, changeQuickRedirect, false, "8432d9601d7a9119ccd2f095eb2dc31e");
        return;
      }
      titleView = itemView.findViewById(R.id.tv_title);
      contentView = itemView.findViewById(R.id.tv_content);
    }

    private void bindItem(final ReportSubItem subItem) {
      if (PatchProxy.isSupport(
          new Object[] {subItem},
          this,
          changeQuickRedirect,
          false,
          "46ba8a415276e7cbdf4789cef52eae8d",
          4611686018427387904L)) {
        PatchProxy.accessDispatch(
            new Object[] {subItem},
            this,
            changeQuickRedirect,
            false,
            "46ba8a415276e7cbdf4789cef52eae8d");
        return;
      }

      titleView.setText(subItem.getTitle());
      // Empty or null content hides the line with GONE, so the row shrinks to the title alone.
      // VISIBLE is set again each time because a recycled holder may have been hidden for an
      // earlier row.
      if (!TextUtils.isEmpty(subItem.getContent())) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(subItem.getContent());
      } else {
        contentView.setVisibility(View.GONE);
      }
    }
  }
}
