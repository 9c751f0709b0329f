/*
 * Stand-in for RxJava 1's shrunk name (f) of rx.Scheduler as some files of this build name it:
 * a Scheduler that hands its workers on to a served scheduler.
 */
package rx;

public class f extends Scheduler {

    private final Scheduler actual;

    public f(Scheduler actual) {
        this.actual = actual;
    }

    @Override
    public Worker createWorker() {
        return actual.createWorker();
    }

    @Override
    public long now() {
        return actual.now();
    }
}
