/*
 * Immutable start and end pair built through a builder whose fields default to 0. The static block
 * builds one default instance and discards it.
 */
package logging;

import encoding.EncodedField;

public final class Interval {
    private final long start;
    private final long end;

    static {
        new IntervalBuilder().build();
    }

    Interval(final long start, final long end) {
        this.start = start;
        this.end = end;
    }

    public static IntervalBuilder builder() {
        return new IntervalBuilder();
    }

    @EncodedField
    public final long getEnd() {
        return this.end;
    }

    @EncodedField
    public final long getStart() {
        return this.start;
    }

    public static final class IntervalBuilder {
        private long start;
        private long end;

        IntervalBuilder() {
            this.start = 0L;
            this.end = 0L;
        }

        /**
         * No order is enforced between the two values: start 500 and end 100 build exactly as
         * given.
         */
        public final Interval build() {
            return new Interval(this.start, this.end);
        }

        public final void setEnd(final long end) {
            this.end = end;
        }

        public final void setStart(final long start) {
            this.start = start;
        }
    }
}
