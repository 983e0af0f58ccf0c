/*
 * Holds a courier's profile and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the thirteen properties in constructor order, and createFromParcel reads
 * them back in that same order with matching int, string and float reads. A Parcel carries no
 * field names, so adding, removing or reordering a property means changing both lists together.
 * avatar and email are nullable and go through writeString/readString, which carry null
 * themselves.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import android.os.Parcel
import android.os.Parcelable

data class CourierUser(var id:Int,
                       var first_name:String,
                       var middle_name:String,
                       var last_name:String,
                       var avatar:String?,
                       var phone:String,
                       var email:String?,
                       var lang:String,
                       var push:Int,
                       var sound:Int,
                       var reviews_count:Int,
                       var rating:Float,
                       var city:String):Parcelable{
    /**
     * The framework looks up a static field named CREATOR to rebuild a Parcelable, and naming the
     * companion CREATOR supplies it.
     */
    companion object CREATOR : Parcelable.Creator<CourierUser> {
        override fun createFromParcel(parcel: Parcel): CourierUser {
            // Must mirror writeToParcel exactly: id, the three names, avatar, phone, email and
            // lang as strings, then push, sound and reviews_count as ints, rating as a float, and
            // city last.
            return CourierUser(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CourierUser?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(first_name)
        parcel.writeString(middle_name)
        parcel.writeString(last_name)
        parcel.writeString(avatar)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(lang)
        parcel.writeInt(push)
        parcel.writeInt(sound)
        parcel.writeInt(reviews_count)
        parcel.writeFloat(rating)
        parcel.writeString(city)
    }
}
