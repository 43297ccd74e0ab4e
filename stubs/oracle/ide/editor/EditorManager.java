// Stand-in for the IDE's editors: opening one prints its file and project on standard output.
package oracle.ide.editor;

import oracle.ide.Context;

public final class EditorManager {

    private static final EditorManager INSTANCE = new EditorManager();

    public static EditorManager getEditorManager() {
        return INSTANCE;
    }

    public void openEditor(OpenEditorOptions options) {
        Context context = options.getContext();
        System.out.println("Editor: " + context.getNode().getURL() + " in project " +
            context.getProject().getName());
    }
}
