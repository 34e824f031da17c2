package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.tools;

import callbacks.ActivityCallback;

import android.view.View;

/**
 * Routes one click callback to a ToolsBottomSheet handler chosen by a fixed index, so a single
 * class serves every tool button.
 */
public final class ToolClickHandler implements ActivityCallback {
	public final int choice;
	public final ToolsBottomSheet target;

	public ToolClickHandler(ToolsBottomSheet toolsBottomSheet, int choice) {
		this.choice = choice;
		this.target = toolsBottomSheet;
	}

	@Override
	public final Object invoke(Object view) {
		View it = (View) view;
		// Any choice outside 0 to 10, negatives included, falls to the split handler, so adding a
		// tool needs a new case here before the default.
		switch (this.choice) {
			case 0:
				return ToolsBottomSheet.onMergeClick(this.target, it);
			case 1:
				return ToolsBottomSheet.onPrintClick(this.target, it);
			case 2:
				return ToolsBottomSheet.onLockClick(this.target, it);
			case 3:
				return ToolsBottomSheet.onSummarizeClick(this.target, it);
			case 4:
				return ToolsBottomSheet.onImportClick(this.target, it);
			case 5:
				return ToolsBottomSheet.onUnlockClick(this.target, it);
			case 6:
				return ToolsBottomSheet.onSignatureClick(this.target, it);
			case 7:
				return ToolsBottomSheet.onChatClick(this.target, it);
			case 8:
				return ToolsBottomSheet.onScannerClick(this.target, it);
			case 9:
				return ToolsBottomSheet.onImgToPdfClick(this.target, it);
			case 10:
				return ToolsBottomSheet.onTextClick(this.target, it);
			default:
				return ToolsBottomSheet.onSplitClick(this.target, it);
		}
	}
}
