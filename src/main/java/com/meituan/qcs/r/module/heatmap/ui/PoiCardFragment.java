/*
 * Shows a POI detail card that switches among three mutually exclusive panels: loading, error and
 * POI info. Views are looked up once in onViewCreated, and the caller then drives the card through
 * showLoading, showError or showPoiInfo, each of which first sets panel visibility through
 * updateStateViews. showPoiInfo fills in the address, distance and walking time, then hands the
 * card section to three helpers for the level tag, the order, driver and wait lines, and the area
 * tags. When the POI data has no address, showPoiInfo falls back to the error panel with the alert
 * icon and retry link. Calls made before onViewCreated find the view fields null, so the panels
 * are left as they are and the show methods log and return.
 */
package com.meituan.qcs.r.module.heatmap.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.heatmap.R;
import com.meituan.qcs.r.module.heatmap.model.PoiInfo;
import com.meituan.qcs.r.module.heatmap.model.PoiInfo.CardInfo;
import com.meituan.qcs.r.module.toolkit.DensityUtils;
import com.meituan.qcs.uicomponents.manager.QcsFontManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PoiCardFragment extends BaseFragment {

    private static final String TAG = "PoiCardFragment";

    /**
     * Upper bound on area tags rendered; any tags past the third in the list are dropped silently.
     */
    private static final int MAX_TAGS = 3;

    private TextView addressText;

    private TextView levelTagText;

    private TextView distanceText;

    private TextView timeText;

    private TextView timeUnitText;

    private TextView orderNumText;

    private TextView freeDriverNumText;

    private TextView waitMinText;

    private TextView failedMentionText;

    private TextView retryText;

    private View poiInfoView;

    private LinearLayout areaTagsContainer;

    private LinearLayout descriptionContainer;

    private View loadingView;

    private View errorView;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.heatmap_fragment_card, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        poiInfoView = view.findViewById(R.id.view_poi_info);

        levelTagText = view.findViewById(R.id.tv_level_tag);

        addressText = view.findViewById(R.id.tv_poi_address);

        areaTagsContainer = view.findViewById(R.id.ll_area_tags_container);

        descriptionContainer = view.findViewById(R.id.ll_description_container);

        orderNumText = view.findViewById(R.id.tv_order_num);

        freeDriverNumText = view.findViewById(R.id.tv_free_driver_num);

        waitMinText = view.findViewById(R.id.tv_wait_min);

        distanceText = view.findViewById(R.id.tv_distance);
        // Same custom font as the time value, applied once at lookup so later setText calls keep
        // it.
        QcsFontManager.getInstance(view.getContext()).applyFont(distanceText);

        timeText = view.findViewById(R.id.tv_time);
        QcsFontManager.getInstance(view.getContext()).applyFont(timeText);

        timeUnitText = view.findViewById(R.id.tv_time_unit);

        loadingView = view.findViewById(R.id.view_loading);

        errorView = view.findViewById(R.id.view_error);

        failedMentionText = view.findViewById(R.id.tv_failed_mention);

        retryText = view.findViewById(R.id.tv_retry);
    }

    /**
     * Shows only the loading panel and hides the error and info panels; no text is touched.
     */
    public void showLoading() {
        updateStateViews(true, false, false);
    }

    /**
     * The error panel is shown before the text views are checked, so it appears even when they are
     * missing. A null or empty errorMsg falls back to the generic request-failed string. withAlert
     * chooses the alert icon and a visible retry link; otherwise the mention icon is used and
     * retry is hidden.
     */
    public void showError(final String errorMsg, final boolean withAlert) {
        updateStateViews(false, true, false);

        if (failedMentionText == null || retryText == null) {
            Logger.e(TAG, "show error msg Failed");
            return;
        }

        failedMentionText.setText(TextUtils.isEmpty(errorMsg) ? getStringSafely(R.string.heatmap_card_req_failed) : errorMsg);

        failedMentionText.setCompoundDrawablesWithIntrinsicBounds(getFragmentResources().getDrawable(withAlert ?
                R.drawable.heatmap_ic_alert : R.drawable.heatmap_ic_mention), null, null, null);

        if (getContext() != null) {
            // A 6dp gap between icon and text, converted to pixels; it is skipped when the
            // fragment has no context.
            failedMentionText.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 6.0F));
        }

        retryText.setVisibility(withAlert ? View.VISIBLE : View.GONE);
    }

    public void showPoiInfo(final PoiInfo poiInfo) {
        updateStateViews(false, false, true);

        // Missing data and missing views are handled differently: missing data replaces the info
        // panel just shown with the error panel plus alert, while missing views only log and leave
        // the info panel visible.
        if (poiInfo == null || TextUtils.isEmpty(poiInfo.address)
                || addressText == null || distanceText == null || timeText == null || timeUnitText == null) {
            if (poiInfo == null || TextUtils.isEmpty(poiInfo.address)) {
                Logger.log(TAG, "refreshPoiSuccess: no data, poiInfo = " + poiInfo);
                showError(null, true);
            } else {
                Logger.e(TAG, "show poi info Failed");
            }
            return;
        }

        addressText.setText(poiInfo.address);
        // The raw distance is divided by 1000 and rounded to one decimal, e.g. 1234 becomes 1.234,
        // which is shown as "1.2".
        distanceText.setText(formatDistance(poiInfo.distance / 1000.0));
        timeText.setText(String.valueOf(poiInfo.time));
        // the time is only shown for time type 1
        boolean walkType = poiInfo.timeType == 1;
        timeText.setVisibility(walkType ? View.VISIBLE : View.GONE);
        timeUnitText.setVisibility(walkType ? View.VISIBLE : View.GONE);

        // Each helper handles a null cardInfo on its own by hiding its section, so the address row
        // can show without card details.
        updateLevelTag(poiInfo.cardInfo);
        updateDescriptionView(poiInfo.cardInfo);
        updateAreaTags(poiInfo.cardInfo);
    }

    /**
     * Level 1 shows the cold tag in the unselected state and level 2 the fire tag in the selected
     * state; any other level, or a null cardInfo, hides the tag.
     */
    private void updateLevelTag(final CardInfo cardInfo) {
        if (levelTagText == null) {
            Logger.e(TAG, "updateLevelTag Failed");
            return;
        }

        if (cardInfo == null) {
            levelTagText.setVisibility(View.GONE);
            return;
        }

        switch (cardInfo.level) {
            case 1:
                levelTagText.setText(R.string.heatmap_card_cold_tag);
                levelTagText.setSelected(false);
                levelTagText.setVisibility(View.VISIBLE);
                break;
            case 2:
                levelTagText.setText(R.string.heatmap_card_fire_tag);
                levelTagText.setSelected(true);
                levelTagText.setVisibility(View.VISIBLE);
                break;
            default:
                levelTagText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Unlike the other helpers, this one does not null-check its views and relies on showPoiInfo
     * having already confirmed that onViewCreated ran.
     */
    private void updateDescriptionView(final CardInfo cardInfo) {
        if (cardInfo == null) {
            descriptionContainer.setVisibility(View.GONE);
            Logger.e(TAG, "updateDescriptionView Failed: cardInfo = null");
            return;
        }

        descriptionContainer.setVisibility(View.VISIBLE);

        orderNumText.setText(formatStringSafely(R.string.heatmap_card_order_num, new Object[]{cardInfo.orderNum}));

        freeDriverNumText.setText(formatStringSafely(R.string.heatmap_card_free_driver, new Object[]{cardInfo.freeDriverNum}));

        // Waits above 60 minutes are replaced by a fixed long-wait message; exactly 60 is still
        // formatted as a number.
        waitMinText.setText(cardInfo.waitMinutes > 60 ?
                getStringSafely(R.string.heatmap_card_long_time_waiting)
                : formatStringSafely(R.string.heatmap_card_wait_time, new Object[]{cardInfo.waitMinutes}));
        // The wait text is filled in even when showWaitTime hides it.
        waitMinText.setVisibility(cardInfo.showWaitTime ? View.VISIBLE : View.GONE);
    }

    private void updateAreaTags(final CardInfo cardInfo) {
        // A null tag list or a detached fragment hides the row; an empty list leaves the row
        // visible but with no tags.
        if (cardInfo == null || cardInfo.areaTags == null || getContext() == null) {
            areaTagsContainer.setVisibility(View.GONE);
            Logger.e(TAG, "updateAreaTags Failed");
            return;
        }

        areaTagsContainer.setVisibility(View.VISIBLE);
        // Clears tags from the previous call so repeated refreshes do not pile up views.
        areaTagsContainer.removeAllViews();
        for (int i = 0, n = cardInfo.areaTags.size(); i < n && i < MAX_TAGS; i++) {

            // Inflating with a null parent drops the layout params from the tag XML, so addView
            // gives each tag the container's default params.
            final View tagContainer = LayoutInflater.from(getContext()).inflate(R.layout.heatmap_view_tag, null);

            if (tagContainer != null) {
                final TextView tagTextView = tagContainer.findViewById(R.id.tv_area_tag);
                tagTextView.setText(cardInfo.areaTags.get(i));

                areaTagsContainer.addView(tagContainer);
            }
        }
    }

    /**
     * Each flag drives one panel; panels that are not yet looked up are skipped.
     */
    private void updateStateViews(boolean loading, boolean error, boolean poiInfo) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(error ? View.VISIBLE : View.GONE);
        }

        if (poiInfoView != null) {
            poiInfoView.setVisibility(poiInfo ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rounds to one decimal using US symbols, so the separator is always a dot and parseDouble can
     * read it back. The parse and valueOf round trip always keeps one fraction digit, e.g. 2.0
     * gives "2.0". On any exception the result stays 0 and "0.0" is shown.
     */
    private String formatDistance(final double v) {
        DecimalFormat mFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        double result = 0;
        try {
            result = Double.parseDouble(mFormat.format(v));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("", "formatData exception:" + e.getMessage());
        }
        return String.valueOf(result);
    }
}
