/*
 * Holds one observable flag for horizontal mode, starting as false. The setter replaces the whole
 * LiveData object, so observers attached to the old object do not see changes made through the new
 * one.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels;

import androidx.annotation.Keep;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ShowSheetActivityViewModel extends ViewModel {
    public MutableLiveData<Boolean> isHorizontalModeEnabled = new MutableLiveData<>(Boolean.FALSE);

    public final MutableLiveData<Boolean> isHorizontalModeEnabled() {
        return this.isHorizontalModeEnabled;
    }

    public final void setHorizontalModeEnabled(MutableLiveData<Boolean> isHorizontalModeEnabled) {
        // A null argument is rejected with an exception.
        Intrinsics.checkParameterIsNotNull(isHorizontalModeEnabled, "<set-?>");
        this.isHorizontalModeEnabled = isHorizontalModeEnabled;
    }
}
