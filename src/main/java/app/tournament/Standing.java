/*
 * Read-only row of a standings table for one entrant: rank, points, win, draw and loss counts,
 * goals, penalties, name and code. Each value is stored as given, with no checks and no derived
 * totals.
 */
package app.tournament;

public final class Standing {
  private int id;
  private int rank;
  private int wins;
  private int draws;
  private int losses;
  private int points;
  private int goals;
  private int penalties;
  private String name;
  private String code;

  /**
   * Argument order differs from field order: points come before name, and losses before draws, so
   * callers must pass values in exactly this order.
   */
  public Standing(final int id, final int rank, final int points, final String name, final int wins, final int losses,
                  final int draws, final int goals, final int penalties, final String code) {
    this.id = id;
    this.rank = rank;
    this.points = points;
    this.name = name;
    this.wins = wins;
    this.losses = losses;
    this.draws = draws;
    this.goals = goals;
    this.penalties = penalties;
    this.code = code;
  }

  public final int getId() {return id;}

  public final int getRank() {return rank;}

  public final int getWins() {return wins;}

  public final int getDraws() {return draws;}

  public final int getLosses() {return losses;}

  public final int getPoints() {return points;}

  public final int getGoals() {return goals;}

  public final int getPenalties() {return penalties;}

  public final String getName() {return name;}

  public final String getCode() {return code;}

}
