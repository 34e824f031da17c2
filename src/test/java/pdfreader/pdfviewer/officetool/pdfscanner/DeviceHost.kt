/*
 * Prepares a Robolectric process the way a device would look at start, then puts two sample
 * documents on it. prepare must run first: it creates the single storage volume that both
 * Environment.getExternalStorageDirectory() and the public directories point to, registers the
 * media index over that volume, and grants full storage access. It returns that volume's folder.
 * placeDocuments then writes one PDF and one .docx into its Download folder, using PDFBox and
 * Apache POI, so the app's file listing has real documents to find.
 */
package pdfreader.pdfviewer.officetool.pdfscanner

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.os.Environment
import android.provider.MediaStore
import androidx.startup.InitializationProvider
import mediastore.MediaStoreProvider
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * The host side of a run under Robolectric: what the device does at process start that Robolectric leaves out,
 * the device storage, its media index and the user's storage grant. The app registers none of these; the start
 * command and the tests call [prepare] before the launcher starts.
 */
object DeviceHost {

    /** The documents [placeDocuments] puts on the device storage. */
    const val PDF_NAME = "Quarterly report.pdf"
    /**
     * LaunchFlowTest expects these exact names on Home's PDF and WORD pages.
     */
    const val DOCX_NAME = "Meeting notes.docx"

    /**
     * Creates the manifest's androidx.startup provider, as the device does when the process starts (Robolectric
     * creates providers only when a caller resolves them). Gives the device one storage volume (the same one for Environment.getExternalStorageDirectory(), the
     * public directories under it, such as Download and Documents, and the all-files-access check), registers the media index over it under MediaStore's authority, and grants
     * storage access: the runtime permissions, and "All files access" as the user turns it on in Settings.
     */
    fun prepare(app: Application): File {
        // The authority is the package name with ".androidx-startup" appended, which is the one
        // the manifest entry of androidx.startup's provider uses.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // a fresh device: the volume's folder outlives a test in this process, so what an earlier test wrote goes
        val storage = ShadowEnvironment.addExternalDir("emulated/0").apply { deleteRecursively(); mkdirs() }
        // Pointing both the storage directory and the public-directory root at the same folder
        // makes, e.g., getExternalStoragePublicDirectory(DIRECTORY_DOWNLOADS) resolve to
        // storage/Download.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath())
        // Registered after the volume exists, so the media index is created over the fresh folder.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // MANAGE_EXTERNAL_STORAGE is granted as a permission here and allowed again as an app-op
        // below, since the all-files check reads the app-op.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )
        // The mode is set for the app's own uid and package name; another uid would leave the
        // check below false.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
            AppOpsManager.MODE_ALLOWED
        )
        // Fails fast with a readable message instead of letting the app later find its files
        // unreadable.
        check(Environment.isExternalStorageManager()) { "all-files access is not granted" }
        return storage
    }

    /** Puts one PDF (made with PDFBox) and one .docx (made with Apache POI) on the device storage, as files downloaded by the user. */
    fun placeDocuments(): List<File> {
        // Resolves through the directory prepare installed, so calling this before prepare writes
        // somewhere else.
        val dir = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        val pdf = File(dir, PDF_NAME)
        // use closes the document even if save throws.
        PDDocument().use { doc ->
            val page = PDPage()
            doc.addPage(page)
            PDPageContentStream(doc, page).use {
                it.beginText()
                // Helvetica is one of PDF's standard 14 fonts, so no font file is embedded or
                // needed.
                it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 18f)
                // PDF coordinates start at the bottom-left corner in points, so 72 is one inch in
                // from the left and 700 lies near the top of PDFBox's default letter-size page,
                // 792 points high.
                it.newLineAtOffset(72f, 700f)
                it.showText("Quarterly report")
                it.endText()
            }
            // Saving inside use happens before close, which the document requires.
            doc.save(pdf)
        }
        val docx = File(dir, DOCX_NAME)
        XWPFDocument().use { doc ->
            doc.createParagraph().createRun().setText("Meeting notes")
            // The output stream gets its own use, so the file is closed even if write fails.
            docx.outputStream().use { doc.write(it) }
        }
        // The PDF comes first, in the order the two were written.
        return listOf(pdf, docx)
    }
}
