/*
 * Stand-in for Retrofit 2's shrunk name (d) of retrofit2.Callback, over the shrunk call (b) and
 * response (l).
 */
package retrofit2;

public interface d<T> {
    void onResponse(b<T> call, l<T> response);

    void onFailure(b<T> call, Throwable throwable);
}
