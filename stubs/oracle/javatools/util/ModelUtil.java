// Stand-in for the IDE's string helpers.
package oracle.javatools.util;

public final class ModelUtil {

    public static boolean hasLength(String s) {
        return s != null && !s.isEmpty();
    }
}
