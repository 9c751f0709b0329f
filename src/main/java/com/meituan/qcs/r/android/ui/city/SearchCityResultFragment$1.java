package com.meituan.qcs.r.android.ui.city;

import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.network.subscriber.ApiSubscriber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Handles search results for the fragment, showing either the cities or the empty panel.
 */
public final class SearchCityResultFragment$1 extends ApiSubscriber {
    public static ChangeQuickRedirect patchRedirect;
    public final SearchCityResultFragment fragment;

    public SearchCityResultFragment$1(SearchCityResultFragment searchCityResultFragment) {
        this.fragment = searchCityResultFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "2a0beeea8aec08141383dcda40315445", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "2a0beeea8aec08141383dcda40315445", new Class[]{List.class}, Void.TYPE);
        } else if (list == null || list.size() <= 0) {
            // 0 is View.VISIBLE.
            SearchCityResultFragment.getEmptyPanel(this.fragment).setVisibility(0);
        } else {
            // Cities are set before the panel is hidden (8 is View.GONE).
            SearchCityResultFragment.setCities(this.fragment, list);
            SearchCityResultFragment.getEmptyPanel(this.fragment).setVisibility(8);
        }
    }

    @Override
    public final void onFailure(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, patchRedirect, false, "519ab2dd9fc89657b22ef62c38c8ccda", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, patchRedirect, false, "519ab2dd9fc89657b22ef62c38c8ccda", new Class[]{ApiException.class}, Void.TYPE);
        } else {
            // A failed search is shown the same way as an empty result.
            SearchCityResultFragment.getEmptyPanel(this.fragment).setVisibility(0);
        }
    }
}
