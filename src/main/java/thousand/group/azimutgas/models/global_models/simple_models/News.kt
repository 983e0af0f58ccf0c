/*
 * Parcels a news item as its id, then the title and html strings, and createFromParcel reads them
 * back in that same order.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import android.os.Parcel
import android.os.Parcelable

data class News(
    var id: Int,
    var title: String,
    var html: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(html)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<News> {
        override fun createFromParcel(parcel: Parcel): News {
            // Arguments are evaluated left to right, so these reads follow the write order: id,
            // title, html.
            return News(parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<News?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
