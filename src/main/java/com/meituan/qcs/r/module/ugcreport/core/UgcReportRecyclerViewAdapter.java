/*
 * Flattens a ReportPayload into one list of header and option rows for a RecyclerView. setData
 * walks the categories and their options to fill items, adding a title row for each category only
 * when there is more than one. getItemViewType reads each row's isHeader flag, and
 * onCreateViewHolder and onBindViewHolder pick the matching layout and holder from that same flag.
 * An option's tags become ReportSubItem lists stored on its row; this adapter does not draw them,
 * but callers can read them through getItem.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.r.module.ugcreport.R;
import com.meituan.qcs.r.module.ugcreport.bean.ReportCategory;
import com.meituan.qcs.r.module.ugcreport.bean.ReportListItem;
import com.meituan.qcs.r.module.ugcreport.bean.ReportOption;
import com.meituan.qcs.r.module.ugcreport.bean.ReportPayload;
import com.meituan.qcs.r.module.ugcreport.bean.ReportSubItem;
import com.meituan.qcs.r.module.ugcreport.bean.ReportTag;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UgcReportRecyclerViewAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * getItemViewType returns these and onCreateViewHolder tests them; any value other than
   * VIEW_TYPE_HEADER gets the item layout.
   */
  private static final int VIEW_TYPE_HEADER = 0;
  private static final int VIEW_TYPE_ITEM = 1;

  /**
   * Rows in display order; RecyclerView positions index straight into this list.
   */
  private List<ReportListItem> items;

  public UgcReportRecyclerViewAdapter() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "90c84fa4bafffab6373cab4727ffd311",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[0],
          this,
          changeQuickRedirect,
          false,
          "90c84fa4bafffab6373cab4727ffd311");
      return;
    }
    // Starts empty, so getItemCount is zero until setData adds rows.
    items = new ArrayList<>();
  }

  /**
   * Appends rows after those already held; nothing clears the list, so a second call shows both
   * payloads one after the other. Example: category A with options a1 and a2, and category B with
   * b1, give five rows: header A, a1, a2, header B, b1. With only category A there are just two
   * rows, a1 and a2.
   */
  public void setData(ReportPayload item) {
    if (PatchProxy.isSupport(
        new Object[] {item},
        this,
        changeQuickRedirect,
        false,
        "0162cd6e8aaf89aac18e4bf9b9cfbf8b",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {item},
          this,
          changeQuickRedirect,
          false,
          "0162cd6e8aaf89aac18e4bf9b9cfbf8b");
      return;
    }
    // A null payload or category list changes nothing and sends no refresh.
    if (item == null || item.categories == null) {
      return;
    }
    for (ReportCategory category : item.categories) {
      // Copied onto every option and tag row so each records its category; header rows use -1 for
      // both type and id instead.
      int categoryType = category.type;
      // the single category type can not display title
      if (item.categories.size() > 1) {
        this.items.add(new ReportListItem("", category.title, true, -1, -1));
      }
      // When there are several categories, a category without options still keeps its header row.
      if (category.options == null) {
        continue;
      }
      for (ReportOption reportOption : category.options) {
        ReportListItem reportListItem = new ReportListItem(reportOption.icon,
            reportOption.content, false, categoryType, reportOption.id);
        // An option without tags becomes a plain row. With tags, each tag becomes a ReportSubItem
        // carrying the category type, and the list is attached before the row is added, so each
        // option adds exactly one row. An empty tags list gives an empty sub-item list, not null.
        if (reportOption.tags == null) {
          this.items.add(reportListItem);
        } else {
          List<ReportSubItem> subItems = new ArrayList<>();
          for (ReportTag reportTag : reportOption.tags) {
            ReportSubItem reportSubItem = new ReportSubItem(reportTag.title, reportTag.content, reportTag.id, categoryType);
            subItems.add(reportSubItem);
          }
          reportListItem.setSubItems(subItems);
          this.items.add(reportListItem);
        }
      }
    }

    // One full refresh after all rows are added, rather than a notification per row.
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    if (PatchProxy.isSupport(
        new Object[] {parent, new Integer(viewType)},
        this,
        changeQuickRedirect,
        false,
        "c146aec48d21b4f0bdf67b6eaf04b0a8",
        4611686018427387904L)) {
      return (RecyclerView.ViewHolder)
          PatchProxy.accessDispatch(
              new Object[] {parent, new Integer(viewType)},
              this,
              changeQuickRedirect,
              false,
              "c146aec48d21b4f0bdf67b6eaf04b0a8");
    }
    // Both layouts inflate with attachToRoot false, because RecyclerView attaches the view itself.
    if (viewType == VIEW_TYPE_HEADER) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.ugc_list_report_header, parent, false);
      return new HeaderViewHolder(view);
    } else {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.ugc_list_report_item, parent, false);
      return new ItemViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    if (PatchProxy.isSupport(
        new Object[] {holder, new Integer(position)},
        this,
        changeQuickRedirect,
        false,
        "6ed6731af2f7e0c71a84dbd1316d47d0",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {holder, new Integer(position)},
          this,
          changeQuickRedirect,
          false,
          "6ed6731af2f7e0c71a84dbd1316d47d0");
      return;
    }
    // The cast matches the holder built in onCreateViewHolder, because both choices read the same
    // row's isHeader flag.
    if (isHeaderPosition(position)) {
      HeaderViewHolder.bind((HeaderViewHolder) holder, items.get(position));
    } else {
      ItemViewHolder.bind((ItemViewHolder) holder, items.get(position));
    }
  }

  @Override
  public int getItemViewType(int position) {
    if (PatchProxy.isSupport(
        new Object[] {new Integer(position)},
        this,
        changeQuickRedirect,
        false,
        "229094724f8bd7dabd47cb5444738f7d",
        4611686018427387904L)) {
      return ((Integer)
              PatchProxy.accessDispatch(
                  new Object[] {new Integer(position)},
                  this,
                  changeQuickRedirect,
                  false,
                  "229094724f8bd7dabd47cb5444738f7d"))
          .intValue();
    }
    // Not bounds-checked, unlike getItem; a position outside the list throws.
    ReportListItem item = items.get(position);
    return !item.isHeader() ? VIEW_TYPE_ITEM : VIEW_TYPE_HEADER;
  }

  @Override
  public int getItemCount() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "4f1c159cd35e76161c0b0d3e536edd1e",
        4611686018427387904L)) {
      return ((Integer)
              PatchProxy.accessDispatch(
                  new Object[0],
                  this,
                  changeQuickRedirect,
                  false,
                  "4f1c159cd35e76161c0b0d3e536edd1e"))
          .intValue();
    }
    return items.size();
  }

  /**
   * Lookup for callers outside RecyclerView: returns null for a negative position or one at or
   * past the row count, such as position 5 when there are five rows.
   */
  public ReportListItem getItem(int position) {
    if (PatchProxy.isSupport(
        new Object[] {new Integer(position)},
        this,
        changeQuickRedirect,
        false,
        "34c82c09ceb9c08ae86c31d096f9662f",
        4611686018427387904L)) {
      return (ReportListItem)
          PatchProxy.accessDispatch(
              new Object[] {new Integer(position)},
              this,
              changeQuickRedirect,
              false,
              "34c82c09ceb9c08ae86c31d096f9662f");
    }
    if (items == null || position < 0 || position >= items.size()) {
      return null;
    }
    return items.get(position);
  }

  public boolean isHeaderPosition(int position) {
    if (PatchProxy.isSupport(
        new Object[] {new Integer(position)},
        this,
        changeQuickRedirect,
        false,
        "9ecda5c730e6a72da2a674ee523bca11",
        4611686018427387904L)) {
      return ((Boolean)
              PatchProxy.accessDispatch(
                  new Object[] {new Integer(position)},
                  this,
                  changeQuickRedirect,
                  false,
                  "9ecda5c730e6a72da2a674ee523bca11"))
          .booleanValue();
    }
    // Not bounds-checked, so the position must lie inside the list.
    ReportListItem item = items.get(position);
    return item.isHeader();
  }

  /**
   * Shows only the row's content text, which for header rows is the category title set in setData.
   */
  private static class HeaderViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;

    /**
     * Static entry used by onBindViewHolder, which passes the work to the instance's bindItem.
     */
    public static void bind(HeaderViewHolder holder, ReportListItem item) {
      holder.bindItem(item);
    }

    public HeaderViewHolder(View itemView) {
      super(itemView);
      if (PatchProxy.isSupport(
          new Object[] {itemView},
          this,
          changeQuickRedirect,
          false,
          "3b6b55b0aed1f47c368597b0f6a25b09",
          4611686018427387904L)) {
        PatchProxy.accessDispatch(
            new Object[] {itemView},
            this,
            changeQuickRedirect,
            false,
            "3b6b55b0aed1f47c368597b0f6a25b09");
        return;
      }
      titleView = itemView.findViewById(R.id.tv_title);
    }

    private void bindItem(final ReportListItem item) {
      if (PatchProxy.isSupport(
          new Object[] {item},
          this,
          changeQuickRedirect,
          false,
          "db85d8fcc606092801ac1a310eca95a0",
          4611686018427387904L)) {
        PatchProxy.accessDispatch(
            new Object[] {item},
            this,
            changeQuickRedirect,
            false,
            "db85d8fcc606092801ac1a310eca95a0");
        return;
      }
      titleView.setText(item.getContent());
    }
  }

  private static class ItemViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView icon;
    private TextView content;

    public static void bind(ItemViewHolder holder, ReportListItem item) {
      holder.bindItem(item);
    }

    public ItemViewHolder(View itemView) {
      super(itemView);
      if (PatchProxy.isSupport(
          new Object[] {itemView},
          this,
          changeQuickRedirect,
          false,
          "94dff6b3aabe5e409075c61a11d5b960",
          4611686018427387904L)) {
        PatchProxy.accessDispatch(
            new Object[] {itemView},
            this,
            changeQuickRedirect,
            false,
            "94dff6b3aabe5e409075c61a11d5b960");
        return;
      }
      icon = itemView.findViewById(R.id.iv_icon);
      content = itemView.findViewById(R.id.tv_content);
    }

    private void bindItem(final ReportListItem item) {
      if (PatchProxy.isSupport(
          new Object[] {item},
          this,
          changeQuickRedirect,
          false,
          "c53ff876cd0df14453f8877fedb449e5",
          4611686018427387904L)) {
        PatchProxy.accessDispatch(
            new Object[] {item},
            this,
            changeQuickRedirect,
            false,
            "c53ff876cd0df14453f8877fedb449e5");
        return;
      }
      // Picasso loads the option's icon URL into the view in the background, while the text is set
      // right away.
      Picasso.with(icon.getContext()).load(Uri.parse(item.getIcon())).into(icon);
      content.setText(item.getContent());
    }
  }
}
