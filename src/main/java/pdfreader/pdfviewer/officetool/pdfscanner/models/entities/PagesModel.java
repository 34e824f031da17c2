/*
 * Holds one page record, an int id, a String name and an int page number, through plain getters
 * and setters that check nothing; both ints start at 0 and the name at null until set.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.models.entities;

import androidx.annotation.Keep;

@Keep
public final class PagesModel {
    private int PageId;
    private String PageName;
    private int PageNo;

    public final int getPageId() {
        return this.PageId;
    }

    public final String getPageName() {
        return this.PageName;
    }

    public final int getPageNo() {
        return this.PageNo;
    }

    public final void setPageId(int pageId) {
        this.PageId = pageId;
    }

    public final void setPageName(String pageName) {
        this.PageName = pageName;
    }

    public final void setPageNo(int pageNo) {
        this.PageNo = pageNo;
    }

}
