/*
 * Hosts the list of common words: it inflates a layout holding a RecyclerView, wires a
 * CommonWordsAdapter to it with a thin inset divider, and asks its presenter to load the words.
 * The lifecycle sets the order: onAttach keeps the Context, onCreate installs a CancelRepository
 * as presenter, onViewCreated builds the adapter and starts loading, and onDestroy detaches from
 * the presenter. Lists arrive through showCommonWords and go to the adapter; taps go from the
 * adapter through onItemClick to the presenter with the Context and row position. Every method
 * except setPresenter first offers its call to PatchProxy.
 */
package com.meituan.qcs.r.android.im.commonwords;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.chat.QuickReply;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CommonWordsFragment extends BaseFragment implements CommonWordsAdapter.ItemClickListener, CommonWordsContract.DrawerPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate; onViewCreated, onItemClick and onDestroy all dereference it, so each
     * depends on onCreate having run.
     */
    private CommonWordsContract.CommonWordsPresenter presenter;
    /**
     * Saved in onAttach, which runs before onCreate and onViewCreated, and used for the adapter,
     * layout manager, pixel sizes and click forwarding.
     */
    private Context context;
    /**
     * Null until onViewCreated, and showCommonWords dereferences it, so a list can only be shown
     * once the view exists.
     */
    private CommonWordsAdapter adapter;
    private RecyclerView recyclerView;
    public CommonWordsFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbb13f32f6abbfb62ba47daf412a6fd0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbb13f32f6abbfb62ba47daf412a6fd0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2a7523dceb7f1cbba9b3f4b5eb7c9db2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2a7523dceb7f1cbba9b3f4b5eb7c9db2", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24f3ef98c6fd76d58f4bae20829b3c55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24f3ef98c6fd76d58f4bae20829b3c55", new Class[0], Void.TYPE);
            return;
        }
        presenter.detachView(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e08c9606078c49d3b28408e6666b3ae4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e08c9606078c49d3b28408e6666b3ae4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // CancelRepository is given this fragment and then passed to setPresenter, whose cast
        // requires it to be a CommonWordsContract.CommonWordsPresenter.
        setPresenter(new CancelRepository(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment machinery adds the returned view to the container
        // itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "70a4c1bc614b0180a611546099fa9267", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "70a4c1bc614b0180a611546099fa9267", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.fragment_commonwords, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "776cbd8ada0ed8eb36bf7439e2680a1a", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "776cbd8ada0ed8eb36bf7439e2680a1a", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The fragment is the adapter's click listener, so each tap comes back to onItemClick.
        adapter = new CommonWordsAdapter(context, this);
        // The adapter also serves as the decoration's DividerCondition; the divider uses the
        // solidColorDivider color and a height of 0.5 dp converted to pixels for this screen.
        CommonDividerDecoration commonDividerDecoration = new CommonDividerDecoration(adapter, new ColorDrawable(getResources().getColor(R.color.solidColorDivider)), DisplayUtils.dp2px(context , 0.5f));
        // The 20 dp inset goes through the same dp-to-pixel conversion.
        commonDividerDecoration.setInset(DisplayUtils.dp2px(context, 20.0f));
        recyclerView = (RecyclerView) view.findViewById(R.id.list_common_word);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(commonDividerDecoration);
        recyclerView.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so a list delivered through
        // showCommonWords has an adapter to receive it.
        presenter.loadCommonWords();
    }

    @Override
    public final void onItemClick(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "40d0cc9cfd0148af3f55610a1f5688e1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "40d0cc9cfd0148af3f55610a1f5688e1", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The Context travels with the position so the presenter can act on the tap without
        // holding its own reference.
        presenter.onCommonWordClick(context, position);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a CommonWordsPresenter.
        this.presenter = (CommonWordsContract.CommonWordsPresenter) presenter;
    }

    @Override
    public final void showCommonWords(List<QuickReply> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "f35845782f435e3f81edcb314b8c28dc", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "f35845782f435e3f81edcb314b8c28dc", new Class[]{List.class}, Void.TYPE);
        } else {
            // A null or empty list is ignored, so rows already on screen stay instead of being
            // cleared.
            if (list == null || list.size() == 0) {
                return;
            }
            adapter.setItems(list);
        }
    }
}
