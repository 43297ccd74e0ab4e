/*
 * Japanese locale resource bundle: ListResourceBundle reads the key/value pairs that getContents
 * returns, and the constants name those keys for callers.
 */
package oracle.jdevimpl.java.searchbar.res;

import java.util.ListResourceBundle;

public class Bundle_ja extends ListResourceBundle 
{
    public Object[][] getContents()
    {
        return contents;
    }
    static final Object[][]
        contents = {
        { "EXTENSION_NAME", "Java\u30bf\u30a4\u30d7\u306e\u691c\u7d22"},
        { "EXTENSION_OWNER", "Example Vendor"},    
        { "PROVIDER_NAME", "Java\u30bf\u30a4\u30d7"}
    };
    /**
     * Each constant's value must match a key in contents exactly, or a getString lookup with it
     * throws MissingResourceException.
     */
    public static final String EXTENSION_NAME = "EXTENSION_NAME";
    public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
    public static final String PROVIDER_NAME = "PROVIDER_NAME";

}
