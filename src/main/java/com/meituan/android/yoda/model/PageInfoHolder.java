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
     * A PageInfo that passes every call on to the holder {@link #pageInfoDelegate()} gives, for the
     * views whose super class is already an Android widget.
     */
    public interface Delegating extends PageInfo {
        PageInfo pageInfoDelegate();

        @Override
        default PageInfo setBid(String bid) {
            return pageInfoDelegate().setBid(bid);
        }

        @Override
        default String getBid() {
            return pageInfoDelegate().getBid();
        }

        @Override
        default PageInfo setConfirmType(int confirmType) {
            return pageInfoDelegate().setConfirmType(confirmType);
        }

        @Override
        default int getConfirmType() {
            return pageInfoDelegate().getConfirmType();
        }

        @Override
        default PageInfo setRequestCode(String requestCode) {
            return pageInfoDelegate().setRequestCode(requestCode);
        }

        @Override
        default String getRequestCode() {
            return pageInfoDelegate().getRequestCode();
        }

        @Override
        default PageInfo setPageDuration(long pageDuration) {
            return pageInfoDelegate().setPageDuration(pageDuration);
        }

        @Override
        default long getPageDuration() {
            return pageInfoDelegate().getPageDuration();
        }

        @Override
        default PageInfo setAction(String action) {
            return pageInfoDelegate().setAction(action);
        }

        @Override
        default String getAction() {
            return pageInfoDelegate().getAction();
        }

        @Override
        default PageInfo setPageCid(String pageCid) {
            return pageInfoDelegate().setPageCid(pageCid);
        }

        @Override
        default String getPageCid() {
            return pageInfoDelegate().getPageCid();
        }

        @Override
        default PageInfo setPageInfoKey(String pageInfoKey) {
            return pageInfoDelegate().setPageInfoKey(pageInfoKey);
        }

        @Override
        default String getPageInfoKey() {
            return pageInfoDelegate().getPageInfoKey();
        }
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
