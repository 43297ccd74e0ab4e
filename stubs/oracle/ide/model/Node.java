// Stand-in for the IDE's document node: the file behind one URL.
package oracle.ide.model;

import java.net.URL;

public final class Node {

    private final URL url;

    Node(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }
}
