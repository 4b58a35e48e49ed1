/*
 * Provides text directly, as an asynchronous Task, and on refresh.
 */
package app.text;

import com.google.android.gms.tasks.Task;

public interface TextSource {
  public String                    getText();
  public Task<String>   getTextObservable();
  public void                      refresh();
}
