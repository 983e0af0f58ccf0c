/*
 * Holds one language choice as a display name, a server code and a locale code, plus a selection
 * flag, and makes it Parcelable so it can be passed between Android components.
 */
package thousand.group.azimutgas.models.local_models

import android.os.Parcel
import android.os.Parcelable

data class LangMode (
    var langName: String,
    var langCodeServer: String,
    var langCodeLocale: String,
    var isSelected: Boolean = false
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeString(langName)
        dest.writeString(langCodeServer)
        dest.writeString(langCodeLocale)
        // The flag travels as 1 or 0. createFromParcel reads the fields back in this same order,
        // so changing the order on either side mixes up the values.
        dest.writeInt(if(isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<LangMode> {
        override fun createFromParcel(parcel: Parcel): LangMode {
            return LangMode(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LangMode?> {
            return arrayOfNulls(size)
        }
    }

}
