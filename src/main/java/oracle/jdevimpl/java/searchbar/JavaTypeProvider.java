/*
 * Supplies Java type results, and package results when asked, to the IDE search bar, and opens or
 * peeks the chosen one. A search walks the starting project first, then the workspace's other
 * projects in score order. One JavaTypeSearchContext is shared across the whole search, so each
 * project and library is searched at most once. An indexed project is searched through its own
 * JavaManager. Otherwise managers are built over its source roots, output directory, module class
 * path, additional class path, libraries and, for the starting project only, the JDK, and each
 * manager's class and package names are filtered into results. The ResultContext's cancel flag is
 * checked between steps so a stale search stops early.
 */
package oracle.jdevimpl.java.searchbar;

import java.awt.Rectangle;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Dependable;
import oracle.ide.model.DependencyConfiguration;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.WorkingSet;
import oracle.ide.model.WorkingSets;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLPath;
import oracle.ide.peek.Peek;
import oracle.ide.peek.PeekHelper;
import oracle.ide.searchbar.Provider;
import oracle.ide.searchbar.Result;
import oracle.ide.searchbar.ResultContext;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.util.Tuple;
import oracle.jdeveloper.java.JavaClassLocator;
import oracle.jdeveloper.java.JavaClassLocator2;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.library.DynamicLibraryProvider;
import oracle.jdeveloper.library.JDK;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JLibraryManager;
import oracle.jdeveloper.library.Library;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.buildtools.ModuleConfiguration;
import oracle.jdevimpl.config.JProjectPaths;
import oracle.jdevimpl.java.JavaProjectIndexer;

public final class JavaTypeProvider extends Provider<JavaTypeResult> {

    /**
     * May be null, in which case only the starting project is searched.
     */
    private final Workspace workspace;
    /**
     * Starting project; a search produces nothing while this is null.
     */
    private final Project project;
    /**
     * When true, accepted package names are added as results alongside types.
     */
    private final boolean includePackages;
    /**
     * When true, opening a result shows its help topic instead of an editor, and peek returns
     * null.
     */
    private final boolean openJavadoc;

    /**
     * Searches the active workspace and project, with types only and editor opening.
     */
    public JavaTypeProvider() {
        this(Ide.getActiveWorkspace(), Ide.getActiveProject(), false);
    }

    public JavaTypeProvider(Workspace workspace, Project project,
        boolean includePackages) {
        this(workspace, project, includePackages, false);
    }

    public JavaTypeProvider(Workspace workspace, Project project,
        boolean includePackages, boolean openJavadoc) {
        super();
        this.workspace = workspace;
        this.project = project;
        this.includePackages = includePackages;
        this.openJavadoc = openJavadoc;
    }

    @Override
    public void open(Result<JavaTypeResult> result) {
        final String name = result.data().getFullyQualifiedName();
        Project project = result.data().getProject();
        // Both branches hand the work to the Swing event thread with invokeLater, since open may
        // be called from elsewhere.
        if (openJavadoc) {
            final HelpInfo helpInfo = new HelpInfo(name, 1);
            Context context = Context.newIdeContext();
            context.setProject(project);
            helpInfo.setContext(context);
            Runnable r = new Runnable() {
                public void run() {
                    HelpSystem.getHelpSystem().showHelp(helpInfo);
                }
            };
            SwingUtilities.invokeLater(r);
        } else {
            // Null when the type has neither a source nor a class file in the project's
            // JavaManager, and then nothing opens.
            URL url = getUrl(name, project);
            if (url != null) {
                Node node = NodeFactory.findOrCreateOrFail(url);
                Context context = Context.newIdeContext(node);
                context.setProject(project);
                // The project that defines the file replaces the result's project when one is
                // found, so the editor opens in the context that owns the file.
                final Project definingProject = JavaManager.getDefiningProject(context, url);
                if (definingProject != null) {
                    context.setProject(definingProject);
                }
                Runnable r = new Runnable() {
                    public void run() {
                        EditorManager editorManager = EditorManager.getEditorManager();
                        OpenEditorOptions openEditorOptions = new OpenEditorOptions(context);
                        openEditorOptions.setFlags(8, true);
                        editorManager.openEditor(openEditorOptions);
                    }
                };
                SwingUtilities.invokeLater(r);
            }
        }
    }

