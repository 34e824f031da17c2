/*
 * Routes a click on one tool entry to the matching handler on a ToolsBottomSheet. Each instance
 * holds a fixed choice number and the sheet, and invoke casts its argument to a View before
 * forwarding it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.tools;

import callbacks.ActivityCallback;
import kotlin.Unit;

import android.view.View;

public final class ToolClickHandler implements ActivityCallback {
	public final int choice;
	public final ToolsBottomSheet target;

	public ToolClickHandler(ToolsBottomSheet toolsBottomSheet, int choice) {
		this.choice = choice;
		this.target = toolsBottomSheet;
	}

	@Override
	public final Object invoke(Object view) {
		// The cast throws ClassCastException when the argument is not a View, so no handler runs
		// in that case.
		View it = (View) view;
		// Choices 0 to 10 map to named tools. Any other value, including negatives, goes to the
		// split handler.
		switch (this.choice) {
			case 0:
				this.target.onMergeClick(it);
				return Unit.INSTANCE;
			case 1:
				this.target.onPrintClick(it);
				return Unit.INSTANCE;
			case 2:
				this.target.onLockClick(it);
				return Unit.INSTANCE;
			case 3:
				this.target.onSummarizeClick(it);
				return Unit.INSTANCE;
			case 4:
				this.target.onImportClick(it);
				return Unit.INSTANCE;
			case 5:
				this.target.onUnlockClick(it);
				return Unit.INSTANCE;
			case 6:
				this.target.onSignatureClick(it);
				return Unit.INSTANCE;
			case 7:
				this.target.onChatClick(it);
				return Unit.INSTANCE;
			case 8:
				this.target.onScannerClick(it);
				return Unit.INSTANCE;
			case 9:
				this.target.onImgToPdfClick(it);
				return Unit.INSTANCE;
			case 10:
				this.target.onTextClick(it);
				return Unit.INSTANCE;
			default:
				this.target.onSplitClick(it);
				return Unit.INSTANCE;
		}
	}
}
