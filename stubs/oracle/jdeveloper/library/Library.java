// Stand-in for the IDE's library: a source path and a class path, either of which may be null.
package oracle.jdeveloper.library;

import oracle.ide.net.URLPath;

public abstract class Library {

    private final URLPath sourcePath;
    private final URLPath classPath;

    protected Library(URLPath sourcePath, URLPath classPath) {
        this.sourcePath = sourcePath;
        this.classPath = classPath;
    }

    public URLPath getSourcePath() {
        return sourcePath;
    }

    public URLPath getClassPath() {
        return classPath;
    }
}
