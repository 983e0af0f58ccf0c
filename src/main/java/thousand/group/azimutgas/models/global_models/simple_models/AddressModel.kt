/*
 * An address with street, home and apartment that can travel between Android components as a
 * Parcelable, with isSelected defaulting to false.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import android.os.Parcel
import android.os.Parcelable

data class AddressModel(
    var id: Int,
    var street: String?,
    var home: String?,
    var apartment: String?,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * The selection flag travels as an int, 1 for true and 0 for false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the read order in createFromParcel: id, then the three
        // strings, then the flag. Swapping two strings on one side would put the street into home
        // without any error.
        parcel.writeInt(id)
        parcel.writeString(street)
        parcel.writeString(home)
        parcel.writeString(apartment)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressModel> {
            override fun createFromParcel(parcel: Parcel): AddressModel {
                // The fields are read back in written order. A stored flag of 1 becomes true, and
                // 0 becomes false.
                return AddressModel(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0)
            }

            // Parcel calls newArray when it reads arrays of this type. It gets back an array of
            // the given size that is filled with nulls.
            override fun newArray(size: Int): Array<AddressModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
