// Stand-in for the Java model's compiled type: where its class file is.
package oracle.javatools.parser.java.v2.model;

import java.net.URL;

public interface JavaClass {

    URL getURL();
}
