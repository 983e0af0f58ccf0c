/*
 * Shows saved payment cards in the profile, one row each with number text formatted from
 * cardLastFour and a delete icon. setData replaces the list. A tap on the icon hands the position
 * and model to onDeleteItemClicked, which may then call deleteItem.
 */
package thousand.group.azimutgas.global.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import thousand.group.azimutgas.R
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard

class ProfileCardsAdapter(
    val context: Context,
    val onDeleteItemClicked: (position: Int, model: PaymentCard) -> Unit
) : RecyclerView.Adapter<ProfileCardsAdapter.ViewHolder>() {

    private val dataList: MutableList<PaymentCard> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_profile_datas, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, getItem(position))
    }

    fun setData(list: List<PaymentCard>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = dataList[position]

    /**
     * The position must lie within dataList, because removeAt throws otherwise.
     */
    fun deleteItem(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
        // Rebinding the rows from the removed index onward refreshes the position each delete
        // listener reports, so after row 0 is removed the former row 1 reports 0.
        notifyItemRangeChanged(position, dataList.size)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, model: PaymentCard) {
            view.apply {
                findViewById<TextView>(R.id.text).text =
                    view.context.getString(R.string.format_payment_card_number).format(model.cardLastFour)
                findViewById<ImageView>(R.id.delete_icon).setOnClickListener {
                    onDeleteItemClicked.invoke(position, model)
                }
            }
        }
    }

}
