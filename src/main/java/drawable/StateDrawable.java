/*
 * Drawable that shows one of its children according to the current view state. It picks the first
 * child whose state set matches, and otherwise the first child that matches the wildcard set. The
 * child list and the state sets live in a StateDrawableState that copies of this drawable share
 * until mutate gives one of them private state-set arrays. Construction from a state, every state
 * change and every theme application rerun the selection.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

public class StateDrawable extends DrawableContainer {
    private StateDrawableState constantState;
    private boolean mutated;

    StateDrawable() {
    }

    StateDrawable(StateDrawableState state, Resources res) {
        // Copies the given state, binds the copy to this drawable, and then selects the child for
        // the current state.
        setConstantState(new StateDrawableState(state, this, res));
        onStateChange(getState());
    }

    @Override
    public final void applyTheme(Resources.Theme theme) {
        super.applyTheme(theme);
        onStateChange(getState());
    }

    @Override
    DrawableContainer.DrawableContainerState cloneConstantState() {
        return createConstantState();
    }

    @Override
    void setConstantState(DrawableContainer.DrawableContainerState state) {
        super.setConstantState(state);
        if (state instanceof StateDrawableState) {
            this.constantState = (StateDrawableState) state;
        }
    }

    StateDrawableState createConstantState() {
        return new StateDrawableState(this.constantState, this, null);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public Drawable mutate() {
        if (!this.mutated) {
            super.mutate();
            this.constantState.mutate();
            this.mutated = true;
        }
        return this;
    }

    static class StateDrawableState extends DrawableContainer.DrawableContainerState {
        /**
         * One state set per child, indexed like the children. The arrays are shared by reference
         * between copies until mutate is called.
         */
        int[][] stateSets;

        StateDrawableState(StateDrawableState state, StateDrawable owner, Resources res) {
            super(state, owner, res);
            if (state != null) {
                this.stateSets = state.stateSets;
            } else {
                // Sized from the superclass drawables array when there is no state to copy.
                this.stateSets = new int[drawables.length][];
            }
        }

        final int findStateIndex(int[] stateSet) {
            // Only the first childCount entries are searched and the first match wins, so entry
            // order sets priority. A result of -1 means no entry matched.
            for (int index = 0; index < this.childCount; index++) {
                if (StateSet.stateSetMatches(this.stateSets[index], stateSet)) {
                    return index;
                }
            }
            return -1;
        }

        @Override
        public Drawable newDrawable() {
            return new StateDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources resources) {
            return new StateDrawable(this, resources);
        }

        @Override
        void mutate() {
            int[][] copies = new int[this.stateSets.length][];
            // Clones each inner array so later edits no longer reach other drawables that share
            // the old arrays. Null entries stay null.
            for (int index = this.stateSets.length - 1; index >= 0; index--) {
                int[] set = this.stateSets[index];
                copies[index] = set != null ? set.clone() : null;
            }
            this.stateSets = copies;
        }
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        int index = this.constantState.findStateIndex(stateSet);
        if (index < 0) {
            index = this.constantState.findStateIndex(StateSet.WILD_CARD);
        }
        // selectDrawable is evaluated before changed, so the selection always runs, even when the
        // superclass already reported a change.
        return selectDrawable(index) || changed;
    }
}
