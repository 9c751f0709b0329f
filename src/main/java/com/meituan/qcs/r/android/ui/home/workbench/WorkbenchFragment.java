/*
 * Drives the driver's home workbench screen: it builds a RecyclerView that stacks a main panel, a
 * banner and a message list, and a bottom button panel for going on or off duty and switching
 * mode. A WorkbenchContract.Presenter injected through setPresenter does the business logic and
 * calls back into the view methods here to show dialogs, toasts, voice prompts and the on-duty or
 * off-duty look. setWorkOnState and resetWorkOffState are mirror images that restyle the same
 * buttons and start or stop OnRoadService and AnomalyDetector. The fragment registers with
 * OrderStatusManager in onCreate and unregisters in onDestroy, and setPresenter must run before
 * onViewCreated for the presenter to be attached and started.
 */
package com.meituan.qcs.r.android.ui.home.workbench;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.anomaly.AnomalyDetector;
import com.meituan.qcs.r.android.model.busevent.WorkOffEvent;
import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.model.error.ApiCommonWindow;
import com.meituan.qcs.r.android.model.error.ApiErrorData;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.android.model.rider.ServiceScore;
import com.meituan.qcs.r.android.service.OnRoadService;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.ui.home.banner.BannerAdapterView;
import com.meituan.qcs.r.android.ui.home.banner.BannerModel;
import com.meituan.qcs.r.android.ui.home.banner.BannerPresenter;
import com.meituan.qcs.r.android.ui.home.message.MessageListAdapterView;
import com.meituan.qcs.r.android.ui.home.message.MessageModel;
import com.meituan.qcs.r.android.ui.home.message.MessagePresenter;
import com.meituan.qcs.r.android.ui.home.worksetting.WorkSettingActivity;
import com.meituan.qcs.r.android.utils.DialogUtils;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.android.utils.OrderStatusManager;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.android.widget.MultiCircleDrawable;
import com.meituan.qcs.r.android.widget.SingleCircleDrawable;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.r.module.widgets.SimpleDialogBuilder;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

/**
 * Fragment acting as the WorkbenchView side of the contract; it also handles clicks for the
 * work-on and work-off buttons. Most methods first ask PatchProxy.isSupport whether a redirect is
 * registered in changeQuickRedirect; if so PatchProxy.accessDispatch runs instead and, where the
 * method returns right after, the body below is skipped.
 */
public class WorkbenchFragment extends BaseFragment implements View.OnClickListener, WorkbenchContract.WorkbenchView {
    /**
     * Log tag used with QcsLogger whenever the presenter or main panel is missing.
     */
    private static final String TAG = WorkbenchFragment.class.getSimpleName();
    /**
     * Redirect holder consulted by every PatchProxy.isSupport call in this class; when null, every
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Animated circle drawable used as the work-status button background while waiting for orders;
     * created in onViewCreated, started by setWorkOnState and stopped by resetWorkOffState and
     * onDestroy.
     */
    private MultiCircleDrawable loadingDrawable;

    /**
     * Package-private and only set through setPresenter; every view callback that uses it checks
     * for null first and logs instead of crashing.
     */
    WorkbenchContract.Presenter presenter;

    /**
     * Bottom panel views whose colours and visibility are swapped between the on-duty and off-duty
     * looks; all are looked up in onViewCreated, so the state methods must not run before it.
     */
    private View buttonPanel;
    private TextView workStatusButton;
    private View modeButton;
    private Button workOffButton;
    private View leftDivider;
    private View rightDivider;

    /**
     * Placeholder shown by updateEmptyView when the adapter holds two items or fewer.
     */
    private View emptyView;
    /**
     * Holds the MainPanelAdapterView that the adapter renders; the setOrderNumber, setTipText,
     * showServiceScore, setPanelVisible and updateMenu calls are forwarded to it.
     */
    private WorkbenchContract.MainPanelView mainPanel;
    /**
     * Kept so onResume and onPause can start and stop the banner's auto-scroll.
     */
    private BannerAdapterView bannerView;
    private RecyclerView recyclerView;
    /**
     * Progress dialog created lazily on the first showLoading call and reused afterwards.
     */
    private ProgressDialog loadingDialog;

