/*
 * Immutable wrapper around one TimeWindow. Its builder's window stays null unless setWindow is
 * called, and the static block builds and discards one default instance.
 */
package logging;

import encoding.EncodedField;

public final class LogSource {
    private final TimeWindow window;

    static {
        new LogSourceBuilder().build();
    }

    LogSource(final TimeWindow window) {
        this.window = window;
    }

    public static LogSourceBuilder builder() {
        return new LogSourceBuilder();
    }

    @EncodedField
    public final TimeWindow getWindow() {
        return this.window;
    }

    public static final class LogSourceBuilder {
        private TimeWindow window;

        LogSourceBuilder() {
            this.window = null;
        }

        public final LogSource build() {
            return new LogSource(this.window);
        }

        public final void setWindow(final TimeWindow window) {
            this.window = window;
        }
    }
}
