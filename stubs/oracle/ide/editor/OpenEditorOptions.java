// Stand-in for the IDE's options for opening an editor.
package oracle.ide.editor;

import oracle.ide.Context;

public final class OpenEditorOptions {

    private final Context context;
    private int flags;

    public OpenEditorOptions(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setFlags(int flag, boolean on) {
        flags = on ? flags | flag : flags & ~flag;
    }
}
