package oracle.jdevimpl.java.searchbar;

import oracle.ide.model.Project;
import oracle.ideimpl.gotofile.RefineSearchResult;

/**
 * One search bar hit: a type when typeName is set, a package when it is null.
 */
final class JavaTypeResult implements RefineSearchResult {

    // Project corresponding to the JavaManager with this type.
    private final Project project;
    // Package name is never null
    private final String packageName;
    // Null for packages, never null for types.
    private final String typeName;
    // Whether the result is qualified is not part of the identity of a search result.
    private final boolean qualified;

    JavaTypeResult(String packageName) {
        this(packageName, null, null, false);
    }

    JavaTypeResult(String packageName, String typeName, Project project, boolean qualified) {
        super();
        this.packageName = packageName;
        this.typeName = typeName;
        this.project = project;
        this.qualified = qualified;
    }

    @Override
    public String getRefinedSearchText() {
        // Packages refine the search to their contents; the dot is
        // appended so it becomes part of the search text.
        return typeName == null ? packageName + "." : null;
    }

    public Project getProject() {
        return project;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getFullyQualifiedName() {
        StringBuilder builder = new StringBuilder();
        // A type in the default package has no package and so no dot.
        if (packageName.length() > 0) {
            builder.append(packageName);
            builder.append('.');
        }
        builder.append(typeName);
        return builder.toString();
    }

    public boolean isQualified() {
        return qualified;
    }

    @Override
    public int hashCode() {
        // Project and qualified are left out, to match equals().
        int hash = 23;
        if (typeName != null) {
            hash = 31 * hash + typeName.hashCode();
        }
        hash = 31 * hash + packageName.hashCode();
        return hash;
    }

    /**
     * Only package and type names count, so the same type found through two projects compares
     * equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof JavaTypeResult)) {
            return false;
        }
        JavaTypeResult other = (JavaTypeResult)obj;
        return ((typeName == null) ? other.typeName == null : typeName.equals(other.typeName)) &&
            packageName.equals(other.packageName);
    }

}
