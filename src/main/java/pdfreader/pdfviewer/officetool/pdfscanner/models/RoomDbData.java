/*
 * Room database definition whose only accessor, taskDao, exposes DataDao; RoomDbData_Impl provides
 * the implementation.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.models;

import androidx.annotation.Keep;

import androidx.room.RoomDatabase;

import pdfreader.pdfviewer.officetool.pdfscanner.models.dao.DataDao;

@Keep
public abstract class RoomDbData extends RoomDatabase {
    public abstract DataDao taskDao();
}
