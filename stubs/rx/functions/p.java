/*
 * Stand-in for RxJava 1's shrunk name (p) of rx.functions.Func2 as some files of this build name
 * it: the served Func2 under that name.
 */
package rx.functions;

public interface p<T1, T2, R> extends Func2<T1, T2, R> {
}
