// Stand-in for the IDE's camel-case name matcher: "HM" and "HaMa" match "HashMap".
package oracle.javatools.util;

import java.util.ArrayList;
import java.util.List;

public final class CamelCaseFilter {

    private final List<String> patternHumps;

    public CamelCaseFilter(String pattern) {
        patternHumps = humps(pattern);
    }

    // The first hump must start the name's first hump, its first letter's case ignored; each
    // later hump must start a later hump of the name, in order.
    public boolean matches(String name) {
        if (patternHumps.isEmpty()) {
            return true;
        }
        List<String> nameHumps = humps(name);
        String first = patternHumps.get(0);
        String nameFirst = nameHumps.isEmpty() ? "" : nameHumps.get(0);
        if (!nameFirst.regionMatches(true, 0, first, 0, 1) || !nameFirst.startsWith(first.substring(1), 1)) {
            return false;
        }
        int next = 1;
        for (String hump : patternHumps.subList(1, patternHumps.size())) {
            while (next < nameHumps.size() && !nameHumps.get(next).startsWith(hump)) {
                next++;
            }
            if (next++ >= nameHumps.size()) {
                return false;
            }
        }
        return true;
    }

    // Cuts before each upper-case letter.
    private static List<String> humps(String s) {
        List<String> humps = new ArrayList<>();
        int start = 0;
        for (int i = 1; i <= s.length(); i++) {
            if (i == s.length() || Character.isUpperCase(s.charAt(i))) {
                humps.add(s.substring(start, i));
                start = i;
            }
        }
        return humps;
    }
}
