// Stand-in for the IDE's Java model: lists and finds the types on a source path and a class path, in folders and jars.
package oracle.jdeveloper.java;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.ide.Context;
import oracle.ide.model.Dependable;
import oracle.ide.model.DependencyConfiguration;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.filter.ClassNameFilter;
import oracle.jdeveloper.java.filter.PackageNameFilter;
import oracle.jdeveloper.library.Library;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.buildtools.ModuleConfiguration;
import oracle.jdevimpl.config.JProjectPaths;

public final class JavaManager implements JavaClassLocator2 {

    private final URLPath sourcePath;
    private final URLPath classPath;
    private Set<String> typeNames;

    private JavaManager(URLPath sourcePath, URLPath classPath) {
        this.sourcePath = new URLPath(sourcePath);
        this.classPath = new URLPath(classPath);
    }

    public static JavaManager getInstance(URLPath sourcePath, URLPath classPath) {
        return new JavaManager(sourcePath, classPath);
    }

    public static JavaManager getJavaManager(URLPath sourcePath, URLPath classPath) {
        return getInstance(sourcePath, classPath);
    }

    // All that the project reaches: its own paths, libraries and JDK, and each project it depends
    // on with the libraries that project exports.
    public static JavaManager getInstance(Project project) {
        URLPath sourcePath = new URLPath();
        URLPath classPath = new URLPath();
        addProjectPaths(project, sourcePath, classPath);
        classPath.add(JProjectPaths.getInstance(project).getAdditionalClassPath());
        ModuleConfiguration moduleConfig = ModuleConfiguration.getInstance(project);
        if (moduleConfig != null) {
            classPath.add(moduleConfig.getClassPath());
        }
        JProjectLibraries libs = JProjectLibraries.getInstance(project);
        List<Library> libraries = new ArrayList<>(libs.getLibraries());
        libraries.add(libs.getJDK());
        for (Dependable dependency : DependencyConfiguration.getInstance(project).getAllDependenciesList()) {
            if (dependency.getSource() instanceof Project) {
                Project dependencyProject = (Project)dependency.getSource();
                addProjectPaths(dependencyProject, sourcePath, classPath);
                libraries.addAll(JProjectLibraries.getInstance(dependencyProject).getExports());
            }
        }
        for (Library library : libraries) {
            sourcePath.add(library.getSourcePath());
            classPath.add(library.getClassPath());
        }
        return new JavaManager(sourcePath, classPath);
    }

    public static JavaManager getJavaManager(Project project) {
        return getInstance(project);
    }

    // The project of the context's workspace whose source path or output folder holds the URL.
    public static Project getDefiningProject(Context context, URL url) {
        if (context.getWorkspace() != null) {
            for (Project project : context.getWorkspace().projects()) {
                URLPath roots = new URLPath();
                addProjectPaths(project, roots, roots);
                for (URL root : roots) {
                    if (url.toString().startsWith(root.toString())) {
                        return project;
                    }
                }
            }
        }
        return null;
    }

    private static void addProjectPaths(Project project, URLPath sourcePath, URLPath classPath) {
        sourcePath.add(PathsConfiguration.getInstance(project).getProjectSourcePath());
        classPath.add(new URLPath(JavaProject.getInstance(project).getOutputDirectory()));
    }

    public JavaClassLocator2 getJavaClassLocator() {
        return this;
    }

    public SourceClass getSourceClass(String name) {
        URL url = find(sourcePath, name, ".java");
        return url == null ? null : () -> url;
    }

    public JavaClass getClass(String name) {
        URL url = find(classPath, name, ".class");
        return url == null ? null : () -> url;
    }

    public Collection<String> getAllClassesInterruptibly(ClassNameFilter filter) throws InterruptedException {
        Collection<String> classes = new ArrayList<>();
        for (String name : typeNames()) {
            int dot = name.lastIndexOf('.');
            if (filter.acceptClassName(name.substring(dot + 1), dot == -1 ? "" : name.substring(0, dot))) {
                classes.add(name);
            }
        }
        return classes;
    }

    public Collection<String> getAllPackagesInterruptibly(PackageNameFilter filter) throws InterruptedException {
        Collection<String> packages = new TreeSet<>();
        for (String name : typeNames()) {
            int dot = name.lastIndexOf('.');
            if (dot != -1 && filter.acceptPackageName(name.substring(0, dot))) {
                packages.add(name.substring(0, dot));
            }
        }
        return packages;
    }

    public Collection<String> getAllClasses(ClassNameFilter filter) {
        try {
            return getAllClassesInterruptibly(filter);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Collections.emptyList();
        }
    }

    public Collection<String> getAllPackages(PackageNameFilter filter) {
        try {
            return getAllPackagesInterruptibly(filter);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Collections.emptyList();
        }
    }

    // Fully qualified names of the top-level types, sorted; listed once, as a search asks for the
    // types and then the packages.
    private Set<String> typeNames() throws InterruptedException {
        if (typeNames == null) {
            Set<String> names = new TreeSet<>();
            list(sourcePath, ".java", names);
            list(classPath, ".class", names);
            typeNames = names;
        }
        return typeNames;
    }

    private static void list(URLPath path, String extension, Set<String> names) throws InterruptedException {
        for (URL entry : path) {
            File file = new File(URI.create(entry.toString()));
            if (file.isDirectory()) {
                listFolder(file, "", extension, names);
            } else if (file.isFile()) {
                try (ZipFile zip = new ZipFile(file)) {
                    for (ZipEntry zipEntry : Collections.list(zip.entries())) {
                        checkInterrupted();
                        addName(zipEntry.getName(), extension, names);
                    }
                } catch (IOException e) {
                    // Not an archive: nothing to list.
                }
            }
        }
    }

    private static void listFolder(File folder, String prefix, String extension, Set<String> names)
        throws InterruptedException {
        checkInterrupted();
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                listFolder(file, prefix + file.getName() + "/", extension, names);
            } else {
                addName(prefix + file.getName(), extension, names);
            }
        }
    }

    // '$' marks nested types; '-' marks files such as package-info and META-INF entries.
    private static void addName(String path, String extension, Set<String> names) {
        if (path.endsWith(extension) && path.indexOf('$') == -1 && path.indexOf('-') == -1) {
            names.add(path.substring(0, path.length() - extension.length()).replace('/', '.'));
        }
    }

    private static void checkInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    private static URL find(URLPath path, String name, String extension) {
        String entryName = name.replace('.', '/') + extension;
        for (URL entry : path) {
            File file = new File(URI.create(entry.toString()));
            try {
                if (file.isDirectory()) {
                    File found = new File(file, entryName);
                    if (found.isFile()) {
                        return found.toURI().toURL();
                    }
                } else if (file.isFile()) {
                    try (ZipFile zip = new ZipFile(file)) {
                        if (zip.getEntry(entryName) != null) {
                            return new URL("jar:" + file.toURI() + "!/" + entryName);
                        }
                    }
                }
            } catch (IOException e) {
                // Not an archive: the type is not there.
            }
        }
        return null;
    }
}
