/*
 * Immutable record of how many events were dropped and why. It is built through a mutable builder
 * whose defaults are a count of 0 and REASON_UNKNOWN. The static block builds one default instance
 * and discards it.
 */
package logging;

import encoding.EncodedField;
import encoding.NumberedEnum;

public final class EventDropped {
    private final long eventCount;
    private final DropReason reason;

    static {
        new EventDroppedBuilder().build();
    }

    EventDropped(final long eventCount, final DropReason reason) {
        this.eventCount = eventCount;
        this.reason = reason;
    }

    public static EventDroppedBuilder builder() {
        return new EventDroppedBuilder();
    }

    @EncodedField
    public final long getEventCount() {
        return this.eventCount;
    }

    @EncodedField
    public final DropReason getReason() {
        return this.reason;
    }

    /**
     * Each reason carries an explicit number that getNumber returns, separate from declaration
     * order, so reordering the constants does not change their numbers.
     */
    public enum DropReason implements NumberedEnum
    {
        REASON_UNKNOWN(0),
        MESSAGE_TOO_OLD(1),
        CACHE_FULL(2),
        PAYLOAD_TOO_BIG(3),
        MAX_RETRIES_REACHED(4),
        INVALID_PAYLOD(5),
        SERVER_ERROR(6);

        private final int number;

        private DropReason(final int number) {
            this.number = number;
        }

        @Override
        public final int getNumber() {
            return this.number;
        }
    }

    public static final class EventDroppedBuilder {
        private long eventCount;
        private DropReason reason;

        /**
         * Fields left unset build as 0 and REASON_UNKNOWN. setReason also accepts null, which
         * build passes through unchanged.
         */
        EventDroppedBuilder() {
            this.eventCount = 0L;
            this.reason = DropReason.REASON_UNKNOWN;
        }

        public final EventDropped build() {
            return new EventDropped(this.eventCount, this.reason);
        }

        public final void setEventCount(final long eventCount) {
            this.eventCount = eventCount;
        }

        public final void setReason(final DropReason reason) {
            this.reason = reason;
        }
    }
}
