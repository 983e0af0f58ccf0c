/*
 * The signed-in user as the server returns it, including remember_token, bonus, language, push and
 * sound settings and basket count. It is Parcelable so it can pass between components, and
 * LocaleStorage also keeps it as JSON. writeToParcel and CREATOR must keep the same field order.
 */
package thousand.group.azimutgas.models.global_models.simple_models

import android.os.Parcel
import android.os.Parcelable

data class User(
    var id: Int?,
    var first_name: String?,
    var last_name: String?,
    var phone: String?,
    var avatar: String?,
    var remember_token: String,
    var bonus: Float,
    var lang: String?,
    var push: Int,
    var sound: Int,
    var basketCount: Int) : Parcelable {

    /**
     * A nullable id is a presence flag (1 or 0), then the value only if present; createFromParcel
     * reads the fields back in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        } else
            parcel.writeInt(0)
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        parcel.writeString(phone)
        parcel.writeString(avatar)
        // remember_token is non-null here, but it is written with writeString, so a read side that
        // finds null turns it into an empty string.
        parcel.writeString(remember_token)
        parcel.writeFloat(bonus)
        parcel.writeString(lang)
        parcel.writeInt(push)
        parcel.writeInt(sound)
        parcel.writeInt(basketCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                // For an id of 42, the parcel holds 1 then 42, and the read gives 42. For a null
                // id, only 0 was written, so the next value read is already first_name.
                return User(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString() ?: "",
                    parcel.readFloat(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt())
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
