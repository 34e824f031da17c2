/*
 * Saves through saveAndGoBack, passing true as its only argument.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

internal suspend fun AddSignToPdfActivity.saveAndExit() = saveAndGoBack(true)
