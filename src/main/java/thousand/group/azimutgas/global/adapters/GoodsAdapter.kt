/*
 * Shows Good items in a RecyclerView using the item_good row layout, and hands row and
 * basket-button taps to the caller with the row position and item. It has no pagination or
 * emptiness callbacks: setData only replaces the list and redraws all rows. Each bound row shows
 * an image loaded from ServerConfig.baseUrl plus the item's image path. It also shows the title,
 * the short description and a price run through formatThousands into the format_tenge_str string.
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

class GoodsAdapter(
    val context: Context,
    val onItemClickListener: (position: Int, model: Good) -> Unit,
    val onBasketClickListener: (position: Int, model: Good) -> Unit
) : RecyclerView.Adapter<GoodsAdapter.ViewHolder>() {
    private var dataList: MutableList<Good> = mutableListOf()
    private var TAG = GoodsAdapter::class.java.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_good, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, getItem(position))
    }

    fun setData(dataList: List<Good>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        // notifyDataSetChanged redraws every row, because no per-item difference is computed after
        // the list is replaced.
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Good {
        return dataList[position]
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, model: Good) {
            itemView.apply {
                // No request is made when image is null, and the row shows ic_error. Otherwise the
                // image is resized to 60x36 sdp.
                if (model.image != null)
                    Picasso.get()
                        .load(ServerConfig.baseUrl + model.image)
                        .error(R.drawable.ic_error)
                        .resizeDimen(R.dimen._60sdp, R.dimen._36sdp)
                        .into(findViewById<ImageView>(R.id.banner_ic))
                else findViewById<ImageView>(R.id.banner_ic).run { Picasso.get().cancelRequest(this); setImageResource(R.drawable.ic_error) }

                findViewById<TextView>(R.id.name_text).text = model.title
                findViewById<TextView>(R.id.detail_text).text = model.short_description
                findViewById<TextView>(R.id.price_text).text = itemView.context.getString(R.string.format_tenge_str).format(model.price?.formatThousands())
                // Handlers are set anew on each bind, so a recycled row reports the position and
                // model it was last bound to, not those of its previous item.
                findViewById<Button>(R.id.send_to_basket_btn).setOnClickListener { onBasketClickListener.invoke(position, model) }
                setOnClickListener {
                    onItemClickListener.invoke(position, model)
                }
            }
        }
    }
}
