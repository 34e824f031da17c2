/*
 * Holds one file entry: name, absolute path, parent folder, size as text and as a long, date,
 * type, list positions, viewed and bookmarked flags, a second set of name, path and parent fields,
 * and an optional Bitmap. Each accessor reads or writes one field with no checks. Equality
 * compares only name, path and size text, while compareTo orders by name alone. Matching in lists
 * and sorting therefore rest on different fields.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.models.entities;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public final class PdfModel  {

    public final String getFileType() {
        return this.fileType;
    }

    public final void setFileType( String fileType) {
        this.fileType = fileType;
    }
    private int mid;
    private String mFile_name;
    /**
     * Numeric size, 0 until set, stored apart from the mFile_size text and not used by equals.
     */
    private long sizeInDigit = 0L;
     private String mFile_size;
    private int position;
    private int recentPosition;
    private int bookMarkPosition;
    private String mAbsolute_path;
    private String mFileDate;
    private boolean isBookmarked;
    private boolean isViewed;
    private String mParent_file;

    private String fileType;

    private String oldFileName;
    private String oldFilePath;
    private String oldFileParentFile;

    private Bitmap bitmap;

    /**
     * Gives size, date, parent and type non-null starting values, while name and path stay null
     * until set, which compareTo, equals and getMFile_nameFirstLetter each treat differently.
     */
    public PdfModel(){
        mFile_size="0mb";
        mFileDate="17-06-2020";
        mParent_file="";
        fileType="";
    }



    /**
     * Uses case-sensitive String.compareTo, so "Zeta" sorts before "alpha" because uppercase
     * letters have lower code points. The class does not implement Comparable, so callers invoke
     * this directly. The asserts run only with assertions enabled; otherwise a null name fails
     * with NullPointerException.
     */
    public final int compareTo( PdfModel o) {
        assert mFile_name!=null;
        assert o.getMFile_name()!=null;
        return mFile_name.compareTo(o.getMFile_name());
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof PdfModel)  {
            PdfModel pdfModel = (PdfModel)obj;
            // Objects.equals lets null match null. Example: the same name and path with sizes
            // "1mb" and "2mb" gives false, while two entries with different mid, date or flags but
            // the same three values give true.
            boolean isEqual =  Objects.equals(this.mFile_name,pdfModel.getMFile_name()) && Objects.equals(this.mAbsolute_path,pdfModel.getMAbsolute_path()) && Objects.equals(this.mFile_size,pdfModel.getMFile_size());
            if(isEqual){
                result = true;
            }
        }
        return  result;
    }


    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final int getBookmarkPosition() {
        return this.bookMarkPosition;
    }


    public final boolean getIsBookmarked() {
        return this.isBookmarked;
    }

    public final boolean getIsViewed() {
        return this.isViewed;
    }

    public final String getMAbsolute_path() {
        return this.mAbsolute_path;
    }

    public final String getMFileDate() {
        return this.mFileDate;
    }

   
    public final String getMFile_name() {
        return this.mFile_name;
    }

    public final String getMFile_nameFirstLetter() {
        // A null name yields a null Character, which String.valueOf(Object) turns into the text
        // "null"; an empty name has no element 0 and throws ArrayIndexOutOfBoundsException.
        Character firstLetter = this.mFile_name!=null?this.mFile_name.toCharArray()[0]:null;
        return String.valueOf(firstLetter);
    }


    public final String getMFile_size() {
        return this.mFile_size;
    }

    public final String getMParent_file() {
        return this.mParent_file;
    }

    public final int getMid() {
        return this.mid;
    }

    public final String getOldFileName() {
        return this.oldFileName;
    }



    public final String getOldFileParentFileh() {
        return this.oldFileParentFile;
    }

  
    public final String getOldFilePath() {
        return this.oldFilePath;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getRecentPosition() {
        return this.recentPosition;
    }

    public final long getSizeInDigit() {
        return this.sizeInDigit;
    }


    public final void setBitmap( Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setBookmarkPosition(int bookMarkPosition) {
        this.bookMarkPosition = bookMarkPosition;
    }


    public final void setIsBookmarked(boolean isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public final void setIsViewed(boolean isViewed) {
        this.isViewed = isViewed;
    }

    public final void setMAbsolute_path( String path) {
        this.mAbsolute_path = path;
    }
    public final void setMFileDate( String date) {
        this.mFileDate = date;
    }

    public final void setMFile_name( String name) {
        this.mFile_name = name;
    }

    public final void setMFile_size( String size) {
        this.mFile_size = size;
    }

    public final void setMParent_file( String parentFile) {
        this.mParent_file = parentFile;
    }

    public final void setMid(int mid) {
        this.mid = mid;
    }

    public final void setOldFileName( String oldName) {
        this.oldFileName = oldName;
    }




    public final void setOldFileParentFileh( String oldName) {
        this.oldFileParentFile = oldName;
    }


  
    public final void setOldFilePath( String oldPath) {
        this.oldFilePath = oldPath;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setRecentPosition(int recentPosition) {
        this.recentPosition = recentPosition;
    }

    public final void setSizeInDigit(long sizeInDigit) {
        this.sizeInDigit = sizeInDigit;
    }


    /**
     * Shows only the name, for example File [Name=a.pdf], or File [Name=null] when the name is
     * unset.
     */
    @Override
    public String toString() {
        StringBuilder sbr = new StringBuilder();
        sbr.append("File [Name=");
        sbr.append(this.mFile_name);
        sbr.append(']');
        return sbr.toString();
    }
}