    /**
     * Empty constructor, as required for fragments the system recreates; any real setup happens in
     * the lifecycle methods.
     */
    public WorkbenchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "206fe80abebb6dfc5a1b5cd2f50a9f7a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "206fe80abebb6dfc5a1b5cd2f50a9f7a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Factory used by callers instead of the constructor; it returns a new instance with no
     * arguments bundle.
     */
    public static WorkbenchFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b50417592381eeb855465e4d062989bf", 4611686018427387904L, new Class[0], WorkbenchFragment.class)) {
            return (WorkbenchFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b50417592381eeb855465e4d062989bf", new Class[0], WorkbenchFragment.class);
        }
        return new WorkbenchFragment();
    }

    /**
     * Registers with OrderStatusManager as soon as the fragment is created; the matching
     * unregister is the last step of onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "36effa5ccbf3dd3110e03ae09bcc27ec", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "36effa5ccbf3dd3110e03ae09bcc27ec", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        OrderStatusManager.getInstance().register(this);
    }

    /**
     * Inflates the workbench layout without attaching it; passing null as the parent means the
     * root's layout_ attributes are not resolved against the container.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5d8d1204435433f6cbe59a3a5c537ff8", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5d8d1204435433f6cbe59a3a5c537ff8", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.fragment_workbench, null);
    }

    /**
     * Wires up the list, its adapter and the bottom button panel, then attaches and starts the
     * presenter. View lookups must finish before the presenter starts, since the presenter may
     * immediately call setWorkOnState or resetWorkOffState, which touch these fields.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "90eb4cec0555d3a7931cf2d22a417185", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "90eb4cec0555d3a7931cf2d22a417185", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // A second redirect check covers just the view setup block; when it dispatches, the setup
        // below is skipped but the presenter attach at the end still runs.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4afe5f8f3a46fa2d17e8191e505e0c6c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4afe5f8f3a46fa2d17e8191e505e0c6c", new Class[]{View.class}, Void.TYPE);
        } else {
            // Vertical linear list; turning off the item animator makes inserts, removals and
            // changes appear without animation.
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.recyclerView.setItemAnimator(null);

            // Divider height is read from a dimension resource and truncated to whole pixels by
            // the int cast, for example 12.5px becomes 12.
            final int dividerHeight = (int) getResources().getDimension(R.dimen.message_list_vertical_space);
            CommonDividerDecoration decoration = new CommonDividerDecoration();
            // Decides per adapter position whether a divider is drawn.
            decoration.setDividerCallback(new CommonDividerDecoration.DividerCallback() {
                @Override
                public boolean shouldDrawDivider(int position) {
                    // Only positions 2 and above get a divider, so the first two rows never have
                    // one; for example with five rows, dividers are drawn for positions 2, 3 and
                    // 4.
                    return position > 1;
                }
            });
            decoration.setDividerHeight(dividerHeight);
            decoration.setDividerDrawable(getResources().getDrawable(R.drawable.divider_work_message));

            // Looked up before the adapter is set, so the observer registered below can toggle it
            // as soon as data arrives.
            this.emptyView = view.findViewById(R.id.rl_empty_view);

            // 创建recyclerView的Header
            this.mainPanel = new MainPanelAdapterView(getActivity());

            // The decoration is added once here; adding it again would stack a second set of
            // dividers.
            this.recyclerView.addItemDecoration(decoration);

            // Builds the message list view and its presenter; neither presenter object is kept by
            // the fragment, which holds only the views.
            MessageListAdapterView messageListView = new MessageListAdapterView(getContext());
            new MessagePresenter(new MessageModel(), messageListView);

            // Banner view is kept in a field because onResume reads its presenter field and
            // onPause calls its stopAutoScroll.
            this.bannerView = new BannerAdapterView(getContext());
            new BannerPresenter(this.bannerView, new BannerModel());

            // One adapter combines the three sections; the cast requires mainPanel to be the
            // MainPanelAdapterView just created above.
            final WorkBenchRecyclerViewAdapter adapter = new WorkBenchRecyclerViewAdapter((MainPanelAdapterView) this.mainPanel,
                    this.bannerView, messageListView);
            // Re-evaluates the empty view after whole-data changes, inserts and removals; moves
            // and in-place range changes are not observed here, so they leave the empty view as it
            // was.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18356e1dc5a87ae61223018af7209bce", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18356e1dc5a87ae61223018af7209bce", new Class[0], Void.TYPE);
                        return;
                    }
                    super.onChanged();
                    // The outer fragment is passed explicitly because updateEmptyView is static.
                    WorkbenchFragment.updateEmptyView(WorkbenchFragment.this, adapter);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "3c1ec510f2cb8fb5423f0bf2a18fba0a", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "3c1ec510f2cb8fb5423f0bf2a18fba0a", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    super.onItemRangeInserted(positionStart, itemCount);
                    WorkbenchFragment.updateEmptyView(WorkbenchFragment.this, adapter);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "b04d5f85fee83cf27c175b64cfa5ab05", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "b04d5f85fee83cf27c175b64cfa5ab05", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    super.onItemRangeRemoved(positionStart, itemCount);
                    WorkbenchFragment.updateEmptyView(WorkbenchFragment.this, adapter);
                }
            });
            // Setting the adapter after the observer is registered means the first notifications
            // already reach updateEmptyView.
            this.recyclerView.setAdapter(adapter);

            // The work-status button goes through onClick, which calls presenter.workOn.
            this.workStatusButton = (TextView) view.findViewById(R.id.btn_switch_work_status);
            this.workStatusButton.setOnClickListener(this);
            this.modeButton = view.findViewById(R.id.btn_switch_mode);
            // The mode button is not routed through onClick; its clicks are turned into an RxJava
            // stream instead.
            rx.Observable<Void> clicks = RxView.clicks(this.modeButton);
            TimeUnit unit = TimeUnit.SECONDS;
            // With the computation scheduler, debounce emits on a background thread, so onNext and
            // presenter.switchMode run off the main thread.
            rx.Scheduler scheduler = rx.schedulers.Schedulers.computation();
            // ignore repeated clicks within one second
            rx.Observable<Void> debounced = clicks.debounce(1L, unit, scheduler);
            // Each click that survives the debounce asks the presenter to switch mode, or just
            // logs when no presenter has been set.
            debounced.subscribe(new rx.Subscriber<Void>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Void aVoid) {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "0d1e976e58ed5a8b9d4156ce57730b5c", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "0d1e976e58ed5a8b9d4156ce57730b5c", new Class[]{Void.class}, Void.TYPE);
                    } else if (WorkbenchFragment.this.presenter != null) {
                        WorkbenchFragment.this.presenter.switchMode();
                    } else {
                        QcsLogger.log(WorkbenchFragment.TAG, "mPresenter is null");
                    }
                }
            });
            // Like the work-status button, the work-off button is handled in onClick.
            this.workOffButton = (Button) view.findViewById(R.id.btn_work_off);
            this.workOffButton.setOnClickListener(this);
            this.buttonPanel = view.findViewById(R.id.button_panel);
            // The loading drawable takes the primary-on-dark colour; it starts stopped, and
            // setWorkOnState later makes it the button background and starts it.
            this.loadingDrawable = new MultiCircleDrawable(getActivity().getResources().getColor(R.color.colorPrimaryInDarkBg), 3);
            MultiCircleDrawable multiCircleDrawable = this.loadingDrawable;
            // Largest circle radius is half the screen width minus 70dp in pixels; for example on
            // a 1080px-wide screen at density 3, 540 - 210 = 330px.
            int i = DisplayUtils.getScreenWidth(getActivity()) / 2 - DisplayUtils.dp2px(getActivity(), 70.0f);
            if (PatchProxy.isSupport(new Object[]{new Integer(i)}, multiCircleDrawable, MultiCircleDrawable.changeQuickRedirect, false, "657b6808c9f008b9ac64165b979dca3f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(i)}, multiCircleDrawable, MultiCircleDrawable.changeQuickRedirect, false, "657b6808c9f008b9ac64165b979dca3f", new Class[]{Integer.TYPE}, Void.TYPE);
            } else if (!multiCircleDrawable.isRunning()) {
                // The radius is only applied while the drawable is not running; each circle gets
                // the same maxRadius.
                for (int i2 = 0; i2 < multiCircleDrawable.circles.size(); i2++) {
                    SingleCircleDrawable singleCircleDrawable = multiCircleDrawable.circles.get(i2);
                    if (PatchProxy.isSupport(new Object[]{new Integer(i)}, singleCircleDrawable, SingleCircleDrawable.patchRedirect, false, "19a9c5019dca69016725ce27de63f72d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(i)}, singleCircleDrawable, SingleCircleDrawable.patchRedirect, false, "19a9c5019dca69016725ce27de63f72d", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        // Writing the field alone would not change the drawing, so the next call
                        // recomputes the circle's geometry against its existing bounds.
                        singleCircleDrawable.maxRadius = i;
                        // Passes the circle's current bounds back in so that sizes derived from
                        // maxRadius are recomputed without moving the circle.
                        singleCircleDrawable.onBoundsChange(singleCircleDrawable.bounds);
                    }
                }
            }
            // Dividers sit either side of the mode button; setButtonPanelVisible, setWorkOnState
            // and resetWorkOffState change them.
            this.leftDivider = view.findViewById(R.id.button_panel_left_divider);
            this.rightDivider = view.findViewById(R.id.button_panel_right_divider);
        }
        // The presenter only gets attached and started if setPresenter ran before the view was
        // created; otherwise the screen stays in its layout default state.
        if (this.presenter != null) {
            this.presenter.attachView(this);
            this.presenter.start();
        }
    }

    /**
     * Resumes banner auto-scroll through the banner view's own presenter; both the banner view and
     * that presenter may be null, and each null case is skipped.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fa33982f0f4362001643629dcd4b866", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fa33982f0f4362001643629dcd4b866", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (this.bannerView != null) {
            BannerAdapterView bannerAdapterView = this.bannerView;
            if (PatchProxy.isSupport(new Object[0], bannerAdapterView, BannerAdapterView.patchRedirect, false, "628ef1a4ebcd20ca4ae19767b5bbd966", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], bannerAdapterView, BannerAdapterView.patchRedirect, false, "628ef1a4ebcd20ca4ae19767b5bbd966", new Class[0], Void.TYPE);
            } else if (bannerAdapterView.presenter != null) {
                bannerAdapterView.presenter.startAutoScroll();
            }
        }
    }

    /**
     * Stops banner auto-scroll while the fragment is not in the foreground, pairing with onResume.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b86f33ce85f5fc77577ab0580b3b71a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b86f33ce85f5fc77577ab0580b3b71a", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Null when onViewCreated's setup block never ran.
        if (this.bannerView != null) {
            BannerAdapterView bannerAdapterView = this.bannerView;
            if (PatchProxy.isSupport(new Object[0], bannerAdapterView, BannerAdapterView.patchRedirect, false, "8c5e807c6ba0ce7e7a0d0fc7dabbec93", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], bannerAdapterView, BannerAdapterView.patchRedirect, false, "8c5e807c6ba0ce7e7a0d0fc7dabbec93", new Class[0], Void.TYPE);
            } else {
                bannerAdapterView.stopAutoScroll();
            }
        }
    }

    /**
     * Tears down in this order: stop the animation, detach the adapter, close any loading dialog,
     * detach the presenter, then unregister from OrderStatusManager to balance onCreate.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffad95f8bb6a71624e181e6103948e17", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffad95f8bb6a71624e181e6103948e17", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Stopping a running drawable here keeps its animation from continuing after the screen is
        // gone.
        if (this.loadingDrawable != null && this.loadingDrawable.isRunning()) {
            this.loadingDrawable.stop();
        }
        // Setting a null adapter lets the RecyclerView release the adapter and its item views.
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(null);
        }
        // Dismissing only when showing avoids touching a dialog that was never displayed.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // Detaches this view so later presenter callbacks do not reach a destroyed fragment.
        if (this.presenter != null) {
            this.presenter.detachView(this);
        }
        // Must match the register call in onCreate.
        OrderStatusManager.getInstance().unregister(this);
    }

    /**
     * Handles taps on the work-status and work-off buttons; any other view id is ignored, and with
     * no presenter the tap is only logged.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "11cc8b5ddeecaad1462791f36a90fdb6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "11cc8b5ddeecaad1462791f36a90fdb6", new Class[]{View.class}, Void.TYPE);
        } else if (this.presenter == null) {
            QcsLogger.log(TAG, "mPresenter is null");
        } else {
            // Dispatch is by view id, so only the two buttons that setOnClickListener(this) was
            // called on in onViewCreated reach a branch.
            switch (v.getId()) {
                case R.id.btn_switch_work_status:
                    // Going on duty passes a null String argument to workOn.
                    this.presenter.workOn((String) null);
                    return;
                case R.id.btn_work_off:
                    this.presenter.workOff();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Otto calls this when a WorkOffEvent is posted to a bus this object is registered with; it
     * logs and switches the screen to the off-duty look.
     */
    @Subscribe
    public void onSetWorkOffEvent(WorkOffEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "f96000df2ef25dc841c8e4205fb604bb", 4611686018427387904L, new Class[]{WorkOffEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "f96000df2ef25dc841c8e4205fb604bb", new Class[]{WorkOffEvent.class}, Void.TYPE);
            return;
        }
        // The off-duty reset below also stops OnRoadService's on-road mode and AnomalyDetector, so
        // an event alone is enough to end on-duty state on this screen.
        QcsLogger.log(TAG, "receive_work_off_event");
        resetWorkOffState();
    }

    /**
     * Forwards the order count text to the main panel; when the panel is missing the value is
     * dropped and logged.
     */
    @Override
    public final void setOrderNumber(String orderNumber) {
        if (PatchProxy.isSupport(new Object[]{orderNumber}, this, changeQuickRedirect, false, "eecfe9221b98609c4f7e44cb524d33fa", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderNumber}, this, changeQuickRedirect, false, "eecfe9221b98609c4f7e44cb524d33fa", new Class[]{String.class}, Void.TYPE);
        } else if (this.mainPanel != null) {
            this.mainPanel.setOrderNumber(orderNumber);
        } else {
            QcsLogger.log(TAG, "OrderNumberChanged: mMainPanelView is null");
        }
    }

    /**
     * Forwards tip text to the main panel; silently dropped if the panel is not created yet.
     */
    @Override
    public final void setTipText(String tipText) {
        if (PatchProxy.isSupport(new Object[]{tipText}, this, changeQuickRedirect, false, "392ec440badbfd290e5957c493d98dd2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tipText}, this, changeQuickRedirect, false, "392ec440badbfd290e5957c493d98dd2", new Class[]{String.class}, Void.TYPE);
        } else if (this.mainPanel != null) {
            this.mainPanel.setTipText(tipText);
        }
    }

    /**
     * Shows the service score in the main panel; nothing happens before onViewCreated has built
     * it.
     */
    @Override
    public final void showServiceScore(ServiceScore serviceScore) {
        if (PatchProxy.isSupport(new Object[]{serviceScore}, this, changeQuickRedirect, false, "f23a8e1e084e8870269ab4750a334cde", 4611686018427387904L, new Class[]{ServiceScore.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceScore}, this, changeQuickRedirect, false, "f23a8e1e084e8870269ab4750a334cde", new Class[]{ServiceScore.class}, Void.TYPE);
        } else if (this.mainPanel != null) {
            this.mainPanel.showServiceScore(serviceScore);
        }
    }

    /**
     * Shows or hides the main panel through the panel itself; the bottom button panel is handled
     * separately by setButtonPanelVisible.
     */
    @Override
    public final void setPanelVisible(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "e7632c170d46b01e13573025f634d367", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "e7632c170d46b01e13573025f634d367", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.mainPanel != null) {
            this.mainPanel.setPanelVisible(isVisible);
        }
    }

    /**
     * Builds and speaks the going-on-duty announcement, appending a direct-order sentence when the
     * driver is currently in direct-order mode.
     */
    @Override
    public final void speakDirectOrderStatus(DirectOrderStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "11d9ca24b9e7429d0068e5e7eb65a58c", 4611686018427387904L, new Class[]{DirectOrderStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "11d9ca24b9e7429d0068e5e7eb65a58c", new Class[]{DirectOrderStatus.class}, Void.TYPE);
            return;
        }
        // Starts from the plain work-on sentence; this alone is spoken when status is null or not
        // in direct-order mode.
        String speakContent = getString(R.string.workbench_speak_work_on);
        // Direct-order mode picks one of two suffixes: a cleared-address sentence, or a sentence
        // formatted with directOrderDestination.
        if (status != null && status.isCurrentInDirectOrder) {
            if (status.isDirectOrderAddressCleared) {
                speakContent = speakContent + getString(R.string.workbench_speak_clear_direct_order);
            } else {
                speakContent = speakContent + getString(R.string.workbench_speak_exist_direct_order, status.directOrderDestination);
            }
        }
        // The text is wrapped in a SoundPromptBuilder and handed to VoicePlayer; speakWorkOff uses
        // the same type and text slot values.
        SoundPromptBuilder promptBuilder = new SoundPromptBuilder();
        promptBuilder.setType(303).addText(2, speakContent);
        // Playback goes through VoicePlayer; this method only composes the prompt.
        VoicePlayer.play(promptBuilder.build());
    }

    /**
     * Re-enables the work-status button, which setWorkOnState disables; it reads the field
     * directly, so onViewCreated must have run.
     */
    @Override
    public final void enableWorkStatusButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebbb6e2ad92267e7e4b0094059f89c0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebbb6e2ad92267e7e4b0094059f89c0a", new Class[0], Void.TYPE);
        } else {
            this.workStatusButton.setEnabled(true);
        }
    }

    /**
     * Work-on failed because no car is bound: a non-cancelable dialog with the car info, a
     * dismiss-only negative button and a positive button whose listener is created for this
     * fragment.
     */
    @Override
    public final void showUnboundCarDialog(String unboundCarInfo) {
        if (PatchProxy.isSupport(new Object[]{unboundCarInfo}, this, changeQuickRedirect, false, "93d6c562f98e268199539fd1b946f5ba", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unboundCarInfo}, this, changeQuickRedirect, false, "93d6c562f98e268199539fd1b946f5ba", new Class[]{String.class}, Void.TYPE);
        } else {
            // The dialog cannot be dismissed by back or outside touch, so the driver must pick one
            // of the two buttons.
            new SimpleDialogBuilder(getActivity()).setTitle(R.string.workbench_work_on_failed_by_unbound_car).setMessage(unboundCarInfo).setCancelable(false).setNegativeButton(R.string.workbench_i_known, null).setPositiveButton(R.string.workbench_check_it_now, CheckUnboundCarListener.create(this)).create().show();
        }
    }

    /**
     * Asks the driver to confirm the current car before going on duty; the negative button offers
     * to change the car, the positive one confirms work-on.
     */
    @Override
    public final void showCurrentCarDialog(String unboundCarInfo) {
        if (PatchProxy.isSupport(new Object[]{unboundCarInfo}, this, changeQuickRedirect, false, "fb6e73b41d9e7adba0883e27b42c6f29", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unboundCarInfo}, this, changeQuickRedirect, false, "fb6e73b41d9e7adba0883e27b42c6f29", new Class[]{String.class}, Void.TYPE);
        } else {
            // The same car info string is given to ConfirmWorkOnListener so the confirm action can
            // use it.
            new SimpleDialogBuilder(getActivity()).setTitle(R.string.workbench_current_car).setMessage(unboundCarInfo).setCancelable(false).setNegativeButton(R.string.workbench_change, ChangeCarListener.create(this)).setPositiveButton(R.string.workbench_confirm_work_on, ConfirmWorkOnListener.create(this, unboundCarInfo)).create().show();
        }
    }

    /**
     * Warns that a mock location was detected and offers a button to close it; it calls
     * setCancelable only in the other dialogs, not here.
     */
    @Override
    public final void showMockLocationDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "699250bc1eb99b54e01b616d8970f3aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "699250bc1eb99b54e01b616d8970f3aa", new Class[0], Void.TYPE);
            return;
        }
        // Built through the AlertDialog.Builder interface and shown directly with builder.show(),
        // without a separate create step.
        AlertDialog.Builder builder = new SimpleDialogBuilder(getActivity());
        builder.setMessage(R.string.workbench_detect_mock_location).setPositiveButton(R.string.workbench_close_mock_location, CloseMockLocationListener.create(this));
        builder.show();
    }

    /**
     * Reports an unbound card with the server message; the positive button leads to the bind-card
     * listener, the negative one only closes.
     */
    @Override
    public final void showUnboundCardDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "b79c2712f65b0121d08189bee37d187e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "b79c2712f65b0121d08189bee37d187e", new Class[]{String.class}, Void.TYPE);
        } else {
            new SimpleDialogBuilder(getActivity()).setTitle(R.string.workbench_unbound_card_dialog_title).setMessage(message).setCancelable(false).setNegativeButton(R.string.workbench_unbound_card_dialog_negative, null).setPositiveButton(R.string.workbench_unbound_card_dialog_positive, BindCardListener.create(this)).create().show();
        }
    }

    /**
     * Prompts for face detection with the given message; positive starts the face-detect listener,
     * negative only closes, and it cannot be cancelled otherwise.
     */
    @Override
    public final void showFaceDetectDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "7665ce630d33c2d701459a98535623f4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "7665ce630d33c2d701459a98535623f4", new Class[]{String.class}, Void.TYPE);
        } else {
            new SimpleDialogBuilder(getActivity()).setMessage(message).setCancelable(false).setNegativeButton(R.string.face_detect_dialog_negative, null).setPositiveButton(R.string.face_detect_dialog_positive, FaceDetectListener.create(this)).create().show();
        }
    }

    /**
     * Presents a server error window: type 1 opens a common window dialog, any other type shows
     * its content as a toast; null data or a null window shows nothing.
     */
    @Override
    public final void showApiError(ApiErrorData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2194e30d1549ae433b177e9b4d8fc06c", 4611686018427387904L, new Class[]{ApiErrorData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2194e30d1549ae433b177e9b4d8fc06c", new Class[]{ApiErrorData.class}, Void.TYPE);
        } else if (data != null && data.window != null) {
            ApiCommonWindow window = data.window;
            // For example a window with type 1 becomes a dialog built by DialogUtils, while type 0
            // or 2 becomes a toast of window.content.
            if (window.type == 1) {
                DialogUtils.createCommonWindowDialog(getActivity(), window).create().show();
            } else {
                // Toasts use the activity as context here, while showToast uses getContext().
                ToastUtils.show(getActivity(), window.content);
            }
        }
    }

    /**
     * Shows a plain toast with the given message through ToastUtils.
     */
    @Override
    public final void showToast(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "9df0e979202c99f92b4ead5c0324c682", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "9df0e979202c99f92b4ead5c0324c682", new Class[]{String.class}, Void.TYPE);
        } else {
            ToastUtils.show(getContext(), message);
        }
    }

    /**
     * Speaks the off-duty announcement with the same prompt type and slot as
     * speakDirectOrderStatus, reading the text through getStringSafely.
     */
    @Override
    public final void speakWorkOff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae7f8ff63f30d2dc0fe988f677bd6b9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae7f8ff63f30d2dc0fe988f677bd6b9b", new Class[0], Void.TYPE);
            return;
        }
        SoundPromptBuilder promptBuilder = new SoundPromptBuilder();
        promptBuilder.setType(303).addText(2, getStringSafely(R.string.workbench_speak_work_off));
        VoicePlayer.play(promptBuilder.build());
    }

    /**
     * Shows the exception's formatted error message as a toast.
     */
    @Override
    public final void showApiException(ApiException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "9ac8f3fc52744294905ef758a32c4129", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "9ac8f3fc52744294905ef758a32c4129", new Class[]{ApiException.class}, Void.TYPE);
        } else {
            ToastUtils.show(getContext(), exception.formatErrorMessage());
        }
    }

    /**
     * Shows or hides the mode button and its left divider; the right divider is left alone because
     * the work-state methods manage it.
     */
    @Override
    public final void setButtonPanelVisible(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "5429d5192a294fe50ffd701bb4cd7305", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "5429d5192a294fe50ffd701bb4cd7305", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Hiding uses GONE (8), so the mode button takes no space and the other buttons can spread
        // into it.
        if (this.modeButton != null) {
            this.modeButton.setVisibility(isVisible ? 0 : 8);
        }
        // The left divider uses INVISIBLE (4) instead, keeping its space in the layout while
        // hidden.
        if (this.leftDivider != null) {
            this.leftDivider.setVisibility(isVisible ? 0 : 4);
        }
    }

    /**
     * Reacts to the presenter opening a mode: with no current order it opens WorkSettingActivity
     * for a result, otherwise it only logs.
     */
    @Override
    public final void onModeOpened(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "77a2ebcfb1060dc4498a52ad44d038c2", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "77a2ebcfb1060dc4498a52ad44d038c2", new Class[]{OrderInfo.class}, Void.TYPE);
        } else if (orderInfo == null) {
            // Request code 1001 identifies this launch when the result comes back to the fragment.
            WorkSettingActivity.startForResult(this, 1001);
        } else {
            QcsLogger.log(TAG, "OpenModeSuccess: orderInfo != null");
        }
    }

    /**
     * Shows a failed work-on attempt as a toast of the exception's formatted message.
     */
    @Override
    public final void showWorkOnError(ApiException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "d553fe8415bbf547cf3d425e0e6c0cad", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "d553fe8415bbf547cf3d425e0e6c0cad", new Class[]{ApiException.class}, Void.TYPE);
        } else {
            ToastUtils.show(getContext(), exception.formatErrorMessage());
        }
    }

    /**
     * Switches the panel to the off-duty look and stops background work; called by the presenter
     * and by onSetWorkOffEvent.
     */
    @Override
    public final void resetWorkOffState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f53e1e1a51a0cf886990181be6bd43d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f53e1e1a51a0cf886990181be6bd43d", new Class[0], Void.TYPE);
            return;
        }
        // Re-enables the button and restores its work-on label, undoing what setWorkOnState
        // disabled.
        this.workStatusButton.setEnabled(true);
        this.workStatusButton.setText(R.string.workbench_work_on_btn);
        // Stopping the drawable ends the waiting animation; the button background is replaced with
        // the normal primary button just below.
        this.loadingDrawable.stop();
        this.workOffButton.setVisibility(8);
        this.buttonPanel.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        this.modeButton.setBackgroundResource(R.drawable.bg_primary_button);
        this.workStatusButton.setBackgroundResource(R.drawable.bg_primary_button);
        this.leftDivider.setBackgroundColor(getResources().getColor(R.color.work_button_divider_normal));
        this.rightDivider.setVisibility(8);
        this.rightDivider.setBackgroundColor(getResources().getColor(R.color.work_button_divider_normal));
        // Restarts OnRoadService with false, the counterpart of the true passed in setWorkOnState.
        OnRoadService.start(getActivity(), false);
        // The anomaly detector is always stopped here, even if setWorkOnState never started it
        // because the account was not normal.
        AnomalyDetector.getInstance().stop();
    }

    /**
     * Switches the panel to the on-duty look with a waiting animation, picking the label by
     * whether the driver is in direct-order mode.
     */
    @Override
    public final void setWorkOnState(boolean isDirectOrder) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDirectOrder ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "0cc867455bfaf77a14cc9cc79ada54f7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDirectOrder ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "0cc867455bfaf77a14cc9cc79ada54f7", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The button is disabled while waiting for orders so that another tap cannot call workOn
        // again; enableWorkStatusButton or resetWorkOffState turn it back on.
        this.workStatusButton.setEnabled(false);
        // The loading drawable becomes the button background before it is started below.
        this.workStatusButton.setBackground(this.loadingDrawable);
        if (isDirectOrder) {
            this.workStatusButton.setText(R.string.workbench_wait_direct_order);
        } else {
            this.workStatusButton.setText(R.string.workbench_wait_order);
        }
        // Starts the circle animation sized in onViewCreated.
        this.loadingDrawable.start();
        this.workOffButton.setVisibility(0);
        this.buttonPanel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        this.modeButton.setBackgroundResource(R.drawable.bg_primary_button_dark);
        this.leftDivider.setBackgroundColor(getResources().getColor(R.color.work_button_divider_active));
        this.rightDivider.setVisibility(0);
        this.rightDivider.setBackgroundColor(getResources().getColor(R.color.work_button_divider_active));
        // Runs OnRoadService in its on-duty mode by passing true.
        OnRoadService.start(getActivity(), true);
        // The anomaly detector starts only when the session's account status is NORMAL; other
        // statuses go on duty without it.
        if (DriverSession.getInstance().accountStatus == AccountStatus.NORMAL) {
            AnomalyDetector.getInstance().start();
        }
    }

    /**
     * Shows the empty placeholder unless the adapter has more than two items; static so the
     * anonymous observer can call it with the fragment passed in.
     */
    public static void updateEmptyView(WorkbenchFragment workbenchFragment, WorkBenchRecyclerViewAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, workbenchFragment, changeQuickRedirect, false, "37917fd29d32ede0b203a0a20e02c28e", 4611686018427387904L, new Class[]{WorkBenchRecyclerViewAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, workbenchFragment, changeQuickRedirect, false, "37917fd29d32ede0b203a0a20e02c28e", new Class[]{WorkBenchRecyclerViewAdapter.class}, Void.TYPE);
        } else if (adapter.getItemCount() > 2) {
            // More than two items, for example three, hides the placeholder with GONE.
            workbenchFragment.emptyView.setVisibility(8);
        } else {
            // Two, one or zero items show the placeholder again.
            workbenchFragment.emptyView.setVisibility(0);
        }
    }

    /**
     * Injects the presenter; the cast throws ClassCastException for any presenter that is not a
     * WorkbenchContract.Presenter. It has to run before onViewCreated for attachView and start to
     * happen.
     */
    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (WorkbenchContract.Presenter) basePresenter;
    }

    /**
     * Shows the shared progress dialog, creating it on first use; skipped when the fragment is not
     * added, since no activity is available then.
     */
    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e9952c314a1ef3a22f3c7a7a9bf2dcc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e9952c314a1ef3a22f3c7a7a9bf2dcc", new Class[0], Void.TYPE);
        } else if (isAdded()) {
            // Created once and reused, so repeated showLoading calls show the same dialog.
            if (this.loadingDialog == null) {
                this.loadingDialog = DialogUtils.createProgressDialog(getActivity(), getString(R.string.loading_message));
            }
            // Showing a dialog that is already visible just keeps it visible.
            this.loadingDialog.show();
        }
    }

    /**
     * Dismisses the progress dialog only when the fragment is added and the dialog exists and is
     * showing; otherwise it does nothing.
     */
    @Override
    public final void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27d84f30683ef31ceff75033c75f0a13", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27d84f30683ef31ceff75033c75f0a13", new Class[0], Void.TYPE);
        } else if (isAdded() && this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Passes the global config to the main panel to rebuild its menu; logs instead when the panel
     * does not exist yet.
     */
    @Override
    public final void updateMenu(GlobalConfig globalConfig) {
        if (PatchProxy.isSupport(new Object[]{globalConfig}, this, changeQuickRedirect, false, "e2a3ab20180639ed9028808be3e76851", 4611686018427387904L, new Class[]{GlobalConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{globalConfig}, this, changeQuickRedirect, false, "e2a3ab20180639ed9028808be3e76851", new Class[]{GlobalConfig.class}, Void.TYPE);
        } else if (this.mainPanel != null) {
            this.mainPanel.updateMenu(globalConfig);
        } else {
            QcsLogger.log(TAG, "updateMenu: mMainPanelView is null");
        }
    }
}
