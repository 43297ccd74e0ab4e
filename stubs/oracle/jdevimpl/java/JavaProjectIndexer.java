// Stand-in for the IDE's Java indexer: a project is indexed only once the host marks it so.
package oracle.jdevimpl.java;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import oracle.ide.model.Project;

public final class JavaProjectIndexer {

    private static final JavaProjectIndexer INSTANCE = new JavaProjectIndexer();

    private final Set<Project> indexed = Collections.newSetFromMap(new WeakHashMap<>());

    public static JavaProjectIndexer getJavaProjectIndexer() {
        return INSTANCE;
    }

    public boolean isIndexed(Project project) {
        return indexed.contains(project);
    }

    public void setIndexed(Project project) {
        indexed.add(project);
    }
}
