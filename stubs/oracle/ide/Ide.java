// Stand-in for the IDE's global state: the active workspace and project, as the host sets them.
package oracle.ide;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public final class Ide {

    private static Workspace activeWorkspace;
    private static Project activeProject;

    public static Workspace getActiveWorkspace() {
        return activeWorkspace;
    }

    public static Project getActiveProject() {
        return activeProject;
    }

    public static void setActiveWorkspace(Workspace workspace) {
        activeWorkspace = workspace;
    }

    public static void setActiveProject(Project project) {
        activeProject = project;
    }
}
