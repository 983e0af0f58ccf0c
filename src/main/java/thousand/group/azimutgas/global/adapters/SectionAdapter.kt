/*
 * Shows Section rows, each with a title, a nested horizontal list of its goods and a link. setData
 * replaces the whole list and redraws it. On each bind a fresh GoodsAdapter is built for the row.
 * Its item and basket callbacks are wrapped so the outer callbacks receive the section position
 * together with the good's position inside the section.
 */
package thousand.group.azimutgas.global.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_section.view.*
import thousand.group.atlas.global.utils.decorations.HorizontalListItemDecoration
import thousand.group.azimutgas.R
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.models.global_models.simple_models.Section

class SectionAdapter(
    val context: Context,
    val OnItemClickListener: (pos: Int, goodPos:Int, data: Good) -> Unit,
    val OnBasketClickListener: (pos: Int, goodPos:Int, data: Good) -> Unit,
    val onLinkClickListener: (pos: Int, data: Section) -> Unit
) : RecyclerView.Adapter<SectionAdapter.ViewHolder>() {

    private val dataList: MutableList<Section> = arrayListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
                LayoutInflater.from(context).inflate(R.layout.item_section, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, getItem(position))


    }

    fun setData(dataList: List<Section>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()

    }

    fun getItem(position: Int): Section {
        return dataList[position]
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(position: Int, model: Section) {

            with(itemView){
                performer_title.text=model.title
                // A section without products gets an empty inner list, not the last row's goods.
                (model.products ?: emptyList()).let {
                    // A new adapter per bind ties the goods and callbacks to the section now shown
                    // in this recycled view. For section 2, a tap on its third good calls
                    // OnItemClickListener(2, 2, good).
                    val adapter=GoodsAdapter(context,{pos, data ->
                        OnItemClickListener(position,pos,data)},{goodPos,data->
                        OnBasketClickListener(position,goodPos,data)}
                    )
                    adapter.setData(it)
                    goods_list.adapter=adapter

                    // Drop the previous decoration so they don't stack up on rebind
                    if(goods_list.itemDecorationCount>0) {
                        goods_list.removeItemDecorationAt(0)
                    }
                    // The decoration takes this section's item count, so it is rebuilt on each
                    // bind to match the new inner list.
                    goods_list.addItemDecoration(HorizontalListItemDecoration( resources.getDimension(R.dimen.margin_between_items).toInt(),adapter.itemCount))
                }

                // The link callback gets the section and its position as of this bind.
                link_text.setOnClickListener { onLinkClickListener(position,model) }
            }
        }
    }
}
