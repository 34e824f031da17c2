/*
 * Checks whether a file is password protected, but only on page 1 of the AI tab while bottom-menu
 * icon updates are on. The result arrives through isProtectedFile's callback. That callback stores
 * the returned number in pageNumber and writes the lock state into the caller's ObjectRef: false,
 * true, or null for a corrupted file.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.enums.ProtectionType
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

suspend fun FileListingFragment.checkLockState(
    activity: HomeActivity, model: PdfModel, isLockedFile: Ref.ObjectRef<Boolean?>
) {
    // When any condition fails, the ref keeps its previous value.
    if (!activity.updateBottomMenuIcon || activity.selectedBottom != ViewIds.bottomNavMenuAi || activity.currentPage != 1) return
    val absolutePath = model.mAbsolute_path.toString()
    isProtectedFile(absolutePath) { result -> updateLockState(isLockedFile, result) }
}

private fun FileListingFragment.updateLockState(
    isLockedFile: Ref.ObjectRef<Boolean?>, result: Pair<ProtectionType, Int>
) {
    pageNumber = result.second
    isLockedFile.element = when (result.first) {
        ProtectionType.NOT_PROTECTED -> false
        ProtectionType.PASSWORD_PROTECTED -> true
        // lock state is unknown for corrupted files
        ProtectionType.CORRUPTED -> null
    }
}
