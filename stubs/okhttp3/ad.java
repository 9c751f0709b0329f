/*
 * Stand-in for OkHttp 3's shrunk name (ad) of okhttp3.Response: a thin holder of a served response.
 */
package okhttp3;

public final class ad {
    final Response response;

    public ad(Response response) {
        this.response = response;
    }

    public Response unwrap() {
        return response;
    }
}
