// Stand-in for the IDE's help window: showing help prints the topic and project on standard output.
package oracle.ide.help;

public final class HelpSystem {

    private static final HelpSystem INSTANCE = new HelpSystem();

    public static HelpSystem getHelpSystem() {
        return INSTANCE;
    }

    public void showHelp(HelpInfo helpInfo) {
        System.out.println("Help: " + helpInfo.getTopic() + " in project " +
            helpInfo.getContext().getProject().getName());
    }
}
