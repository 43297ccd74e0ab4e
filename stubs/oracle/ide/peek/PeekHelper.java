// Stand-in for the IDE's peek factory.
package oracle.ide.peek;

import java.awt.Rectangle;
import java.net.URL;

import javax.swing.JComponent;

public final class PeekHelper {

    public static Peek createPeek(URL url, JComponent component, Rectangle bounds) {
        return new Peek(url);
    }
}
