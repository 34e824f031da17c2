package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.brateRen.core.utils.log
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import helpers.getOrderBy
import helpers.getSortType
import kotlinx.coroutines.flow.MutableStateFlow
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.PdfPicassoRequestHandler
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import java.io.File

class FilesRepository(
) {

    val deviceAllFiles = MutableStateFlow<DataStates>(DataStates.Initial)
    val imageUpdates = MutableLiveData<Pair<String, Bitmap?>>()


     class AddDuplicatesAction (
        private val repository: FilesRepository,
        private val listDuplicated:ArrayList<PdfModel>,
        private val context: Context
    ) {

        operator fun invoke() {
            // This only acts when the current state is Success; in any other state nothing is
            // added or submitted.
            val list = (repository.deviceAllFiles.value as? DataStates.Success)?.data

            list?.run {
                // The duplicates are appended in place to the list held by the current state,
                // before sorting.
                addAll(listDuplicated)
                repository.sortDeviceFiles(list, context.getSortType(), context.getOrderBy()) {

                    startDuplicateSubmission(list, repository)

                }
            }

        }

        companion object {
            fun submitDuplicateList(list: ArrayList<Any>,repository: FilesRepository) {
                Log.i(
                    "FilesRepository",
                    "duplicateFiles: submitting new list with duplicate " + list.size)
                repository.submitDeviceFileList(
                    DataStates.Success(ArrayList(list)),
                    "duplicateFiles"
                )
            }

            fun startDuplicateSubmission(list: ArrayList<Any>, repository: FilesRepository) {
                // Passing through Initial first means the Success that follows never equals the
                // value just before it, so a StateFlow collector always sees the new list and does
                // not drop it as a repeat.
                repository.submitDeviceFileList(DataStates.Initial, "duplicateFiles")
                // The Success is posted 100 ms after Initial so collectors have time to see
                // Initial first.
                100L.delay {
                    submitDuplicateList(list,repository)
                }

            }
        }
    }

    class DeleteFileAction (
        private val selectedFile: PdfModel,
        private val context: Context,
        private val repository: FilesRepository,
        private val callback: (Boolean) -> Unit
        ) {


        suspend operator fun invoke() {
            try {
                val file = File(selectedFile.mAbsolute_path!!)
                if (file.exists()) {
                    file.delete()
                    // This also deletes through the canonical path, which can differ when the
                    // stored path goes through a symlink.
                    file.canonicalFile.delete()
                    // If the file is still there, this tries app-private storage using only the
                    // file name.
                    if (file.exists()) context.deleteFile(file.name)
                }
                // The scan runs even when the file was already missing, so a stale media store
                // entry is still removed.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(selectedFile.mAbsolute_path.toString()),
                    null
                ) { path, uri -> onScanCompleted(context, path, uri) }
                repository.removeFileFromDb(selectedFile)
                // This reports true whether or not the delete calls succeeded; only a thrown
                // exception, such as a null path, reports false.
                callback(true)
            } catch (e: Exception) {
                e.printStackTrace()
                callback(false)
            }
        }

        companion object {
            // Removes the scanned entry from the media store
            fun onScanCompleted(context: Context, path: String?, uri: Uri?) {
                uri?.let {
                    val contentResolver = context.contentResolver
                    contentResolver?.delete(uri, null, null)
                }
            }
        }

    }


    inner class LoadThumbnailsAction (
        ) {

        operator fun invoke(pdfFiles: List<PdfModel>, picasso: Picasso) {
            for (pdfModel in pdfFiles) {
                log("ImageSaved", "loading: ${pdfModel.mFile_name}")
                // The URI takes the form "<scheme>:<absolute path>", which
                // PdfPicassoRequestHandler handles.
                picasso.load("${PdfPicassoRequestHandler.SCHEME_PDF}:${pdfModel.mAbsolute_path}")
                    .into(ThumbnailTarget(pdfModel))
            }
        }

        inner class ThumbnailTarget(private val model: PdfModel) : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                bitmap?.let {
                    // postValue is used so this can be called from any thread, and each bitmap is
                    // keyed by the file's absolute path.
                    imageUpdates.postValue(
                        model.mAbsolute_path!! to bitmap
                    )

                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }
    }

    inner class UpdateShortcutAction () {

        suspend operator fun invoke(model: PdfModel?) {
            if (model == null) return
            // A null path is checked as an empty string.
            if(dataDao.isRowExists(model.mAbsolute_path ?: "")) {
                dataDao.updateShortCutBsShow(model.mAbsolute_path!!)

            }

        }
    }


}

class SizeAscOrder:Comparator<PdfModel>{
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // compareValues puts null before any non-null value.
        return compareValues(o1.sizeInDigit,o2.sizeInDigit)
    }
}

class DateAscOrder:Comparator<PdfModel>{
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o1.dateInDigit,o2.dateInDigit)
    }
}

class FileNameAscOrder:Comparator<PdfModel>{
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // Names are lowercased so the order ignores case, and a null name sorts first.
        return compareValues(o1.mFile_name?.lowercase(),o2.mFile_name?.lowercase())
    }
}

class FileNameAscSort  : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o1.mFile_name?.lowercase(),o2.mFile_name?.lowercase())
    }
}
class FileNameDescSort  : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // The arguments are swapped to give descending order, so null names sort last.
        return compareValues(o2.mFile_name?.lowercase(),o1.mFile_name?.lowercase())
    }
}
class FileNameDescOrder  : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o2.mFile_name?.lowercase(),o1.mFile_name?.lowercase())
    }
}

class DateDescOrder  : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o2.dateInDigit,o1.dateInDigit)
    }
}



class SizeDescOrder  : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o2.sizeInDigit,o1.sizeInDigit)
    }
}
