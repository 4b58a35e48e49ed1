/*
 * Value holder for one row of box-score numbers. It is built either empty or in full by the
 * constructor, and nothing changes it afterwards. Besides one getter per field, it offers alias
 * getters that return the same fields under the names another screen reads. No derived value, such
 * as a percentage or total rebounds, is stored or computed here.
 */
package app.tournament;

import cz.meldaro.model.Player;

/**
 * One stat line of a player or a team. Attempts are stored as given (made plus missed where the
 * feed counts misses). The two fouls columns follow the feeds: ZAF before ZPF.
 */
public class ListItem {
  /**
   * Null in an object built by the no-argument constructor.
   */
  private Player player;
  /**
   * Playing time in seconds, for example 1830 for 30:30.
   */
  private int seconds;
  private int twoPointsMade;
  private int twoPointsAttempted;
  private int threePointsMade;
  private int threePointsAttempted;
  private int freeThrowsMade;
  private int freeThrowsAttempted;
  private int reboundsDefensive;
  private int reboundsOffensive;
  private int assists;
  private int turnovers;
  private int blocks;
  private int steals;
  private int foulsAgainst;
  private int foulsFor;
  /**
   * Stored as given, not recomputed from the made shots.
   */
  private int points;
  private int valuability;

  /**
   * Leaves every count at 0 and the player null.
   */
  public ListItem() {}

  /**
   * Eighteen positional arguments, seventeen of them int, so a shifted argument compiles silently.
   * Keep the order: made then attempted for twos, threes and free throws; defensive before
   * offensive rebounds; foulsAgainst before foulsFor.
   */
  public ListItem(final Player player, final int seconds, final int twoPointsMade, final int twoPointsAttempted,
                  final int threePointsMade, final int threePointsAttempted, final int freeThrowsMade,
                  final int freeThrowsAttempted, final int reboundsDefensive, final int reboundsOffensive,
                  final int assists, final int turnovers, final int blocks, final int steals,
                  final int foulsAgainst, final int foulsFor, final int points, final int valuability) {
    this.player = player;
    this.seconds = seconds;
    this.twoPointsMade = twoPointsMade;
    this.twoPointsAttempted = twoPointsAttempted;
    this.threePointsMade = threePointsMade;
    this.threePointsAttempted = threePointsAttempted;
    this.freeThrowsMade = freeThrowsMade;
    this.freeThrowsAttempted = freeThrowsAttempted;
    this.reboundsDefensive = reboundsDefensive;
    this.reboundsOffensive = reboundsOffensive;
    this.assists = assists;
    this.turnovers = turnovers;
    this.blocks = blocks;
    this.steals = steals;
    this.foulsAgainst = foulsAgainst;
    this.foulsFor = foulsFor;
    this.points = points;
    this.valuability = valuability;
  }

  public final Player getPlayer() {return player;}

  public final int getSeconds() {return seconds;}

  public final int getTwoPointsMade() {return twoPointsMade;}

  public final int getTwoPointsAttempted() {return twoPointsAttempted;}

  public final int getThreePointsMade() {return threePointsMade;}

  public final int getThreePointsAttempted() {return threePointsAttempted;}

  public final int getFreeThrowsMade() {return freeThrowsMade;}

  public final int getFreeThrowsAttempted() {return freeThrowsAttempted;}

  public final int getReboundsDefensive() {return reboundsDefensive;}

  public final int getReboundsOffensive() {return reboundsOffensive;}

  public final int getAssists() {return assists;}

  public final int getTurnovers() {return turnovers;}

  public final int getBlocks() {return blocks;}

  public final int getSteals() {return steals;}

  public final int getFoulsAgainst() {return foulsAgainst;}

  public final int getFoulsFor() {return foulsFor;}

  public final int getPoints() {return points;}

  public final int getValuability() {return valuability;}

  // The team panel of the game screen reads the same values under these names.
  public final int getFieldGoalsMade() {return twoPointsMade;}

  /**
   * Two-point attempts only, not twos plus threes. With 5 of 10 twos and 2 of 6 threes, this pair
   * gives 5 and 10.
   */
  public final int getFieldGoalsAttempted() {return twoPointsAttempted;}

  public final int getThreePointersMade() {return threePointsMade;}

  public final int getThreePointersAttempted() {return threePointsAttempted;}

  public final int getDefensiveRebounds() {return reboundsDefensive;}

  public final int getOffensiveRebounds() {return reboundsOffensive;}

  /**
   * Returns foulsFor; foulsAgainst has no alias.
   */
  public final int getFouls() {return foulsFor;}
}
