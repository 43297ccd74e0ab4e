// Stand-in for the IDE's project library.
package oracle.jdeveloper.library;

import oracle.ide.net.URLPath;

public final class JLibrary extends Library {

    public JLibrary(URLPath sourcePath, URLPath classPath) {
        super(sourcePath, classPath);
    }
}
