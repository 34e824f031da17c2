/*
 * LinearLayoutManager that catches an IndexOutOfBoundsException from laying out children, so a
 * failing layout pass ends early instead of crashing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brateRen.core.utils.AdsUtils

class WrapContentLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
       try {
           super.onLayoutChildren(recycler, state)
       }catch (ex:IndexOutOfBoundsException){
           // Nothing is rethrown, so the caller sees a normal return from this layout pass.
           AdsUtils.log("ExceptionLogs","IndexOutOfBoundsException: ${ex.message}")
       }
    }
}
