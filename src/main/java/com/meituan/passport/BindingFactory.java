package com.meituan.passport;

/**
 * Makes the binding a page hands its parent: switching it switches the page's presenter.
 */
final class BindingFactory {
    private BindingFactory() {
    }

    static FragmentPresenter.Binding create(final BaseFragment fragment) {
        return active -> {
            FragmentPresenter presenter = fragment.presenter();
            if (presenter != null) {
                presenter.setActive(active);
            }
        };
    }
}
