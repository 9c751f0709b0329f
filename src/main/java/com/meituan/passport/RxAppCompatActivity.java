/*
 * Base activity that adds lifecycle-aware delivery to RxLifecycle's RxAppCompatActivity.
 * applyLifecycleFilter moves items to the main thread and pairs each with the latest
 * ActivityEvent. It holds each item back until the observable from filterByLifecycle emits,
 * unwraps it with extractFirst, and binds the result to the lifecycle. The static helpers work on
 * ActivityEvent values, in which START comes before RESUME and PAUSE, and those come before STOP.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RxAppCompatActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Returns a transformer created from this activity, for subscribers to apply with compose.
   */
  public <T> rx.Observable.Transformer<T, T> lifecycleTransformer() {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6230)) {
      return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6230);
    } else {
      return ActivityLifecycleTransformer.a(this);
    }
  }

  static Object extractFirst(Pair pair) {
    return pair.first;
  }

  /**
   * Example: the paired event RESUME lies within START to STOP, so the item goes out at once. The
   * event CREATE, STOP or DESTROY makes it wait. take(1) completes the inner stream after one
   * event.
   */
  static rx.Observable filterByLifecycle(rx.Observable source, Pair pair) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{source, pair}, null, patchRedirect, true, 6232)) {
      return (rx.Observable) PatchProxy.accessDispatch(new Object[]{source, pair}, null, patchRedirect, true, 6232);
    } else {
      // Between START and STOP the item may pass at once; otherwise it waits for a START event.
      if (((com.trello.rxlifecycle.ActivityEvent) pair.second).compareTo(com.trello.rxlifecycle.ActivityEvent.START) < 0
          || ((com.trello.rxlifecycle.ActivityEvent) pair.second).compareTo(com.trello.rxlifecycle.ActivityEvent.STOP) >= 0) {
        return source.filter(ActivityStartEventFilter.a())
            .take(1);
      } else {
        return rx.Observable.just(com.trello.rxlifecycle.ActivityEvent.START);
      }
    }
  }

  /**
   * True only for START, so RESUME or PAUSE does not count as a start.
   */
  static Boolean isStartState(com.trello.rxlifecycle.ActivityEvent it) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{it}, null, patchRedirect, true, 6233)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{it}, null, patchRedirect, true, 6233);
    } else {
      return Boolean.valueOf(it == com.trello.rxlifecycle.ActivityEvent.START);
    }
  }

  rx.Observable applyLifecycleFilter(rx.Observable source) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{source}, this, patchRedirect, false, 6231)) {
      return (rx.Observable) PatchProxy.accessDispatch(new Object[]{source}, this, patchRedirect, false, 6231);
    } else {
      // share gives the pairing and the per-item delay one common subscription to lifecycle().
      final rx.Observable lifecycleObservable = lifecycle()
              .share();
      // Items are pairs until map restores the original value. bindToLifecycle is applied last, so
      // an item still being held back is dropped when the lifecycle ends.
      return source.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .withLatestFrom(lifecycleObservable, ActivityEventPairFunc.a())
          .delay(ActivityFilterByLifecycleFunc.a(lifecycleObservable))
          .map(ActivityExtractFirstFunc.a())
          .compose(bindToLifecycle());
    }
  }
}
