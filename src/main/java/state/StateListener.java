/*
 * Callback that receives each state update as a non-null Object.
 */
package state;

import androidx.annotation.NonNull;

public interface StateListener {

    void onStateUpdate(@NonNull Object state);
}
