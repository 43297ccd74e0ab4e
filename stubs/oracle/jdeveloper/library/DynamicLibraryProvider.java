// Stand-in for the IDE's hook through which add-ins add class path entries to a project.
package oracle.jdeveloper.library;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public interface DynamicLibraryProvider {

    void updateClassPath(Project project, URLPath classPath);
}
