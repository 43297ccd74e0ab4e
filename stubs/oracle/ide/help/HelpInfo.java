// Stand-in for the IDE's help request: a topic and a context; the kind is not kept.
package oracle.ide.help;

import oracle.ide.Context;

public final class HelpInfo {

    private final String topic;
    private Context context;

    public HelpInfo(String topic, int kind) {
        this.topic = topic;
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
