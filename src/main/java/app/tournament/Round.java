/*
 * Models one round of a competition phase: its games, date and finished flag, identified by its
 * round number and phase.
 */
package app.tournament;

import cz.meldaro.model.Game;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Round {
  private List<Game> games = new ArrayList<>();
  private boolean finished;
  private Date date;
  private int roundNumber;
  private int phaseId;
  private String label;

  public Round(final int roundNumber, final int phaseId, final String label) {
    this.roundNumber = roundNumber;
    this.phaseId = phaseId;
    this.label = label;
  }

  /**
   * Rounds built from games alone keep number and phase at zero, so they all compare equal to one
   * another.
   */
  public Round(final ArrayList<Game> games) {
    this.games = games;
  }

  public final List<Game> getGames() {return games;}

  public final Date getDate() {return date;}

  public final int getRoundNumber() {return roundNumber;}

  public final String getLabel() {return label;}

  public final boolean isFinished() {return finished;}

  public final void markFinished() {finished = true;}

  /**
   * Equality uses only phase and round number; games, date, label and finished state are ignored.
   */
  @Override public final boolean equals(final Object obj) {
    return obj instanceof Round && phaseId == ((Round) obj).phaseId && roundNumber == ((Round) obj).roundNumber;
  }

  public final void setDate(Date date) {this.date = date;}

  @Override public final String toString() {
    // Reads competition and phase from the first game, so the list must not be empty; round 3 with
    // games 7 and 9 ends in "Round: 3 - 7, 9, ".
    final StringBuilder sb = new StringBuilder("Compet: ").append(games.get(0).getCompetitionId());
    sb.append(" Phase: ").append(games.get(0).getPhase().getName())
      .append(" Round: ").append(roundNumber).append(" - ");
    for (final Game g : games)
      sb.append(g.getId()).append(", ");
    return sb.toString();
  }
}
