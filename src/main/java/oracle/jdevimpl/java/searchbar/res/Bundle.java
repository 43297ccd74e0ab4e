/*
 * Supplies the default strings for the extension's name, owner and provider name, which callers
 * look up through ResourceBundle under the keys held in the three constants.
 */
package oracle.jdevimpl.java.searchbar.res;

import java.util.ListResourceBundle;

public class Bundle extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }
    /**
     * Each key equals the value of its constant below, so getString(Bundle.PROVIDER_NAME) finds
     * "Java Types".
     */
    static final Object[][]
        contents = {
        { "EXTENSION_NAME", "Java Type Search"},
        { "EXTENSION_OWNER", "Example Vendor"},
        { "PROVIDER_NAME", "Java Types"}
    };
    public static final String EXTENSION_NAME = "EXTENSION_NAME";
    public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
    public static final String PROVIDER_NAME = "PROVIDER_NAME";

}
