// Stand-in for the IDE's project: a name, open unless the host closes it, and a dependency target.
package oracle.ide.model;

public final class Project implements Dependable {

    private final String name;
    private boolean open = true;

    public Project(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public Object getSource() {
        return this;
    }
}
