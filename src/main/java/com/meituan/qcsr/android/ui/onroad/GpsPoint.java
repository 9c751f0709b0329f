package com.meituan.qcsr.android.ui.onroad;

/**
 * The bus events that tell an open trip screen its order was cancelled: by the passenger (to the
 * trip screen) or by customer service (to the cancel screen). Each carries the text to show.
 */
public final class GpsPoint {

    private GpsPoint() {
    }

    /** The passenger cancelled the order on the trip screen. */
    public static class OrderCancelEvent {
        public final String message;

        public OrderCancelEvent(String message) {
            this.message = message;
        }
    }

    /** Customer service cancelled the order. */
    public static class CustomerServiceCancelEvent {
        public final String message;

        public CustomerServiceCancelEvent(String message) {
            this.message = message;
        }
    }
}