    @Override
    public void search(String searchText, ResultContext context) {
        // Empty text or a missing starting project yields no results at all.
        if (searchText != null && searchText.length() > 0 && this.project != null) {
            JavaTypeSearchContext searchContext =
                JavaTypeSearchContext.getInstance(searchText, context);
            if (context.canceled()) {
                return;
            }
            // The starting project goes first, so its own types, libraries and JDK are reported
            // before those of other projects.
            searchProject(project, searchContext);
            if (context.canceled()) {
                return;
            }
            if (workspace != null) {
                // Then search the other projects in the workspace.
                List<Project> projects = new ArrayList<Project>(workspace.projects());
                // The dependency set is built once before sorting, so each comparison does only a
                // set lookup.
                final Collection<Project> dependencies = getDependencies(project);
                final WorkingSets workingSets = WorkingSets.getInstance(workspace);
                final WorkingSet workingSet = workingSets.getCurrentWorkingSet();
                Comparator<Project> c = new Comparator<Project>() {
                    public int compare(Project p1, Project p2) {
                        // Prioritize dependencies, then working set membership,
                        // then open projects.
                        int score1 = dependencies.contains(p1) ? 4 : 0;
                        // The weights give dependency 4, working-set member 2 and open project 1,
                        // and projects are ordered by descending total. For example, a closed
                        // dependency scores 4 and beats an open working-set project that is not a
                        // dependency, which scores 3. Totals stay between 0 and 7, so the
                        // subtraction cannot overflow.
                        int score2 = dependencies.contains(p2) ? 4 : 0;
                        if (workingSet != null) {
                            if (workingSet.isIncluded(p1)) {
                                score1 += 2;
                            }
                            if (workingSet.isIncluded(p2)) {
                                score2 += 2;
                            }
                        }
                        if (p1.isOpen()) {
                            ++score1;
                        }
                        if (p2.isOpen()) {
                            ++score2;
                        }
                        return score2 - score1;
                    }
                };
                Collections.sort(projects, c);
                for (Project p : projects) {
                    if (context.canceled()) {
                        return;
                    }
                    // The starting project is in this list too, but searchProject skips it because
                    // it is already marked as searched.
                    searchProject(p, searchContext);
                }
            }
        }
    }

    @Override
    public void rematch(String searchText, ResultContext context) {
        // Class names are "rematchable".
        if (searchText != null && searchText.length() > 0) {
            JavaTypeSearchContext searchContext =
                JavaTypeSearchContext.getInstance(searchText, context);
            // A qualified search is one whose text has a package part, or whose text was found to
            // name a package.
            boolean qualified = searchContext.getSearchPackage() != null;
            for (Result<JavaTypeResult> r : context.getPreviousResults(this)) {
                JavaTypeResult data = r.data();
                String typeName = data.getTypeName();
                String packageName = data.getPackageName();
                // Drops earlier results that the new text no longer matches. That covers packages
                // failing the package filter, types failing the type filter, and types whose
                // qualified flag differs from the new search. A type with a different flag would
                // show the wrong display text if it were kept.
                if ((typeName == null && !searchContext.acceptPackageName(packageName)) ||
                    (typeName != null && !searchContext.acceptTypeName(packageName, typeName)) ||
                    (typeName != null && (data.isQualified() != qualified))) {
                    context.delete(r);
                }
            }
        } else {
            // Empty text is left to the base provider's rematch.
            super.rematch(searchText, context);
        }
    }

    @Override
    public Peek peek(Result<JavaTypeResult> result, JComponent comp,
        Rectangle rect) {
        // Peek is not supported when results open Javadoc.
        if (!openJavadoc) {
            String name = result.data().getFullyQualifiedName();
            Project project = result.data().getProject();
            // Peek uses the same source-first lookup as open, and returns null when no file is
            // found.
            URL url = getUrl(name, project);
            if (url != null) {
                return PeekHelper.createPeek(url, comp, rect);
            }
        }
        return null;
    }

