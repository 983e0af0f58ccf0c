/*
 * Holds a product summary and parcels it for passing between Android components. writeToParcel and
 * createFromParcel keep one fixed field order. The nullable ints pivot_product_id and price are
 * each written as a 0/1 presence marker, followed by the value only when the marker is 1, because
 * writeInt has no null form. GoodDetail reuses this pair to nest its buy_with_it items, so this
 * layout also shapes that parcel.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import android.os.Parcel
import android.os.Parcelable

data class Good(
    var id: Int,
    var category_id: Int,
    var pivot_product_id: Int?,
    var title: String?,
    var short_description: String?,
    var description: String?,
    var price: Int?,
    var image: String?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Good> {
        override fun createFromParcel(parcel: Parcel): Good {
            return Good(
                parcel.readInt(),
                parcel.readInt(),
                when(parcel.readInt()==0){
                    true->null
                    false->parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                when(parcel.readInt()==0){
                    true -> null
                    false -> parcel.readInt()
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Good?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(category_id)
        // The !! below is needed because a var property is not smart-cast after the null check.
        when(pivot_product_id==null){
            true->parcel.writeInt(0)
            false->{
                parcel.writeInt(1)
                parcel.writeInt(pivot_product_id!!)
            }
        }
        parcel.writeString(title)
        parcel.writeString(short_description)
        parcel.writeString(description)
        when(price==null){
            true->parcel.writeInt(0)
            false->{
                parcel.writeInt(1)
                parcel.writeInt(price!!)
            }
        }
        parcel.writeString(image)
    }

}
