/*
 * Ties a SignatureListAdapter to one SignatureEntity and forwards a later view callback to that
 * entity's click, edit or delete handler, chosen by kind.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters;

import android.view.View;

import callbacks.ActivityCallback;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity;

public final class SignatureClickHandler implements ActivityCallback {

    // Selects which signature action this callback forwards to.
    public final int kind;
    public final SignatureListAdapter adapter;
    public final SignatureEntity entity;

    /**
     * The same adapter and entity pair is passed to every call of invoke.
     */
    public SignatureClickHandler(SignatureListAdapter adapter, SignatureEntity entity, int i) {
        this.kind = i;
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 calls onSignatureClick and 1 calls onSignatureEdit; every other value, not only
        // 2, reaches onSignatureDelete. The argument is cast to View first.
        switch (kind) {
            case 0:
                return SignatureListAdapter.SignatureItemActions.onSignatureClick(
                        adapter, entity, (View) obj);
            case 1:
                return SignatureListAdapter.SignatureItemActions.onSignatureEdit(
                        adapter, entity, (View) obj);
            default:
                return SignatureListAdapter.SignatureItemActions.onSignatureDelete(
                        adapter, entity, (View) obj);
        }
    }
}
