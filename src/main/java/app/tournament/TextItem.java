/*
 * List entry whose displayed text is the fixed string given at construction.
 */
package app.tournament;

public final class TextItem extends ListItem {
  private final String text;

  public TextItem(final String text) {this.text = text;}

  @Override public final String toString() {return text;}
}
