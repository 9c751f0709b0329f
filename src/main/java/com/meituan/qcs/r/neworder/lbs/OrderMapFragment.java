/*
 * Fragment that shows a new order on an embedded NaviView map and fills a navigation card with a
 * turn icon, distance and road name. newInstance stores the order in the arguments. onViewCreated
 * binds the card views and creates the NaviView. Only after that does onActivityCreated read the
 * order back, build an OrderMapPresenter around that NaviView, hand it the order and start it.
 * Start, resume, pause, stop, state saving and destroy are forwarded to the NaviView. The View2
 * setters let the presenter, which receives this fragment as its view, fill the card. onDestroy
 * removes the event bus registration and stops LbsManager.
 */
package com.meituan.qcs.r.neworder.lbs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.lbs.utils.LbsManager;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.neworder.NewOrderConfig;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.r.neworder.assign.AssignOrderActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderMapFragment extends BaseFragment implements OrderMapContract.View2 {

    /**
     * Patch hook shared by every PatchProxy check in this class: when a replacement is registered,
     * the call is forwarded to it and the body in the else branch is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = "OrderMapFragment";

    /**
     * Arguments key under which newInstance stores the order and onActivityCreated reads it back;
     * both sides must use the same key.
     */
    private final static String EXTRA_ARG_ORDER = "extra_arg_order";

    /**
     * Set in onActivityCreated; setDistance reads a string resource through it, so setDistance
     * must not run before then.
     */
    private Context hostActivity;

    private AcceptableOrder acceptableOrder;

    /**
     * Looked up once at construction; it stays null when the ServiceLocator has no NewOrderConfig.
     */
    @Nullable
    private NewOrderConfig config;

    /**
     * Map behind naviView, taken in initViews to switch off the zoom, scale and my-location
     * controls.
     */
    private QcsMap qcsMap;
    private NaviView naviView;

    /**
     * Built in onActivityCreated unless supplied through setPresenter. It is null-checked before
     * use because onViewCreated runs before it is built.
     */
    private OrderMapContract.Presenter presenter;

    private LinearLayout navCardContent;
    private FrameLayout navCard;

    private ImageView turnImageView;
    private TextView distanceTextView;
    private TextView roadNameTextView;
    private TextView enterTextView;

    /**
     * Stores the order as a Parcelable argument, not a field, so it survives the system recreating
     * the fragment; onActivityCreated reads it back. A fragment made with the bare constructor has
     * no arguments, and onActivityCreated then fails on getArguments().
     */
    public static OrderMapFragment newInstance(AcceptableOrder acceptableOrder) {
        if (PatchProxy.isSupport(new Object[]{acceptableOrder},null,changeQuickRedirect,true,"7eb502789ad8d5ebe27618e14885720b",4611686018427387904L,new Class[]{AcceptableOrder.class},OrderMapFragment.class)){
            return (OrderMapFragment) PatchProxy.accessDispatch(new Object[]{acceptableOrder},null,changeQuickRedirect,true,"7eb502789ad8d5ebe27618e14885720b",new Class[]{AcceptableOrder.class},OrderMapFragment.class);
        }else {

            OrderMapFragment orderMapFragment = new OrderMapFragment();
            Bundle args = new Bundle();
            args.putParcelable(EXTRA_ARG_ORDER, acceptableOrder);
            orderMapFragment.setArguments(args);
            return orderMapFragment;
        }
    }

    /**
     * Public no-argument constructor, which the system needs to re-instantiate the fragment; it
     * only looks up the config.
     */
    public OrderMapFragment() {

        if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,false,"5c4326cddfb56b48fc71a132355263bf",4611686018427387904L,new Class[0],void.class)){
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,false,"5c4326cddfb56b48fc71a132355263bf",new Class[0],void.class);

        }else {

            config = ServiceLocator.get(NewOrderConfig.class);
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect,false,"3c5abc24fb2ea921942ebe44eee68416",4611686018427387904L,new Class[]{Context.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect,false,"3c5abc24fb2ea921942ebe44eee68416",new Class[]{Context.class},void.class);

        }else {

            super.onAttach(context);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,"c06f794ed6a760f68c9e955e338adbef",4611686018427387904L,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class},View.class)){
            return (View) PatchProxy.accessDispatch(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,"c06f794ed6a760f68c9e955e338adbef",new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class},View.class);
        }else {

            // Inflated without a parent, so the view is not attached here and the root's layout
            // parameters are not resolved against container; the fragment manager adds the
            // returned view itself.
            View view = inflater.inflate(R.layout.fragment_order_map, null);

            return view;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,false,"6322777b863f79a83da66096ced61df1",4611686018427387904L,new Class[]{Bundle.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,false,"6322777b863f79a83da66096ced61df1",new Class[]{Bundle.class},void.class);

        }else {

            super.onCreate(savedInstanceState);
            // Registers with the OrderMapEventBus singleton for the whole fragment life; onDestroy
            // unregisters, so the two calls stay paired.
            OrderMapEventBus.getInstance().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{view,savedInstanceState},this,changeQuickRedirect,false,"8e312e5930e7ab287674343762a0053d",4611686018427387904L,new Class[]{View.class,Bundle.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{view,savedInstanceState},this,changeQuickRedirect,false,"8e312e5930e7ab287674343762a0053d",new Class[]{View.class,Bundle.class},void.class);

        }else {

            super.onViewCreated(view, savedInstanceState);
            initViews(view, savedInstanceState);
            // On a fresh instance presenter is still null here, because onActivityCreated builds
            // it later. onViewsReady therefore runs only for a presenter given through
            // setPresenter or kept from an earlier view.
            if (this.presenter != null) {
                this.presenter.onViewsReady();
            }
        }

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,false,"3a3750776155fec822e78b7cbc645b42",4611686018427387904L,new Class[]{Bundle.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,false,"3a3750776155fec822e78b7cbc645b42",new Class[]{Bundle.class},void.class);

        }else {

            super.onActivityCreated(savedInstanceState);
            hostActivity = this.getActivity();
            // Throws if the fragment was not created through newInstance, since getArguments() is
            // then null. A missing key gives a null order, which refreshOrder skips.
            this.acceptableOrder = this.getArguments().getParcelable(EXTRA_ARG_ORDER);

            // naviView must already be bound, which holds because onViewCreated runs before
            // onActivityCreated; the presenter is built around that NaviView.
            this.presenter = new OrderMapPresenter(this.naviView, this);
            this.presenter.attachView(this);
            // setOrder comes before refreshOrder so the presenter already holds the order when it
            // is asked to refresh.
            this.presenter.setOrder(this.acceptableOrder);
            refreshOrder(this.acceptableOrder);
            if (this.presenter != null) {
                this.presenter.start();
            }
        }

    }

    /**
     * Accepts any BasePresenter but casts it to OrderMapContract.Presenter, so any other type
     * throws ClassCastException. A presenter set before onActivityCreated is replaced there.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (OrderMapContract.Presenter) presenter;
    }

    private static void noop() {}

    /**
     * naviView is used without a null check in this and the following lifecycle forwards; they
     * rely on initViews having run in onViewCreated.
     */
    @Override
    public void onStart() {

        if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,false,"5f51d77c241e958772138225fd37fdeb",4611686018427387904L,new Class[0],void.class)){
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,false,"5f51d77c241e958772138225fd37fdeb",new Class[0],void.class);

        }else {

            super.onStart();
            naviView.onStart();
        }
    }

    @Override
    public void onResume() {

        if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,false,"a8a2b4f08e0c7ff6a6058b9043f64501",4611686018427387904L,new Class[0],void.class)){
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,false,"a8a2b4f08e0c7ff6a6058b9043f64501",new Class[0],void.class);

        }else {

            super.onResume();
            naviView.onResume();
        }
    }

    @Override
    public void onPause() {

        if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,false,"2703b12833cf52e3772877d3bb1da21b",4611686018427387904L,new Class[0],void.class)){
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,false,"2703b12833cf52e3772877d3bb1da21b",new Class[0],void.class);

        }
        else {

            super.onPause();
            naviView.onPause();
        }
    }

    @Override
    public void onStop() {

        if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,false,"82558ad7aa6c8b8d140fad91405ff749",4611686018427387904L,new Class[0],void.class)){
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,false,"82558ad7aa6c8b8d140fad91405ff749",new Class[0],void.class);

        }else {

            super.onStop();
            naviView.onStop();
        }
    }

    @Override
    public void onLowMemory() {

        if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,false,"ba4350b1e76ab35c00dbbba584ee9be7",4611686018427387904L,new Class[0],void.class)){
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,false,"ba4350b1e76ab35c00dbbba584ee9be7",new Class[0],void.class);

        }else {

            super.onLowMemory();
        }
    }

    /**
     * Lets the NaviView save its own state into the same bundle; initViews passes the restored
     * bundle back through naviView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (PatchProxy.isSupport(new Object[]{outState},this,changeQuickRedirect,false,"b84356746392e4bc7ce5765c0a48bc0e",4611686018427387904L,new Class[]{Bundle.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{outState},this,changeQuickRedirect,false,"b84356746392e4bc7ce5765c0a48bc0e",new Class[]{Bundle.class},void.class);

        }else {

            super.onSaveInstanceState(outState);
            naviView.onSaveInstanceState(outState);
        }
    }

    /**
     * Destroys the NaviView before super.onDestroy, then detaches the presenter, removes the event
     * bus registration made in onCreate and stops the LbsManager instance.
     */
    @Override
    public void onDestroy() {

        if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,false,"2a7d75aaecd5c6eb91408943414b302d",4611686018427387904L,new Class[0],void.class)){
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,false,"2a7d75aaecd5c6eb91408943414b302d",new Class[0],void.class);

        }else {

            if (naviView != null) {
                naviView.destroy(false);
            }
            super.onDestroy();
            if (this.presenter != null) {
                this.presenter.detachView(this);
            }
            OrderMapEventBus.getInstance().unregister();
            LbsManager.getInstance().stop();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews(View view, Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{view,savedInstanceState},this,changeQuickRedirect,false,"2f045fee078deaab6981f9b01456ef55",4611686018427387904L,new Class[]{View.class,Bundle.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{view,savedInstanceState},this,changeQuickRedirect,false,"2f045fee078deaab6981f9b01456ef55",new Class[]{View.class,Bundle.class},void.class);

        }else {

            // Binds the card views and the NaviView; every later setter and lifecycle forward
            // assumes these ids exist in fragment_order_map.
            naviView = (NaviView) view.findViewById(R.id.navi_view);
            navCardContent = (LinearLayout) view.findViewById(R.id.new_order_navi_card_content);
            navCard = (FrameLayout) view.findViewById(R.id.new_order_navi_card);
            turnImageView = (ImageView) view.findViewById(R.id.neworder_navicard_turn_img);
            distanceTextView = (TextView) view.findViewById(R.id.neworder_navicard_distance_tv);
            roadNameTextView = (TextView) view.findViewById(R.id.neworder_navicard_road_name);
            enterTextView = (TextView) view.findViewById(R.id.neworder_navicard_enter);

            // The NaviView receives the saved state before its map is fetched and its controls are
            // configured.
            naviView.onCreate(savedInstanceState);
            qcsMap = this.naviView.getQcsMap();
            qcsMap.getUiSettings().setZoomControlsEnabled(false);
            qcsMap.getUiSettings().setScaleControlsEnabled(false);
            qcsMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    /**
     * Only asks the presenter to refresh; the order itself reaches the presenter through setOrder.
     * Does nothing when the order or the presenter is null.
     */
    private void refreshOrder(@Nullable AcceptableOrder order) {

        if (PatchProxy.isSupport(new Object[]{order},this,changeQuickRedirect,false,"20121a3d1e21dc48519ae3be19957bda",4611686018427387904L,new Class[]{AcceptableOrder.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{order},this,changeQuickRedirect,false,"20121a3d1e21dc48519ae3be19957bda",new Class[]{AcceptableOrder.class},void.class);

        }else {

            if (order != null && this.presenter != null) {
                this.presenter.refreshOrder();
            }
        }
    }
    /**
     * Returns null until initViews has bound the card.
     */
    @Override
    public final View getNavCardView() {
        return navCard;
    }
    @Override
    public final View getNavCardContentView() {
        return navCardContent;
    }
    /**
     * Stores the flag on the host activity, which must be an AssignOrderActivity or the cast
     * throws. When the fragment is detached, getActivity() is null and the flag is dropped.
     */
    @Override
    public final void setAssignFlag(boolean isAppointment) {

        if (PatchProxy.isSupport(new Object[]{new Byte(isAppointment ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"3044f75c19893a0f3cd30df9890e24ff",4611686018427387904L,new Class[]{boolean.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{new Byte(isAppointment ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"3044f75c19893a0f3cd30df9890e24ff",new Class[]{boolean.class},void.class);

        }else {

            if (getActivity() != null) {
                ((AssignOrderActivity) this.getActivity()).assignFlag = isAppointment;
            }
        }
    }
    /**
     * A null icon leaves the current background icon in place instead of clearing it.
     */
    @Override
    public final void setTurnIcon(Drawable turnIcon) {

        if (PatchProxy.isSupport(new Object[]{turnIcon},this,changeQuickRedirect,false,"4bfd85c1cd4e73e0de50d90acd152f73",4611686018427387904L,new Class[]{Drawable.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{turnIcon},this,changeQuickRedirect,false,"4bfd85c1cd4e73e0de50d90acd152f73",new Class[]{Drawable.class},void.class);

        }else {

            if (turnIcon != null) {
                turnImageView.setBackground(turnIcon);
            }
        }
    }
    /**
     * Also sets the enter label each time a distance arrives; hostActivity must already be set by
     * onActivityCreated.
     */
    @Override
    public final void setDistance(String distance) {

        if (PatchProxy.isSupport(new Object[]{distance},this,changeQuickRedirect,false,"3cdb08bc031e2e611c0f955081947360",4611686018427387904L,new Class[]{String.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{distance},this,changeQuickRedirect,false,"3cdb08bc031e2e611c0f955081947360",new Class[]{String.class},void.class);

        }else {

            distanceTextView.setText(distance);
            enterTextView.setText(hostActivity.getString(R.string.navigation_card_word_enter));
        }
    }
    /**
     * Shows the road name as given; a null name leaves the text view empty.
     */
    @Override
    public final void setRoadName(String roadName) {

        if (PatchProxy.isSupport(new Object[]{roadName},this,changeQuickRedirect,false,"4f8f22714060fabe7a87c6fb1ca56c78",4611686018427387904L,new Class[]{String.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{roadName},this,changeQuickRedirect,false,"4f8f22714060fabe7a87c6fb1ca56c78",new Class[]{String.class},void.class);

        }else {

            roadNameTextView.setText(roadName);
        }
    }
}
