// Stand-in for the app's backend, written for tests and the start command: a failed call.
package standin.server;

/** Thrown by a handler to answer {code, msg} without data. */
public class ApiError extends RuntimeException {

    public static final String NOT_LOGGED_IN = "1004";
    public static final String FAILED = "1001";

    final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiError notLoggedIn() {
        return new ApiError(NOT_LOGGED_IN, "登录已失效，请重新登录");
    }

    public static ApiError failed(String msg) {
        return new ApiError(FAILED, msg);
    }
}
