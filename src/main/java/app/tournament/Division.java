/*
 * Holds one tournament division's identity, display texts, sort order and its list of rounds.
 */
package app.tournament;

import java.util.ArrayList;
import java.util.List;

public final class Division {
  private final String id;
  private final String label;
  private final String title;
  private int order;
  private List<Round> rounds;

  public Division(final String id, final int order, final String label, final String title) {
    this.id = id;
    this.order = order;
    this.label = label;
    this.title = title;
  }

  public final String getId() {return id;}

  /**
   * A null title becomes empty, so a null title with label A gives " - A".
   */
  public final String getFullTitle() {return (title != null ? title : "")  + " - " + label;}

  public final int getOrder() {return order;}

  public final List<Round> getRounds() {return rounds;}

  public final void setRounds(ArrayList<Round> rounds) {this.rounds = rounds;}

  @Override
  public final String toString() {
    // Shows the title only when the label is exactly empty, otherwise the label, both after a
    // space and a tab.
    if ("".equals(this.label))
      return " \t" + this.title;
    else
      return " \t" + this.label;
  }
}
