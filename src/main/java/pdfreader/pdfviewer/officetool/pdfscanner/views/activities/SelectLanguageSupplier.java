/*
 * Delays the closed or clicked interstitial handler of the language screen until invoke runs,
 * passing along a timestamp captured at construction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

public final class SelectLanguageSupplier implements callbacks.ActionCallback {
    public final int kind;
    public final long timestamp;
    public final SelectLanguageActivity activity;

    /**
     * The two constructors differ only in argument order, and that order sets the kind.
     * (timestamp, activity) gives 0, the closed handler; (activity, timestamp) gives 1, the
     * clicked handler.
     */
    public SelectLanguageSupplier(long timestamp, SelectLanguageActivity activity) {
        kind = 0;
        this.timestamp = timestamp;
        this.activity = activity;
    }

    public SelectLanguageSupplier(SelectLanguageActivity activity, long timestamp) {
        kind = 1;
        this.activity = activity;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
    switch (kind) {
                case 0:

                return SelectLanguageActivity.onInterstitialClosed(this.timestamp, this.activity);

 default:

                return SelectLanguageActivity.onInterstitialClicked(this.timestamp, this.activity);
    }}

}
