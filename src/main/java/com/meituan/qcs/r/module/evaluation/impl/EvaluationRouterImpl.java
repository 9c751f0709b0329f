/*
 * Picks either a Flutter evaluation page or the native EvaluationActivity for an order, and either
 * starts it or returns an Intent for it. The constructor looks up both services once through
 * Magnet. Every public method first calls isEvaluationAvailable(), so the Flutter path is used
 * only when the config service exists, reports Flutter evaluation enabled, and a Flutter router
 * exists. The Flutter path sends the order id and a rating, 0 when no star count is given, in a
 * params map. The native path puts them in the Intent extras "order_id" and "star_count".
 */
package com.meituan.qcs.r.module.evaluation.impl;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.module.evaluation.IEvaluationConfig;
import com.meituan.qcs.r.module.evaluation.api.EvaluationRouter;
import com.meituan.qcs.r.module.evaluation.ui.EvaluationActivity;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class EvaluationRouterImpl implements EvaluationRouter {

    /**
     * Static hook read by every PatchProxy check in this class: when isSupport reports a patch for
     * a method, the call goes to accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public IFlutterRouter flutterRouter;
    public IEvaluationConfig evaluationConfig;

    /**
     * Resolves both services once. isEvaluationAvailable() null-checks each one, so a missing
     * service sends every request to the native screen.
     */
    public EvaluationRouterImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32e480b054cc85ee044de38738bc0330", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32e480b054cc85ee044de38738bc0330");
            return;
        }
        flutterRouter = Magnet.getService(IFlutterRouter.class);
        evaluationConfig = Magnet.getService(IEvaluationConfig.class);
    }

    /**
     * The Flutter path delegates to the three-argument overload with starCount 0, which checks
     * availability again. The native path calls EvaluationActivity.start rather than
     * startWithStarCount. Context is null-checked only on the native path; the Flutter path passes
     * it on unchecked.
     */
    @Override
    public void showEvaluation(Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, this, changeQuickRedirect, false, "bc770b5e4d740181356edd8e7c06b06b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId}, this, changeQuickRedirect, false, "bc770b5e4d740181356edd8e7c06b06b");
            return;
        }
        // 不带星级数量时传 0
        if (isEvaluationAvailable()) {
            showEvaluation(context, orderId, 0);
        } else if (context != null) {
            EvaluationActivity.start(context, orderId);
        } else {
            Logger.e("EvaluationRouterImpl", "showEvaluationActivity: context == null");
        }
    }

    /**
     * starCount goes to Flutter as "rating" or to startWithStarCount natively, and its range is
     * not checked here.
     */
    @Override
    public void showEvaluation(Context context, String orderId, int starCount) {
        if (PatchProxy.isSupport(new Object[]{context, orderId, new Integer(starCount)}, this, changeQuickRedirect, false, "a4e6ce3c4cd660a1c437634beec9e7ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId, new Integer(starCount)}, this, changeQuickRedirect, false, "a4e6ce3c4cd660a1c437634beec9e7ec");
            return;
        }
        if (isEvaluationAvailable()) {
            startFlutterEvaluation(context, orderId, starCount);
        } else if (context != null) {
            EvaluationActivity.startWithStarCount(context, orderId, starCount);
        } else {
            Logger.e("EvaluationRouterImpl", "showEvaluationActivity: context == null");
        }
    }

    /**
     * Returns an Intent instead of starting anything, so the caller decides how to launch it.
     * Unlike showEvaluation, a null context is not rejected here and is passed straight on.
     */
    @Override
    public Intent getEvaluationIntent(Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, this, changeQuickRedirect, false, "3cf03fa5506335df0c6efb660488941a", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, orderId}, this, changeQuickRedirect, false, "3cf03fa5506335df0c6efb660488941a");
        }
        // 不带星级数量时传 0
        if (isEvaluationAvailable()) {
            return getFlutterEvaluationIntent(context, orderId, 0);
        }
        // The native fallback carries only the "order_id" extra, while the three-argument overload
        // also adds "star_count".
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }

    @Override
    public Intent getEvaluationIntent(Context context, String orderId, int starCount) {
        if (PatchProxy.isSupport(new Object[]{context, orderId, new Integer(starCount)}, this, changeQuickRedirect, false, "6481a6e9d3fda5595d8e6fcbe5a9963f", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, orderId, new Integer(starCount)}, this, changeQuickRedirect, false, "6481a6e9d3fda5595d8e6fcbe5a9963f");
        }
        if (isEvaluationAvailable()) {
            return getFlutterEvaluationIntent(context, orderId, starCount);
        }
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("star_count", starCount);
        return intent;
    }

    /**
     * The && order matters: evaluationConfig is null-checked before isFlutterEvaluationEnabled()
     * is called on it. The flag is asked afresh on each call rather than stored in a field.
     */
    private boolean isEvaluationAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2342962affe86dae0dd1f2db3927e1e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2342962affe86dae0dd1f2db3927e1e");
        } else {
            return evaluationConfig != null && evaluationConfig.isFlutterEvaluationEnabled() && (flutterRouter != null);
        }
    }

    /**
     * Reached only after isEvaluationAvailable() returned true, which is what guarantees
     * flutterRouter is non-null here. Example: orderId "123" with starCount 4 gives params
     * {orderId="123", rating=4}.
     */
    private void startFlutterEvaluation(Context context, String orderId, int rating) {
        if (PatchProxy.isSupport(new Object[]{context, orderId, new Integer(rating)}, this, changeQuickRedirect, false, "9df4eeceda8edf88de178a3c5182252c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId, new Integer(rating)}, this, changeQuickRedirect, false, "9df4eeceda8edf88de178a3c5182252c");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("rating", rating);
        flutterRouter.startFlutterActivity(context, "evaluatePassenger", "c_U2NQn", params);
    }

    /**
     * Builds the same params and passes the same route name and second string as
     * startFlutterEvaluation, but asks the router for an Intent instead of starting an activity.
     * Keep the keys and strings of the two methods matching so that both paths open the same
     * Flutter page.
     */
    private Intent getFlutterEvaluationIntent(Context context, String orderId, int rating) {
        if (PatchProxy.isSupport(new Object[]{context, orderId, new Integer(rating)}, this, changeQuickRedirect, false, "e67ec53c3b7cdd6e8f91ae89c6e8c1a4", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, orderId, new Integer(rating)}, this, changeQuickRedirect, false, "e67ec53c3b7cdd6e8f91ae89c6e8c1a4");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("rating", rating);
        return flutterRouter.getFlutterIntent(context, "evaluatePassenger", "c_U2NQn", params);
    }
}
