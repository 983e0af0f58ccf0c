/*
 * Shows favourite Good items in a RecyclerView using the item_search row layout, and passes row
 * and basket-button taps back with the row position and item. setData replaces the list, redraws
 * everything and then calls onEmptyListener with whether the list is now empty. Binding the row
 * five from the end calls onBottomReachedListener so more items can be requested. Each row gets an
 * image, a title, a short description and a price run through formatThousands into the
 * format_tenge_str string.
 */
package thousand.group.azimutgas.global.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.extentions.formatThousands
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.atlas.global.service.ServerConfig

class FavouritesGoodAdapter(
    val context: Context,
    val onItemClickListener: (position: Int, model: Good) -> Unit,
    val onBasketClickListener: (position: Int, model: Good) -> Unit,
    val onBottomReachedListener: () -> Unit,
    val onEmptyListener: (Boolean) -> Unit
) : RecyclerView.Adapter<FavouritesGoodAdapter.ViewHolder>() {
    private var dataList: MutableList<Good> = mutableListOf()
    private var TAG = FavouritesGoodAdapter::class.java.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Pagination trigger: with 30 items it fires when position 25 binds. Fewer than five items
        // gives a negative index, so it never fires.
        if (position == dataList.size - 5) onBottomReachedListener()
        holder.bind(position, getItem(position))
    }

    fun setData(dataList: List<Good>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
        onEmptyListener.invoke(this.dataList.isEmpty())
    }

    fun getItem(position: Int): Good {
        return dataList[position]
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, model: Good) {
            itemView.apply {
                // No request is made when image is null, and the row shows ic_error. Otherwise the
                // image is resized to 80x80 sdp, with ic_error on failure.
                if (model.image != null)
                    Picasso.get()
                        .load(ServerConfig.baseUrl + model.image)
                        .error(R.drawable.ic_error)
                        .resizeDimen(R.dimen._80sdp, R.dimen._80sdp)
                        .into(findViewById<ImageView>(R.id.banner_ic))
                else findViewById<ImageView>(R.id.banner_ic).run { Picasso.get().cancelRequest(this); setImageResource(R.drawable.ic_error) }

                findViewById<TextView>(R.id.name_text).text = model.title
                findViewById<TextView>(R.id.detail_text).text = model.short_description
                findViewById<TextView>(R.id.price_text).text = itemView.context.getString(R.string.format_tenge_str).format(model.price?.formatThousands())
                // Both listeners receive the position captured at bind time together with the
                // model. The handlers are replaced on every bind, so a recycled row reports the
                // item it currently shows.
                findViewById<Button>(R.id.send_to_basket_btn).setOnClickListener { onBasketClickListener.invoke(position, model) }
                setOnClickListener {
                    onItemClickListener.invoke(position, model)
                }
            }
        }
    }
}
