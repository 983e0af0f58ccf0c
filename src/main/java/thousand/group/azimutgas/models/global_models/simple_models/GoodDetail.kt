/*
 * Holds a product's full detail, including image URLs and an optional list of related Goods, and
 * parcels it. Fields travel in constructor order, and images uses Parcel's string-list encoding,
 * read back with createStringArrayList. buy_with_it is written as a presence marker, then the
 * element count, then each Good in Good's own layout with no separator. createFromParcel reverses
 * this step by step, so each Good must consume exactly the bytes its writeToParcel produced for
 * the next element to line up.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import android.os.Parcel
import android.os.Parcelable

data class GoodDetail (var id:Int,
                       var category_id:Int,
                       var pivot_product_id:Int,
                       var title:String?,
                       var short_description:String?,
                       var description:String?,
                       var price: Int,
                       var in_favorite:Int,
                       var in_basket:Int,
                       var images:List<String>,
                       var buy_with_it:List<Good>?):Parcelable{
    companion object CREATOR : Parcelable.Creator<GoodDetail> {
        override fun createFromParcel(parcel: Parcel): GoodDetail {
            return GoodDetail(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList(),
                when(parcel.readInt()==0){
                    true->null
                    false->{
                        val size= parcel.readInt()
                        val buyWith:MutableList<Good> = mutableListOf()
                        // Calls Good's creator directly because no class name or type tag precedes
                        // each element. For example, marker 1 and count 2 are followed by two Good
                        // records.
                        repeat(size){
                            buyWith.add(Good.createFromParcel(parcel))
                        }
                        buyWith
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<GoodDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(category_id)
        parcel.writeInt(pivot_product_id)
        parcel.writeString(title)
        parcel.writeString(short_description)
        parcel.writeString(description)
        parcel.writeInt(price)
        parcel.writeInt(in_favorite)
        parcel.writeInt(in_basket)
        parcel.writeStringList(images)
        when(buy_with_it==null){
            true->parcel.writeInt(0)
            false->{
                parcel.writeInt(1)
                parcel.writeInt(buy_with_it!!.size)
                buy_with_it!!.forEach {
                    it.writeToParcel(parcel,0)
                }
            }
        }
    }
}
