/*
 * Shows section titles as a single-select RecyclerView list: tapping a row highlights it, and
 * tapping the highlighted row again clears the selection. Selection is held both in each
 * SectionName's isSelected flag and in prevSelPos. Click handling, setSelected and setData keep
 * these two in step and repaint only the old and new rows. Callbacks report a selection with its
 * position, a deselection, and whether newly set data is empty.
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
import thousand.group.azimutgas.models.global_models.simple_models.SectionName

class SectionNamesAdapter(
    val context: Context,
    val onItemSelected: (Int, SectionName) -> Unit,
    val onItemUnSelected: () -> Unit,
    val onEmptyData: (Boolean) -> Unit
) : RecyclerView.Adapter<SectionNamesAdapter.ViewHolder>(){

    private val dataList:MutableList<SectionName> = mutableListOf()
    private val inflater = LayoutInflater.from(context)
    /**
     * Index of the row currently marked selected, or null when none is. Click handling relies on
     * it pointing at the one row whose isSelected is true.
     */
    var prevSelPos:Int?=null

    companion object{const val TAG = "SectionNamesAdapter"}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_section_name,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = getItem(position)
        holder.bind(position,model)
    }

    override fun getItemCount(): Int {return dataList.size}

    inner class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
        /**
         * position is captured when the row is bound, so the click listener uses the index the row
         * had at its last bind.
         */
        fun bind(position: Int, model: SectionName) {
            itemView.findViewById<TextView>(R.id.text_section_name).text = model.title

            if(model.isSelected){
                itemView.findViewById<TextView>(R.id.text_section_name)
                    .setTextColor(ContextCompat.getColor(itemView.context,R.color.colorWhite))
                itemView.findViewById<TextView>(R.id.text_section_name)
                    .setBackgroundResource(R.drawable.drawable_faux_corner)
            }else{
                itemView.findViewById<TextView>(R.id.text_section_name)
                    .setTextColor(ContextCompat.getColor(itemView.context,R.color.colorBlack))
                itemView.findViewById<TextView>(R.id.text_section_name)
                    .setBackgroundResource(R.drawable.drawable_white_corner)
            }

            itemView.setOnClickListener {
                // Tapping a new row, e.g. row 3 while row 1 is selected, clears row 1, marks row
                // 3, repaints both and reports (3, model). Tapping row 3 again clears it and calls
                // onItemUnSelected.
                if(position != prevSelPos) {
                    if (prevSelPos != null) {
                        getItem(prevSelPos!!).isSelected = false
                        notifyItemChanged(prevSelPos!!)
                        prevSelPos = null
                    }

                    getItem(position).isSelected = true
                    notifyItemChanged(position)
                    prevSelPos = position

                    onItemSelected(position, model)
                }else{
                    if(prevSelPos != null){
                        getItem(prevSelPos!!).isSelected = false
                        notifyItemChanged(prevSelPos!!)
                        prevSelPos = null
                    }

                    //invoke for unSelect all
                    onItemUnSelected()
                }
            }
        }
    }


    /**
     * Selects a row from code without firing onItemSelected. position must lie within dataList, or
     * getItem throws.
     */
    fun setSelected(position: Int){
        if(prevSelPos != null){
            getItem(prevSelPos!!).isSelected = false
            notifyItemChanged(prevSelPos!!)
            prevSelPos = null
        }
        getItem(position).isSelected = true
        notifyItemChanged(position)
        prevSelPos = position
    }

    fun getItem(position: Int):SectionName{
        return dataList[position]
    }

    fun setData(dataList: List<SectionName>){
        this.dataList.clear()
        this.dataList.addAll(dataList)
        // Restores the selection from the incoming flags, taking the first selected item.
        // indexOfFirst returns -1 when no item is selected, which becomes null.
        prevSelPos = this.dataList.indexOfFirst { it.isSelected }.takeIf { it >= 0 }
        notifyDataSetChanged()
        // Runs after every replacement, so the caller can show or hide an empty state.
        onEmptyData(this.dataList.isEmpty())
    }

}
