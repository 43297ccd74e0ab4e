// Stand-in for the IDE's workspace: its projects in the order the host added them.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

public final class Workspace {

    private final List<Project> projects = new ArrayList<>();

    public List<Project> projects() {
        return projects;
    }
}
