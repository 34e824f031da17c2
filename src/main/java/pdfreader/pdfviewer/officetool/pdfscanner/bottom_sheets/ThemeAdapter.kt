/*
 * Builds the rows of a theme list: each row is a checked text view showing its title, checked only
 * when its position equals the selection index fixed at construction, with a start drawable chosen
 * by position for the first three rows.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatCheckedTextView
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources

/**
 * This [ArrayAdapter] is used by [ThemeSelectionDialog]
 * for showing themes list.
 */
class ThemeAdapter(context: Context, private val themes: Array<String>, private val selectedIndex: Int) :
    ArrayAdapter<String>(context, LayoutResources.list_row_theme, android.R.id.text1, themes) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // The row layout must contain an AppCompatCheckedTextView with the id text1, or this
        // lookup fails.
        val textView = view.findViewById<AppCompatCheckedTextView>(android.R.id.text1)
        textView.text = themes[position]
        // A selectedIndex of -1, or any value outside the list, leaves every row unchecked.
        textView.isChecked = position == selectedIndex

        when (position) {
            0 -> {
                // The drawable goes in the left slot; the zeros clear the top, right and bottom
                // drawables.
                textView.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.check_box_default_theme, 0, 0, 0)
            }

            1 -> {
                textView.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.check_box_light_theme, 0, 0, 0)
            }

            2 -> {
                textView.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.check_box_dark_theme, 0, 0, 0)
            }
        }

        return view
    }

}
