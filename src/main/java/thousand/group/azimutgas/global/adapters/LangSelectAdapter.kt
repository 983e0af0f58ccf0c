/*
 * Shows a searchable list of languages in a RecyclerView and marks one as selected. Two lists hold
 * the same LangMode objects: dataList keeps all of them, while dataListFilter holds those the
 * current filter lets through and is what the rows show. Selection lives in each model's
 * isSelected flag, and posSel caches its row in the shown list; setData, filter results,
 * selectItem and bind all update that cache. A click only reports to onItemSelected, and the mark
 * moves only when selectItem is called.
 */
package thousand.group.azimutgas.global.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.azimutgas.R
import thousand.group.azimutgas.models.local_models.LangMode

class LangSelectAdapter(val context: Context
                        ,val onItemSelected: (adapterPosition: Int,model: LangMode) -> Unit
)
    : RecyclerView.Adapter<LangSelectAdapter.ViewHolder>(), Filterable {

    /**
     * Full list. Filtering reads from it and never changes its contents.
     */
    private val dataList: MutableList<LangMode> = mutableListOf()
    /**
     * Shown rows. The positions used by getItem, selectItem and the click callback all index this
     * list.
     */
    private val dataListFilter: MutableList<LangMode> = mutableListOf()
    /**
     * Position of the selected row in the shown list, or null while none is selected there.
     */
    private var posSel: Int? = null
    private val filter = ItemFilter()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_lang_select, parent, false)
        )
    }

    override fun getItemCount(): Int = dataListFilter.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, getItem(position))
    }

    fun setData(list: List<LangMode>){
        dataList.clear()
        dataListFilter.clear()
        dataList.addAll(list)
        dataListFilter.addAll(list)
        // Takes the first model already flagged. If none is flagged, indexOfFirst gives -1 and the
        // cache becomes null.
        posSel = dataListFilter.indexOfFirst { it.isSelected }.takeIf { it >= 0 }
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = dataListFilter[position]

    /**
     * The old row is cleared before the new one is set, so picking the same position again leaves
     * it selected. A row the filter hides is cleared too.
     */
    fun selectItem(position: Int){
        // The cached row is cleared and redrawn here, because clearAllSelections only changes
        // flags and notifies nothing.
        posSel?.let {
            getItem(it).isSelected = false
            notifyItemChanged(it)
        }
        clearAllSelections(dataList)
        // position must be a valid index in the shown list, or getItem throws.
        posSel = position
        getItem(position).isSelected = true
        notifyItemChanged(position)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int,model: LangMode) {
            view.apply {
                findViewById<TextView>(R.id.lang_text).text = model.langName
                if (model.isSelected) {
                    // Binding a marked row also rewrites the cache, so scrolling onto a flagged
                    // row updates posSel.
                    posSel = position
                    findViewById<ImageView>(R.id.mark_icon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.lang_text).setTextColor(ContextCompat.getColor(context,R.color.colorSunsetOrange))
                }else {
                    findViewById<ImageView>(R.id.mark_icon).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.lang_text).setTextColor(ContextCompat.getColor(context,R.color.colorBlack))
                }
                // The bottom line gets false only for the last shown row, so after filtering the
                // last visible row is the one without it.
                findViewById<FrameLayout>(R.id.frame_line_bottom).visible(position != dataListFilter.size-1)
                setOnClickListener {
                    this@LangSelectAdapter.onItemSelected.invoke(position, model)
                }
            }
        }
    }
    override fun getFilter(): Filter {
        return filter
    }

    inner class ItemFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // A null constraint leaves values null, so publishResults keeps the current rows.
            if (constraint!=null) {
                // The query is lowercased and then trimmed before matching, so " Ru " matches any
                // name containing "ru". An empty or blank query matches every item.
                val query = constraint.toString().toLowerCase()
                val filteredList : MutableList<LangMode> = ArrayList()
                for (item in dataList) {
                    val name = item.langName.toLowerCase()
                    if (name.contains(query.trim())) {
                        filteredList.add(item)
                    }
                }
                filterResults.values = filteredList
                filterResults.count = filteredList.size
            }


            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, result: FilterResults?) {
            if (result!=null && result.values is MutableList<*>) {
                dataListFilter.clear()
                dataListFilter.addAll(result.values as MutableList<LangMode>)
                // The cache is recomputed against the new rows, so if the filter hides the
                // selected item, posSel becomes null while its flag stays set.
                posSel = dataListFilter.indexOfFirst { it.isSelected }.takeIf { it >= 0 }
                notifyDataSetChanged()
            }
        }
    }
    private fun clearAllSelections(list: List<LangMode>){
        list.forEach { it.isSelected = false }
    }
}
