package com.meituan.passport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the passport login pages: a page reads its arguments when created (readArguments),
 * names its layout (getLayoutId) and fills the inflated view in (setupRender).
 */
public abstract class BasePassportFragment extends Fragment {

    /**
     * A page of the given class with the given arguments.
     */
    public static <T extends BasePassportFragment> T newInstance(Class<T> type, Bundle args) {
        try {
            T fragment = type.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (java.lang.IllegalAccessException | java.lang.InstantiationException e) {
            throw new IllegalArgumentException("cannot create " + type.getName(), e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRender(view, savedInstanceState);
    }

    public abstract void readArguments(Bundle savedInstanceState);

    public abstract int getLayoutId();

    public abstract void setupRender(View contentView, Bundle savedInstanceState);
}
