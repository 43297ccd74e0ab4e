// The host's part, as the IDE would do it: builds a workspace from a folder, registers the
// provider that META-INF/extension.xml names, searches, rematches and opens the first result.
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLPath;
import oracle.ide.searchbar.Provider;
import oracle.ide.searchbar.Result;
import oracle.ide.searchbar.ResultContext;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;

import org.w3c.dom.Element;

public final class SearchExample {

    // Usage: SearchExample <workspace folder> <search text> [<more text>...]
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Workspace workspace = new Workspace();
        File[] folders = new File(args[0]).listFiles(File::isDirectory);
        // Sorting by name fixes the order of the projects, so the active project set below is
        // always the subfolder whose path sorts first.
        Arrays.sort(folders);
        for (File folder : folders) {
            Project project = new Project(folder.getName());
            // Each project reads its sources from its src subfolder and puts compiled classes in
            // its classes subfolder, both given as file URLs.
            PathsConfiguration.getInstance(project).getProjectSourcePath()
                .add(new File(folder, "src").toURI().toURL());
            JavaProject.getInstance(project).setOutputDirectory(new File(folder, "classes").toURI().toURL());
            File[] jars = new File(folder, "lib").listFiles((dir, name) -> name.endsWith(".jar"));
            // A folder with no lib subfolder makes listFiles return null, and the empty array then
            // skips the loop.
            for (File jar : jars == null ? new File[0] : jars) {
                JProjectLibraries.getInstance(project).getLibraries()
                    .add(new JLibrary(null, new URLPath(jar.toURI().toURL())));
            }
            workspace.projects().add(project);
        }
        Ide.setActiveWorkspace(workspace);
        // This throws IndexOutOfBoundsException when the workspace folder has no subfolders.
        Ide.setActiveProject(workspace.projects().get(0));

        // The extension descriptor is read from the root of the class path. Its root element
        // supplies the bundle class, the name and owner texts, and the provider entries.
        Element extension = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(SearchExample.class.getResourceAsStream("/META-INF/extension.xml")).getDocumentElement();
        ResourceBundle bundle = ResourceBundle.getBundle(extension.getAttribute("rsbundle-class"));
        // Only the first provider element is used; any later ones are ignored.
        Element hook = (Element)extension.getElementsByTagName("provider").item(0);
        System.out.println("Extension: " + resolve(bundle, text(extension, "name")) + " by " +
            resolve(bundle, text(extension, "owner")));
        System.out.println("Provider: " + resolve(bundle, hook.getAttribute("name")));
        // The provider class needs a public no-argument constructor. The cast is unchecked because
        // the result type is known only at run time.
        Provider<Object> provider = (Provider<Object>)Class.forName(hook.getAttribute("class")).newInstance();

        ResultContext context = new ResultContext();
        provider.search(args[1], context);
        print(args[1], context);
        // Each further argument replaces this provider's earlier results through rematch, so the
        // results left at the end come from the last text given. With only two arguments, the
        // sublist is empty.
        for (String text : Arrays.asList(args).subList(2, args.length)) {
            provider.rematch(text, context);
            print(text, context);
        }
        List<Result<?>> results = context.getResults();
        if (!results.isEmpty()) {
            provider.open((Result<Object>)results.get(0));
        }
        // Lets the event queue run what open handed to it.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static String text(Element element, String tag) {
        // This takes the first matching descendant at any depth. When there is none, item(0) is
        // null and getTextContent throws NullPointerException.
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }

    // Replaces ${KEY} with the bundle's string for KEY.
    private static String resolve(ResourceBundle bundle, String value) {
        // For "${TITLE}", substring(2, length - 1) gives the key "TITLE". A value that does not
        // start with "${" is returned unchanged, and a key the bundle lacks makes getString throw
        // MissingResourceException.
        return value.startsWith("${") ? bundle.getString(value.substring(2, value.length() - 1)) : value;
    }

    private static void print(String text, ResultContext context) {
        System.out.println("Results for \"" + text + "\":");
        for (Result<?> result : context.getResults()) {
            // The location is optional; when it is null, the part in parentheses is left out.
            String location = result.getDisplayLocation();
            System.out.println("  " + result.getDisplayText() + (location == null ? "" : "  (" + location + ")"));
        }
    }
}
