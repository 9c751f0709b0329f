/*
 * Fallback screen with a retry button: it shows the retry layout with its progress indicator
 * hidden and the app name as the toolbar title. The host context must implement RetryListener,
 * which onAttach checks. Tapping retry calls the host's setupToolbar. onDetach drops the listener
 * again, so clicks after detaching do nothing.
 */
package com.meituan.qcsr.android.ui.workbench;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.ui.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryFragment extends BaseFragment {

    /**
     * Callback the hosting context provides; setupToolbar is what a retry click triggers.
     */
    public interface RetryListener {
        void setupToolbar();
    }

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span.
     */
    private RetryListener listener;

    public static RetryFragment newInstance() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0],null, patchRedirect,true,8787)) {
            return (RetryFragment) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect,true,8787);
        }
        return new RetryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState},this, patchRedirect,false,8788)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect,false,8788);
        }
        return inflater.inflate(R.layout.fragment_retry, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState},this, patchRedirect,false,8789)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect,false,8789);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        View progress = view.findViewById(R.id.pb_load);
        // The retry layout includes a progress bar, hidden here so only the retry controls show.
        progress.setVisibility(View.GONE);
        view.findViewById(R.id.btn_load_retry).setOnClickListener(this::onRetryClicked);
        ((TextView) view.findViewById(R.id.tv_title_toolbar)).setText(R.string.app_name);
    }

    private void onRetryClicked(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v},this, patchRedirect,false,8790)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect,false,8790);
            return;
        }
        // Guards against clicks that arrive after onDetach has cleared the listener.
        if (listener != null) {
            listener.setupToolbar();
        }
    }

    @Override
    public void onAttach(Context context) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context},this, patchRedirect,false,8791)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, patchRedirect,false,8791);
            return;
        }
        super.onAttach(context);
        // Attaching to a context that does not implement RetryListener throws at once, so a
        // missing callback fails during attach rather than on the first click.
        if (context instanceof RetryListener) {
            listener = (RetryListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0],this, patchRedirect,false,8792)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, patchRedirect,false,8792);
            return;
        }
        super.onDetach();
        // Drops the reference so the fragment no longer holds the detached host.
        listener = null;
    }

}
