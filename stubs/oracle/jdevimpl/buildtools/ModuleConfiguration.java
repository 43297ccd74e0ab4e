// Stand-in for the IDE's module build settings: none unless the host gave the project a module class path.
package oracle.jdevimpl.buildtools;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public final class ModuleConfiguration {

    private static final Map<Project, ModuleConfiguration> INSTANCES = new WeakHashMap<>();

    private final URLPath classPath;

    private ModuleConfiguration(URLPath classPath) {
        this.classPath = classPath;
    }

    public static ModuleConfiguration getInstance(Project project) {
        return INSTANCES.get(project);
    }

    public static void setClassPath(Project project, URLPath classPath) {
        INSTANCES.put(project, new ModuleConfiguration(classPath));
    }

    public URLPath getClassPath() {
        return classPath;
    }
}
