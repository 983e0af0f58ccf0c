/*
 * Shows addresses as rows where at most one is marked by a click. setData copies the model
 * references and records which index is already marked in posSel. Each bind builds the address
 * text and attaches a click listener. A click clears the previously marked model, marks the
 * clicked one, redraws both rows and reports the new choice through onItemSelected. The isSelected
 * flags live on the caller's model objects, so any marking done here is visible to the caller.
 */
package thousand.group.azimutgas.global.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_address_selectable.view.*
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.azimutgas.R
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel

class AddressAdapter(
        val context: Context,
        val onItemSelected: (Int, AddressModel) -> Unit
) : RecyclerView.Adapter<AddressAdapter.ViewHolder>() {

    private val dataList = mutableListOf<AddressModel>()
    /**
     * Index of the marked row; learned from the data that setData gets, while binding a selected
     * model or on click, null until then.
     */
    private var posSel: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_address_selectable, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
            holder.bind(position, getItem(position))

    /**
     * set data
     * */
    fun setData(list: List<AddressModel>) {
        dataList.clear()
        dataList.addAll(list)
        // indexOfFirst returns -1 when no model is flagged, and takeIf turns that into null; flags
        // [false, true, false] give 1.
        posSel = dataList.indexOfFirst { it.isSelected }.takeIf { it >= 0 }
        notifyDataSetChanged()
    }

    /**
     * get item
     * */
    fun getItem(position: Int) = dataList[position]

    /**
     * Clears the flag on every model and redraws all rows, so every mark icon is hidden.
     */
    fun unselectAllModels() {
        dataList.forEach { model ->
            model.isSelected = false
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(position: Int, model: AddressModel) = with(itemView) {

            val addressBuilder = StringBuilder()
            // Home is added only after a street, and apartment only after a home; a street with no
            // home but with an apartment shows just the street.
            if (model.street != null) {

                addressBuilder.append(model.street)

                if (model.home != null) {

                    val home = String.format(context.getString(R.string.format_home_number), model.home)
                    addressBuilder.append(home)

                    if (model.apartment != null) {
                        val apartment = String.format(context.getString(R.string.format_apartment_number), model.apartment)
                        addressBuilder.append(apartment)
                    }
                }
            }

            address_text.text = addressBuilder.toString()

            if (model.isSelected) {
                posSel = position
            }

            mark_icon.visible(model.isSelected)

            //on click listener
            setOnClickListener {

               // The old row is cleared first so that only one row stays marked; clicking the
               // marked row again clears it and then marks it anew.
               posSel?.let {

                   getItem(it).isSelected = false
                   notifyItemChanged(it)
               }

                posSel = position
                model.isSelected = true
                notifyItemChanged(position)
                onItemSelected(position, model)
            }
        }
    }
}
