// Stand-in for the IDE's project paths: the project's source folders.
package oracle.jdeveloper.model;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public final class PathsConfiguration {

    private static final Map<Project, PathsConfiguration> INSTANCES = new WeakHashMap<>();

    private final URLPath projectSourcePath = new URLPath();

    public static PathsConfiguration getInstance(Project project) {
        return INSTANCES.computeIfAbsent(project, p -> new PathsConfiguration());
    }

    public URLPath getProjectSourcePath() {
        return projectSourcePath;
    }
}
