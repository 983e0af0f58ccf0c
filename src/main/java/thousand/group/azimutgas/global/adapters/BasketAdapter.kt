/*
 * Shows basket goods as swipeable rows with a quantity counter and a per-row total price. Rows
 * never change quantities or remove themselves: counter changes and swipe-to-delete gestures are
 * only reported through itemUpdateCount and itemDeleteClicked. updateItem and deleteItem apply
 * such changes to the list. Every list change passes the whole list to itemUpdateTotalCount, and
 * setDataList and deleteItem also report whether the list is empty. The swipe library's
 * mItemManger tracks which rows are open.
 */
package thousand.group.azimutgas.global.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_basket.view.*
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.extentions.formatThousands
import thousand.group.azimutgas.models.global_models.simple_models.BasketGood
import thousand.group.atlas.global.service.ServerConfig

class BasketAdapter(
        val context: Context,
        val itemDeleteClicked: (BasketGood, Int) -> Unit,
        val itemUpdateCount: (BasketGood, Int, Int) -> Unit,
        val itemUpdateTotalCount: (List<BasketGood>) -> Unit,
        val itemEmptyCallback: (Boolean) -> Unit
) : RecyclerSwipeAdapter<BasketAdapter.ViewHolder>() {

    /**
     * getList returns this same mutable instance, not a copy.
     */
    private val dataList = mutableListOf<BasketGood>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_basket, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Registers the row with the swipe item manager before binding, so its open or closed
        // state follows the position.
        mItemManger.bindView(holder.itemView, position)
        holder.bind(getItem(position), position)
    }

    /**
     * set data
     * */

    fun setDataList(list: List<BasketGood>) {

        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()

        itemUpdateTotalCount(dataList)
        itemEmptyCallback.invoke(dataList.isEmpty())
    }

    /**
     * get item
     * */
    fun getItem(position: Int) = dataList[position]

    /**
     * get list
     * */
    fun getList() = dataList

    /**
     * delete item;
     * */
    fun deleteItem(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
        // Rebinding rows from the removed position refreshes the positions captured by their
        // listeners; removing row 1 of 4 leaves 3 rows, and those from index 1 onward are rebound.
        notifyItemRangeChanged(position, dataList.size)

        itemUpdateTotalCount(dataList)
        itemEmptyCallback.invoke(dataList.isEmpty())

        // Closes any open swipe row so that no row is left showing its delete panel after the
        // removal.
        mItemManger.closeAllItems()
    }

    fun closeBasketItem(position: Int) {
        mItemManger.closeItem(position)
    }

    /**
     * Emptiness is not reported here because replacing an item keeps the size unchanged.
     */
    fun updateItem(position: Int, model: BasketGood) {
        dataList[position] = model

        itemUpdateTotalCount(dataList)

        notifyItemChanged(position)
    }

    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.swipe_main_layout
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(model: BasketGood, position: Int) = with(itemView) {

            // With no image path, any pending load for this recycled view is cancelled before the
            // error icon is set, so an older load cannot overwrite it.
            model.image?.let {

                Picasso.get()
                        .load(ServerConfig.baseUrl + it)
                        .error(R.drawable.ic_error)
                        .resizeDimen(R.dimen._60sdp, R.dimen._36sdp)
                        .into(photo)
            } ?: photo.run { Picasso.get().cancelRequest(this); setImageResource(R.drawable.ic_error) }

            title_text.text = model.title
            desc_text.text = model.short_description
            // Shows the line total, unit price times quantity, so a price of 1500 with a quantity
            // of 3 shows 4500 after formatThousands.
            price_text.text = String.format(context.getString(R.string.format_tenge_str), model.price.times(model.quantity).formatThousands())

            counter_view.setCount(model.quantity)
            // Only reports the new count; the model and the price text keep their values until
            // updateItem is called.
            counter_view.setOnCountChangedCallback { newCount ->
                itemUpdateCount(model, position, newCount)
            }

            swipe_main_layout.addDrag(SwipeLayout.DragEdge.Right, bottom_wrapper)

            // The release handler requires this flag as well as an Open status.
            swipe_main_layout.onSwipeStartOpen {
                model.isOpened = true
            }

            // A release with the row swiped fully open counts as a delete request
            swipe_main_layout.onSwipeHandRelease { layout, _, _ ->
                if (model.isOpened && layout.openStatus == SwipeLayout.Status.Open) {
                    itemDeleteClicked(model, position)
                    // Resetting the flag means a later release needs a new swipe start before it
                    // can report a delete again.
                    model.isOpened = false
                }
            }
        }
    }

    companion object {
        internal val TAG = "BasketProductsAdapter"
    }
}
