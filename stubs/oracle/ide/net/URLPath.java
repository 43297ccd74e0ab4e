// Stand-in for the IDE's URL path: an ordered list of URLs.
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class URLPath implements Iterable<URL> {

    private final List<URL> entries = new ArrayList<>();

    public URLPath() {
    }

    public URLPath(URL url) {
        if (url != null) {
            entries.add(url);
        }
    }

    public URLPath(URLPath path) {
        add(path);
    }

    public void add(URL url) {
        entries.add(url);
    }

    public void add(URLPath path) {
        if (path != null) {
            entries.addAll(path.entries);
        }
    }

    public Iterator<URL> iterator() {
        return entries.iterator();
    }
}
