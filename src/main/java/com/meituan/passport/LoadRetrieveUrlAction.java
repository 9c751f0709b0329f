package com.meituan.passport;

/**
 * Loads the retrieval page into the web view. (RetrievePasswordFragment)
 */
final class LoadRetrieveUrlAction implements rx.functions.Action1<String> {
    private final android.webkit.WebView owner;

    private LoadRetrieveUrlAction(android.webkit.WebView owner) {
        this.owner = owner;
    }

    static LoadRetrieveUrlAction a(android.webkit.WebView owner) {
        return new LoadRetrieveUrlAction(owner);
    }

    @Override
    public void call(String url) {
        owner.loadUrl(url);
    }
}
