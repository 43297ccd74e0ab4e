// Stand-in for the Java model's filter on type names.
package oracle.jdeveloper.java.filter;

public interface ClassNameFilter {

    boolean acceptClassName(String className, String packageName);

    void setMatchName(String matchName);
}
