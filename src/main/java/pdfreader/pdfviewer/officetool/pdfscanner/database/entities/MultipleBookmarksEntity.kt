/*
 * Room row for one bookmarked page of a file, kept in the MultipleBookmarks table under a
 * generated id, and Parcelable so it can travel in bundles and intents; the parcel constructor
 * rebuilds it from the values writeToParcel wrote, in the same order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * bookmarkTime defaults to whole seconds since the epoch, taken when the object is built.
 */
@Keep
@Entity(tableName = "MultipleBookmarks")
data class MultipleBookmarksEntity(
    @PrimaryKey(autoGenerate = true)var mbId : Long = 0L,
    var absolutePath : String = "",
    var pageNumber : Int = 0,
    var pageName : String = "",
    var bookmarkTime : Int = (System.currentTimeMillis()/1000).toInt()
) : Parcelable {
    /**
     * Reads the fields in writeToParcel's order; a null string comes back as the text "null"
     * through toString().
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(mbId)
        parcel.writeString(absolutePath)
        parcel.writeInt(pageNumber)
        parcel.writeString(pageName)
        parcel.writeInt(bookmarkTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultipleBookmarksEntity> {
        override fun createFromParcel(parcel: Parcel): MultipleBookmarksEntity {
            return MultipleBookmarksEntity(parcel)
        }

        override fun newArray(size: Int): Array<MultipleBookmarksEntity?> {
            return arrayOfNulls(size)
        }
    }
}
