package com.meituan.android.yoda.model;

/**
 * What a verification page carries for its statistics: the event id (bid), the confirm type, the
 * request code of the verification, how long the page was shown, the action, the page id (cid) and
 * the key the page info is filed under.
 */
public final class PageInfoHolder {

    private PageInfoHolder() {
    }

    public interface PageInfo {
        PageInfo setBid(String bid);

        String getBid();

        PageInfo setConfirmType(int confirmType);

        int getConfirmType();

        PageInfo setRequestCode(String requestCode);

        String getRequestCode();

        PageInfo setPageDuration(long pageDuration);

        long getPageDuration();

        PageInfo setAction(String action);

        String getAction();

        PageInfo setPageCid(String pageCid);

        String getPageCid();

        PageInfo setPageInfoKey(String pageInfoKey);

        String getPageInfoKey();
    }

    /**
     * The plain holder the verification views hand their page info to.
     */
    public static class PageInfoImpl implements PageInfo {
        private String bid;
        private int confirmType;
        private String requestCode;
        private long pageDuration;
        private String action;
        private String pageCid;
        private String pageInfoKey;

        @Override
        public PageInfo setBid(String bid) {
            this.bid = bid;
            return this;
        }

        @Override
        public String getBid() {
            return bid;
        }

        @Override
        public PageInfo setConfirmType(int confirmType) {
            this.confirmType = confirmType;
            return this;
        }

        @Override
        public int getConfirmType() {
            return confirmType;
        }

        @Override
        public PageInfo setRequestCode(String requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        @Override
        public String getRequestCode() {
            return requestCode;
        }

        @Override
        public PageInfo setPageDuration(long pageDuration) {
            this.pageDuration = pageDuration;
            return this;
        }

        @Override
        public long getPageDuration() {
            return pageDuration;
        }

        @Override
        public PageInfo setAction(String action) {
            this.action = action;
            return this;
        }

        @Override
        public String getAction() {
            return action;
        }

        @Override
        public PageInfo setPageCid(String pageCid) {
            this.pageCid = pageCid;
            return this;
        }

        @Override
        public String getPageCid() {
            return pageCid;
        }

        @Override
        public PageInfo setPageInfoKey(String pageInfoKey) {
            this.pageInfoKey = pageInfoKey;
            return this;
        }

        @Override
        public String getPageInfoKey() {
            return pageInfoKey;
        }
    }
}
