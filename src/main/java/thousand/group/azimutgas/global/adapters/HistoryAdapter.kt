/*
 * Shows a paged list of orders in a RecyclerView, with one item_history row per Order. The caller
 * replaces the whole list through setData, which also reports whether the list became empty.
 * Binding a row near the end calls the bottom-reached callback, so the caller can load more and
 * call setData again with the longer list. A row click hands its position and order back through
 * the item click callback.
 */
package thousand.group.azimutgas.global.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import thousand.group.azimutgas.R
import thousand.group.azimutgas.models.global_models.simple_models.Order

class HistoryAdapter(val context: Context
                     ,val OnItemClickListener: (adapterPosition: Int,model: Order) -> Unit
                     ,val OnBottomReachedListener: () -> Unit
                     ,val onEmptyListener: (isEmpty: Boolean) -> Unit
)
    : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    /**
     * Owned by the adapter: setData refills it from the given list, so later changes to the
     * caller's list object do not show until setData runs again.
     */
    private var dataList: MutableList<Order> = mutableListOf()
    private var TAG: String = "HistoryAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_history, parent, false)
        )
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Ask for the next page when five items from the end
        if (position == dataList.size - 5)
            // With 20 orders this fires when row 15 binds, and again whenever that row is rebound.
            // With fewer than five orders the target index is negative, so it never fires.
            OnBottomReachedListener.invoke()
        holder.bind(position, getItem(position))
    }

    fun setData(dataList: List<Order>){
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
        // Emptiness is checked on the list just stored, so an empty list from the caller reports
        // true even if rows were shown before.
        onEmptyListener.invoke(this.dataList.isEmpty())
    }

    fun getItem(position: Int) = dataList[position]

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, model: Order) {
            view.apply {
                // Rows are numbered from one: position 0 is shown as 1.
                findViewById<TextView>(R.id.order_title).text = context.getString(R.string.format_number).format(position+1)
                findViewById<TextView>(R.id.order_status).text = model.status_name
                findViewById<TextView>(R.id.order_desc).text =  context.getString(R.string.format_order_time).format(model.created_at)+
                        "\n"+
                        context.getString(R.string.format_order_sum).format(model.total_price)
                findViewById<TextView>(R.id.order_status)
                    .setTextColor(
                            ContextCompat.getColor(context
                                    , when (model.status){
                                2-> R.color.colorTexasRose
                                0-> R.color.colorTexasRose
                                3-> R.color.colorMountainMeadow
                                else-> R.color.colorRed
                            }))
                // The listener keeps the position and order of this bind, and rebinding the row
                // replaces it.
                setOnClickListener {
                    this@HistoryAdapter.OnItemClickListener.invoke(position,model)
                }
            }
        }
    }
}
