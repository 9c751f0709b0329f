/*
 * Stand-in for OkHttp 3's shrunk name (w) of okhttp3.Interceptor: an interceptor written against
 * the shrunk request/response types; the served chain is handed to it through a_2 (the shrunk
 * Chain: a() request, a(request) proceed).
 */
package okhttp3;

import java.io.IOException;

public interface w extends Interceptor {

    ad intercept(a_2 chain) throws IOException;

    @Override
    default Response intercept(Interceptor.Chain chain) throws IOException {
        return intercept(new a_2(chain)).unwrap();
    }

    final class a_2 {
        final Interceptor.Chain chain;

        a_2(Interceptor.Chain chain) {
            this.chain = chain;
        }

        public ab a() {
            return new ab(chain.request());
        }

        public ad a(ab request) throws IOException {
            return new ad(chain.proceed(request.unwrap()));
        }
    }
}
