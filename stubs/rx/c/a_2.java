/*
 * Stand-in for RxJava 1's shrunk name of rx.functions.Action0: the served interface under that name.
 */
package rx.c;

import rx.functions.Action0;

public interface a_2 extends Action0 {
}
