package pdfreader.pdfviewer.officetool.pdfscanner.database.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
class PagesModel {

    @PrimaryKey(autoGenerate = true)
    var PageId = 0

    var PageName: String? = null

    var PageNo = 0

}
