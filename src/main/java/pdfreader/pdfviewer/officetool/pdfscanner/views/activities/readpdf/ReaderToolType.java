package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

public enum ReaderToolType {
    BOOKMARK,
    EYE_PROTECTION;

    /**
     * Built once from values(), so the entries follow declaration order.
     */
    private static final B4.a_2 $ENTRIES = B4.b_2.enumEntries(values());

    public static B4.a_2 getEntries() {
        return $ENTRIES;
    }
}
