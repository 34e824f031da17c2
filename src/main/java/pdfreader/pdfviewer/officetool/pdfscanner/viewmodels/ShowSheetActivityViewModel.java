package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels;

import androidx.annotation.Keep;

import h.q.q;
import h.q.y;

import l.r.b.g_2;

@Keep
public final class ShowSheetActivityViewModel extends y {
    public q<Boolean> isHorizontalModeEnabled = new q<>(Boolean.FALSE);

    public final q<Boolean> isHorizontalModeEnabled() {
        return this.isHorizontalModeEnabled;
    }

    public final void setHorizontalModeEnabled(q<Boolean> isHorizontalModeEnabled) {
        // Rejects null, because observers rely on the holder being present.
        g_2.e(isHorizontalModeEnabled, "<set-?>");
        this.isHorizontalModeEnabled = isHorizontalModeEnabled;
    }
}
