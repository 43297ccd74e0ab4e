// Stand-in for the Java model's listing that stops when its thread is interrupted.
package oracle.jdeveloper.java;

import java.util.Collection;

import oracle.jdeveloper.java.filter.ClassNameFilter;
import oracle.jdeveloper.java.filter.PackageNameFilter;

public interface JavaClassLocator2 extends JavaClassLocator {

    Collection<String> getAllClassesInterruptibly(ClassNameFilter filter) throws InterruptedException;

    Collection<String> getAllPackagesInterruptibly(PackageNameFilter filter) throws InterruptedException;
}
