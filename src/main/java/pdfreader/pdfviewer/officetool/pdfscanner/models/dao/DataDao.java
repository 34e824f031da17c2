/*
 * Declares the data operations for PdfModel and PagesModel records. The list queries return
 * LiveData, so observers receive updated lists rather than a one-time result. Single lookups,
 * inserts, deletes and updates return plain values. File rows are picked out either by an int id
 * or by the five strings name, path, size, date and parent folder, and page records by a PDF path
 * string.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.models.dao;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import java.util.List;

import pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PagesModel;
import pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PdfModel;

@Keep
public interface DataDao {
    LiveData<List<PdfModel>> getLiveData();


    LiveData<List<PdfModel>> getAllRecentFiles();

    int updateFileRecentStatus(
            int recentPosition,
            String fileName,
            String filePath,
            String fileSize,
            String fileDate,
            String parentFile
    );


    LiveData<List<PdfModel>> getAllBookmarkedFiles();

    LiveData<List<PdfModel>> getAllBookmarkedFilesByType(String fileType);

    LiveData<List<PdfModel>> getAllRecentFilesByType(String fileType);

    void updateFileBookmarkStatus(
            int bookmarkPosition,
            String fileName,
            String filePath,
            String fileSize,
            String fileDate,
            String parentFile
    );

    PdfModel getFileByMid(int fileId);


    /**
     * The long result has the same type as the rowId that getFileId takes, and getFileId returns
     * an int of the kind getFileByMid accepts.
     */
    long insertFile(PdfModel dataModel);

    void deleteFile(PdfModel pdfModel);

    boolean isRowExists(
            String fileName,
            String filePath,
            String fileSize,
            String fileDate,
            String parentFile
    );

    int getFileId(
            long rowId
    );

    /**
     * New values come first, then old ones, but the new group runs name, path, date, size while
     * the old group runs name, path, size, date, so check argument order at each call.
     */
    void updateFileName(String newFileName,
                        String newFilePath,
                        String newFileDate,
                        String newFileSize,
                        String oldFileName,
                        String oldFilePath,
                        String oldFileSize,
                        String oldFileDate
    );


    boolean isPdfExistInPagesModel(String pdfFilePath);

    void insertPdfPage(PagesModel pdfPageModel);


    PagesModel getPage(String pdfFilePath);

    void deletePdfPage(String pdfFilePath);

    void updatePageNo(String pdfFilePath,int No);

    void updatePageName(String pdfFilePath,String No);

}
