/*
 * Two-step contract in which setItems stores the list and updateViews later draws from what was
 * stored.
 */
package app.callback;

import java.util.List;

/**
 * Receives a loaded list from a task (possibly off the UI thread) and redraws from it when the
 * task's FragmentCallback handler runs on the UI thread.
 */
public interface DataCallback<T> {

    void setItems(List<T> items);

    void updateViews();
}
