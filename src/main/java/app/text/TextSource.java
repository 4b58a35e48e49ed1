package app.text;

import o2.i_2;

/**
 * A string value, read directly or through getTextObservable.
 */
public interface TextSource {
  public String                    getText();
  public i_2<String>    getTextObservable();
  public void                      refresh();
}
