/*
 * Property delegate that hands every change of an EditMode? value to the activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.EditMode

class EditorEventObserver(initialValue: EditMode?, private val activity: ImageEditorActivity) :
    ObservableProperty<EditMode?>(initialValue) {
    /**
     * Called after the new value is stored, even when old and new are equal.
     */
    override fun afterChange(property: KProperty<*>, oldValue: EditMode?, newValue: EditMode?) {
        activity.onEditorEventChanged(property, oldValue, newValue)
    }
}
