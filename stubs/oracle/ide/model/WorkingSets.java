// Stand-in for the IDE's working sets of a workspace: none is current unless the host chose one.
package oracle.ide.model;

import java.util.Map;
import java.util.WeakHashMap;

public final class WorkingSets {

    private static final Map<Workspace, WorkingSets> INSTANCES = new WeakHashMap<>();

    private WorkingSet currentWorkingSet;

    public static WorkingSets getInstance(Workspace workspace) {
        return INSTANCES.computeIfAbsent(workspace, w -> new WorkingSets());
    }

    public WorkingSet getCurrentWorkingSet() {
        return currentWorkingSet;
    }

    public void setCurrentWorkingSet(WorkingSet workingSet) {
        currentWorkingSet = workingSet;
    }
}
