/*
 * Shows Comment records in a RecyclerView, one item_comment row each, and reports emptiness and
 * near-end scrolling to its owner through callbacks. setData replaces the whole list, redraws it
 * and then calls onEmptyListener. Binding the row five from the end calls onBottomReachedListener
 * so the owner can load more. The ViewHolder fills the rating, text, avatar, name and date views
 * from each comment.
 */
package thousand.group.azimutgas.global.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import thousand.group.atlas.global.utils.helpers.DateParser
import thousand.group.azimutgas.R
import thousand.group.azimutgas.models.global_models.simple_models.Comment
import thousand.group.atlas.global.service.ServerConfig

class CommentsAdapter(
    val context: Context,
    val onBottomReachedListener: () -> Unit,
    val onEmptyListener: (Boolean) -> Unit
) : RecyclerView.Adapter<CommentsAdapter.ViewHolder>() {
    /**
     * setData copies the elements into this list, so later changes to the caller's list do not
     * show until setData is called again.
     */
    private var dataList: MutableList<Comment> = mutableListOf()
    private var TAG = CommentsAdapter::class.java.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Fires when the row at index size-5 binds. For example, with 20 items it fires when
        // position 15 binds. With fewer than five items the target is negative, so it never fires,
        // and it fires again whenever that row is rebound.
        if (position == dataList.size - 5) onBottomReachedListener()
        holder.bind(position, getItem(position))
    }

    fun setData(dataList: List<Comment>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
        // Runs after notifyDataSetChanged, so the owner hears about emptiness only once the new
        // list is in place.
        onEmptyListener.invoke(this.dataList.isEmpty())
    }

    fun getItem(position: Int): Comment {
        return dataList[position]
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bind(position: Int, model: Comment) {
            itemView.apply {
                findViewById<AppCompatRatingBar>(R.id.rating_bar_item).rating = model.rating.toFloat() / 5
                findViewById<TextView>(R.id.rating_text).text = model.rating.toString()
                findViewById<TextView>(R.id.comments_text).text = model.text

                Picasso.get()
                    .load(ServerConfig.baseUrl + model.avatar)
                    .error(R.drawable.ic_error)
                    .resizeDimen(R.dimen._30sdp, R.dimen._30sdp)
                    .into(findViewById<CircleImageView>(R.id.avatar_ic))

                findViewById<TextView>(R.id.name_text).text = "${model.first_name} ${model.last_name}"
                findViewById<TextView>(R.id.comment_creation_date).text = DateParser.formatToFullMonthNameWithYearCreate(model.updated_at)
            }
        }
    }
}
