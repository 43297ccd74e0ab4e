// Stand-in for the IDE's project dependencies: the host adds direct ones, the list holds all.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class DependencyConfiguration {

    private static final Map<Project, DependencyConfiguration> INSTANCES = new WeakHashMap<>();

    private final List<Dependable> dependencies = new ArrayList<>();

    public static DependencyConfiguration getInstance(Project project) {
        return INSTANCES.computeIfAbsent(project, p -> new DependencyConfiguration());
    }

    public List<Dependable> getDependencies() {
        return dependencies;
    }

    // Direct and indirect dependencies, each once, nearest first.
    public List<Dependable> getAllDependenciesList() {
        Set<Dependable> all = new LinkedHashSet<>(dependencies);
        List<Dependable> pending = new ArrayList<>(dependencies);
        while (!pending.isEmpty()) {
            Object source = pending.remove(0).getSource();
            if (source instanceof Project) {
                for (Dependable d : getInstance((Project)source).dependencies) {
                    if (all.add(d)) {
                        pending.add(d);
                    }
                }
            }
        }
        return new ArrayList<>(all);
    }
}
