/*
 * A product line in the basket, with price and quantity as ints and an isOpened flag for the row's
 * swipe state. It is Parcelable so it can travel between components, and each field is written and
 * read back in one fixed order.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import android.os.Parcel
import android.os.Parcelable

/**
 * isOpened is not sent by the server: it marks a basket row whose swipe has opened.
 */
data class BasketGood(
    var id: Int,
    var title: String?,
    var short_description: String?,
    var price: Int,
    var quantity: Int,
    var image: String?,
    var isOpened: Boolean = false
) : Parcelable {

    /**
     * The write order is id, title, short_description, price, quantity, image, then isOpened as 1
     * or 0. createFromParcel reads in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(short_description)
        parcel.writeInt(price)
        parcel.writeInt(quantity)
        parcel.writeString(image)
        parcel.writeInt(if (isOpened) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BasketGood> {
            override fun createFromParcel(parcel: Parcel): BasketGood {
                // price and quantity are both ints, so reading them in the wrong order would swap
                // them without any error: a price of 500 and quantity of 2 would come back as
                // price 2 and quantity 500.
                return BasketGood(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<BasketGood?> {
                return arrayOfNulls(size)
            }
        }
    }
}
