package com.meituan.qcs.r.module.onroad.ui.detail.orderinfo;

import android.view.View;

/**
 * The click listener of an order card's address area: it opens the order detail.
 */
final class CardClickFactory {

    private CardClickFactory() {
    }

    static View.OnClickListener create(final OrderInfoCardFragment fragment) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onCardClick(v);
            }
        };
    }
}
