package com.meituan.sankuai.navisdk_playback.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sankuai.andyutil.viewutil.a;

/**
 * The playback debug window: a small "回溯" button over the app that unfolds into the playback
 * panel (FloatUnfoldedPlaybackPresenter). The panel is kept while folded and ends when the window
 * is dismissed.
 */
public class FloatingWindowController extends com.sankuai.andyutil.floating.BaseFloatingWindowController {
    private static final FloatingWindowController INSTANCE = new FloatingWindowController();

    private FloatUnfoldedPlaybackPresenter mPresenter;
    private View mUnfoldedView;

    private FloatingWindowController() {
    }

    public static FloatingWindowController getIns() {
        return INSTANCE;
    }

    /** Folds the panel back to the button at once (before a dialog opens over the page). */
    public void foldNow() {
        fold();
    }

    @Override
    protected View createFoldedView(Context context) {
        Button button = new Button(context);
        button.setText("回溯");
        button.setOnClickListener(v -> unfold());
        return button;
    }

    @Override
    protected View createUnfoldedView(Context context) {
        if (mUnfoldedView != null) {
            return mUnfoldedView;
        }
        a viewHelper = new a(context);
        mPresenter = new FloatUnfoldedPlaybackPresenter(context, viewHelper);
        Button foldButton = new Button(context);
        foldButton.setText("收起");
        foldButton.setOnClickListener(v -> fold());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(foldButton);
        content.addView(viewHelper.b());
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.argb(230, 255, 255, 255));
        scrollView.addView(content);
        mUnfoldedView = scrollView;
        return scrollView;
    }

    @Override
    protected void onDismissed() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        mUnfoldedView = null;
    }
}
