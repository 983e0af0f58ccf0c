/*
 * Shows Good search results as rows with an image, title, short description, price and basket
 * button. The owner fills it through setData, which replaces the whole list, redraws it and
 * reports through onEmptyListener whether it is now empty. Binding forwards row and basket taps
 * with the row's position and item. It also asks OnBottomReachedListener for more data when the
 * row five from the end is bound.
 */
package thousand.group.azimutgas.global.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_search.view.*
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.extentions.formatThousands
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.atlas.global.service.ServerConfig

class SearchGoodAdapter(
    val context: Context,
    val OnItemClickListener: (pos: Int, data: Good) -> Unit,
    val OnBasketClickListener: (pos: Int, data: Good) -> Unit,
    val OnBottomReachedListener: () -> Unit,
    val onEmptyListener: (isEmpty: Boolean) -> Unit
) : RecyclerView.Adapter<SearchGoodAdapter.ViewHolder>() {

    private val dataList: MutableList<Good> = arrayListOf()

    
    private var TAG = "SearchProductsAdapter"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
                LayoutInflater.from(context).inflate(R.layout.item_search, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * With 20 items this fires when position 15 is bound. With fewer than five items the target is
     * negative and it never fires. It fires again whenever that row is rebound, for example after
     * scrolling back.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Ask for more items shortly before the end of the list is reached
        if(position==dataList.size-5){
            OnBottomReachedListener()
        }
        holder.bind(position, getItem(position))


    }

    fun setData(dataList: List<Good>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
        // Runs after the notify, so it sees the new contents; an empty input reports true.
        onEmptyListener(this.dataList.isEmpty())
    }

    fun getItem(position: Int): Good {
        return dataList[position]
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(position: Int, model: Good) {

            with(itemView){
               // Cancelling any pending request when there is no image keeps an earlier row's
               // image from landing in this recycled view.
               model.image?.let {
                   // The image path is appended to a fixed host. Rows without an image skip
                   // loading and show ic_error, as a failed load does.
                   Picasso.get().load(ServerConfig.baseUrl + it)
                       .error(R.drawable.ic_error)
                       .resizeDimen(R.dimen._60sdp,R.dimen._36sdp)
                       .into(banner_ic)

               } ?: banner_ic.run { Picasso.get().cancelRequest(this); setImageResource(R.drawable.ic_error) }

                name_text.text=model.title
                detail_text.text=model.short_description
                // A null price reaches format as null instead of a formatted number.
                price_text.text= String.format(context.getString(R.string.format_tenge_str),
                    model.price?.formatThousands()
                )

                // Both listeners capture the position as of this bind, so callbacks get the index
                // the row had when it was last bound.
                send_to_basket_btn.setOnClickListener {
                    OnBasketClickListener(position,model) }

                setOnClickListener { OnItemClickListener(position,model) }
            }
        }
    }
}
