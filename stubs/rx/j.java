/*
 * Stand-in for RxJava 1's shrunk name of rx.Subscriber: a thin subclass of the served class.
 */
package rx;

public abstract class j<T> extends Subscriber<T> {
}
