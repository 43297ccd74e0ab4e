// Stand-in for the IDE's working set: a chosen group of projects.
package oracle.ide.model;

import java.util.Arrays;
import java.util.List;

public final class WorkingSet {

    private final List<Project> projects;

    public WorkingSet(Project... projects) {
        this.projects = Arrays.asList(projects);
    }

    public boolean isIncluded(Project project) {
        return projects.contains(project);
    }
}
