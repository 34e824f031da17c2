/*
 * Layout inflater factory that puts a hidden empty View in place of any view whose name contains
 * RichEditor. Other names go to the wrapped factory first, then to the activity inflater's
 * createView.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

class RichEditorViewFactory(
    private val originalFactory: LayoutInflater.Factory2?,
    private val activity: ReadPdfFileActivity
) : LayoutInflater.Factory2 {

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // RichEditor views are replaced by an empty, hidden placeholder view
        if (name == "jp.wasabeef.richeditor.RichEditor" ||
            name.contains("RichEditor", false)
        ) {
            val view = View(context, attrs)
            view.visibility = View.GONE
            return view
        }

        // A non-null view from the wrapped factory is used as is.
        originalFactory?.onCreateView(parent, name, context, attrs)?.let { return it }

        return try {
            // With a null prefix, createView needs a fully qualified class name. A short name such
            // as TextView throws, so this returns null and the inflater falls back to its own
            // creation.
            activity.getLayoutInflater().createView(name, null as String?, attrs)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The older Factory overload forwards with no parent.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return onCreateView(null, name, context, attrs)
    }
}
