package pdfreader.pdfviewer.officetool.pdfscanner.bases;

import androidx.lifecycle.i0_2;

/**
 * Common base for screen view models; adds nothing beyond the superclass constructor.
 */
public abstract class BaseViewModel extends i0_2 {
    public BaseViewModel() {
        super();
    }
}
