// Stand-in for the necer.network library's SessionManager, written for this project from its
// callers (widget/CustomWebView reads SessionManager.token).
package necer.network;

/**
 * Holds the session token of the signed-in user. TokenInterceptor stores the token that a
 * response carries in its "token" header (the login reply) and sends it with every later request.
 */
public class SessionManager {

    /** The current token; null or empty while no token has been received. */
    public static volatile String token;

    private SessionManager() {
    }
}
