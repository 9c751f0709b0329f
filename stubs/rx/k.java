/*
 * Stand-in for RxJava 1's shrunk name of rx.Subscription: the served interface under that name.
 */
package rx;

public interface k extends Subscription {
}
