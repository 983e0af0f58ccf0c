/*
 * A titled group of Good products, made parcelable so it can pass between Android components. The
 * product list uses a presence flag and a size prefix, so a null list and an empty one stay
 * distinct.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import android.os.Parcel
import android.os.Parcelable

data class Section(var id: Int, var title: String, var products: List<Good>?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        // A null products list writes only 0. A present list writes 1, its size, and then each
        // Good in order.
        if (products != null) parcel.writeInt(1).apply { products?.apply {
            parcel.writeInt(this.size)
            for (product in this) {
                product.writeToParcel(parcel, 0)
            }
        }} else parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Section> {
            override fun createFromParcel(parcel: Parcel): Section {
                // The reads mirror writeToParcel. For example, a list of three products reads flag
                // 1, count 3 and then three Goods.
                return Section(
                        parcel.readInt(),
                        parcel.readString()!!,
                    if (parcel.readInt() != 0) ArrayList<Good>().apply { for (index in 0 until parcel.readInt()) { add(Good.CREATOR.createFromParcel(parcel)) } } else null)
            }

            override fun newArray(size: Int): Array<Section?> {
                return arrayOfNulls(size)
            }
        }
    }
}
