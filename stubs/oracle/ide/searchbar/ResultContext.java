// Stand-in for the IDE's search bar result list for one search, which the host may cancel.
package oracle.ide.searchbar;

import java.util.ArrayList;
import java.util.List;

public class ResultContext {

    private final List<Result<?>> results = new ArrayList<>();
    private volatile boolean canceled;

    // Keeps results in order; one equal to a result already held is ignored.
    public synchronized void add(Result<?> result) {
        if (!results.contains(result)) {
            results.add(result);
        }
    }

    public synchronized void delete(Result<?> result) {
        results.remove(result);
    }

    public synchronized List<Result<?>> getResults() {
        return new ArrayList<>(results);
    }

    // A copy, so the provider may delete while it iterates.
    @SuppressWarnings("unchecked")
    public synchronized <T> List<Result<T>> getPreviousResults(Provider<T> provider) {
        List<Result<T>> previous = new ArrayList<>();
        for (Result<?> result : results) {
            if (result.getProvider() == provider) {
                previous.add((Result<T>)result);
            }
        }
        return previous;
    }

    public boolean canceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }
}
