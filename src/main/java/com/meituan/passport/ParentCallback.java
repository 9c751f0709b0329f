package com.meituan.passport;

/**
 * A screen (activity or fragment) whose child pages present one at a time: each child binds
 * itself when its view is made and registers when it resumes, and the last registered one is the
 * page presented.
 */
public interface ParentCallback {
    void bindPresenter(Object presenter, FragmentPresenter.Binding binding);

    void registerPresenter(Object presenter);
}
