/*
 * Carries one order's details across Android components as a Parcel. writeToParcel writes the
 * fields in declared order, and CREATOR.createFromParcel reads them back in that same order. Every
 * nullable field is written after an int flag, 1 when present and 0 when null. The basket list
 * also carries its size before its items, so reader and writer must keep this layout in step.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import android.os.Parcel
import android.os.Parcelable

data class OrderDetail(
        val id: Int,
        val status: Int,
        val status_name: String,
        val courier_id: Int?,
        val address: AddressModel?,
        val pay_type: String,
        val pay_type_name: String,
        val delivery_type: String,
        val delivery_type_name: String,
        val total_price: Int,
        val bonus: Int?,
        val baskets: List<BasketGood>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(status)
        parcel.writeString(status_name)
        // For example, a courier_id of 7 is written as 1 then 7, and a null courier_id is written
        // as 0 alone. The reader checks this flag before it reads the value.
        if (courier_id != null) parcel.writeInt(1).apply { courier_id?.let { parcel.writeInt(it) } } else parcel.writeInt(0)
        // The address writes its own fields inline through AddressModel's writeToParcel. It is
        // read back at this same position with AddressModel.CREATOR.
        if (address != null) parcel.writeInt(1).apply { address?.let { it.writeToParcel(parcel, 0) }} else parcel.writeInt(0)
        parcel.writeString(pay_type)
        parcel.writeString(pay_type_name)
        parcel.writeString(delivery_type)
        parcel.writeString(delivery_type_name)
        parcel.writeInt(total_price)
        if (bonus != null) parcel.writeInt(1).apply { bonus?.let { parcel.writeInt(it) }} else parcel.writeInt(0)
        // The baskets field is written as a flag, then a count, then each BasketGood in turn. An
        // empty list writes 1 and 0, so it reads back as an empty list rather than null.
        if (baskets != null) parcel.writeInt(1).apply { baskets?.apply {
            parcel.writeInt(this.size)
            for (good in this) {
                good.writeToParcel(parcel, 0)
            }
        }} else parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderDetail> {
            override fun createFromParcel(parcel: Parcel): OrderDetail {
                // Arguments are read in the exact order writeToParcel wrote them. Each `!!` throws
                // if that string was written as null.
                return OrderDetail(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) AddressModel.CREATOR.createFromParcel(parcel) else null,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) ArrayList<BasketGood>().apply { for (index in 0 until parcel.readInt()) { add(BasketGood.CREATOR.createFromParcel(parcel)) } }  else null
                )
            }

            override fun newArray(size: Int): Array<OrderDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
