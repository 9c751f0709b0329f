/*
 * Base dialog fragment that adds lifecycle-aware delivery to RxLifecycle's RxDialogFragment. It
 * uses the same scheme as the activity version, keyed on FragmentEvent. Each item is paired with
 * the latest event, held back until the observable chosen by filterByLifecycle emits, then
 * unwrapped and bound to the lifecycle. Among FragmentEvent values, START precedes RESUME and
 * PAUSE, and STOP follows them.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RxDialogFragment extends com.trello.rxlifecycle.components.support.RxDialogFragment {
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Returns a transformer created from this dialog fragment, for use with compose.
   */
  public <T> rx.Observable.Transformer<T, T> lifecycleTransformer() {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5517)) {
      return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5517);
    } else {
      return DialogFragmentLifecycleTransformer.a(this);
    }
  }

  rx.Observable applyLifecycleFilter(rx.Observable source) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{source}, this, patchRedirect, false, 5518)) {
      return (rx.Observable) PatchProxy.accessDispatch(new Object[]{source}, this, patchRedirect, false, 5518);
    } else {
      // A single shared lifecycle subscription serves both withLatestFrom and every per-item
      // delay.
      final rx.Observable lifecycleObservable = lifecycle()
              .share();
      // observeOn runs the steps below on the Android main thread. withLatestFrom attaches the
      // most recent FragmentEvent to each item. map then drops the event again.
      return source.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .withLatestFrom(lifecycleObservable, DialogFragmentEventPairFunc.a())
          .delay(DialogFragmentFilterByLifecycleFunc.a(lifecycleObservable))
          .map(DialogFragmentExtractFirstFunc.a())
          .compose(bindToLifecycle());
    }
  }

  /**
   * Example: the paired event PAUSE falls within START to STOP, so the item passes at once.
   * CREATE_VIEW, STOP or DESTROY_VIEW makes it wait. take(1) ends the inner stream after its first
   * event.
   */
  static rx.Observable filterByLifecycle(rx.Observable source, Pair pair) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{source, pair}, null, patchRedirect, true, 5519)) {
      return (rx.Observable) PatchProxy.accessDispatch(new Object[]{source, pair}, null, patchRedirect, true, 5519);
    } else {
      // Between START and STOP the item may pass at once; otherwise it waits for a START event.
      if (((com.trello.rxlifecycle.FragmentEvent) pair.second).compareTo(com.trello.rxlifecycle.FragmentEvent.START) < 0
          || ((com.trello.rxlifecycle.FragmentEvent) pair.second).compareTo(com.trello.rxlifecycle.FragmentEvent.STOP) >= 0) {
        return source.filter(DialogFragmentStartEventFilter.a())
            .take(1);
      } else {
        return rx.Observable.just(com.trello.rxlifecycle.FragmentEvent.START);
      }
    }
  }

  /**
   * Recovers the original item from the pair built by withLatestFrom.
   */
  static Object extractFirst(Pair pair) {
    return pair.first;
  }

  /**
   * Returns true only for FragmentEvent.START.
   */
  static Boolean isStartState(com.trello.rxlifecycle.FragmentEvent it) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{it}, null, patchRedirect, true, 5520)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{it}, null, patchRedirect, true, 5520);
    } else {
      return Boolean.valueOf(it == com.trello.rxlifecycle.FragmentEvent.START);
    }
  }
}
