/*
 * Shows a panel holding loading, failure and retry views, and reports retry taps to its host.
 * newInstance packs a request id and a title into the arguments, and onViewCreated reads them
 * back, wires the button and shows the toolbar only when a title key is present. The host context
 * must implement OnRetryListener: onAttach takes it as the listener and onDetach drops it, so taps
 * reach the host only while attached, carrying the stored request id.
 */
package com.meituan.qcs.r.android.ui.workbench;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A simple {@link Fragment} subclass. Use the factory method to
 * create an instance of this fragment.
 */
public class RetryFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent back to the listener on retry; it stays 0 unless the arguments carry another value.
     */
    private int requestId;
    /**
     * The host context, set in onAttach and set to null in onDetach.
     */
    private OnRetryListener listener;

    /**
     * Found by id in onViewCreated and null until then.
     */
    View loadingView;
    View failedView;
    View retryButton;

    public RetryFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f5483dcc031997bb55829578710bc5f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f5483dcc031997bb55829578710bc5f", new Class[0], Void.TYPE);
        }
    }

    /**
     * Always stores 0 under extra_req_id and stores the title even when it is null, so every
     * fragment made here takes the toolbar branch in onViewCreated.
     */
    public static RetryFragment newInstance(int resId, String title) {
        if (PatchProxy.isSupport(new Object[]{new Integer(0), title}, null, changeQuickRedirect, true, "865daba504d11904c6a166049ad2cdd4", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, RetryFragment.class)) {
            return (RetryFragment) PatchProxy.accessDispatch(new Object[]{new Integer(0), title}, null, changeQuickRedirect, true, "865daba504d11904c6a166049ad2cdd4", new Class[]{Integer.TYPE, String.class}, RetryFragment.class);
        }
        RetryFragment fragment = new RetryFragment();
        Bundle args = new Bundle();
        args.putInt("extra_req_id", 0);
        args.putString("extra_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing while detached, since listener is null then; otherwise it passes the stored
     * requestId rather than anything from the view.
     */
    public static void onRetryClick(RetryFragment retryFragment, View view) {
        if (PatchProxy.isSupport(new Object[]{view}, retryFragment, changeQuickRedirect, false, "a821e63739efe5fbcff9ef564445b24b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, retryFragment, changeQuickRedirect, false, "a821e63739efe5fbcff9ef564445b24b", new Class[]{View.class}, Void.TYPE);
        } else if (retryFragment.listener != null) {
            retryFragment.listener.onRetry(retryFragment.requestId);
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "fcb8398e3775bdacfc097faa3ef6b4fa", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "fcb8398e3775bdacfc097faa3ef6b4fa", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // Attaching to a host that does not implement OnRetryListener fails here with a
        // RuntimeException, so the contract is checked once, at attach time.
        if (context instanceof OnRetryListener) {
            listener = (OnRetryListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, parent, savedInstanceState}, this, changeQuickRedirect, false, "b2eaf9be8203e8f000457bdfc9745f75", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, parent, savedInstanceState}, this, changeQuickRedirect, false, "b2eaf9be8203e8f000457bdfc9745f75", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        return inflater.inflate(R.layout.fragment_retry, parent, false);
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b98638700f14c8fba02804724c896e7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b98638700f14c8fba02804724c896e7b", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        // Cleared so the fragment keeps no reference to a host it has left, which turns later taps
        // into no-ops.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "77010ba16bc6afa214e930355ce71976", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "77010ba16bc6afa214e930355ce71976", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // prevent interact with underlayer
        view.setClickable(true);

        loadingView = view.findViewById(R.id.pb_load);
        failedView = view.findViewById(R.id.tv_load_failed);
        retryButton = view.findViewById(R.id.btn_load_retry);
        // The click goes through the static onRetryClick, so that method's redirect check also
        // applies to taps.
        retryButton.setOnClickListener(v -> onRetryClick(this, v));

        // If the key is missing, the previous requestId is kept, which is 0 on a fresh instance.
        if (getArguments() != null && getArguments().containsKey("extra_req_id")) {
            requestId = getArguments().getInt("extra_req_id");
        }

        View toolbar = view.findViewById(R.id.toolbar);

        // containsKey is true even for a null title, and in that case the toolbar shows with empty
        // text.
        if (getArguments() != null && getArguments().containsKey("extra_title")) {
            String title = getArguments().getString("extra_title");
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_toolbar);
            tvTitle.setText(title);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Contract the host activity must implement; onRetry receives the id this fragment was created
     * with.
     */
    public interface OnRetryListener {
        void onRetry(int requestId);
    }
}
