/*
 * Stand-in for RxJava 1's shrunk name (e) of rx.plugins.RxJavaPlugins: a() is getInstance(), a(hook)
 * is registerSchedulersHook (it throws IllegalStateException when a hook is already registered).
 */
package rx.plugins;

public final class e {
    private static final e INSTANCE = new e();

    private e() {
    }

    public static e a() {
        return INSTANCE;
    }

    public void a(RxJavaSchedulersHook hook) {
        RxJavaPlugins.getInstance().registerSchedulersHook(hook);
    }
}
