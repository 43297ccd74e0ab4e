// Stand-in for the Java model's listing of types and packages.
package oracle.jdeveloper.java;

import java.util.Collection;

import oracle.jdeveloper.java.filter.ClassNameFilter;
import oracle.jdeveloper.java.filter.PackageNameFilter;

public interface JavaClassLocator {

    Collection<String> getAllClasses(ClassNameFilter filter);

    Collection<String> getAllPackages(PackageNameFilter filter);
}
