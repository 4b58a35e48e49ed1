/*
 * Immutable top-level log request holding an Interval, a list of LogBatch entries, a LogSource and
 * a token string. A builder collects these values, starting with a null interval and source, no
 * batches and an empty token. Batches are appended one at a time with addBatch.
 */
package logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import encoding.EncodedField;

public final class LogRequest {
    private final Interval interval;
    private final List<LogBatch> batches;
    private final LogSource source;
    private final String token;

    static {
        new LogRequestBuilder().build();
    }

    LogRequest(final Interval interval, final List<LogBatch> batches, final LogSource source, final String token) {
        this.interval = interval;
        this.batches = batches;
        this.source = source;
        this.token = token;
    }

    public static LogRequestBuilder builder() {
        return new LogRequestBuilder();
    }

    @EncodedField
    public final String getToken() {
        return this.token;
    }

    @EncodedField
    public final LogSource getSource() {
        return this.source;
    }

    @EncodedField
    public final List<LogBatch> getBatches() {
        return this.batches;
    }

    @EncodedField
    public final Interval getInterval() {
        return this.interval;
    }

    public static final class LogRequestBuilder {
        private Interval interval;
        private List batches;
        private LogSource source;
        private String token;

        LogRequestBuilder() {
            this.interval = null;
            this.batches = new ArrayList();
            this.source = null;
            this.token = "";
        }

        /**
         * Batches keep their insertion order. Nothing rejects null or duplicate batches.
         */
        public final void addBatch(final LogBatch batch) {
            this.batches.add(batch);
        }

        public final LogRequest build() {
            // The batch list is wrapped, not copied, so batches added later through the same
            // builder also appear in requests it has already built.
            return new LogRequest(this.interval, Collections.unmodifiableList(this.batches), this.source, this.token);
        }

        public final void setToken(final String token) {
            this.token = token;
        }

        public final void setSource(final LogSource source) {
            this.source = source;
        }

        public final void setInterval(final Interval interval) {
            this.interval = interval;
        }
    }
}
