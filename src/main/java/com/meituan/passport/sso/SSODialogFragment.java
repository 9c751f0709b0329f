/*
 * A bottom dialog that lists SSO accounts and lets the user choose one. The list arrives as a copy
 * through setSsoInfos and survives recreation through the saved-instance bundle. On each onResume
 * it is pushed into SSOInfoAdapter and rendered as child views of optionsLayout. Tapping an option
 * moves the selected state between children. Tapping login emits the selected SSOInfo on a
 * PublishSubject exposed by getInfoSubject, then closes the dialog. The showing flag ignores
 * repeated show(FragmentManager) calls until onDismiss clears it.
 */
package com.meituan.passport.sso;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.MovementMethodFactory;
import com.meituan.passport.dialogs.BottomDialogFragment;
import com.meituan.passport.mtui.util.SpannableHelper;
import com.meituan.passport.view.PassportButton;

import java.util.ArrayList;
import java.util.List;

public class SSODialogFragment extends BottomDialogFragment {

    private static final String EXTRA_KEY_DATA = "extra_key_data";

    private ViewGroup rootView;
    private LinearLayout optionsLayout;
    private PassportButton loginButton;
    private SSOInfoAdapter adapter;

    /**
     * Serves as an index into both the adapter and optionsLayout's children. It starts at 0, so
     * the first option is preselected, and it is not saved in the bundle.
     */
    private int selectedIndex = 0;
    private boolean showing = false;
    private View.OnClickListener clickListener;

    /**
     * A PublishSubject does not replay, so a subscriber to getInfoSubject must be attached before
     * the login click or it misses the emission.
     */
    private rx.subjects.PublishSubject<SSOInfo> infoSubject = rx.subjects.PublishSubject.create();
    private List<SSOInfo> ssoInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the list that onSaveInstanceState stored; when nothing was stored, ssoInfos
        // stays null.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_KEY_DATA)) {
            ssoInfos = savedInstanceState.getParcelableArrayList(EXTRA_KEY_DATA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (ssoInfos != null && ssoInfos.size() != 0) {
            // Only a non-empty list is stored, and it is copied into an ArrayList because
            // putParcelableArrayList takes an ArrayList.
            outState.putParcelableArrayList(EXTRA_KEY_DATA, new ArrayList<>(ssoInfos));
        }
    }

    @Override
    @ColorInt
    public int getOuterColor() {
        return ContextCompat.getColor(getContext(), R.color.passport_sso_outside_color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.passport_popwindow_sso, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        optionsLayout = (LinearLayout) rootView.findViewById(R.id.passport_sso_layout);
        loginButton = (PassportButton) rootView.findViewById(R.id.passport_sso_login);
        adapter = new SSOInfoAdapter(getContext());
        TextView textAgree = (TextView) view.findViewById(R.id.passport_sso_term_agree);
        textAgree.setMovementMethod(MovementMethodFactory.getInstance());
        SpannableHelper.removeUnderline(textAgree);
        setupClickActions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the adapter and the option views always reflect the current
        // ssoInfos, including a restored list.
        adapter.setData(ssoInfos);
        updateOptionViews();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second call while the dialog is showing does nothing; the FragmentTransaction overload
        // below does not check or set this flag.
        if (!showing) {
            showing = true;
            super.show(manager, tag);
        }
    }

    @Deprecated
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    /**
     * 设置要展示的 ssoInfo
     */
    public void setSsoInfos(List<SSOInfo> ssoInfos) {
        // Copies the given list, so later changes to the caller's list do not reach the dialog; a
        // null argument fails in the ArrayList constructor.
        this.ssoInfos = new ArrayList<>(ssoInfos);
    }

    private void updateOptionViews() {
        // With no accounts, the dialog dismisses itself rather than showing an empty list.
        if (ssoInfos == null || ssoInfos.size() <= 0) {
            onDismiss();
            return;
        }
        int childCount = optionsLayout.getChildCount();
        int adapterCount = adapter.getCount();
        if (childCount > adapterCount) {
            // Trims surplus children from the end so earlier indices stay stable; for example,
            // with 3 children and 1 item, indices 2 and then 1 are removed.
            for (int i = childCount - 1; i >= adapterCount; i--) {
                optionsLayout.removeViewAt(i);
            }
        }
        // Reuse existing option views and add new ones for the remaining items
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i < childCount) {
                // A reused child is rebound in place and keeps the click listener it got when it
                // was added; its selection is cleared so that only selectedIndex ends up selected.
                View view = adapter.getView(i, optionsLayout.getChildAt(i), rootView);
                view.setSelected(false);
            } else {
                View view = adapter.getView(i, null, rootView);
                // clickListener is assigned in onViewCreated, which runs before onResume, so new
                // views never get a null listener.
                view.setOnClickListener(clickListener);
                optionsLayout.addView(view);
            }
        }
        // If selectedIndex is past the last child, selectOption does nothing and no option appears
        // selected.
        selectOption(selectedIndex);
    }

    public rx.Observable<SSOInfo> getInfoSubject() {
        return infoSubject;
    }

    public boolean hasSsoInfos() {
        return ssoInfos != null && ssoInfos.size() > 0;
    }

    private void setupClickActions() {
        loginButton.setClickAction(this::onLoginClick);
        clickListener = this::onOptionClick;
    }

    public void onLoginClick(View view) {
        loginButton.setText(R.string.passport_logining);
        // Emits the chosen account first and closes the dialog after.
        infoSubject.onNext(adapter.getSSOInfo(selectedIndex));
        close();
    }

    public void onOptionClick(View view) {
        // indexOfChild maps the tapped view back to its adapter position, and a tap on the
        // already-selected option returns early.
        int option = optionsLayout.indexOfChild(view);
        int lastSelectedIndex = selectedIndex;
        if (option == selectedIndex) {
            return;
        }
        updateSelection(lastSelectedIndex, option);
        selectedIndex = option;
    }

    private void updateSelection(int lastSelectedIndex, int index) {
        // onOptionClick returns early on equal indices, so it only ever reaches the else branch.
        if (lastSelectedIndex == index) {
            selectOption(index);
        } else {
            selectOption(index);
            deselectOption(lastSelectedIndex);
        }
    }

    private void selectOption(int index) {
        if (index < optionsLayout.getChildCount()) {
            View item = optionsLayout.getChildAt(index);
            item.setSelected(true);
        }
    }

    private void deselectOption(int index) {
        if (index < optionsLayout.getChildCount()) {
            View item = optionsLayout.getChildAt(index);
            item.setSelected(false);
        }
    }

    @Override
    public void onDismiss() {
        // Clearing the flag lets a later show(FragmentManager) display the dialog again.
        showing = false;
        super.onDismiss();
    }
}
