package com.sankuai.xm.ui.session.notice;

/**
 * The notice of a group session.
 */
public class GroupNoticePresenter extends NoticePresenter {
}
