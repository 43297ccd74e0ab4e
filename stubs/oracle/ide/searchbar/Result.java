// Stand-in for the IDE's search bar result: a provider's data and how it is shown.
package oracle.ide.searchbar;

import java.util.Objects;

import javax.swing.Icon;

public final class Result<T> {

    private final Provider<T> provider;
    private final T data;
    private String displayText;
    private Icon displayIcon;
    private String displayLocation;

    private Result(Provider<T> provider, T data) {
        this.provider = provider;
        this.data = data;
    }

    public Provider<T> getProvider() {
        return provider;
    }

    public T data() {
        return data;
    }

    public String getDisplayText() {
        return displayText;
    }

    public Icon getDisplayIcon() {
        return displayIcon;
    }

    public String getDisplayLocation() {
        return displayLocation;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Result && ((Result<?>)obj).provider == provider &&
            Objects.equals(((Result<?>)obj).data, data);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(data);
    }

    public static final class ResultBuilder<T> {

        private final Result<T> result;

        public ResultBuilder(Provider<T> provider, T data) {
            result = new Result<>(provider, data);
        }

        public ResultBuilder<T> displayText(String text) {
            result.displayText = text;
            return this;
        }

        public ResultBuilder<T> displayIcon(Icon icon) {
            result.displayIcon = icon;
            return this;
        }

        public ResultBuilder<T> displayLocation(String location) {
            result.displayLocation = location;
            return this;
        }

        public Result<T> build() {
            return result;
        }
    }
}
