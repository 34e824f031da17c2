/*
 * Every entry point reads the id through a view model's preferences manager. When the stored id is
 * empty, a new random UUID is created and saved. The first call therefore makes the id, and every
 * later call returns the same one.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context

import com.brateRen.core.SharedPreferencesManager

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel

import java.util.UUID

/**
 * The id the summary service knows this install by: the random id saved under DEVICE_ID, made and
 * saved on first use, so every later request sends the same one.
 */
private fun SharedPreferencesManager.uniqueIdForUser(): String =
    randomID.ifEmpty { UUID.randomUUID().toString().also { setRandomID(it) } }

/**
 * The JvmName keeps this from clashing with the extension below, which compiles to the same static
 * signature of Context and ChatViewModel.
 */
@JvmName("getUniqueIdForUserOf")
fun getUniqueIdForUser(context: Context, viewModel: ChatViewModel): String =
    viewModel.sharedPreferenceManager.uniqueIdForUser()

fun getUniqueIdForUser(context: Context, viewModel: ReadPdfViewModel): String =
    viewModel.sharedPreferenceManager.uniqueIdForUser()

fun Context.getUniqueIdForUser(viewModel: ChatViewModel): String = getUniqueIdForUser(this, viewModel)
