// Stand-in for the IDE's dependency target.
package oracle.ide.model;

public interface Dependable {

    Object getSource();
}
