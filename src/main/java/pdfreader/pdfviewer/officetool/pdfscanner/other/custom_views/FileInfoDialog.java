/*
 * Displays a read-only dialog of file details taken from a PdfModel: name, absolute path, date,
 * size and type. Values are read when onCreate builds the view, not when the model is passed in.
 * The only way to close the dialog is the OK button, which calls hideDialog.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PdfModel;

@Keep
public final class FileInfoDialog extends Dialog {

    private final PdfModel pdfModel;

    public FileInfoDialog(Context context, PdfModel pdfModel) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pdfModel, "pdfModel");
        this.pdfModel = pdfModel;
        // Because the dialog is not cancelable, back presses and outside touches are ignored and
        // tvOK is the only way out.
        setCancelable(false);
    }

    /**
     * The isShowing check makes a repeated tap on OK after dismissal do nothing.
     */
    private final void hideDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);//if we do not want window title
        setContentView(R.layout.layout_dialog_file_info);

        // Unlike the single-button dialog, a missing window is skipped rather than treated as an
        // error, so the layout still appears without the transparent background or the full-width
        // sizing.
        Window window = this.getWindow();
        //Grab the window of the dialog, and change the width
        if (window != null) window.setBackgroundDrawableResource(android.R.color.transparent);
        if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((AppCompatTextView) findViewById(R.id.tvOK)).setOnClickListener(view -> hideDialog());
        ((AppCompatTextView) findViewById(R.id.tvTitle)).setText(pdfModel.getMFile_name());
        ((AppCompatTextView) findViewById(R.id.tvPath)).setText(pdfModel.getMAbsolute_path());
        ((AppCompatTextView) findViewById(R.id.tvLastModified)).setText(pdfModel.getMFileDate());
        ((AppCompatTextView) findViewById(R.id.tvSize)).setText(pdfModel.getMFile_size());
        ((AppCompatTextView) findViewById(R.id.tvNumberOfPages)).setText(pdfModel.getFileType());
    }
}
