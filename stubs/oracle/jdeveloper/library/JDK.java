// Stand-in for the IDE's JDK definition, a library.
package oracle.jdeveloper.library;

import oracle.ide.net.URLPath;

public final class JDK extends Library {

    public JDK(URLPath sourcePath, URLPath classPath) {
        super(sourcePath, classPath);
    }
}
