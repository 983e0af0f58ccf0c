/*
 * Parcels an order that has two nullable ints and a nested list of basket items. The nullable
 * status and card_id are each written as a 1/0 presence flag, followed by the value only when it
 * is present. Baskets are written as a count followed by each BasketGood's own parcel form.
 * createFromParcel reads the fields in exactly the write order, so any new field must go at the
 * same position in both methods.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import android.os.Parcel
import android.os.Parcelable

data class Order(
    var id: Int,
    var status: Int?,
    var user_id: Int,
    var address_id: Int,
    var card_id: Int?,
    var pay_type: String,
    var delivery_type: String,
    var total_price: Int,
    var courier_id: Int,
    var bonus: Int,
    var status_name: String,
    var created_at: String,
    var baskets: List<BasketGood>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // A null status writes just 0, while a status of 5 writes 1 then 5, using two int slots.
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(status!!)
        } else
            parcel.writeInt(0)
        parcel.writeInt(user_id)
        parcel.writeInt(address_id)
        if (card_id != null) {
            parcel.writeInt(1)
            parcel.writeInt(card_id!!)
        } else
            parcel.writeInt(0)

        parcel.writeString(pay_type)
        parcel.writeString(delivery_type)
        parcel.writeInt(total_price)
        parcel.writeInt(courier_id)
        parcel.writeInt(bonus)
        parcel.writeString(status_name)
        parcel.writeString(created_at)
        // baskets is non-null, so no presence flag is written; an empty list writes size 0 and no
        // elements.
        parcel.writeInt(baskets.size)
        baskets.forEach {
            it.writeToParcel(parcel, 0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            return Order(
                parcel.readInt(),
                if (parcel.readInt()!=0) parcel.readInt() else null,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt()!=0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                mutableListOf<BasketGood>().apply {
                    // The count is read once before looping, and a count of 0 gives an empty range
                    // and an empty list.
                    for (index in parcel.readInt() downTo 1) {
                        add(BasketGood.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so Android can find the creator when unparcelling an Order.
         */
        @JvmField
        val CREATOR = Creator()
    }
}
