/*
 * Forwards touches that land outside a dialog's content area to the dialog. onTouch rebuilds the
 * content bounds from the content view, shifted by the cutout's left and top, and lets touches
 * inside them fall through. Any other touch is copied and handed to Dialog.onTouchEvent, whose
 * result onTouch returns.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {

  private final Dialog dialog;
  private final int    leftOffset;
  private final int    topOffset;
  private final int    touchSlop;

  public DialogOutsideTouchListener(Dialog dialog, Rect cutout) {
    this.dialog = dialog;
    leftOffset = cutout.left;
    topOffset = cutout.top;
    ViewConfiguration configuration = ViewConfiguration.get(dialog.getContext());
    touchSlop = configuration.getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    View contentView = view.findViewById(android.R.id.content);
    int left = contentView.getLeft() + leftOffset;
    int right = left + contentView.getWidth();
    int top = contentView.getTop() + topOffset;
    int bottom = top + contentView.getHeight();
    // For example, content at left 0 and width 300 with a cutout left of 20 spans x from 20 to
    // 320.
    RectF content = new RectF(left, top, right, bottom);

    if (content.contains(event.getX(), event.getY())) {
      // Returning false leaves the touch to the normal view handling.
      return false;
    }

    // The copy lets the action and location change without altering the original event.
    MotionEvent translatedEvent = MotionEvent.obtain(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      translatedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
    }
    // Before API 28, report a down event placed outside the window's touch slop.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      // This overwrites the ACTION_OUTSIDE set above; with a slop of 16 the event lands at (-17,
      // -17).
      translatedEvent.setAction(MotionEvent.ACTION_DOWN);
      translatedEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
    }

    view.performClick();
    return dialog.onTouchEvent(translatedEvent);
  }
}
