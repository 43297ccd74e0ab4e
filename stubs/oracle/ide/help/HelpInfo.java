// Stand-in for the IDE's help request: a topic, its kind and a context.
package oracle.ide.help;

import oracle.ide.Context;

public final class HelpInfo {

    private final String topic;
    private final int kind;
    private Context context;

    public HelpInfo(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    public String getTopic() {
        return topic;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
