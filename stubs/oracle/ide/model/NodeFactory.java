// Stand-in for the IDE's node cache: one node per URL.
package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class NodeFactory {

    private static final Map<String, Node> NODES = new HashMap<>();

    public static synchronized Node findOrCreateOrFail(URL url) {
        return NODES.computeIfAbsent(url.toString(), k -> new Node(url));
    }
}
