/*
 * GridLayoutManager that swallows an IndexOutOfBoundsException thrown while laying out the
 * RecyclerView's children, instead of letting it crash.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brateRen.core.utils.AdsUtils

class WrapContentGridLayoutManager : GridLayoutManager {
    constructor(context: Context, spanCount: Int) : super(context, spanCount)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        }catch (ex:IndexOutOfBoundsException){
            // The exception is only logged; that layout pass ends early and nothing is rethrown.
            AdsUtils.log("ExceptionLogs","IndexOutOfBoundsException: ${ex.message}")
        }
    }
}
