/*
 * Holds two observable flags, one for horizontal view and one for connection state, both starting
 * false, plus the files repository passed to the constructor. The horizontal-view LiveData can be
 * swapped out because it is not final, while the connection flag object is fixed for the life of
 * the model.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels;

import androidx.annotation.Keep;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository;

@Keep
public final class ShowWORDActivityViewModel extends ViewModel {
    public MutableLiveData<Boolean> isHorizonalViewEnabled;
    public final MutableLiveData<Boolean> isInterntConnected;
    public final FilesRepository filesRepository;

    public ShowWORDActivityViewModel(FilesRepository filesRepository) {
        // A null repository makes construction fail at once.
        Intrinsics.checkParameterIsNotNull(filesRepository, "filesRepositoryInstance");
        this.filesRepository = filesRepository;
        this.isHorizonalViewEnabled = new MutableLiveData<>(Boolean.FALSE);
        this.isInterntConnected = new MutableLiveData<>(Boolean.FALSE);
    }

    public final MutableLiveData<Boolean> getHorizontalViewValue() {
        return this.isHorizonalViewEnabled;
    }

    public final MutableLiveData<Boolean> isInterntConnected() {
        return this.isInterntConnected;
    }
}
