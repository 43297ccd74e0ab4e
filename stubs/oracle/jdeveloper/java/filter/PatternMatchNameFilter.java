// Stand-in for the Java model's wildcard name filter: '*' any run, '?' one character, '*' implied at the end.
package oracle.jdeveloper.java.filter;

import java.util.regex.Pattern;

public final class PatternMatchNameFilter implements ClassNameFilter, PackageNameFilter {

    private final boolean caseSensitive;
    private Pattern pattern;
    private boolean qualified;

    public PatternMatchNameFilter(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public void setMatchName(String matchName) {
        StringBuilder regex = new StringBuilder();
        for (char c : matchName.toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        pattern = Pattern.compile(regex + ".*", caseSensitive ? 0 : Pattern.CASE_INSENSITIVE);
        qualified = matchName.indexOf('.') != -1;
    }

    // A pattern with a dot matches the qualified name, else the simple name.
    public boolean acceptClassName(String className, String packageName) {
        return matches(qualified ? packageName + "." + className : className);
    }

    public boolean acceptPackageName(String packageName) {
        return matches(packageName);
    }

    private boolean matches(String name) {
        return pattern.matcher(name).matches();
    }
}
