// Stand-in for the IDE's project libraries: its libraries, those it exports, and its JDK.
package oracle.jdeveloper.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.jdeveloper.library.JDK;
import oracle.jdeveloper.library.Library;

public final class JProjectLibraries {

    private static final Map<Project, JProjectLibraries> INSTANCES = new WeakHashMap<>();

    private final List<Library> libraries = new ArrayList<>();
    private final List<Library> exports = new ArrayList<>();
    private JDK jdk = new JDK(null, null);

    public static JProjectLibraries getInstance(Project project) {
        return INSTANCES.computeIfAbsent(project, p -> new JProjectLibraries());
    }

    public List<Library> getLibraries() {
        return libraries;
    }

    // Those of its libraries that the project exports to projects depending on it.
    public List<Library> getExports() {
        return exports;
    }

    public JDK getJDK() {
        return jdk;
    }

    public void setJDK(JDK jdk) {
        this.jdk = jdk;
    }
}
