// Stand-in for the Java model's source type: where its source file is.
package oracle.javatools.parser.java.v2.model;

import java.net.URL;

public interface SourceClass {

    URL getURL();
}
