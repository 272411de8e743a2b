// Part of the stand-in for the necer.network library, written for this project from its callers:
// the token handling behind RxRetrofit.getRetrofit(baseUrl, token).
package necer.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the current token with every request and keeps the token a response hands out.
 * The token is read per request from {@link SessionManager#token}, so a token received after the
 * Retrofit instance was built is used too, and a cleared token is no longer sent.
 */
class TokenInterceptor implements Interceptor {

    static final String HEADER_TOKEN = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SessionManager.token;
        if (!TextUtils.isEmpty(token) && request.header(HEADER_TOKEN) == null) {
            request = request.newBuilder().header(HEADER_TOKEN, token).build();
        }
        Response response = chain.proceed(request);
        String received = response.header(HEADER_TOKEN);
        if (!TextUtils.isEmpty(received)) {
            SessionManager.token = received;
        }
        return response;
    }
}
