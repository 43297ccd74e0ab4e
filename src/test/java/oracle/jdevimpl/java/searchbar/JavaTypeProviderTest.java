/*
 * Tests the Java type search provider from end to end. Each test writes empty source files, class
 * files and jar entries under a temporary folder, wires them into projects of one workspace
 * through the IDE model classes, and makes app the active project. It then runs search, rematch,
 * open and peek, and compares what the search bar would show or what opening printed. The files
 * are empty, so only their paths carry the test data. The dynamic library providers held by the
 * shared library manager are cleared after each test so that none reaches the next one.
 */
package oracle.jdevimpl.java.searchbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import oracle.ide.Ide;
import oracle.ide.model.DependencyConfiguration;
import oracle.ide.model.Project;
import oracle.ide.model.WorkingSet;
import oracle.ide.model.WorkingSets;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLPath;
import oracle.ide.searchbar.Result;
import oracle.ide.searchbar.ResultContext;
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
import oracle.jdevimpl.java.searchbar.res.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Fills the stand-in model as the example does, on files written to a temporary folder, and runs
 * the provider as the search bar would.
 */
public class JavaTypeProviderTest {

    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards, so each test's files
     * start from nothing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty workspace.
     */
    private final Workspace workspace = new Workspace();
    private Project app;

    @Before
    public void setUp() throws IOException {
        // app always holds source type a.HashA, which is why most expected lists start with "HashA
        // (a)".
        app = project("app", "a/HashA");
        Ide.setActiveWorkspace(workspace);
        Ide.setActiveProject(app);
    }

    @After
    public void tearDown() {
        // The library manager is a singleton that outlives a test, and the first test registers a
        // lambda that captures that test's app.
        JLibraryManager.getInstance().getDynamicLibraryProviders().clear();
    }

    /**
     * Projects join the workspace in call order, and the provider's order for projects other than
     * the active one is checked against that order. Each project also gets an output folder, empty
     * unless a test fills it.
     */
    private Project project(String name, String... sourceTypes) throws IOException {
        Project project = new Project(name);
        PathsConfiguration.getInstance(project).getProjectSourcePath().add(folder(name + "/src", ".java", sourceTypes));
        JavaProject.getInstance(project).setOutputDirectory(folder(name + "/classes", ".class"));
        workspace.projects().add(project);
        return project;
    }

    // A folder holding an empty file for each type.
    private URL folder(String path, String extension, String... types) throws IOException {
        // Paths resolve under the temporary root, so a second call with the same path adds files
        // to the existing folder, as the rematch test does with app/src.
        File folder = tmp.getRoot().toPath().resolve(path).toFile();
        for (String type : types) {
            File file = new File(folder, type + extension);
            // Types such as a/HashA need their package folders made first.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // This is made even when no types are given, so output folders always exist.
        folder.mkdirs();
        return folder.toURI().toURL();
    }

    private URLPath jar(String name, String... types) throws IOException {
        File jar = tmp.newFile(name);
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (String type : types) {
                // Entries are written with no bytes, so a jar holds only type names, and "HashTop"
                // yields an entry with no package folder.
                out.putNextEntry(new JarEntry(type + ".class"));
            }
        }
        return new URLPath(jar.toURI().toURL());
    }

    private static ResultContext search(JavaTypeProvider provider, String text) {
        ResultContext context = new ResultContext();
        provider.search(text, context);
        return context;
    }

    // What the search bar shows: display text, then the location, if any, in brackets.
    private static List<String> shown(ResultContext context) {
        List<String> shown = new ArrayList<>();
        for (Result<?> result : context.getResults()) {
            String location = result.getDisplayLocation();
            // For type HashA in package a this gives "HashA (a)", while a result with no location,
            // such as package hash.x, shows its text alone.
            shown.add(result.getDisplayText() + (location == null ? "" : " (" + location + ")"));
        }
        return shown;
    }

    @SuppressWarnings("unchecked")
    private static Result<JavaTypeResult> result(ResultContext context, int index) {
        // The cast holds because every result read here was made by JavaTypeProvider.
        return (Result<JavaTypeResult>)context.getResults().get(index);
    }

