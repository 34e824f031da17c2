/*
 * Wraps an untyped payload and a FileListingFragment in a single-argument callback that forwards
 * to the fragment's protection, error or permission handler. The argument is cast to Activity,
 * Throwable or Boolean to match the handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing;

import android.app.Activity;

import callbacks.ActivityCallback;
import dialogs.DialogResults;

public final class FileListingCallback implements ActivityCallback {

    // Selects which fragment handler this callback forwards to.
    public final int kind;
    public final Object payload;
    public final FileListingFragment fragment;

    /**
     * Building from a DialogResultWithType fixes kind 2, so the payload always reaches
     * onPermissionResult with a Boolean argument.
     */
    public FileListingCallback(FileListingFragment fragment, DialogResults.DialogResultWithType result) {
        this.kind = 2;
        this.fragment = fragment;
        this.payload = result;
    }

    public FileListingCallback(Object obj, FileListingFragment fragment, int i) {
        this.kind = i;
        this.payload = obj;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return FileListingFragment.onProtectionResult(
                        payload, fragment, (Activity) obj);
            case 1:
                return FileListingFragment.onError(
                        payload, fragment, (Throwable) obj);
            default:
                // Unlike the other two handlers, this one receives the fragment before the
                // payload.
                return FileListingFragment.onPermissionResult(
                        fragment, payload, (Boolean) obj);
        }
    }
}
