/*
 * Abstract ViewModel base that adds no state or behavior of its own.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bases;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
    public BaseViewModel() {
        super();
    }
}
