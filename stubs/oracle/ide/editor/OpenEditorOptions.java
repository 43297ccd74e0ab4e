// Stand-in for the IDE's options for opening an editor: only the context is kept.
package oracle.ide.editor;

import oracle.ide.Context;

public final class OpenEditorOptions {

    private final Context context;

    public OpenEditorOptions(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setFlags(int flag, boolean on) {
    }
}
