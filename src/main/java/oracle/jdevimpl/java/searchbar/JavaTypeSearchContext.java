/*
 * Carries the state of one search-bar query, shared by every JavaManager the provider searches:
 * the normalized text, the filters derived from it, the current package constraint, and the
 * projects and libraries already visited. Two coarse first-letter filters are handed to the class
 * locator to narrow its lists. The finer acceptTypeName and acceptPackageName calls then decide
 * which names become results.
 */
package oracle.jdevimpl.java.searchbar;

import java.util.IdentityHashMap;
import java.util.Map;

import oracle.ide.model.Project;
import oracle.ide.searchbar.ResultContext;
import oracle.javatools.util.CamelCaseFilter;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.java.filter.ClassNameFilter;
import oracle.jdeveloper.java.filter.PackageNameFilter;
import oracle.jdeveloper.java.filter.PatternMatchNameFilter;
import oracle.jdeveloper.library.Library;

final class JavaTypeSearchContext {

    static JavaTypeSearchContext getInstance(String searchText,
        ResultContext resultContext) {
        return new JavaTypeSearchContext(searchText, resultContext);
    }

    private final String searchText;
    private final ResultContext resultContext;
    private final CamelCaseFilter camelCaseFilter;
    private final PatternMatchNameFilter wildcardFilter;
    private final ClassNameFilter classNameFilter;
    private final PackageNameFilter packageNameFilter;

    /**
     * These maps are used as identity sets, so two distinct but equal projects or libraries are
     * tracked separately.
     */
    private final Map<Project, Project> searchedProjects =
        new IdentityHashMap<Project, Project>();
    private final Map<Library, Library> searchedLibraries =
        new IdentityHashMap<Library, Library>();

    // Package part of the search text, or the whole search text once it
    // is found to name a package; null for an unqualified search.
    private String searchPackage;

    private JavaTypeSearchContext(String searchText, ResultContext resultContext) {
        super();
        // Assume dots were being used for packages.
        searchText = searchText.replace('/', '.').replace('\\', '.');
        this.searchText = searchText;
        this.resultContext = resultContext;
        int lastDot = searchText.lastIndexOf('.');
        // Text is split at its last dot. For "java.util.Ma" the package constraint is "java.util"
        // and camel-case matching uses "Ma". For "Ma" there is no constraint.
        searchPackage = lastDot == -1 ? null : searchText.substring(0, lastDot);
        camelCaseFilter = (lastDot == -1) ? new CamelCaseFilter(searchText) :
            new CamelCaseFilter(searchText.substring(lastDot + 1));
        wildcardFilter = new PatternMatchNameFilter(false);
        // setMatchName must be called before the other filter methods are called.
        wildcardFilter.setMatchName(searchText);
        // The text must not be empty, because its first character is read here; the provider
        // checks for empty text first.
        final char c = Character.toUpperCase(searchText.charAt(0));
        classNameFilter = new ClassNameFilter() {

            public boolean acceptClassName(String className, String packagePrefix) {
                // Names are accepted when the text starts with a wildcard or the class name shares
                // the text's first letter, ignoring case. A class also passes when its package
                // prefix shares that letter, so "java.util.Ma" still reaches "Map" through its
                // "java" prefix.
                return (c == '*') || (c == '?') ||
                    (c == Character.toUpperCase(className.charAt(0))) ||
                    (ModelUtil.hasLength(packagePrefix) && (c == Character.toUpperCase(packagePrefix.charAt(0))));
            }

            public void setMatchName(String matchName) {
            }
        };
        packageNameFilter = new PackageNameFilter() {

            public boolean acceptPackageName(String packageName) {
                return (c == '*') || (c == '?') ||
                    ((ModelUtil.hasLength(packageName) && Character.toUpperCase(packageName.charAt(0)) == c));
            }

            public void setMatchName(String matchName) {
            }
        };
    }

    String getSearchText() {
        return searchText;
    }

    String getSearchPackage() {
        return searchPackage;
    }

    void setSearchPackage(String searchPackage) {
        this.searchPackage = searchPackage;
    }

    ResultContext getResultContext() {
        return resultContext;
    }

    // Used to search class names.
    ClassNameFilter getClassNameFilter() {
        return classNameFilter;
    }

    // Used to search package names.
    PackageNameFilter getPackageNameFilter() {
        return packageNameFilter;
    }

    // Used to match type names, optionally constrained to the searched package.
    boolean acceptTypeName(String packageName, String typeName) {
        // The && clauses bind tighter than ||. When the whole text equals the type's package, as
        // after setSearchPackage("java.util"), every type in that package is accepted whatever its
        // name. Otherwise the package must match any constraint, and the name must pass the
        // camel-case or wildcard filter.
        return ((searchPackage != null) && packageName.equals(searchText)) ||
            ((searchPackage == null) || searchPackage.equals(packageName)) &&
            (camelCaseFilter.matches(typeName) ||
            wildcardFilter.acceptClassName(typeName, packageName));
    }

    // Used to match package names only, based on the wildcard filter.
    boolean acceptPackageName(String packageName) {
        return wildcardFilter.acceptPackageName(packageName);
    }

    boolean hasSearched(Project project) {
        return searchedProjects.containsKey(project);
    }

    boolean hasSearched(Library library) {
        return searchedLibraries.containsKey(library);
    }

    void markSearched(Project project) {
        searchedProjects.put(project, project);
    }

    void markSearched(Library library) {
        searchedLibraries.put(library, library);
    }

}
