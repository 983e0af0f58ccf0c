/*
 * Carries two optional lists, banners and categories, through an Android Parcel. writeToParcel
 * writes each list as a presence flag (1 or 0), then its size and each element's own parcel form.
 * Creator.createFromParcel reads that same sequence back in the same order, so the two methods
 * have to be changed together.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import android.os.Parcel
import android.os.Parcelable

data class MainModel (var banners: List<Banner>? = null ,var categories: List<Section>? = null) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only a 0 flag and no size. An empty list writes 1 then 0, so null and
        // empty stay distinct after a round trip.
        if (banners != null) {
            parcel.writeInt(1)
            parcel.writeInt(banners!!.size)
            banners!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else
            parcel.writeInt(0)

        if (categories != null) {
            parcel.writeInt(1)
            parcel.writeInt(categories!!.size)
            categories!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else
            parcel.writeInt(0)

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MainModel> {
        override fun createFromParcel(parcel: Parcel): MainModel {
            val banners: ArrayList<Banner>? =
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val array = ArrayList<Banner>(size)
                    // The loop runs size times (for example, size 3 gives index 3, 2, 1); index
                    // itself is unused.
                    for (index in size downTo 1) {
                        // Each element read has to consume exactly what the element's
                        // writeToParcel wrote, or the categories block below is read from the
                        // wrong position.
                        array.add(Banner.CREATOR.createFromParcel(parcel))
                    }
                    array
                } else
                    null
            val categories: ArrayList<Section>? =
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val array = ArrayList<Section>(size)
                    for (index in size downTo 1) {
                        array.add(Section.CREATOR.createFromParcel(parcel))
                    }
                    array
                } else
                    null
            return MainModel(banners, categories)
        }

        override fun newArray(size: Int): Array<MainModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
