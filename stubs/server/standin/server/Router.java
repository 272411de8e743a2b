// Stand-in for the app's backend, written for tests and the start command: the path-to-handler table.
package standin.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a raw request path (without the leading "/", exactly as the app's ApiService writes it,
 * so a path that ends in a space is registered with that space and arrives as "%20") to its
 * handler. Endpoint classes add their handlers through {@link #post}.
 */
public class Router {

    /** One POST endpoint: computes the reply from the call and the server state. */
    public interface Endpoint {
        Reply handle(Call call);
    }

    private final Map<String, Endpoint> posts = new HashMap<>();

    public void post(String path, Endpoint endpoint) {
        posts.put(path.replace(" ", "%20"), endpoint);
    }

    Endpoint find(String rawPath) {
        return posts.get(rawPath);
    }
}
