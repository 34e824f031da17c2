package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels;

import androidx.annotation.Keep;

import h.q.q;
import h.q.y;

import l.r.b.g_2;

import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository;

@Keep
public final class ShowWORDActivityViewModel extends y {
    public q<Boolean> isHorizonalViewEnabled;
    public final q<Boolean> isInterntConnected;
    public final FilesRepository filesRepository;

    /**
     * Requires a non-null repository. Both flags start as false until the screen updates them.
     */
    public ShowWORDActivityViewModel(FilesRepository filesRepository) {
        g_2.e(filesRepository, "filesRepositoryInstance");
        this.filesRepository = filesRepository;
        this.isHorizonalViewEnabled = new q<>(Boolean.FALSE);
        this.isInterntConnected = new q<>(Boolean.FALSE);
    }

    /**
     * Returns the same holder that is reassigned if the field is replaced, so observers should
     * re-read it after a swap.
     */
    public final q<Boolean> getHorizontalViewValue() {
        return this.isHorizonalViewEnabled;
    }

    public final q<Boolean> isInterntConnected() {
        return this.isInterntConnected;
    }
}
