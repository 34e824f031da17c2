/*
 * Describes one picked image with its album and selection order, and writes itself to a Parcel by
 * hand so it can pass between Android components.
 */
package app.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class ImagesModel(
    val uri: Uri = Uri.EMPTY,
    val album: String = "",
    val displayName: String = "",
    val isSelected: Boolean = false,
    val albumSize: Int = 0,
    val selectionOrder: Int? = null,
    val filePath: String = "",
) : Parcelable {

    /**
     * The write order here must match createFromParcel exactly, because the parcel holds no field
     * names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(album)
        dest.writeString(displayName)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(albumSize)
        // The nullable order is stored as a flag: 0 for null, or 1 followed by the value, so order
        // 3 is written as 1, 3.
        if (selectionOrder == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(selectionOrder)
        }
        dest.writeString(filePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImagesModel> {
        override fun createFromParcel(parcel: Parcel): ImagesModel {
            // Reads the fields back in write order; each !! throws if the Uri or a string comes
            // back null.
            return ImagesModel(
                parcel.readParcelable<Uri>(ImagesModel::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ImagesModel?> {
            return arrayOfNulls(size)
        }
    }
}