    /**
     * Deduplicates work across the whole search, whether a project is reached as the starting
     * project, as another workspace project or again later.
     */
    private void searchProject(Project project, JavaTypeSearchContext context) {
        if (context.hasSearched(project)) {
            return;
        }
        // Marking happens before the search, so the project is skipped on any later visit even if
        // this search is cancelled partway.
        context.markSearched(project);
        ResultContext resultContext = context.getResultContext();
        final JavaProjectIndexer javaProjectIndexer =
            JavaProjectIndexer.getJavaProjectIndexer();
        // An indexed project is covered by one JavaManager. Its JDK, libraries, dependency
        // projects and their exported libraries are then marked as searched, so later projects do
        // not report them again.
        if (javaProjectIndexer.isIndexed(project)) {
            JavaManager javaManager = JavaManager.getInstance(project);
            search(project, javaManager, context);
            context.markSearched(project);
            markDependenciesSearched(project, context);
        } else {
            if (resultContext.canceled()) {
                return;
            }
            PathsConfiguration pathsConfiguration =
                PathsConfiguration.getInstance(project);
            // A project that is not indexed gets one manager per source root, then managers for
            // its output directory, module class path, additional class path and libraries.
            for (URL url : pathsConfiguration.getProjectSourcePath()) {
                if (resultContext.canceled()) {
                    return;
                }
                JavaManager javaManager = getSourcePathJavaManager(url);
                search(project, javaManager, context);
            }
            if (resultContext.canceled()) {
                return;
            }
            JavaManager outputJavaManager = getOutputJavaManager(project);
            search(project, outputJavaManager, context);
            if (resultContext.canceled()) {
                return;
            }
            JavaManager moduleConfigJavaManager = getModuleConfigJavaManager(project);
            search(project, moduleConfigJavaManager, context);
            if (resultContext.canceled()) {
                return;
            }
            JavaManager additionalJavaManager = getAdditionalJavaManager(project);
            search(project, additionalJavaManager, context);
            JProjectLibraries libs = JProjectLibraries.getInstance(project);
            for (Library library : libs.getLibraries()) {
                if (resultContext.canceled()) {
                    return;
                }
                // A library shared by several projects is searched only for the first project that
                // reaches it.
                if (!context.hasSearched(library)) {
                    JavaManager javaManager = getLibraryJavaManager(library);
                    search(project, javaManager, context);
                    context.markSearched(library);
                }
            }
            // Only the starting project contributes its JDK, so the JDKs of other projects are
            // never searched.
            if (project == this.project) {
                JDK jdk = libs.getJDK();
                if (!context.hasSearched(jdk)) {
                    JavaManager jdkJavaManager =
                        getLibraryJavaManager(jdk);
                    search(project, jdkJavaManager, context);
                    context.markSearched(jdk);
                }
            }
        }
    }

    private void search(Project project, JavaManager javaManager,
        JavaTypeSearchContext context) {
        // A null manager comes from a project without a module configuration or a library with
        // neither a source path nor a class path.
        if (javaManager == null) {
            return;
        }
        JavaClassLocator classLocator = javaManager.getJavaClassLocator();
        ResultContext resultContext = context.getResultContext();
        if (resultContext.canceled()) {
            return;
        }
        Tuple<Collection<String>, Collection<String>> tuple =
            getClassesAndPackages(context, classLocator);
        // A null tuple or a null collection means the lookup was cancelled or interrupted, so this
        // manager adds nothing.
        if (tuple == null) {
            return;
        }
        Collection<String> classes = tuple.object1();
        Collection<String> packages = tuple.object2();
        if (classes == null || packages == null) {
            return;
        }
        // Once the search text names a package, the search is then
        // constrained to classes within that package.
        String searchText = context.getSearchText();
        // The context is shared, so once one manager finds the whole text as a package name, the
        // constraint applies to every manager searched after it. For "java.util" the package part
        // starts as "java". Once "java.util" is listed, it becomes "java.util" and results turn
        // qualified.
        if (packages.contains(searchText)) {
            context.setSearchPackage(searchText);
        }
        boolean qualified = context.getSearchPackage() != null;
        for (String name : classes) {
            if (resultContext.canceled()) {
                return;
            }
            String packageName;
            String typeName;
            // A name is split at its last dot, so "java.util.Map" gives package "java.util" and
            // type "Map". A name with no dot, such as "Foo", is placed in the default package "".
            int dot = name.lastIndexOf('.');
            if (dot == -1) {
                packageName = "";
                typeName = name;
            } else {
                packageName = name.substring(0, dot);
                typeName = name.substring(dot + 1);
            }
            if (context.acceptTypeName(packageName, typeName)) {
                addTypeResult(project, resultContext, name, packageName, typeName,
                    javaManager, qualified);
            }
        }
        if (resultContext.canceled()) {
            return;
        }
        // Packages are filtered only after all classes from this manager have been added.
        if (includePackages) {
            for (String pkg : packages) {
                if (context.acceptPackageName(pkg)) {
                    addPackageResult(context.getResultContext(), pkg);
                }
            }
        }
    }

