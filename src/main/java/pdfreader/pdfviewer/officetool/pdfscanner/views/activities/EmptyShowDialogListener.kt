/*
 * Satisfies the scroll handle's dialog callbacks with empty bodies, ignoring single clicks and
 * dialog requests.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import com.evtavo.office.wp.scroll.WordScrollHandle

class EmptyShowDialogListener : WordScrollHandle.ShowDialogInterface {
    override fun singleClick() {
    }

    override fun showDialog(z: Boolean) {
    }
}
