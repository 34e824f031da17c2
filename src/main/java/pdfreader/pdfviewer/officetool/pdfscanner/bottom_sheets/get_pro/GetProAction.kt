/*
 * Result that GetProBottomSheet hands back: action type and password.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro

sealed class GetProAction {
    data class Operation(val type: String, val password: String) : GetProAction()
}
//GET_PRO
//GET_RESPONSE
