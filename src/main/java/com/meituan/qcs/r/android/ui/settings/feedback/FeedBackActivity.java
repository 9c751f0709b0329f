/*
 * Collects free-text feedback and hands it to a presenter for submission, then reacts to the
 * presenter's success or error callback. onCreate binds the views in initView, builds a
 * FeedBackPresenterImpl around a feedback model and attaches this activity as its view; onDestroy
 * detaches it. A text watcher keeps the submit button enabled only while the trimmed input is
 * non-empty, and it mirrors the raw length into a counter. Most methods first ask PatchProxy
 * whether a replacement is registered on patchRedirect; if one is, they dispatch to it and skip
 * their own body.
 */
package com.meituan.qcs.r.android.ui.settings.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedBackActivity extends BaseActivity implements FeedBackContract.DrawerView {
    /**
     * Static redirect passed to this class's PatchProxy checks. A guarded method runs its own body
     * only when PatchProxy.isSupport returns false.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Bound in initView; onClick reads and trims its text at submit time.
     */
    private EditText feedbackInput;
    /**
     * Starts disabled, and the watcher in initView sets its enabled state after each text change.
     */
    private Button submitButton;
    /**
     * Shows the untrimmed character count of the input. findViewById returns null if the layout
     * has no tv_feedback_count, and the watcher checks for that.
     */
    private TextView countView;

    /**
     * Set only through setPresenter, and onClick checks it for null before use.
     */
    private FeedBackContract.DrawerPresenter presenter;

    public FeedBackActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "211f9d5c6b310b49f0e52c3dbf8fb563", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "211f9d5c6b310b49f0e52c3dbf8fb563", new Class[0], Void.TYPE);
        }
    }

    /**
     * These static accessors let the anonymous TextWatcher in initView reach the button and the
     * counter through its outer instance.
     */
    public static Button getSubmitButton(FeedBackActivity activity) {
        return activity.submitButton;
    }

    /**
     * The counter can be null, so callers of this accessor check it first.
     */
    public static TextView getCountView(FeedBackActivity activity) {
        return activity.countView;
    }

    @Override
    public final void initTitleBar(TitleBar titleBar) {
        if (!(PatchProxy.isSupport(new Object[]{titleBar}, this, patchRedirect, false, "e04700a0cb65fa3da8c6a39d083dc7c2", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE))) {
            titleBar.showBackButton(true).setTitle(R.string.settings_feedback);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{titleBar}, this, patchRedirect, false, "e04700a0cb65fa3da8c6a39d083dc7c2", new Class[]{TitleBar.class}, Void.TYPE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "3c715e863cbbb339c4c06dd66ea5c2b9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "3c715e863cbbb339c4c06dd66ea5c2b9", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up its views by id in it.
        setContentView(R.layout.activity_feedback);
        initView();
        // The model is a new FeedBackModelImpl unless a PatchProxy dispatch on
        // CancelRepository.patchRedirect supplies one. setPresenter stores the presenter, and
        // attachView then passes this activity to it as the view that onSubmitSuccess and
        // onSubmitError belong to.
        setPresenter(new FeedBackPresenterImpl(PatchProxy.isSupport(new Object[0], null, CancelRepository.patchRedirect, true,
                "95f1d4ac6c081dc39eb7c3ed5ed9ea2a", 4611686018427387904L, new Class[0], FeedBackContract.FeedBackModel.class)
                ? (FeedBackContract.FeedBackModel) PatchProxy.accessDispatch(new Object[0], null, CancelRepository.patchRedirect, true,
                "95f1d4ac6c081dc39eb7c3ed5ed9ea2a", new Class[0], FeedBackContract.FeedBackModel.class) : new FeedBackModelImpl()));
        this.presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2373b775ff95d096957f9a396c16b58e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2373b775ff95d096957f9a396c16b58e", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        this.presenter.detachView(this);
    }

    private void initView() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6a56c0c87adab14ba697b094ef61e620", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.feedbackInput = (EditText) findViewById(R.id.et_feedback);
            this.submitButton = (Button) findViewById(R.id.btn_submit);
            // The button stays disabled until text arrives, because the watcher runs only on
            // changes and an untouched empty field never triggers it.
            this.submitButton.setEnabled(false);
            this.countView = (TextView) findViewById(R.id.tv_feedback_count);
            this.feedbackInput.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public final void afterTextChanged(Editable editable) {
                    if (PatchProxy.isSupport(new Object[]{editable}, this, patchRedirect, false, "8757a9cc23f3c364ac634897066d1603", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{editable}, this, patchRedirect, false, "8757a9cc23f3c364ac634897066d1603", new Class[]{Editable.class}, Void.TYPE);
                        return;
                    }
                    // The check uses the trimmed text, as onClick trims before submitting, so
                    // whitespace-only input leaves the button disabled.
                    if (editable != null && !TextUtils.isEmpty(editable.toString().trim())) {
                        FeedBackActivity.getSubmitButton(FeedBackActivity.this).setEnabled(true);
                    } else {
                        FeedBackActivity.getSubmitButton(FeedBackActivity.this).setEnabled(false);
                    }
                    if (FeedBackActivity.getCountView(FeedBackActivity.this) != null && editable != null) {
                        // The counter shows the raw length, spaces included. Two spaces, then hi,
                        // then one space shows 5 while the trimmed hi enables the button. Three
                        // spaces alone show 3 and leave the button disabled.
                        FeedBackActivity.getCountView(FeedBackActivity.this).setText(String.valueOf(editable.length()));
                    }
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6a56c0c87adab14ba697b094ef61e620", new Class[0], Void.TYPE);
        }
    }

    /**
     * Handles clicks by view id. Only btn_submit does anything, and it has its own nested
     * PatchProxy check, separate from the check for the whole click.
     */
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "430e0f4a56e1328a0b56dfcbd8562797", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "430e0f4a56e1328a0b56dfcbd8562797", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.btn_submit) {
            if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8c8f333ed7912665c06572524acd44e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                // The presenter receives the trimmed text, the same text the watcher tests, so an
                // enabled button means non-blank text is sent.
                String feedback = this.feedbackInput.getText().toString().trim();
                if (this.presenter != null) {
                    this.presenter.submitFeedback(feedback);
                }
            } else {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8c8f333ed7912665c06572524acd44e6", new Class[0], Void.TYPE);
            }
        }
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast throws ClassCastException if it is given a presenter of another type.
        this.presenter = (FeedBackContract.DrawerPresenter) basePresenter;
    }

    @Override
    public final void onSubmitSuccess() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "300618ea4986447cc1de5a2dd9f45eee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Shows the success toast, and finish then closes the screen.
            ToastUtils.show(this, R.string.settings_submit_success);
            finish();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "300618ea4986447cc1de5a2dd9f45eee", new Class[0], Void.TYPE);
    }

    @Override
    public final void onSubmitError(ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "b3c60400823500372e6208d20b2986e1", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "b3c60400823500372e6208d20b2986e1", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        // The screen stays open with the typed text intact, so the user can submit again after
        // reading the error message.
        ToastUtils.show(this, e.formatErrorMessage());
    }
}
