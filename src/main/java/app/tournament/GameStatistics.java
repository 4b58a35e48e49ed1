/*
 * Value holder for one game's round, game number, four officials and venue address. It is filled
 * once through the constructor and only read through getters. With no setters, a change means
 * building a new object.
 */
package app.tournament;

/**
 * Officials and venue of one game. Each name is "first last", or null when the feed lacks it.
 * The feed's place is read back as the last part of the address line (getCountry).
 */
public final class GameStatistics {
  private int round;
  private int gameNumber;
  private String firstReferee;
  private String secondReferee;
  private String thirdReferee;
  private String commissioner;
  /**
   * Read only through getCountry; no getter carries this field's name.
   */
  private String place;
  private String street;
  private String city;
  private String postalCode;

  /**
   * Keep the argument order: round, game number, three referees, commissioner, then place, street,
   * city, postal code. All eight trailing values are strings, so swapped arguments still compile.
   */
  public GameStatistics(final int round, final int gameNumber, final String firstReferee, final String secondReferee,
                        final String thirdReferee, final String commissioner, final String place, final String street,
                        final String city, final String postalCode) {
    this.round = round;
    this.gameNumber = gameNumber;
    this.firstReferee = firstReferee;
    this.secondReferee = secondReferee;
    this.thirdReferee = thirdReferee;
    this.commissioner = commissioner;
    this.place = place;
    this.street = street;
    this.city = city;
    this.postalCode = postalCode;
  }

  public final int getRound() {return round;}

  public final int getGameNumber() {return gameNumber;}

  public final String getFirstReferee() {return firstReferee;}

  public final String getSecondReferee() {return secondReferee;}

  public final String getThirdReferee() {return thirdReferee;}

  public final String getCommissioner() {return commissioner;}

  public final String getStreet() {return street;}

  public final String getCity() {return city;}

  public final String getPostalCode() {return postalCode;}

  public final String getCountry() {return place;}
}
