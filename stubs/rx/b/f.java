/*
 * Stand-in for RxJava 1's shrunk name (rx.b.f) of rx.functions.Func1: the served interface under
 * that name.
 */
package rx.b;

import rx.functions.Func1;

public interface f<T, R> extends Func1<T, R> {
}
