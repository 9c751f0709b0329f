package com.sankuai.xm.ui.session.provider;

/**
 * The link card of a public account's own article (a single-link row); drawn like any link
 * card.
 */
public class DefaultSingleLinkProvider extends DefaultLinkProvider {
}
