/*
 * Both helpers start a screen through its launcher, which holds the calling activity only weakly.
 * The chooser receives a PDF filter and the tool's enum name; the gallery receives the same
 * gallery marker for both values.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.app.Activity
import com.brateRen.core.enums.ToolType
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileLauncher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryLauncher

/** Opens the PDF chooser for the given tool, as the listing screen does. */
fun Activity.openChooseFile(type: ToolType) {
    ChooseFileLauncher(WeakReference(this), fileType = "PDF", toolType = type.name).startActivity()
}

/** Opens the image gallery for image-to-PDF, as the tools screen does. */
fun Activity.openGalleryIntent() {
    ImageGalleryLauncher(WeakReference(this), fileType = "FROM_GALLERY", toolType = "FROM_GALLERY").startActivity()
}
