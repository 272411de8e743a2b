// Stand-in for the necer.network library's RxRetrofit, written for this project from its callers
// (api/Api.getDefaultService). The HTTP work is done by Retrofit 2 / OkHttp 3 / Gson / RxJava 2.
package necer.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance the app's ApiService is created from: Observable return types,
 * Gson bodies, multipart uploads and streamed (@Streaming) downloads.
 */
public class RxRetrofit {

    private static final long TIMEOUT_SECONDS = 30;

    private RxRetrofit() {
    }

    /**
     * @param baseUrl base URL the relative @POST paths are resolved against (must end with "/")
     * @param token   the stored session token; it becomes {@link SessionManager#token} when that
     *                holds none yet
     */
    public static Retrofit getRetrofit(String baseUrl, String token) {
        if (SessionManager.token == null || SessionManager.token.isEmpty()) {
            SessionManager.token = token;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new PlainTextPartConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new TokenInterceptor.AtCall())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
