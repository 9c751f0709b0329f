/*
 * Runs a full-screen account-update dialog for the given user. The merge button either opens an
 * external activity or starts a network request, and the outcome sets two shared flags,
 * updateFinished and updateSuccess. A chain of view animations drives the screen: the button exit,
 * four looping "points", the result text, and then either an automatic exit or a close button.
 * Each animation end is published through a ViewAnimationListener subject and handled by a method
 * here. Every dismissal path goes through dismissWithResult, which emits the user on resultSubject
 * once.
 */
package com.meituan.passport.accountmerge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.AccountApiFactory;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;
import com.meituan.passport.utils.RxUtils;
import com.meituan.passport.ThemeColors;

import java.lang.ref.WeakReference;

import rx.Notification;

/**
 * The dialog needs user to be set before onCreate; without a user it removes itself. Callers see
 * the outcome by subscribing to resultSubject.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AccountMergeFragment extends DialogFragment {

    public static final String FRAGMENT_TAG = "accountmergefragment";
    /**
     * Read by the merge flow for token, needVerifyUnion, unionJumpUrl and mobile; getPlaneText
     * also uses mobile.
     */
    protected User user;
    /**
     * Emits the user once when the dialog is dismissed by any path (close click, cancel,
     * background exit after success, or the failed-close button).
     */
    protected rx.subjects.PublishSubject<User> resultSubject = rx.subjects.PublishSubject.create();
    View closeView;
    View background;
    View window;
    private View rootView;
    private View updateButton;
    private TextView resultText;
    private AppCompatTextView rocketView;
    /**
     * Four indicator dots, animated in order by PointHandler; onResume reads the first dot's
     * visibility to decide whether to restart the sequence.
     */
    private View[] points;
    Animation windowExitAnimation;
    private Animation updateButtonExitAnimation;
    private Animation closeButtonExitAnimation;
    Animation backgroundExitAnimation;
    private Animation rocketFlyAnimation;
    private Animation resultAnimation;
    private Animation pointAnimation;

    /**
     * Client used by requestUnion to send the update request.
     */
    AccountApi accountApi = AccountApiFactory.getInstance().create();

    /**
     * Polled by PointHandler.startAnimationByState each time a dot's middle animation ends; while
     * false the dots keep looping.
     */
    boolean updateFinished = false;
    /**
     * Selects which text updateResultText shows and whether onResultShown schedules the automatic
     * exit.
     */
    boolean updateSuccess = true;
    /**
     * When true, the next onResume treats the update as succeeded and plays the button exit; it is
     * cleared right after.
     */
    public boolean pendingUpdate = false;
    /**
     * Guards dismissWithResult so that dismissing twice neither dismisses again nor emits a second
     * result.
     */
    private boolean dismissed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PassportDialogFragment);
        // A dialog without a user has nothing to show, so it removes itself; the commit allows
        // state loss so this also works after state is saved.
        if (user == null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        // Only a top-level fragment keeps its instance across configuration changes, which keeps
        // user and the flags alive; nested fragments cannot be retained.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.passport_fragment_account_merge, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeView = view.findViewById(R.id.passport_am_window_close);
        updateButton = view.findViewById(R.id.passport_am_update_button);
        window = view.findViewById(R.id.passport_am_window);
        rocketView = (AppCompatTextView) view.findViewById(R.id.passport_am_window_rocket);
        background = view.findViewById(R.id.passport_am_background);
        resultText = (TextView) view.findViewById(R.id.passport_am_result);

        points = new View[]{
                view.findViewById(R.id.passport_am_point1),
                view.findViewById(R.id.passport_am_point2),
                view.findViewById(R.id.passport_am_point3),
                view.findViewById(R.id.passport_am_point4)
        };
        TextView mTitle = ((TextView) view.findViewById(R.id.passport_am_window_plane_title));
        mTitle.setText(getString(R.string.passport_am_account_update));
        ((TextView) view.findViewById(R.id.passport_am_window_plane_text)).setText(getPlaneText(R.string.passport_am_plane_text, user));
        // Tints the window background and the rocket with the theme color from ThemeColors.
        ViewCompat.setBackgroundTintList(view.findViewById(R.id.passport_am_window_bg), ColorStateList.valueOf(ThemeColors.getThemeColor(getContext())));
        ViewCompat.setBackgroundTintList(rocketView, ColorStateList.valueOf(ThemeColors.getThemeColor(getContext())));
        // The soft keyboard is closed so it does not cover the dialog.
        hideKeyboard();
        setupClickListeners();
        // Must run after the views are bound, because the listeners created here hold weak
        // references to those views.
        setupSubscriptions();
    }

    /**
     * Replaces every "${user.mobile}" placeholder in the string resource. For example, "Update
     * ${user.mobile}" with mobile "123" gives "Update 123"; with no user or an empty mobile it
     * gives "Update ". An empty resource gives "".
     */
    private String getPlaneText(@StringRes int id, User user) {
        String res = getString(id);
        if (TextUtils.isEmpty(res)) {
            res = "";
        } else if (res.contains("${user.mobile}")) {
            if (user != null && !TextUtils.isEmpty(user.mobile)) {
                res = res.replace("${user.mobile}", user.mobile);
            } else {
                res = res.replace("${user.mobile}", "");
            }
        }
        return res;
    }

    /**
     * Uses the root view's window token, so it needs rootView to be inflated first.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    private void markPendingUpdate() {
        pendingUpdate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending update is treated as a success: the flags are set before the button exit
        // starts, so the dots run their end animation on their first middle loop.
        if (pendingUpdate) {
            markSuccess();
            pendingUpdate = false;
            playUpdateButtonExit();
        }
        // When the dots are showing on resume, a new point sequence is started, with a fresh
        // PointHandler and a counter that starts again at zero.
        if (points[0].getVisibility() == View.VISIBLE) {
            animatePoints(true);
        }
    }

    /**
     * Wires the animation chain. Close-button exit ends → dots start. Background exit ends →
     * dismiss. Result animation ends → result is shown. Point animation on the close view ends →
     * close button is shown. The exit animations clear click listeners when they start, so a
     * running exit cannot be clicked again.
     */
    private void setupSubscriptions() {
        ViewAnimationListener updateButtonListener = new ViewAnimationListener(updateButton, this);
        ViewAnimationListener closeListener = new ViewAnimationListener(closeView, this);
        ViewAnimationListener backgroundListener = new ViewAnimationListener(background, this);
        ViewAnimationListener resultListener = new ViewAnimationListener(resultText, this);
        ViewAnimationListener closeWindowListener = new ViewAnimationListener(closeView, this);

        // Clearing the click listener when the animation starts keeps a second tap from starting
        // another merge or another close.
        closeListener.getStartSubject().subscribe(RxUtils.toSubscriber(AccountMergeFragment::disableClickListener));
        closeListener.getEndSubject().subscribe(RxUtils.toSubscriber(this::onCloseButtonExit));
        updateButtonListener.getStartSubject().subscribe(RxUtils.toSubscriber(AccountMergeFragment::disableClickListener));
        backgroundListener.getEndSubject().subscribe(RxUtils.toSubscriber(this::onBackgroundExit));
        resultListener.getEndSubject().subscribe(RxUtils.toSubscriber(this::onResultShown));
        // ViewAnimationListener hides its view when an animation ends, so showCloseButton must
        // make the close view visible again.
        closeWindowListener.getEndSubject().subscribe(RxUtils.toSubscriber(this::showCloseButton));

        updateButtonExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_update_button_exit);
        closeButtonExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_close_button_exit);
        rocketFlyAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_rocket_fly);
        windowExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_window_exit);
        backgroundExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_close_button_exit);
        resultAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_point_start);
        pointAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_point_start);
        updateButtonExitAnimation.setAnimationListener(updateButtonListener);
        closeButtonExitAnimation.setAnimationListener(closeListener);
        windowExitAnimation.setInterpolator(new AnticipateInterpolator(2));
        // The window exit has no subscriber; its listener only hides and clears the window when
        // the animation ends.
        windowExitAnimation.setAnimationListener(new ViewAnimationListener(window, this));
        backgroundExitAnimation.setAnimationListener(backgroundListener);
        resultAnimation.setAnimationListener(resultListener);
        pointAnimation.setAnimationListener(closeWindowListener);
    }

    /**
     * Removes the click listener from the view that started animating.
     */
    public static void disableClickListener(View view) {
        view.setOnClickListener(null);
    }

    private void onCloseButtonExit(View view) {
        animatePoints(true);
    }

    /**
     * Called when the background exit animation ends, which happens only after playExitAnimations.
     */
    public final void onBackgroundExit(View view) {
        dismissWithResult();
    }

    /**
     * Restores the close button after the listener has hidden it, and binds a click that dismisses
     * the dialog.
     */
    private void showCloseButton(View view) {
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(this::onFailedCloseClick);
    }

    public final void onFailedCloseClick(View view) {
        dismissWithResult();
    }

    private void onResultShown(View view) {
        // The listener set the result text to GONE when the animation ended, so it is made visible
        // again here.
        view.setVisibility(View.VISIBLE);
        if (updateSuccess) {
            // Close the window shortly after a successful update
            new DelayHandler(this).sendEmptyMessageDelayed(0, 800L);
        }
    }

    /**
     * Only the background animation has a subscriber, so the dialog is dismissed when the
     * background exit ends.
     */
    private void playExitAnimations() {
        background.startAnimation(backgroundExitAnimation);
        window.startAnimation(windowExitAnimation);
    }

    /**
     * Posts one message per dot with delays of 0, 63, 126 and 189 ms, so the four dots start in a
     * staggered order. Each call uses a new handler, so its completion counter starts at zero.
     */
    final void animatePoints(boolean restart) {
        PointHandler handler = new PointHandler(this);
        for (int i = 0; i < 4; i++) {
            handler.sendMessageDelayed(handler.obtainMessage(0, points[i]), i * 63);
        }
    }

    /**
     * Does nothing without a user or token. needVerifyUnion 2 with a jump URL opens an external
     * activity. needVerifyUnion 1 sends the request in place. Any other value does nothing.
     */
    private void startMergeFlow() {
        if (user == null || user.token == null) {
            return;
        }
        if (user.needVerifyUnion == 2 && !TextUtils.isEmpty(user.unionJumpUrl)) {
            launchUnionActivity();
        } else if (user.needVerifyUnion == 1) {
            startUnion(user.token);
            playUpdateButtonExit();
        }
    }

    /**
     * The action and request code 12 are handled by the hosting activity. The extras keys "token"
     * and "jumpUrl" are what the receiving activity reads.
     */
    private void launchUnionActivity() {
        // 进行迁移，跳转Activity
        Bundle extras = new Bundle();
        extras.putString("token", user.token);
        extras.putString("jumpUrl", user.unionJumpUrl);
        Intent intent = new Intent("com.meituan.android.intent.action.accountmerge");
        intent.putExtras(extras);
        getActivity().startActivityForResult(intent, 12);
    }

    /**
     * Dismisses first and then emits user on resultSubject. The dismissed flag limits this to one
     * run per instance.
     */
    private void dismissWithResult() {
        if (!dismissed) {
            dismissed = true;
            dismissAllowingStateLoss();
            resultSubject.onNext(user);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dismissWithResult();
    }

    /**
     * The request runs once. Its notifications are cached, so each filtered stream below reads the
     * same result instead of sending a new request. Every outcome only sets the shared flags; the
     * dot animations pick them up.
     */
    private void startUnion(String token) {
        // The materialized request is split into API errors, other errors and results
        rx.Observable notifications = rx.Observable.just(token).flatMap(this::loadUnion).materialize();
        notifications = notifications.cache();
        rx.Observable apiErrors = notifications.filter(notification -> isApiException((Notification<?>) notification))
                .map(notification -> ((Notification<?>) notification).getThrowable())
                .cast(ApiException.class);
        rx.Observable otherErrors = notifications.filter(notification -> isNotApiException((Notification<?>) notification))
                .map(notification -> ((Notification<?>) notification).getThrowable());
        // Error code 101178 goes to markUnionFailed. Every other ApiException code joins the
        // non-API errors in onError. Both paths mark the update as failed.
        rx.Observable otherCodeErrors = apiErrors.filter(error -> isOtherCode((ApiException) error));
        rx.Observable conflictErrors = apiErrors.filter(error -> isUnionConflict((ApiException) error));
        conflictErrors.subscribe(RxUtils.toSubscriber(error -> markUnionFailed((ApiException) error)));
        rx.Observable finishErrors = rx.Observable.merge(otherErrors, otherCodeErrors);
        finishErrors.subscribe(RxUtils.toSubscriber(error -> onError((Throwable) error)));
        // A successful response emits onNext, which sets updateSuccess and updateFinished through
        // onResult.
        rx.Observable results = notifications.filter(notification -> ((Notification<?>) notification).isOnNext())
                .map(notification -> ((Notification<?>) notification).getValue());
        results.subscribe(RxUtils.toSubscriber(result -> onResult((Result) result)));
    }

    /**
     * Called when the fourth dot of a sequence finishes. On failure it builds the failure text
     * followed by a clickable retry link. LinkMovementMethod is needed for the ClickableSpan to
     * receive taps.
     */
    private void updateResultText() {
        resultText.setVisibility(View.VISIBLE);
        if (updateSuccess) {
            resultText.setSelected(true);
            resultText.setText(R.string.passport_am_update_success);
        } else {
            resultText.setSelected(false);
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString againText = new SpannableString(getString(R.string.passport_am_repart_update));
            againText.setSpan(new ClickableSpan() {
                @Override
                public final void onClick(View view) {
                    // Resetting updateFinished makes the newly started dots loop until the retried
                    // request completes.
                    updateFinished = false;
                    // Retry only sends the request again for needVerifyUnion 1; in any other case
                    // the click only resets updateFinished.
                    if (user.needVerifyUnion == 1) {
                        AccountMergeFragment.this.startUnion(user.token);
                        AccountMergeFragment.this.animatePoints(true);
                        closeView.setVisibility(View.GONE);
                        resultText.setVisibility(View.GONE);
                    }
                }
            }, 0, againText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            againText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.passport_am_union_failed)),
                    0, againText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(getString(R.string.passport_am_update_failed)).append(againText);
            resultText.setMovementMethod(LinkMovementMethod.getInstance());
            resultText.setText(builder);
            closeView.setVisibility(View.VISIBLE);
            // When this animation ends, its listener hides the close view and then showCloseButton
            // shows it again with a dismiss click.
            closeView.setAnimation(pointAnimation);
        }
        // Its end triggers onResultShown, which schedules the exit after a success.
        resultText.startAnimation(resultAnimation);
    }

    /**
     * Closing the close view's exit triggers animatePoints, so the dots follow the button exit.
     */
    private void playUpdateButtonExit() {
        updateButton.startAnimation(updateButtonExitAnimation);
        closeView.startAnimation(closeButtonExitAnimation);
        rocketView.startAnimation(rocketFlyAnimation);
    }

    private void setupClickListeners() {
        closeView.setOnClickListener(this::onCloseClick);
        updateButton.setOnClickListener(this::onMergeClick);
    }

    public final void onCloseClick(View view) {
        dismissWithResult();
    }

    public final void onMergeClick(View view) {
        startMergeFlow();
    }

    private rx.Observable requestUnion(String unionJumpUrl, String token, String mobile) {
        return accountApi.unionUser(unionJumpUrl, token, mobile);
    }

    /**
     * Wraps requestUnion with RxUtils.toObservable. It reads unionJumpUrl and mobile from the
     * current user each time it runs.
     */
    private rx.Observable loadUnion(String token) {
        return RxUtils.toObservable(() -> requestUnion(user.unionJumpUrl, token, user.mobile));
    }

    /**
     * Picks the error notifications whose throwable is an ApiException; isNotApiException picks
     * the other errors. onNext and onCompleted match neither.
     */
    public static Boolean isApiException(Notification<?> apiExceptionNotification) {
        return apiExceptionNotification.isOnError() && apiExceptionNotification.getThrowable() instanceof ApiException;
    }

    public static Boolean isNotApiException(Notification<?> notApiExceptionNotification) {
        return notApiExceptionNotification.isOnError() && !(notApiExceptionNotification.getThrowable() instanceof ApiException);
    }

    /**
     * The two code checks split ApiExceptions exactly: every code is either 101178 or not.
     */
    public static Boolean isOtherCode(ApiException apiException) {
        return 101178 != apiException.code;
    }

    public static Boolean isUnionConflict(ApiException apiException) {
        return 101178 == apiException.code;
    }

    /**
     * Ends the dots' middle loop with a failure result; markSuccess does the same with a success
     * result.
     */
    private void markFailure() {
        updateFinished = true;
        updateSuccess = false;
    }

    final void markSuccess() {
        updateFinished = true;
        updateSuccess = true;
    }

    private void markUnionFailed(ApiException apiException) {
        markFailure();
    }

    private void onError(Throwable error) {
        markFailure();
    }

    private void onResult(Result result) {
        markSuccess();
    }

    /**
     * Holds the fragment weakly, so a pending delayed message does not keep a closed dialog alive.
     */
    private static final class DelayHandler extends Handler {
        public WeakReference<AccountMergeFragment> fragmentRef;

        public DelayHandler(AccountMergeFragment fragment) {
            super();
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            AccountMergeFragment fragment = fragmentRef.get();
            // Skips the exit if the fragment is gone or no longer visible when the 800 ms delay
            // ends.
            if (fragment != null && fragment.isVisible()) {
                fragment.playExitAnimations();
            }
        }
    }

    /**
     * Each message starts one dot through start, middle (looping) and end animations. The counter
     * counts finished dots, and the fourth one shows the result.
     */
    static final class PointHandler extends Handler {
        /**
         * Counts dots whose end animation has finished; it is shared by all messages posted to
         * this handler.
         */
        public Integer count = 0;
        public WeakReference<AccountMergeFragment> fragmentRef;

        public PointHandler(AccountMergeFragment fragment) {
            super();
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message object is the dot view posted by animatePoints.
            View view = (View) msg.obj;
            AccountMergeFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isVisible() && view != null) {
                // Each dot gets its own Animation instances and listeners, so the dots can be at
                // different stages at the same time.
                Animation pointStart = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.passport_am_point_start);
                Animation pointMiddle = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.passport_am_point_middle);
                Animation pointEnd = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.passport_am_point_end);

                ViewAnimationListener endListener = new ViewAnimationListener(view, fragment);
                ViewAnimationListener startListener = new ViewAnimationListener(view, fragment);
                ViewAnimationListener middleListener = new ViewAnimationListener(view, fragment);
                pointStart.setAnimationListener(startListener);
                pointMiddle.setAnimationListener(middleListener);
                pointEnd.setAnimationListener(endListener);

                startListener.getEndSubject().subscribe(
                        RxUtils.toSubscriber((View pointView) -> startViewAnimation(pointMiddle, pointView)));
                // The middle animation repeats until the update has finished
                middleListener.getEndSubject().subscribe(
                        RxUtils.toSubscriber((View pointView) -> startAnimationByState(fragment, pointEnd, pointMiddle, pointView)));
                endListener.getEndSubject().subscribe(
                        RxUtils.toSubscriber((View pointView) -> onPointDone(fragment, pointView)));
                // The start animation begins before the dot is made visible, so the dot shows
                // together with the animation.
                view.startAnimation(pointStart);
                view.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The listener hid the view when the previous animation ended, so the view is made visible
         * again before the next animation starts.
         */
        public static void startViewAnimation(Animation animation, View view) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        }

        /**
         * Chooses the end animation once updateFinished is true; otherwise it replays the middle
         * animation, which ends back here.
         */
        public static void startAnimationByState(AccountMergeFragment fragment, Animation animation, Animation defaultAnimation, View view) {
            view.setVisibility(View.VISIBLE);
            if (fragment.updateFinished) {
                view.startAnimation(animation);
            } else {
                view.startAnimation(defaultAnimation);
            }
        }

        /**
         * Called after a dot's end animation. The fourth call on this handler shows the result
         * text.
         */
        private void onPointDone(AccountMergeFragment fragment, View view) {
            synchronized (count) {
                count++;
                if (count == 4) {
                    fragment.updateResultText();
                }
            }
        }
    }

    /**
     * Bridges Android animation callbacks to Rx subjects. It holds the view and fragment weakly
     * and emits only while the fragment is added, so callbacks after removal do nothing.
     */
    private static final class ViewAnimationListener implements Animation.AnimationListener {
        public WeakReference<View> viewRef;
        public WeakReference<Fragment> fragmentRef;
        rx.subjects.PublishSubject<View> endSubject;
        rx.subjects.PublishSubject<View> startSubject;

        public ViewAnimationListener(View view, Fragment fragment) {
            viewRef = new WeakReference<>(view);
            fragmentRef = new WeakReference<>(fragment);
            endSubject = rx.subjects.PublishSubject.create();
            startSubject = rx.subjects.PublishSubject.create();
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            View view = viewRef.get();
            Fragment fragment = fragmentRef.get();
            if (view != null && fragment != null && fragment.isAdded()) {
                startSubject.onNext(view);
            }
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            View view = viewRef.get();
            Fragment fragment = fragmentRef.get();
            // The view is cleared and set to GONE before subscribers run; subscribers that
            // continue with the view must make it visible again.
            if (view != null && fragment != null && fragment.isAdded()) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
                endSubject.onNext(view);
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {

        }

        /**
         * Subscribers get the hidden view after each animation end; getStartSubject emits it at
         * each start.
         */
        private rx.Observable<View> getEndSubject() {
            return endSubject;
        }

        private rx.Observable<View> getStartSubject() {
            return startSubject;
        }
    }
}
