/*
 * Inherits every entry of Bundle unchanged and serves as the English locale variant.
 */
package oracle.jdevimpl.java.searchbar.res;

public class Bundle_en extends Bundle
{
}
