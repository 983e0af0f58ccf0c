/*
 * Lists saved payment cards and marks the chosen one, keeping at most one selected as the user
 * taps. posSel holds the index of the selected row, and both setData and bind learn it from the
 * isSelected flags. A tap clears the old row's flag, sets the new one, redraws both rows and
 * reports the choice through onItemSelected.
 */
package thousand.group.azimutgas.global.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.azimutgas.R
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard

class PaymentCardAdapter(
    val context: Context,
    val onItemSelected: (position: Int, model: PaymentCard) -> Unit
) : RecyclerView.Adapter<PaymentCardAdapter.ViewHolder>() {

    private val dataList: MutableList<PaymentCard> = mutableListOf()

    // Position of the currently selected card, if any
    var posSel: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_payment_cards, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, getItem(position))
    }

    fun setData(list: List<PaymentCard>) {
        dataList.clear()
        dataList.addAll(list)
        // indexOfFirst gives -1 when no card is flagged, and takeIf turns that into null; with
        // flags false, true, false, posSel becomes 1.
        posSel = dataList.indexOfFirst { it.isSelected }.takeIf { it >= 0 }
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = dataList[position]

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, model: PaymentCard) {
            view.apply {
                findViewById<TextView>(R.id.card_number_text).text =
                    context.getString(R.string.format_payment_card_number).format(model.cardLastFour)
                // posSel is learned in setData and here, so a card preselected in the data is
                // remembered.
                if (model.isSelected) posSel = position
                findViewById<ImageView>(R.id.mark_icon).visible(model.isSelected)
                // If posSel is 2 and row 0 is tapped, card 2 is unflagged and redrawn, then card 0
                // is flagged, redrawn and passed to onItemSelected(0, card). Tapping the selected
                // row again leaves it selected.
                setOnClickListener {
                    posSel?.let {
                        getItem(it).isSelected = false
                        notifyItemChanged(it)
                    }
                    posSel = position
                    model.isSelected = true
                    notifyItemChanged(position)
                    onItemSelected.invoke(position, model)
                }
            }
        }
    }

}
