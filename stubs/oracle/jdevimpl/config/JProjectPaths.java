// Stand-in for the IDE's extra project paths: additional class path entries, empty by default.
package oracle.jdevimpl.config;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public final class JProjectPaths {

    private static final Map<Project, JProjectPaths> INSTANCES = new WeakHashMap<>();

    private final URLPath additionalClassPath = new URLPath();

    public static JProjectPaths getInstance(Project project) {
        return INSTANCES.computeIfAbsent(project, p -> new JProjectPaths());
    }

    public URLPath getAdditionalClassPath() {
        return additionalClassPath;
    }
}
