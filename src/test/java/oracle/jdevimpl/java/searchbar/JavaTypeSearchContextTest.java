/*
 * Checks which names JavaTypeSearchContext accepts for a given search text. Unqualified text
 * matches a type name by camel-case parts in order, by a prefix of any case, or through ? and *
 * wildcards. Text with a package part also requires that exact package. Package names are matched
 * against the whole text, and the class and package prefilters let names through by their first
 * letter.
 */
package oracle.jdevimpl.java.searchbar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JavaTypeSearchContextTest {

    private static boolean accepts(String text, String packageName, String typeName) {
        // A null second argument is enough for every check here.
        return JavaTypeSearchContext.getInstance(text, null).acceptTypeName(packageName, typeName);
    }

    @Test
    public void unqualifiedTextMatchesCamelCaseOrWildcards() {
        assertTrue(accepts("HM", "java.util", "HashMap"));
        assertTrue(accepts("HaMa", "java.util", "HashMap"));
        assertTrue(accepts("hash", "java.util", "HashMap"));
        assertTrue(accepts("*Map", "java.util", "HashMap"));
        assertTrue(accepts("ha?hm", "java.util", "HashMap"));
        // "Map" fails because matching starts at the front of the name, and "MH" fails because the
        // parts must come in order.
        assertFalse(accepts("Map", "java.util", "HashMap"));
        assertFalse(accepts("MH", "java.util", "HashMap"));
    }

    @Test
    public void qualifiedTextConstrainsThePackage() {
        assertTrue(accepts("java.util.HM", "java.util", "HashMap"));
        // A backslash separates packages just as a dot does.
        assertTrue(accepts("java\\util.H*Map", "java.util", "HashMap"));
        assertFalse(accepts("java.util.HM", "java.lang", "HashMap"));
        assertTrue(accepts("java.util", "java.util", "HashMap"));
        // A package alone accepts only types directly in it, not those in subpackages.
        assertFalse(accepts("java.util", "java.util.concurrent", "Future"));
    }

    @Test
    public void packagesMatchTheWholeTextAsAWildcard() {
        JavaTypeSearchContext context = JavaTypeSearchContext.getInstance("java.u", null);
        assertTrue(context.acceptPackageName("java.util"));
        // "java.u" accepts java.util but not javax.util, because the text must match the package
        // name from its start.
        assertFalse(context.acceptPackageName("javax.util"));
    }

    @Test
    public void prefiltersPassNamesByTheirFirstLetter() {
        JavaTypeSearchContext context = JavaTypeSearchContext.getInstance("ut", null);
        // With "ut", a class passes when its own name or its package starts with u in either case.
        // Map in java.util therefore fails on both counts.
        assertTrue(context.getClassNameFilter().acceptClassName("Utils", "x"));
        assertTrue(context.getClassNameFilter().acceptClassName("Map", "util"));
        assertFalse(context.getClassNameFilter().acceptClassName("Map", "java.util"));
        assertTrue(context.getPackageNameFilter().acceptPackageName("util"));
        assertFalse(context.getPackageNameFilter().acceptPackageName("java.util"));
        // Text starting with * gives no first letter to test, so any name passes.
        assertTrue(JavaTypeSearchContext.getInstance("*x", null).getClassNameFilter().acceptClassName("Map", "java"));
    }
}