    /**
     * Returns the classes and packages that pass the context's coarse first-letter filters, or
     * null when the search is cancelled.
     */
    private Tuple<Collection<String>, Collection<String>> getClassesAndPackages(JavaTypeSearchContext context,
        JavaClassLocator javaClassLocator) {
        final ResultContext resultContext = context.getResultContext();
        if (javaClassLocator instanceof JavaClassLocator2) {
            // Supports interruption but needs to be run in a Thread.
            final JavaClassLocator2 locator = (JavaClassLocator2)javaClassLocator;
            // The worker writes its results into volatile fields, and they stay null if the worker
            // stops early on cancellation or interruption.
            class LocatorTask implements Runnable {

                volatile Collection<String> classes;
                volatile Collection<String> packages;

                public void run() {
                    try {
                        if (resultContext.canceled()) {
                            return;
                        }
                        classes =
                                locator.getAllClassesInterruptibly(context.getClassNameFilter());
                        if (resultContext.canceled()) {
                            return;
                        }
                        packages =
                                locator.getAllPackagesInterruptibly(context.getPackageNameFilter());
                    } catch (InterruptedException e) {
                        // Not interested in stack trace.
                    }
                }

                public Collection<String> getClasses() {
                    return classes;
                }

                public Collection<String> getPackages() {
                    return packages;
                }
            }
            LocatorTask task = new LocatorTask();
            Thread t = new Thread(task, "Java Type Provider");
            t.start();
            try {
                // The calling thread polls the worker every 100 ms. On cancellation it interrupts
                // the worker and returns null at once rather than waiting for the lookup to
                // finish.
                for (;;) {
                    if (!t.isAlive()) {
                        break;
                    }
                    t.join(100);
                    if (resultContext.canceled()) {
                        t.interrupt();
                        return null;
                    }
                }
            } catch (InterruptedException e) {
                // Not interested in stack trace.
                t.interrupt();
                return null;
            }
            // A cancellation arriving after the worker finished still discards its results.
            return resultContext.canceled() ? null :
                new Tuple<Collection<String>, Collection<String>>(task.getClasses(),
                    task.getPackages());
        } else {
            // Cannot be interrupted but better than nothing...
            if (resultContext.canceled()) {
                return null;
            }
            Collection<String> classes =
                javaClassLocator.getAllClasses(context.getClassNameFilter());
            if (resultContext.canceled()) {
                return null;
            }
            Collection<String> packages =
                javaClassLocator.getAllPackages(context.getPackageNameFilter());
            if (resultContext.canceled()) {
                return null;
            }
            return new Tuple<Collection<String>, Collection<String>>(classes, packages);
        }
    }

    /**
     * Records everything an indexed project's manager already covers: its JDK, its libraries, each
     * project it depends on and those projects' exported libraries.
     */
    private void markDependenciesSearched(Project project,
        JavaTypeSearchContext context) {
        JProjectLibraries libs = JProjectLibraries.getInstance(project);
        context.markSearched(libs.getJDK());
        for (Library library : libs.getLibraries()) {
            context.markSearched(library);
        }
        DependencyConfiguration config = DependencyConfiguration.getInstance(project);
        Collection<Dependable> dependencies = config.getAllDependenciesList();
        for (Dependable dependency : dependencies) {
            Object source = dependency.getSource();
            if (source instanceof Project) {
                Project dependencyProject = (Project)source;
                context.markSearched(dependencyProject);
                JProjectLibraries dependencyLibs = JProjectLibraries.getInstance(dependencyProject);
                for (Library exported : dependencyLibs.getExports()) {
                    context.markSearched(exported);
                }
            }
        }
    }

