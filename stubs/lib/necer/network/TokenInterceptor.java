// Part of the stand-in for the necer.network library, written for this project from its callers:
// the token handling behind RxRetrofit.getRetrofit(baseUrl, token).
package necer.network;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Sends the token with every request and keeps the token a response hands out.
 * The token is read from {@link SessionManager#token} when the app makes the request (see
 * {@link AtCall}), so a token received after the Retrofit instance was built is used too, a
 * cleared token is no longer sent, and a request made just before the session is cleared (the
 * logout) still carries it.
 */
class TokenInterceptor implements Interceptor {

    static final String HEADER_TOKEN = "token";

    /** The token taken for the request that this thread is sending. */
    private static final ThreadLocal<String> CALL_TOKEN = new ThreadLocal<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = CALL_TOKEN.get();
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

    /**
     * Takes the token on the thread that makes the request; the request itself is built and sent
     * later, on the thread the Observable is subscribed on.
     */
    static final class AtCall extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Object> rx = (CallAdapter<Object, Object>) retrofit.nextCallAdapter(this, returnType, annotations);
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return rx.responseType();
                }

                @Override
                public Object adapt(final Call<Object> call) {
                    final String token = SessionManager.token;
                    return Observable.defer(() -> {
                        CALL_TOKEN.set(token);
                        return (Observable<?>) rx.adapt(call);
                    });
                }
            };
        }
    }
}
