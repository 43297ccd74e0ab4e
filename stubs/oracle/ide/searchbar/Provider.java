// Stand-in for the IDE's search bar provider base class.
package oracle.ide.searchbar;

import java.awt.Rectangle;

import javax.swing.JComponent;

import oracle.ide.peek.Peek;

public abstract class Provider<T> {

    public abstract void search(String searchText, ResultContext context);

    public abstract void open(Result<T> result);

    // Drops this provider's previous results and searches again.
    public void rematch(String searchText, ResultContext context) {
        for (Result<T> result : context.getPreviousResults(this)) {
            context.delete(result);
        }
        search(searchText, context);
    }

    public Peek peek(Result<T> result, JComponent component, Rectangle bounds) {
        return null;
    }
}
