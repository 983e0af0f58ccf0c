/*
 * Shows the user's saved addresses, one row each with its text and a delete icon. setData replaces
 * the list and deleteItem removes one row. A tap on the icon only hands the position and model to
 * onDeleteItemClicked, so the caller decides when deleteItem runs.
 */
package thousand.group.azimutgas.global.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import thousand.group.azimutgas.R
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel

class ProfileAddressAdapter(
    val context: Context,
    val onDeleteItemClicked: (position: Int, model: AddressModel) -> Unit
) : RecyclerView.Adapter<ProfileAddressAdapter.ViewHolder>() {

    private val dataList: MutableList<AddressModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_profile_datas, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, getItem(position))
    }

    fun setData(list: List<AddressModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = dataList[position]

    fun deleteItem(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
        // Rebinding the rows from the removed position onward gives their delete listeners their
        // new positions. Without it, row 3 would still report 3 after row 1 is removed.
        notifyItemRangeChanged(position, dataList.size)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, model: AddressModel) {
            view.apply {
                // The parts nest: a home number is added only after a street, and an apartment
                // only after a home number. So street A with no home and apartment 5 shows just A,
                // and no street gives empty text.
                val address = StringBuilder()
                model.street?.let {
                    address.append(it)
                    model.home?.let {
                        address.append(context.getString(R.string.format_home_number).format(it))
                        model.apartment?.let {
                            address.append(context.getString(R.string.format_apartment_number).format(it))
                        }
                    }
                }
                findViewById<TextView>(R.id.text).text = address.toString()
                findViewById<ImageView>(R.id.delete_icon).setOnClickListener {
                    onDeleteItemClicked.invoke(position, model)
                }
            }
        }
    }

}
