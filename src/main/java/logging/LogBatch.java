/*
 * Immutable named list of EventDropped records. It is built with a builder that defaults to an
 * empty name and an empty list, and the static block builds and discards one default instance.
 */
package logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import encoding.EncodedField;

public final class LogBatch {
    private final String name;
    private final List<EventDropped> events;

    static {
        new LogBatchBuilder().build();
    }

    LogBatch(final String name, final List<EventDropped> events) {
        this.name = name;
        this.events = events;
    }

    public static LogBatchBuilder builder() {
        return new LogBatchBuilder();
    }

    @EncodedField
    public final List<EventDropped> getEvents() {
        return this.events;
    }

    @EncodedField
    public final String getName() {
        return this.name;
    }

    public static final class LogBatchBuilder {
        private String name;
        private List<EventDropped> events;

        LogBatchBuilder() {
            this.name = "";
            this.events = new ArrayList<>();
        }

        public final LogBatch build() {
            // The result wraps the builder's list in a read-only view instead of copying it, so
            // later changes to that list show through in the built batch.
            return new LogBatch(this.name, Collections.unmodifiableList(this.events));
        }

        /**
         * Takes a raw List, so the element type is not checked. The given list is stored as it is
         * and becomes the list that build wraps.
         */
        public final void setEvents(final List events) {
            this.events = events;
        }

        public final void setName(final String name) {
            this.name = name;
        }
    }
}
