/*
 * Stand-in for Retrofit 2's shrunk name (l) of retrofit2.Response: b() = code(), f() = body().
 */
package retrofit2;

public final class l<T> {
    final Response<T> response;

    l(Response<T> response) {
        this.response = response;
    }

    public Response<T> unwrap() {
        return response;
    }

    public int b() {
        return response.code();
    }

    public T f() {
        return response.body();
    }
}
