/*
 * Shows news titles in a RecyclerView, with one item_news row per News. setData replaces the whole
 * list and reports whether it is empty. Binding a row near the end asks the caller for more
 * through the bottom-reached callback, and a row click hands back its position and item.
 */
package thousand.group.azimutgas.global.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import thousand.group.azimutgas.R
import thousand.group.azimutgas.models.global_models.simple_models.News

class NewsAdapter(
    val context: Context,
    val OnItemClickListener: (Int, News) -> Unit,
    val OnBottomReachedListener: () -> Unit,
    val onEmptyListener: (Boolean) -> Unit
)
    : RecyclerView.Adapter<NewsAdapter.ViewHolder>() {
    private var dataList: MutableList<News> = mutableListOf()
    private var TAG: String = "FavouritesGoodAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_news, parent, false)
        )
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Ask for the next page when five items from the end
        if (position == dataList.size - 5)
            // With 10 items this fires when row 5 binds, and again if that row is rebound. Lists
            // of fewer than five items never reach it.
            OnBottomReachedListener.invoke()
        holder.bind(position, getItem(position))
    }

    fun setData(dataList: List<News>){
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
        // Emptiness is checked on the stored list after the notify, so the callback sees the same
        // list the rows now show.
        onEmptyListener.invoke(this.dataList.isEmpty())
    }

    fun getItem(position: Int) = dataList[position]

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, model: News) {
            view.apply {
                findViewById<TextView>(R.id.news_text).text = model.title
                // Position and item are captured per bind, and a rebound row gets a new listener.
                setOnClickListener {
                    this@NewsAdapter.OnItemClickListener.invoke(position, model)
                }
            }
        }
    }
}
