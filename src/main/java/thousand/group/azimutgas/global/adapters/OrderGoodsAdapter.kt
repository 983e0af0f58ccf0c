/*
 * Shows the goods of an order as a list, with one row per BasketGood holding its title, short
 * description and price. setData replaces the adapter's own list and redraws everything, and each
 * bind fills one row from getItem.
 */
package thousand.group.azimutgas.global.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import thousand.group.azimutgas.R
import thousand.group.azimutgas.models.global_models.simple_models.BasketGood

class OrderGoodsAdapter(val context: Context) : RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder>() {

    private val dataList: MutableList<BasketGood> = mutableListOf()
    private var TAG: String = "OrderGoodsAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_history_detail, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, getItem(position))
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until setData is called again. The whole list is redrawn because no per-row change is
     * known.
     */
    fun setData(dataList: List<BasketGood>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = dataList[position]

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, model: BasketGood) {
            view.apply {
                findViewById<TextView>(R.id.name_text).text = model.title
                findViewById<TextView>(R.id.detail_text).text = model.short_description
                findViewById<TextView>(R.id.price_text).text = context.getString(R.string.format_tenge).format(model.price)
            }
        }
    }

}
