// Stand-in for the IDE's Java project settings: the output folder, which may be unset.
package oracle.jdeveloper.model;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;

public final class JavaProject {

    private static final Map<Project, JavaProject> INSTANCES = new WeakHashMap<>();

    private URL outputDirectory;

    public static JavaProject getInstance(Project project) {
        return INSTANCES.computeIfAbsent(project, p -> new JavaProject());
    }

    public URL getOutputDirectory() {
        return outputDirectory;
    }

    public void setOutputDirectory(URL outputDirectory) {
        this.outputDirectory = outputDirectory;
    }
}
