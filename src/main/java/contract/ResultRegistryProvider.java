/*
 * A single-method interface that supplies an ActivityResultRegistry through apply().
 */
package contract;

import androidx.activity.result.ActivityResultRegistry;

public interface ResultRegistryProvider<I, O> {
    ActivityResultRegistry apply();
}
