/*
 * Callback contract for image editor events such as page moves, page limits, progress, completion
 * and adapter readiness. Its onFilterChanged takes a Continuation and returns Object, so a Kotlin
 * suspend implementation can pause there.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components;

import app.filter.ImageFilter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ImageEditorListener {
    void imageUIIndexUpdated();

    void maxPageReached();

    void minPageReached();

    void completed();

    void onProgressUpdate(float progress);

    Object onFilterChanged(ImageFilter imageFilter, Continuation<? super Unit> continuation);

    void adapterReady();

    boolean shouldEnableCropByDefault();
}
