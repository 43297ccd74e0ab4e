// Stand-in for the IDE's action context: a workspace, a project and an optional node.
package oracle.ide;

import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public final class Context {

    private final Workspace workspace = Ide.getActiveWorkspace();
    private final Node node;
    private Project project;

    private Context(Node node) {
        this.node = node;
    }

    public static Context newIdeContext() {
        return new Context(null);
    }

    public static Context newIdeContext(Node node) {
        return new Context(node);
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Node getNode() {
        return node;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
