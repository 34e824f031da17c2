/*
 * Extends Parcelable, so a picked item can travel between screens in a Bundle or Intent; every
 * property is mutable, so a list can update items in place.
 */
package app.model

import android.os.Parcelable

/**
 * A file that can be picked in a selection list (to merge, split or convert): what the list shows
 * for it, where it is, the password that opens it and whether it is picked.
 */
interface SelectionsModel : Parcelable {
    var name: String
    var path: String
    var password: String
    var size: String
    var date: String
    var selectedIndexes: String
    var type: String
    var isSelected: Boolean
}
