package pdfreader.pdfviewer.officetool.pdfscanner.models;

import androidx.annotation.Keep;

import c.v.i_2;

import pdfreader.pdfviewer.officetool.pdfscanner.models.dao.DataDao;

@Keep
public abstract class RoomDbData extends i_2 {
    public abstract DataDao taskDao();
}
