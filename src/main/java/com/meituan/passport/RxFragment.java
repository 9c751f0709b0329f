/*
 * Base fragment that adds lifecycle-aware delivery to RxLifecycle's RxFragment, and it is the base
 * of RetrievePasswordFragment. applyLifecycleFilter moves items to the main thread and pairs each
 * with the latest FragmentEvent. It delays each item until the observable from filterByLifecycle
 * emits, then unwraps it with extractFirst and binds it to the lifecycle. Subclasses call
 * lifecycleTransformer when composing their own streams.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RxFragment extends com.trello.rxlifecycle.components.support.RxFragment {
  public static ChangeQuickRedirect patchRedirect;

  rx.Observable applyLifecycleFilter(rx.Observable source) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{source}, this, patchRedirect, false, 6270)) {
      return (rx.Observable) PatchProxy.accessDispatch(new Object[]{source}, this, patchRedirect, false, 6270);
    } else {
      // share keeps the lifecycle stream to one subscription for the pairing and all per-item
      // delays together.
      final rx.Observable lifecycleObservable = lifecycle().share();
      // delay with a selector holds each pair until the observable made for it emits. The final
      // bindToLifecycle drops anything still held when the fragment's lifecycle ends.
      return source.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .withLatestFrom(lifecycleObservable, FragmentEventPairFunc.a())
          .delay(FragmentFilterByLifecycleFunc.a(lifecycleObservable))
          .map(FragmentExtractFirstFunc.a())
          .compose(bindToLifecycle());
    }
  }

  /**
   * Returns true only for START, not for the later RESUME or PAUSE.
   */
  static Boolean isStartState(com.trello.rxlifecycle.FragmentEvent it) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{it}, null, patchRedirect, true, 6272)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{it}, null, patchRedirect, true, 6272);
    } else {
      return Boolean.valueOf(it == com.trello.rxlifecycle.FragmentEvent.START);
    }
  }

  /**
   * Returns the original item from the pair after the delay.
   */
  static Object extractFirst(Pair pair) {
    return pair.first;
  }

  /**
   * Example: with the paired event RESUME, the item passes at once. With ATTACH or CREATE (before
   * START), or STOP and later, it waits. take(1) completes the inner observable after its first
   * event.
   */
  static rx.Observable filterByLifecycle(rx.Observable source, Pair pair) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{source, pair}, null, patchRedirect, true, 6271)) {
      return (rx.Observable) PatchProxy.accessDispatch(new Object[]{source, pair}, null, patchRedirect, true, 6271);
    } else {
      // Between START and STOP the item may pass at once; otherwise it waits for a START event.
      if (((com.trello.rxlifecycle.FragmentEvent) pair.second).compareTo(com.trello.rxlifecycle.FragmentEvent.START) < 0
          || ((com.trello.rxlifecycle.FragmentEvent) pair.second).compareTo(com.trello.rxlifecycle.FragmentEvent.STOP) >= 0) {
        return source.filter(FragmentStartEventFilter.a())
            .take(1);
      } else {
        return rx.Observable.just(com.trello.rxlifecycle.FragmentEvent.START);
      }
    }
  }

  /**
   * RetrievePasswordFragment composes both URL branches through this transformer, which is created
   * from this fragment.
   */
  public <T> rx.Observable.Transformer<T, T> lifecycleTransformer() {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6269)) {
      return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6269);
    } else {
      return FragmentLifecycleTransformer.a(this);
    }
  }
}
