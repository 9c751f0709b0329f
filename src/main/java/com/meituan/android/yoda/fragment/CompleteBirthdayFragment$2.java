package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.DataCallback;
import com.meituan.android.yoda.util.KeyboardUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handles the result of setupFocus's verify-info load. It holds the fragment so it can focus the
 * birthday field.
 */
public class CompleteBirthdayFragment$2 implements DataCallback<YodaResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CompleteBirthdayFragment fragment;

    public CompleteBirthdayFragment$2(CompleteBirthdayFragment completeBirthdayFragment) {
        this.fragment = completeBirthdayFragment;
    }

    @Override // com.meituan.android.yoda.interfaces.DataCallback
    public void onSuccess(String str, @NonNull YodaResult yodaResult) {
        Object[] objArr = {str, yodaResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef08021fa855149761544f75f38ef79a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef08021fa855149761544f75f38ef79a");
        } else {
            // Focus and keyboard are requested 300 ms later on the fragment, not immediately. The
            // result string and YodaResult are not used.
            this.fragment.postDelayed(() -> requestEditFocus(this), 300L);
        }
    }

    @Override // com.meituan.android.yoda.interfaces.DataCallback
    public void onError(String str, @NonNull com.meituan.android.yoda.retrofit.Error error) {
        Object[] objArr = {str, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8e2c4f8e1b3f9c1d84232c922c3a6301", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8e2c4f8e1b3f9c1d84232c922c3a6301");
        } else {
            // The load error goes to handleError with false, and its return value is ignored.
            this.fragment.handleError(str, error, false);
        }
    }

    private void focusEditText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3ec57ea4efddb1c71931665822df5ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3ec57ea4efddb1c71931665822df5ef");
            return;
        }
        // Focus has to come first, because the soft keyboard is shown for the view that holds it.
        CompleteBirthdayFragment.getEditText(this.fragment).requestFocus();
        KeyboardUtil.showSoftInput(CompleteBirthdayFragment.getEditText(this.fragment));
    }

    /**
     * This static bridge lets the delayed lambda call the private focusEditText.
     */
    public static void requestEditFocus(CompleteBirthdayFragment$2 completeBirthdayFragment$2) {
        completeBirthdayFragment$2.focusEditText();
    }
}
