// Stand-in for the app's backend, written for tests and the start command: the path-to-handler table.
package standin.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a raw request path (without the leading "/") to its handler. A space inside a path arrives
 * as "%20"; a trailing space in an ApiService path is dropped by the HTTP client, so such paths
 * are registered without it. Endpoint classes add their handlers through {@link #post}.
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
