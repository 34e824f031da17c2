/*
 * Turns a chat row into a Parcel and back by hand; fields go out and come in as text, type,
 * userOpinion, then speaking.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of the AI chat list: its text and its type ("RESPONSE", "LOADING_RESPONSE",
 * "ERROR_IN_RESPONSE"; any other type is a question the user asked).
 * userOpinion becomes "DONE" once the user has liked or disliked a response; speaking is true while
 * the response is read aloud. The chat screens keep the list across a restart as parcels.
 */
data class ChatModel(
    val text: String,
    val type: String,
    var userOpinion: String = "",
    var speaking: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(type)
        dest.writeString(userOpinion)
        // speaking travels as an int, 1 for true and 0 for false.
        dest.writeInt(if (speaking) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ChatModel> {
        /**
         * Reads must follow writeToParcel's order; a null string comes back as "" through orEmpty,
         * and only 1 counts as speaking.
         */
        override fun createFromParcel(source: Parcel): ChatModel = ChatModel(
            source.readString().orEmpty(), source.readString().orEmpty(), source.readString().orEmpty(), source.readInt() == 1
        )

        override fun newArray(size: Int): Array<ChatModel?> = arrayOfNulls(size)
    }
}
