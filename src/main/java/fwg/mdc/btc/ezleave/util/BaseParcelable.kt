/*
 * Wraps an arbitrary value as a Parcelable, but writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so an unparcelled instance holds a new Any().
 */
package fwg.mdc.btc.ezleave.util

import android.os.Parcel
import android.os.Parcelable

class BaseParcelable constructor(var value: Any) : Parcelable {
    constructor(parcel: Parcel) : this(Any()) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {

    }

    /**
     * The Android framework looks up CREATOR to rebuild single instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BaseParcelable> {
        override fun createFromParcel(parcel: Parcel): BaseParcelable {
            return BaseParcelable(parcel)
        }

        override fun newArray(size: Int): Array<BaseParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
