/*
 * Stand-in for RxJava 1's shrunk name (ao) of the debounce operator as some files of this build
 * name it: hands on to the served OperatorDebounceWithTime.
 */
package rx.internal.operators;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;

public final class ao<T> implements Observable.Operator<T, T> {

    private final OperatorDebounceWithTime<T> actual;

    public ao(long timeout, TimeUnit unit, Scheduler scheduler) {
        this.actual = new OperatorDebounceWithTime<T>(timeout, unit, scheduler);
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        return actual.call(child);
    }
}
