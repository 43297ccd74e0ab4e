// Stand-in for the Java model's filter on package names.
package oracle.jdeveloper.java.filter;

public interface PackageNameFilter {

    boolean acceptPackageName(String packageName);

    void setMatchName(String matchName);
}
