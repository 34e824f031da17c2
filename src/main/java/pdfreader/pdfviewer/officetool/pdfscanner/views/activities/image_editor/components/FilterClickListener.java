/*
 * Single-method contract notified with the ImageFilter the user clicked.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components;

import app.filter.ImageFilter;

public interface FilterClickListener {
    void onFilterClickListener(ImageFilter filter);
}
