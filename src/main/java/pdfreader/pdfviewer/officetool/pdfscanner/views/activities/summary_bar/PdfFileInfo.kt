/*
 * Carries a file path, an optional password, a tool type and a device id between Android
 * components as a Parcelable. The four fields are written as strings in declaration order and read
 * back in that same order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar

import android.os.Parcel
import android.os.Parcelable

data class PdfFileInfo(val filePath: String, val password: String?, val toolType: String, val deviceId: String) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
        dest.writeString(password)
        dest.writeString(toolType)
        dest.writeString(deviceId)
    }

    companion object CREATOR: Parcelable.Creator<PdfFileInfo> {
        override fun createFromParcel(parcel: Parcel): PdfFileInfo {
            // The reads must stay in the same order as writeToParcel. Only password may be null; a
            // null in any other slot throws through the !! checks.
            return PdfFileInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PdfFileInfo?> {
            return arrayOfNulls(size)
        }
    }
}
