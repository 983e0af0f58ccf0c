/*
 * Represents a saved payment card that can be passed between Android components as a Parcel.
 * writeToParcel and CREATOR write and read the same eight fields, in the same order. isSelected
 * defaults to false when it is not given.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import android.os.Parcel
import android.os.Parcelable

data class PaymentCard(
    var id: Int,
    var user_id: Int,
    var cardFirstSix: String,
    var cardLastFour: String,
    var fullname: String,
    var created_at: String,
    var updated_at: String,
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(user_id)
        parcel.writeString(cardFirstSix)
        parcel.writeString(cardLastFour)
        parcel.writeString(fullname)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        // The Boolean is stored as an int, 1 for true and 0 for false. On reading, any non-zero
        // value becomes true again.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentCard> {
            override fun createFromParcel(parcel: Parcel): PaymentCard {
                // The read order here must match writeToParcel field for field. Each `!!` throws
                // if its string was written as null.
                return PaymentCard(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<PaymentCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
