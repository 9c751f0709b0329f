/*
 * Stand-in for Retrofit 2's shrunk name (b) of retrofit2.Call: a(callback) = enqueue.
 */
package retrofit2;

public final class b<T> {
    final Call<T> call;

    b(Call<T> call) {
        this.call = call;
    }

    public Call<T> unwrap() {
        return call;
    }

    public void a(final d<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                callback.onResponse(b.this, new l<>(response));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                callback.onFailure(b.this, t);
            }
        });
    }
}
