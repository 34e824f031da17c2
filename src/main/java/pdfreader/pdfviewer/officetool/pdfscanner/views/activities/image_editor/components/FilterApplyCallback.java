/*
 * Callback contract that hands the implementer a typed view binding and a boolean render flag.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components;

import androidx.viewbinding.ViewBinding;

public interface FilterApplyCallback<B extends ViewBinding> {
    void apply(B binding, boolean render);
}
