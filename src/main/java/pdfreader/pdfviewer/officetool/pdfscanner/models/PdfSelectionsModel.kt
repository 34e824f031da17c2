/*
 * Parcelable data model describing a PDF file and its selection state, so it can pass between
 * Android components through a Parcel.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.model.SelectionsModel

@Keep
data class PdfSelectionsModel(
    override var name: String = "Unknown",
    override var path: String = "",
    override var password: String = "",
    override var size: String = "0Kb",
    override var date: String = "10-10-2020",
    override var selectedIndexes: String = "",
    override var type: String = "APP",
    override var isSelected: Boolean = false,
) : SelectionsModel {

    // Fields are written and read back in constructor order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(path)
        dest.writeString(password)
        dest.writeString(size)
        dest.writeString(date)
        dest.writeString(selectedIndexes)
        dest.writeString(type)
        // The flag is stored as an Int, 1 for true and 0 for false, and createFromParcel decodes
        // it with != 0.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PdfSelectionsModel> {
        /**
         * Reads must match the write order exactly; a null string becomes empty, not the
         * constructor default, so a null name reads back as empty instead of Unknown.
         */
        override fun createFromParcel(parcel: Parcel) = PdfSelectionsModel(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<PdfSelectionsModel?> = arrayOfNulls(size)
    }
}
