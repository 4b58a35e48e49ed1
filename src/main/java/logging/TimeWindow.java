/*
 * Immutable start and end pair with the same shape as Interval, built through a builder whose
 * fields default to 0. The static block builds and discards one default instance.
 */
package logging;

import encoding.EncodedField;

public final class TimeWindow {
    private final long start;
    private final long end;

    static {
        new TimeWindowBuilder().build();
    }

    TimeWindow(final long start, final long end) {
        this.start = start;
        this.end = end;
    }

    public static TimeWindowBuilder builder() {
        return new TimeWindowBuilder();
    }

    @EncodedField
    public final long getStart() {
        return this.start;
    }

    @EncodedField
    public final long getEnd() {
        return this.end;
    }

    public static final class TimeWindowBuilder {
        private long start;
        private long end;

        TimeWindowBuilder() {
            this.start = 0L;
            this.end = 0L;
        }

        /**
         * Values are kept as given, with no check that start precedes end. A builder keeps its
         * fields after build, so it can be reused.
         */
        public final TimeWindow build() {
            return new TimeWindow(this.start, this.end);
        }

        public final void setStart(final long start) {
            this.start = start;
        }

        public final void setEnd(final long end) {
            this.end = end;
        }
    }
}
