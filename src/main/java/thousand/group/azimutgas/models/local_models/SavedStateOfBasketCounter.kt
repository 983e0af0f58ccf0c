/*
 * Stores a view's saved state plus two ints, a color and a count, so they survive being written to
 * a Parcel. writeToParcel appends the two ints after the base state. The Parcel constructor lets
 * super read the base state first, then reads color and countText in that same order. The creator
 * rebuilds the object from a Parcel through that constructor.
 */
package thousand.group.azimutgas.models.local_models

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class SavedStateOfBasketCounter : View.BaseSavedState {
    override fun writeToParcel(out: Parcel?, flags: Int) {
        super.writeToParcel(out, flags)
        out?.writeInt(color)
        out?.writeInt(countText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedStateOfBasketCounter> = object : Parcelable.Creator<SavedStateOfBasketCounter>{
            override fun createFromParcel(source: Parcel): SavedStateOfBasketCounter {
                return SavedStateOfBasketCounter(source)
            }
            override fun newArray(size: Int): Array<out SavedStateOfBasketCounter?> {
                return arrayOfNulls<SavedStateOfBasketCounter>(size)
            }
        }
    }
    /**
     * The property initializers below run before this body, so the values read here are not reset
     * to 0.
     */
    constructor(source: Parcel) : super(source){
        this.source = source
        if(this.source != null){
            this.color = this.source!!.readInt()
            this.countText = this.source!!.readInt()
        }
    }
    constructor(source: Parcel, color:Int, countText:Int) : super(source){
        this.source = source
        this.color = color
        this.countText = countText
    }
    var countText = 0
    var color = 0
    var source:Parcel? = null

}
