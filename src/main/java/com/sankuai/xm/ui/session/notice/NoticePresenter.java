package com.sankuai.xm.ui.session.notice;

/**
 * Shows a session's notice above its messages.
 */
public class NoticePresenter {
}
