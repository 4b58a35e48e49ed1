/*
 * Drawable that forwards drawing to one selected child held in a shared constant state. Alpha,
 * colour filter, state, level and bounds are kept on the container and pushed onto a child when it
 * is selected or a new state is installed, so switching children keeps the same look. mutate
 * installs a state with mutated children. DrawableContainerState holds the child array that
 * selection indexes into.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Holds its children in a constant state and shows the one selectDrawable picked.
 */
public class DrawableContainer extends Drawable {
    /**
     * Must be set before selectDrawable runs, since that reads its childCount.
     */
    private DrawableContainerState containerState;
    private Drawable current;
    /**
     * -1 means nothing is selected; selecting -1 first therefore returns false.
     */
    private int currentIndex = -1;
    /**
     * Kept here so a child chosen later gets the same alpha; 255 is fully opaque.
     */
    private int alpha = 255;
    private ColorFilter colorFilter;
    private boolean mutated;

    @Override
    public void draw(Canvas canvas) {
        if (this.current != null) {
            this.current.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (this.current != null) {
            this.current.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (this.current != null) {
            this.current.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // With no child nothing is drawn, so TRANSPARENT is reported.
        return this.current == null ? PixelFormat.TRANSPARENT : this.current.getOpacity();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (this.current != null) {
            this.current.setBounds(bounds);
        }
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // Only the shown child gets the new state; any other child gets it from prepare when
        // selected.
        return this.current != null && this.current.setState(stateSet);
    }

    @Override
    public Drawable getCurrent() {
        return this.current;
    }

    @Override
    public ConstantState getConstantState() {
        return this.containerState;
    }

    @Override
    public Drawable mutate() {
        // The children are copied into a state of their own, so changes no longer reach other
        // drawables built from the same constant state.
        if (!this.mutated && super.mutate() == this) {
            // The order matters: the state and its children are mutated before setConstantState,
            // so the selected child is picked again from the new array and prepared.
            DrawableContainerState clone = cloneConstantState();
            clone.mutate();
            clone.mutateChildren();
            setConstantState(clone);
            this.mutated = true;
        }
        return this;
    }

    /**
     * Shows child index; an index outside the children shows none. Returns whether the choice
     * changed.
     */
    public boolean selectDrawable(int index) {
        // Choosing the same index again does no work and requests no redraw.
        if (index == this.currentIndex) {
            return false;
        }
        this.currentIndex = index;
        // Out-of-range example: with 3 children, index 3 or -2 shows nothing but still records the
        // index.
        this.current = index >= 0 && index < this.containerState.childCount ? this.containerState.drawables[index] : null;
        if (this.current != null) {
            prepare(this.current);
        }
        // Requests a redraw whether or not a child is now shown.
        invalidateSelf();
        return true;
    }

    /**
     * Copies the container's current look onto a newly shown child so that it matches the previous
     * one.
     */
    private void prepare(Drawable child) {
        child.setAlpha(this.alpha);
        child.setColorFilter(this.colorFilter);
        child.setState(getState());
        child.setLevel(getLevel());
        child.setBounds(getBounds());
    }

    DrawableContainerState cloneConstantState() {
        return this.containerState;
    }

    void setConstantState(DrawableContainerState state) {
        this.containerState = state;
        // The current index is kept across a new state and maps to a child only if it is still in
        // range.
        this.current = this.currentIndex >= 0 && this.currentIndex < state.childCount ? state.drawables[this.currentIndex] : null;
        if (this.current != null) {
            prepare(this.current);
        }
    }

    /**
     * Subclasses supply the rest of ConstantState, such as newDrawable.
     */
    abstract static class DrawableContainerState extends ConstantState {
        Drawable[] drawables;
        /**
         * Number of used slots; drawables may be longer, so every loop stops at childCount.
         */
        int childCount;

        /**
         * A state built from another one holds new drawables made from the other's children.
         */
        DrawableContainerState(DrawableContainerState state, DrawableContainer owner, Resources res) {
            if (state != null) {
                this.childCount = state.childCount;
                // The array length is copied from the source, keeping its spare capacity.
                this.drawables = new Drawable[state.drawables.length];
                for (int index = 0; index < this.childCount; index++) {
                    Drawable child = state.drawables[index];
                    ConstantState childState = child.getConstantState();
                    // A child with no constant state is shared, not copied.
                    this.drawables[index] = childState == null ? child : childState.newDrawable(res);
                }
            } else {
                // An empty state starts with room for ten children and childCount 0.
                this.drawables = new Drawable[10];
            }
        }

        /**
         * Copies what a subclass's state shares with the state it was built from. The children are
         * mutated apart from it, in mutateChildren, so an override need not call it.
         */
        void mutate() {
        }

        final void mutateChildren() {
            for (int index = 0; index < this.childCount; index++) {
                // Keeps the result of mutate, which may be a different object.
                this.drawables[index] = this.drawables[index].mutate();
            }
        }

        @Override
        public int getChangingConfigurations() {
            // Union of all children's changing-configuration flags.
            int configurations = 0;
            for (int index = 0; index < this.childCount; index++) {
                configurations |= this.drawables[index].getChangingConfigurations();
            }
            return configurations;
        }
    }
}
