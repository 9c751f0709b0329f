package com.meituan.passport;

/**
 * Loads the retrieval page into the web view. (RetrievePasswordFragment)
 */
final class mh implements rx.functions.Action1<String> {
    private final android.webkit.WebView owner;

    private mh(android.webkit.WebView owner) {
        this.owner = owner;
    }

    static mh a(android.webkit.WebView owner) {
        return new mh(owner);
    }

    @Override
    public void call(String url) {
        owner.loadUrl(url);
    }
}
