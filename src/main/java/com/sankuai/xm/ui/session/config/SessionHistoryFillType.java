package com.sankuai.xm.ui.session.config;

/**
 * How a session's history is fetched: DEFAULT pages back by message id, START_END by the
 * session's time window.
 */
public enum SessionHistoryFillType {
    DEFAULT, START_END
}
