package pdfreader.pdfviewer.officetool.pdfscanner.views.language;

import android.content.ComponentCallbacks;

import fa.a_2;

import ga.k_2;
import ga.r_2;

import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository;

import qc.l_2;

public final class FilesRepositoryProvider extends k_2 implements a_2 {

    public final ComponentCallbacks callbacks;

    /**
     * Qualifier and parameters are not stored. invoke always passes null for both when requesting
     * FilesRepository.
     */
    public FilesRepositoryProvider(ComponentCallbacks componentCallbacks, nd.a_2 qualifier, a_2 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        return l_2.a(this.callbacks).a(r_2.a(FilesRepository.class), null, null);
    }
}
