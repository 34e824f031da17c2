/*
 * Saves through saveAndGoBack, leaving its argument at the default value.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

internal suspend fun AddSignToPdfActivity.saveAndExitDefault() = saveAndGoBack()
