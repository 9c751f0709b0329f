/*
 * Stand-in for RxJava 1's shrunk name (i) of rx.Subscriber as some files of this build name it:
 * a thin subclass of the served class.
 */
package rx;

public abstract class i<T> extends Subscriber<T> {
}
