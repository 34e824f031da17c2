/*
 * Represents one document file: Room stores its id, name, path, size and date text, parent, viewed
 * flag, type, open counter, bookmark time and shortcut flag, while the @Ignore fields hold screen
 * state such as selection, list positions, old name and path, thumbnail, password and content URI,
 * kept only in memory and in parcels. It fills the SelectionsModel properties and is Parcelable.
 * writeToParcel and the parcel constructor handle the same 31 values in the same order and must
 * change together.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.entities

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.model.SelectionsModel
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel

@Keep
@Entity
class PdfModel : SelectionsModel, Parcelable {
    @PrimaryKey(autoGenerate = true)
    var mid: Int = 0
    /**
     * JvmName renames the property accessors so they do not clash on the JVM with the explicit
     * getMFile_name and setMFile_name functions further down; the other renamed properties follow
     * the same pattern.
     */
    @get:JvmName("fileNameValue") @set:JvmName("fileNameValue")
    var mFile_name: String? = null
    @get:JvmName("absolutePathValue") @set:JvmName("absolutePathValue")
    var mAbsolute_path: String? = null
    var mFile_size: String = "0mb"
    var mFileDate: String = "17-06-2020"
    var mParent_file: String = ""
    /**
     * Has no initializer: the no-arg constructor sets it to 0, and the parcel constructor
     * delegates to that one first.
     */
    @ColumnInfo(name = "isViewed")
    var isViewed: Long

    /**
     * The column default only fills rows inserted without this column; objects built in code start
     * with an empty string.
     */
    @ColumnInfo(name = "fileType", defaultValue = "None")
    var fileType: String = ""

    /**
     * The database default is 0, but the no-arg constructor sets new objects to 1.
     */
    @ColumnInfo(name = "file_open_counter", defaultValue = "0")
    var fileOpenCounter = 0

    @Ignore
    var recentPosition: Int = 0

    /**
     * Holds the bookmarking time in milliseconds, or 0 when not bookmarked; see setBookmarked.
     */
    @ColumnInfo(name = "isBookmarked")
    var isBookmarked: Long = 0

    /**
     * The column default is 1 while new objects start false; it is reached through
     * isShortcutBsShow and setShortcutBsShow.
     */
    @ColumnInfo(name = "shortcut_bs_show", defaultValue = "1")
    private var shortcutBsShow: Boolean = false

    /**
     * Orders by file name with case-sensitive String comparison; throws if either name is null.
     */
    fun compareTo(o: PdfModel): Int {
        return mFile_name!!.compareTo(o.getMFile_name()!!)
    }


    /**
     * Copies the stored columns plus numeric size and date, but no selection, position, thumbnail,
     * password, URI or old-name state; throws if name or path is null. Size and date pass through
     * their getters, so a 0 field is replaced by the disk value. setIsBookmarked runs through
     * setBookmarked, so a bookmarked copy gets the current time rather than the original one.
     */
    fun copy(): PdfModel {
        val copy = PdfModel()
        copy.mid = this.mid
        copy.setMFile_name(this.mFile_name!!)
        copy.setMAbsolute_path(this.mAbsolute_path!!)
        copy.setSizeInDigit(sizeInDigit)
        copy.mFile_size = this.mFile_size
        copy.setDateInDigit(dateInDigit)
        copy.mFileDate = this.mFileDate
        copy.mParent_file = this.mParent_file
        copy.setIsViewed(this.isViewed)
        copy.setIsBookmarked(this.isBookmarked)
        copy.fileType = this.fileType
        copy.fileOpenCounter = this.fileOpenCounter
        copy.setShortcutBsShow(this.shortcutBsShow)
        return copy
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PdfModel) return false
        // Equality uses name, path and size text only, so two rows with different mid can be
        // equal; hashCode uses the same fields.
        return mFile_name == other.getMFile_name() && mAbsolute_path == other.getMAbsolute_path() && mFile_size == other.mFile_size
    }

    override fun hashCode(): Int = java.util.Objects.hash(mFile_name, mAbsolute_path, mFile_size)

    /**
     * All property initializers run before this body, so name and path become empty because
     * mFile_name and mAbsolute_path are still null, and selectedIndexes becomes empty because
     * selectionIndex is null.
     */
    constructor() {
        isViewed = 0
        isBookmarked = 0
        fileType = ""
        fileOpenCounter = 1
        name = mFile_name ?: ""
        path = mAbsolute_path ?: ""
        password = ""
        size = "0mb"
        date = "17-06-2020"
        selectedIndexes = selectionIndex?.toString() ?: ""
        type = fileType.toString()
    }

    @Ignore
    @set:JvmName("isProtectedValue")
    var isProtected: Pair<*, *>? = null

    fun setProtected(protected: Pair<*, *>?) {
        isProtected = protected
    }
    @Ignore
    var filePassword: String = ""
    /** Content URI the file was opened from, with mIsFileOrUri "2", when it came in as intent data. */
    @Ignore
    var mUri: String? = null
    @Ignore
    var mIsFileOrUri: String? = null

    /**
     * Android rebuilds instances and arrays through this CREATOR, which hands the parcel to the
     * parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PdfModel> {
        override fun createFromParcel(parcel: Parcel): PdfModel {
            return PdfModel(parcel)
        }

        override fun newArray(size: Int): Array<PdfModel?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Each write has a matching read at the same position in the parcel constructor; adding,
     * removing or reordering one without the other shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mid)
        parcel.writeString(mFile_name)
        parcel.writeString(mFile_size)
        parcel.writeString(mFileDate)
        parcel.writeString(mParent_file)
        parcel.writeString(mAbsolute_path)
        parcel.writeInt(position)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(filePassword)
        parcel.writeInt(bookMarkPosition)
        parcel.writeInt(recentPosition)
        parcel.writeString(oldFileName)
        parcel.writeString(oldFilePath)
        parcel.writeString(oldFileParentFile)
        // These go through the getters, so an unset size or date is sent as the value read from
        // disk and arrives as a fixed field.
        parcel.writeLong(sizeInDigit)
        parcel.writeLong(dateInDigit)
        parcel.writeParcelable(bitmap, flags)
        parcel.writeLong(isViewed)
        parcel.writeLong(isBookmarked)
        parcel.writeString(fileType)
        parcel.writeInt(fileOpenCounter)
        parcel.writeByte(if (shortcutBsShow) 1 else 0)
        parcel.writeString(mUri)
        parcel.writeString(mIsFileOrUri)
        parcel.writeString(name)
        parcel.writeString(date)
        parcel.writeString(size)
        parcel.writeString(path)
        parcel.writeString(password)
        parcel.writeString(type)
        parcel.writeString(selectedIndexes)
    }

    /**
     * name, date, path and selectedIndexes have no initializer and are assigned in the no-arg
     * constructor.
     */
    @Ignore
    override var name: String

    @Ignore
    override var date: String
    /**
     * Starts from mFile_size, then the no-arg constructor sets it to "0mb"; later changes to
     * mFile_size do not reach it.
     */
    @Ignore
    override var size: String = mFile_size
    @Ignore
    override var path: String

    @Ignore
    override var password: String = ""
    @Ignore
    override var type: String = ""

    @Ignore
    override var isSelected: Boolean = false
    @Ignore
    @get:JvmName("oldFileNameValue") @set:JvmName("oldFileNameValue")
    var oldFileName: String? = null
    @Ignore
    @get:JvmName("oldFilePathValue") @set:JvmName("oldFilePathValue")
    var oldFilePath: String? = null
    @Ignore
    private var oldFileParentFile: String? = null

    @Ignore
    override var selectedIndexes: String
    /**
     * Read only by the no-arg constructor, where it is still null, so later values never reach
     * selectedIndexes.
     */
    @Ignore
    var selectionIndex: Int? = null

    fun getMFile_name(): String? {
        return mFile_name
    }

    fun setMFile_name(name: String) {
        mFile_name = name
    }

    fun getMAbsolute_path(): String? {
        return mAbsolute_path
    }

    fun setMAbsolute_path(path: String) {
        mAbsolute_path = path
    }

    fun getOldFileName(): String? {
        return oldFileName
    }

    fun setOldFileName(oldName: String) {
        oldFileName = oldName
    }

    fun getOldFilePath(): String? {
        return oldFilePath
    }

    fun setOldFilePath(oldPath: String) {
        oldFilePath = oldPath
    }

    fun getOldFileParentFileh(): String? {
        return oldFileParentFile
    }

    fun setOldFileParentFileh(oldName: String) {
        oldFileParentFile = oldName
    }

    @get:JvmName("oldFileParentFilehValue") @set:JvmName("oldFileParentFilehValue")
    var oldFileParentFileh: String?
        get() = oldFileParentFile
        set(value) {
            oldFileParentFile = value
        }

    fun getIsViewed(): Long {
        return isViewed
    }

    fun setIsViewed(isView: Long) {
        isViewed = isView
    }

    fun getIsBookmarked(): Long {
        return isBookmarked
    }

    /**
     * Any positive value stores the current time and 0 or less stores 0, so passing 1 leaves a
     * millisecond timestamp, not 1.
     */
    fun setIsBookmarked(isBookmark: Long) {
        setBookmarked(isBookmark > 0L)
    }

    fun isShortcutBsShow(): Boolean {
        return shortcutBsShow
    }

    fun setShortcutBsShow(show: Boolean) {
        shortcutBsShow = show
    }

    /** The flag above as the property the screens and helpers read and set. */
    @get:JvmName("shortcutBsShowValue") @set:JvmName("shortcutBsShowValue")
    var isShortcutBsShow: Boolean
        get() = shortcutBsShow
        set(value) { shortcutBsShow = value }

    fun getDateInDigit(): Long = dateInDigit

    /**
     * While the field is 0 the getter returns the file's last-modified time in seconds without
     * storing it, e.g. 5_500 ms gives 5; a null path makes the !! throw and the catch returns 0,
     * and a missing file also yields 0.
     */
    @Ignore
    @get:JvmName("dateInDigitValue") @set:JvmName("dateInDigitValue")
    var dateInDigit: Long = 0L
        get() {
            try {
                if (field == 0L) {
                    return File(mAbsolute_path!!).lastModified() / 1000L
                }
            } catch (e: Exception) {
                return 0L
            }
            return field
        }


    fun setDateInDigit(size: Long) {
        dateInDigit = size
    }

    /**
     * While the field is 0 the getter returns the file's length in bytes on each read; a null path
     * becomes an empty one, giving 0.
     */
    @Ignore
    @get:JvmName("sizeInDigitValue") @set:JvmName("sizeInDigitValue")
    var sizeInDigit: Long = 0L
        get() {
            try {
                if (field == 0L) {
                    return File(mAbsolute_path ?: "").length()
                }
            } catch (e: Exception) {
                return 0L
            }

            return field
        }

    fun getSizeInDigit(): Long = sizeInDigit

    fun setSizeInDigit(size: Long) {
        sizeInDigit = size
    }

    /**
     * Returns the first character as text; a null name gives "null", and an empty name throws
     * because index 0 does not exist.
     */
    fun getMFile_nameFirstLetter(): String {
        val char: Char? = mFile_name?.toCharArray()?.get(0)

        return char.toString()
    }

    /**
     * Delegates to the no-arg constructor so every field has a value, then overwrites them in
     * write order; for non-null String fields a null read becomes the text "null".
     */
    constructor(parcel: Parcel) : this() {
        mid = parcel.readInt()
        mFile_name = parcel.readString()
        mFile_size = parcel.readString().toString()
        mFileDate = parcel.readString().toString()
        mParent_file = parcel.readString().toString()
        mAbsolute_path = parcel.readString()
        position = parcel.readInt()
        isSelected = parcel.readByte().toInt() != 0
        filePassword = parcel.readString().toString()
        bookMarkPosition = parcel.readInt()
        recentPosition = parcel.readInt()
        oldFileName = parcel.readString()
        oldFilePath = parcel.readString()
        oldFileParentFile = parcel.readString()
        sizeInDigit = parcel.readLong()
        dateInDigit = parcel.readLong()
        bitmap = parcel.readParcelable(Bitmap::class.java.classLoader)
        isViewed = parcel.readLong()
        isBookmarked = parcel.readLong()
        fileType = parcel.readString().toString()
        fileOpenCounter = parcel.readInt()
        shortcutBsShow = parcel.readByte().toInt() != 0
        mUri = parcel.readString()
        mIsFileOrUri = parcel.readString()
        name = parcel.readString().toString()
        date = parcel.readString().toString()
        size = parcel.readString().toString()
        path = parcel.readString().toString()
        password = parcel.readString().toString()
        type = parcel.readString().toString()
        selectedIndexes = parcel.readString().toString()
    }



    @Ignore
    var bitmap: Bitmap? = null

    /**
     * Private; read and set through getBookmarkPosition and setBookmarkPosition.
     */
    @Ignore
    private var bookMarkPosition: Int = 0

    fun getBookmarkPosition(): Int {
        return bookMarkPosition
    }

    fun setBookmarkPosition(position: Int) {
        bookMarkPosition = position
    }

    @Ignore
    var position: Int = 0


    /**
     * Passes filePassword rather than the password property, and empty strings for a null name or
     * path.
     */
    fun toPdfSelectionModel(): PdfSelectionsModel {
        return PdfSelectionsModel(
            mFile_name ?: "",
            mAbsolute_path ?: "",
            filePassword,
            mFile_size,
            mFileDate,
            type = fileType
        )
    }

    /**
     * Throws if name or path is null; the search time is taken at the moment of the call.
     */
    fun toRecentSearches(): RecentSearchesEntity {
        return RecentSearchesEntity(fileName = mFile_name!!, fileSize = "$mFile_size", fileDate = mFileDate, parentFile = mParent_file, absolutePath = mAbsolute_path!!, fileType = fileType.toString(), searchTime = System.currentTimeMillis().toInt())
    }

    fun getBookmarked(): Boolean {
        return isBookmarked > 0
    }

    // A bookmarked file stores the time it was bookmarked, otherwise 0
    fun setBookmarked(isBookmark: Boolean) {
        isBookmarked = if (isBookmark) System.currentTimeMillis() else 0L
    }

    /** The bookmark flag above as the property the screens and helpers read and set. */
    @get:JvmName("bookmarkedValue") @set:JvmName("bookmarkedValue")
    var bookmarked: Boolean
        get() = getBookmarked()
        set(value) = setBookmarked(value)


    override fun describeContents(): Int {
        return 0
    }
}
