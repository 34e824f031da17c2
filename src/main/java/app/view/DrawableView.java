package app.view;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A view whose drawing and display list dispatch are both disabled.
 */
public final class DrawableView extends SelectionViewHolder {

	public DrawableView(Context context) {
		super(context);
	}

	/**
	 * Final, unlike dispatchDraw, so subclasses may override drawing but can never turn display
	 * list dispatch back on.
	 */
	@Override
	public final void dispatchGetDisplayList() {
		// Intentionally does nothing.
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// Intentionally draws nothing.
	}
}
