/*
 * SAX end-element listener that turns a TeamTableConnector's scratch fields into a list of
 * Standing rows, one per closed entry element.
 */
package app.connector;

import android.sax.EndElementListener;

import app.tournament.Standing;

import java.util.ArrayList;
import java.util.List;

/**
 * Appends one Standing each time the watched element closes, taking a snapshot of the connector's
 * current field values.
 */
final class StandingCollector implements EndElementListener {
    final TeamTableConnector connector;
    /**
     * List owned by the caller; this listener only ever appends and never clears, so reusing it
     * across parses accumulates rows.
     */
    final List standings;

    StandingCollector(TeamTableConnector teamTableConnector, ArrayList arrayList) {
        this.connector = teamTableConnector;
        this.standings = arrayList;
    }

    /**
     * Nothing resets the connector's fields between entries, so a value missing from one entry
     * repeats the previous entry's value.
     */
    @Override // android.sax.EndElementListener
    public final void end() {
        // Runs after the child text listeners for this entry have fired, so all of its values are
        // already set here.
        this.standings.add(new Standing(this.connector.teamId, this.connector.competitionId, this.connector.position, this.connector.abbreviation, this.connector.matchCount, this.connector.winCount, this.connector.lossCount, this.connector.scoreFor, this.connector.scoreAgainst, this.connector.points));
    }
}