    // What open printed once the event queue ran it.
    private static String opened(JavaTypeProvider provider, Result<JavaTypeResult> result) throws Exception {
        // open works through stubs that print to System.out, so output is redirected into a buffer
        // while it runs.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            provider.open(result);
            // An empty invokeAndWait returns only after the events that open queued before it have
            // run, since the event queue runs them in order.
            SwingUtilities.invokeAndWait(() -> { });
        } finally {
            // This restores the real stream even when open throws.
            System.setOut(out);
        }
        // trim drops the trailing newline, so "" means nothing was opened.
        return buffer.toString().trim();
    }

    private Result<JavaTypeResult> nowhere(JavaTypeProvider provider) {
        // This result names type Nowhere in package x, which no folder or jar holds.
        return new Result.ResultBuilder<>(provider, new JavaTypeResult("x", "Nowhere", app, false)).build();
    }

    /**
     * This test gives app a source, output, module, extra, dynamic, library and JDK class path,
     * each holding one Hash type, and gives other a duplicate of a.HashA.
     */
    @Test
    public void unqualifiedSearchReachesTheActiveProjectThenTheOthers() throws IOException {
        folder("app/classes", ".class", "a/HashOut", "a/HashOut$Inner");
        ModuleConfiguration.setClassPath(app, new URLPath(folder("module", ".class", "m/HashModule")));
        JProjectPaths.getInstance(app).getAdditionalClassPath().add(folder("extra", ".class", "x/HashExtra"));
        URL dynamic = folder("dynamic", ".class", "y/HashDynamic");
        JLibraryManager.getInstance().getDynamicLibraryProviders().add((project, classPath) -> {
            if (project == app) {
                classPath.add(dynamic);
            }
        });
        Library shared = new JLibrary(null, jar("shared.jar", "l/HashLib"));
        JProjectLibraries.getInstance(app).getLibraries().add(shared);
        JProjectLibraries.getInstance(app).setJDK(new JDK(null, jar("jdk.jar", "java/util/HashMap")));
        Project other = project("other", "a/HashA", "o/HashOther", "o/Map");
        JProjectLibraries.getInstance(other).getLibraries().add(shared);
        JProjectLibraries.getInstance(other).setJDK(new JDK(null, jar("jdk2.jar", "java/util/HashSet")));

        ResultContext context = search(new JavaTypeProvider(), "Hash");
        // The expected order follows app's class path from source, through output, module,
        // additional path, dynamic library and library, to its JDK, and only then reaches other.
        // HashOut$Inner, other's copy of HashA and other's JDK type HashSet do not appear.
        assertEquals(Arrays.asList("HashA (a)", "HashOut (a)", "HashModule (m)", "HashExtra (x)", "HashDynamic (y)",
            "HashLib (l)", "HashMap (java.util)", "HashOther (o)"), shown(context));
        // The HashA that is kept is attributed to app, the project where it was found first.
        assertSame(app, result(context, 0).data().getProject());
    }

    @Test
    public void otherProjectsComeDependenciesFirstThenWorkingSetThenOpen() throws IOException {
        project("closed", "c/Closed").setOpen(false);
        project("open", "o/Open");
        Project member = project("member", "m/Member");
        member.setOpen(false);
        Project dependency = project("dependency", "d/Dependency");
        dependency.setOpen(false);
        Project indirect = project("indirect", "i/Indirect");
        indirect.setOpen(false);
        DependencyConfiguration.getInstance(app).getDependencies().add(dependency);
        DependencyConfiguration.getInstance(dependency).getDependencies().add(indirect);
        WorkingSets.getInstance(workspace).setCurrentWorkingSet(new WorkingSet(member));

        // "*" matches every type, and the expected order is active project, its direct then
        // indirect dependencies, the working set member, open projects, and finally closed ones.
        assertEquals(Arrays.asList("HashA (a)", "Dependency (d)", "Indirect (i)", "Member (m)", "Open (o)",
            "Closed (c)"), shown(search(new JavaTypeProvider(), "*")));
    }

    @Test
    public void indexedProjectIsSearchedThroughItsOwnManagerOnly() throws IOException {
        Project dependency = project("dependency", "d/HashDep");
        JProjectLibraries libs = JProjectLibraries.getInstance(dependency);
        Library exported = new JLibrary(null, jar("exported.jar", "e/HashExported"));
        libs.getLibraries().add(exported);
        libs.getExports().add(exported);
        libs.getLibraries().add(new JLibrary(null, jar("private.jar", "p/HashPrivate")));
        DependencyConfiguration.getInstance(app).getDependencies().add(dependency);
        JavaProjectIndexer.getJavaProjectIndexer().setIndexed(app);

        ResultContext context = search(new JavaTypeProvider(), "Hash");
        assertEquals(Arrays.asList("HashA (a)", "HashDep (d)", "HashExported (e)"), shown(context));
        // The expected list has HashDep at index 1, and it is attributed to app, the indexed
        // project it was reached through, rather than to dependency.
        assertSame(app, result(context, 1).data().getProject());
    }

    @Test
    public void qualifiedSearchListsThePackagesTypesQualified() throws IOException {
        project("other", "com/x/Hash", "com/x/Other", "com/y/Hash");
        assertEquals(Arrays.asList("com.x.Hash"), shown(search(new JavaTypeProvider(), "com.x.Ha")));
        // A slash works as a package separator here, and a package alone lists every type in it
        // but none in com.y.
        assertEquals(Arrays.asList("com.x.Hash", "com.x.Other"), shown(search(new JavaTypeProvider(), "com/x")));
    }

    @Test
    public void canceledSearchGetsNoFurtherResults() throws IOException {
        project("other", "o/HashOther");
        // This context cancels itself on the first add, so any further results must be refused by
        // the provider.
        ResultContext context = new ResultContext() {
            @Override
            public void add(Result<?> result) {
                super.add(result);
                cancel();
            }
        };
        new JavaTypeProvider().search("Hash", context);
        assertEquals(Arrays.asList("HashA (a)"), shown(context));
    }

    @Test
    public void namesComeFromTheBundleOfTheLocale() {
        // The English lookup must give the base Bundle's text, and the Japanese lookup must find a
        // different bundle with its own text.
        assertEquals("Java Types",
            ResourceBundle.getBundle(Bundle.class.getName(), Locale.ENGLISH).getString(Bundle.PROVIDER_NAME));
        assertEquals("Java\u30bf\u30a4\u30d7",
            ResourceBundle.getBundle(Bundle.class.getName(), Locale.JAPANESE).getString(Bundle.PROVIDER_NAME));
    }

    @Test
    public void emptyTextGivesNoResults() {
        assertEquals(0, search(new JavaTypeProvider(), "").getResults().size());
        // Both empty and null text must give no results.
        assertEquals(0, search(new JavaTypeProvider(), null).getResults().size());
    }

    @Test
    public void rematchKeepsOnlyResultsThatStillMatchAndStayAsShown() throws IOException {
        folder("app/src", ".java", "a/Handle");
        project("other", "hash/x/Hashes");
        // The third argument turns on package results, as the test of packages shows.
        JavaTypeProvider provider = new JavaTypeProvider(workspace, app, true);
        // "ha" matches the two app types, other's Hashes, and package hash.x.
        ResultContext context = search(provider, "ha");
        assertEquals(Arrays.asList("Handle (a)", "HashA (a)", "Hashes (hash.x)", "hash.x"), shown(context));
        provider.rematch("has", context);
        // "has" rules out Handle, while the other three results stay as they were first shown.
        assertEquals(Arrays.asList("HashA (a)", "Hashes (hash.x)", "hash.x"), shown(context));
        // Hashes still matches, but would now be shown qualified.
        provider.rematch("hash.x", context);
        assertEquals(Arrays.asList("hash.x"), shown(context));
        // Nothing is named hash.y, so the list becomes empty.
        provider.rematch("hash.y", context);
        assertEquals(0, context.getResults().size());
    }

    @Test
    public void rematchWithEmptyTextEmptiesTheList() {
        JavaTypeProvider provider = new JavaTypeProvider();
        ResultContext context = search(provider, "Hash");
        // Empty text must remove the earlier results too, not just add none.
        provider.rematch("", context);
        assertEquals(0, context.getResults().size());
    }

    @Test
    public void packagesAreListedOnlyWhenIncluded() throws IOException {
        project("other", "hash/x/Thing");
        ResultContext context = search(new JavaTypeProvider(workspace, app, true), "hash");
        assertEquals(Arrays.asList("HashA (a)", "hash.x"), shown(context));
        // The package result is told apart by an icon whose description is package.png.
        assertEquals("package.png", ((ImageIcon)context.getResults().get(1).getDisplayIcon()).getDescription());
        assertEquals(Arrays.asList("HashA (a)"), shown(search(new JavaTypeProvider(workspace, app, false), "hash")));
    }

    @Test
    public void packageResultRefinesTheSearchToItsContents() throws IOException {
        project("other", "hash/x/Thing", "hash/x/sub/Deep");
        JavaTypeProvider provider = new JavaTypeProvider(workspace, app, true);
        ResultContext context = search(provider, "hash");
        // Type results have no refined text.
        assertNull(result(context, 0).data().getRefinedSearchText());
        String refined = result(context, 1).data().getRefinedSearchText();
        // The refined text ends with a dot, and searching it lists hash.x's own type qualified as
        // well as its subpackage hash.x.sub, but not the deeper type Deep.
        assertEquals("hash.x.", refined);
        assertEquals(Arrays.asList("hash.x.Thing", "hash.x.sub"), shown(search(provider, refined)));
    }

    @Test
    public void resultsAreTheSameByPackageAndTypeNameAlone() {
        // The project and flag differ between these two, yet they must compare and hash as equal.
        JavaTypeResult type = new JavaTypeResult("a", "HashA", app, false);
        JavaTypeResult same = new JavaTypeResult("a", "HashA", new Project("other"), true);
        assertEquals(type, same);
        assertEquals(type.hashCode(), same.hashCode());
        assertNotEquals(type, new JavaTypeResult("b", "HashA", app, false));
        // A result made from the package name alone never equals a type result in that package.
        assertNotEquals(type, new JavaTypeResult("a"));
        assertEquals(new JavaTypeResult("a"), new JavaTypeResult("a"));
    }

    @Test
    public void openShowsTheSourceElseTheClassFileInTheDefiningProject() throws Exception {
        JProjectLibraries.getInstance(app).getLibraries().add(new JLibrary(null, jar("lib.jar", "l/HashLib", "HashTop")));
        Project dependency = project("dependency", "d/HashDep");
        DependencyConfiguration.getInstance(app).getDependencies().add(dependency);
        JavaProjectIndexer.getJavaProjectIndexer().setIndexed(app);
        JavaTypeProvider provider = new JavaTypeProvider();
        // Results come back as HashTop (no package), HashA, HashDep, then HashLib, so the indices
        // below rely on that order.
        ResultContext context = search(provider, "Hash");
        String root = tmp.getRoot().toURI().toString();

        // A type found only in a jar opens its class entry through a jar: URL.
        assertEquals("Editor: jar:" + root + "lib.jar!/HashTop.class in project app",
            opened(provider, result(context, 0)));
        assertEquals("Editor: " + root + "app/src/a/HashA.java in project app", opened(provider, result(context, 1)));
        // HashDep opens in dependency, the project that defines it, even though it was reached
        // through the indexed app.
        assertEquals("Editor: " + root + "dependency/src/d/HashDep.java in project dependency",
            opened(provider, result(context, 2)));
        assertEquals("Editor: jar:" + root + "lib.jar!/l/HashLib.class in project app",
            opened(provider, result(context, 3)));
        // A type with no file anywhere opens nothing.
        assertEquals("", opened(provider, nowhere(provider)));
    }

    @Test
    public void javadocModeShowsHelpAndNoPeek() throws Exception {
        // The fourth argument switches open to showing help.
        JavaTypeProvider provider = new JavaTypeProvider(workspace, app, false, true);
        Result<JavaTypeResult> result = result(search(provider, "Hash"), 0);
        // In this mode open shows help for the qualified name, and peek gives nothing.
        assertEquals("Help: a.HashA in project app", opened(provider, result));
        assertNull(provider.peek(result, null, null));
    }

    @Test
    public void peekShowsTheFileThatOpenWouldOpen() throws IOException {
        JavaTypeProvider provider = new JavaTypeProvider();
        Result<JavaTypeResult> result = result(search(provider, "Hash"), 0);
        // Peek shows the same source file that open would open.
        assertEquals(new File(tmp.getRoot(), "app/src/a/HashA.java").toURI().toURL(),
            provider.peek(result, null, null).getURL());
        assertNull(provider.peek(nowhere(provider), null, null));
    }
}