    /**
     * Collects the projects that the given project depends on, keyed by identity, so duplicates in
     * the dependency list collapse to one entry.
     */
    private Collection<Project> getDependencies(Project project) {
        IdentityHashMap<Project, Project> dependencyProjects =
            new IdentityHashMap<Project, Project>();
        DependencyConfiguration config = DependencyConfiguration.getInstance(project);
        Collection<Dependable> dependencies = config.getAllDependenciesList();
        for (Dependable dependency : dependencies) {
            Object source = dependency.getSource();
            if (source instanceof Project) {
                Project dependencyProject = (Project)source;
                dependencyProjects.put(dependencyProject, dependencyProject);
            }
        }
        return dependencyProjects.keySet();
    }

    /**
     * The manager has an empty source path and a class path holding only the project's output
     * directory, so it finds compiled classes only.
     */
    private JavaManager getOutputJavaManager(Project project) {
        URL output = JavaProject.getInstance(project).getOutputDirectory();
        URLPath classpath = new URLPath(output);
        return JavaManager.getInstance(new URLPath(), classpath);
    }

    /**
     * Returns null when the project has no module configuration, and search then skips it.
     */
    private JavaManager getModuleConfigJavaManager(Project project) {
        ModuleConfiguration moduleConfig = ModuleConfiguration.getInstance(project);
        if (moduleConfig != null) {
            return JavaManager.getInstance(new URLPath(), moduleConfig.getClassPath());
        }
        return null;
    }

    /**
     * One manager per source root, with an empty class path.
     */
    private JavaManager getSourcePathJavaManager(URL url) {
        return JavaManager.getJavaManager(new URLPath(url), new URLPath());
    }

    /**
     * A library with neither a source path nor a class path produces no manager.
     */
    private JavaManager getLibraryJavaManager(Library library) {
        URLPath sourcePath = library.getSourcePath();
        URLPath classPath = library.getClassPath();
        if ((sourcePath == null) && (classPath == null)) {
            return null;
        }
        return JavaManager.getJavaManager(sourcePath, classPath);
    }

    /**
     * Starts from the project's additional class path. Each dynamic library provider may then add
     * its entries before the manager is built.
     */
    private JavaManager getAdditionalJavaManager(Project project) {
        JProjectPaths paths = JProjectPaths.getInstance(project);
        // Identify the class path entries added by dynamic libraries contributed by add-ins.
        URLPath classpath = new URLPath(paths.getAdditionalClassPath());
        JLibraryManager manager = JLibraryManager.getInstance();
        for (DynamicLibraryProvider provider : manager.getDynamicLibraryProviders()) {
            provider.updateClassPath(project, classpath);
        }
        return JavaManager.getJavaManager(new URLPath(), classpath);
    }

    private final void addTypeResult(Project project, ResultContext context, String fqTypeName,
        String packageName, String typeName, JavaManager manager, boolean qualified) {
        Icon icon = OracleIcons.getIcon("class.png");
        JavaTypeResult data = new JavaTypeResult(packageName, typeName, project, qualified);
        // A qualified result shows the full name with no location. An unqualified one shows the
        // simple name with its package as location, such as "Map" with "java.util".
        String displayText = qualified ? data.getFullyQualifiedName() : typeName;
        Result<JavaTypeResult> result = new Result.ResultBuilder(this, data)
                .displayText(displayText)
                .displayIcon(icon)
                .displayLocation(qualified ? null : packageName)
                .build();
        context.add(result);
    }

    /**
     * A package result has a null type name, so choosing it refines the search text to the package
     * name followed by a dot.
     */
    private final void addPackageResult(ResultContext context, String packageName) {
        Result<JavaTypeResult> result = new Result.ResultBuilder(this, new JavaTypeResult(packageName))
            .displayText(packageName)
            .displayIcon(OracleIcons.getIcon("package.png"))
            .build();
        context.add(result);
    }

    // Returns the java file corresponding to name
    // in the java manager corresponding to the project
    // or the binary file if the source file cannot be found.
    private final URL getUrl(String name, Project project) {
        // The source class is preferred. The compiled class is the fallback, and null is returned
        // when neither exists in the project's JavaManager.
        JavaManager manager = JavaManager.getJavaManager(project);
        SourceClass sourceClass = manager.getSourceClass(name);
        if (sourceClass != null) {
            // We have the source file.
            return sourceClass.getURL();
        }
        JavaClass javaClass = manager.getClass(name);
        if (javaClass != null) {
            // At least we can display the binary file.
            return javaClass.getURL();
        }
        return null;
    }

}
