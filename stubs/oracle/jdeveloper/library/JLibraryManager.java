// Stand-in for the IDE's library manager: the dynamic library providers that add-ins register.
package oracle.jdeveloper.library;

import java.util.ArrayList;
import java.util.List;

public final class JLibraryManager {

    private static final JLibraryManager INSTANCE = new JLibraryManager();

    private final List<DynamicLibraryProvider> providers = new ArrayList<>();

    public static JLibraryManager getInstance() {
        return INSTANCE;
    }

    public List<DynamicLibraryProvider> getDynamicLibraryProviders() {
        return providers;
    }
}
