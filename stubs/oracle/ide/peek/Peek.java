// Stand-in for the IDE's peek popup: it only holds the URL it would show.
package oracle.ide.peek;

import java.net.URL;

public final class Peek {

    private final URL url;

    Peek(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }
}
