// Stand-in for the IDE's search result that refines the search text instead of opening.
package oracle.ideimpl.gotofile;

public interface RefineSearchResult {

    String getRefinedSearchText();
}
