/*
 * Lists the guide's pending items as clickable text rows, in enum order. The rows are a copy of
 * FunctionViewModel.visibleTypes() taken when the adapter is built. Later changes to the shared
 * pending set reach the list only through the remove calls.
 */
package com.we.b.toolmodel.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.we.b.R
import com.we.b.toolmodel.type.FunctionGuideItemType
import com.we.b.toolmodel.vm.FunctionViewModel

/** The function guide's rows: one per pending item. */
class FunctionGuideAdapter(private val onClick: (Item) -> Unit) : RecyclerView.Adapter<FunctionGuideAdapter.Holder>() {

    class Item(val type: FunctionGuideItemType)

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = FunctionViewModel.visibleTypes().map { Item(it) }.toMutableList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_function_guide, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.setText(item.type.title)
        // Captures the item, not the position, so a click made after rows above it were removed
        // still reports the right item.
        holder.text.setOnClickListener { onClick(item) }
    }

    fun removeDefend() = remove(FunctionGuideItemType.TYPE_WIFI_DEFEND)

    fun removeWifiSafe() = remove(FunctionGuideItemType.TYPE_WIFI_SAFE)

    fun removeSignalOpt() = remove(FunctionGuideItemType.TYPE_SIGNAL_OPT)

    fun removeTrafficSafe() = remove(FunctionGuideItemType.TYPE_TRAFFIC_SAFE)

    private fun remove(type: FunctionGuideItemType) {
        // Looks the row up by type; a type that is already removed is ignored, so repeated calls
        // do nothing.
        val index = items.indexOfFirst { it.type == type }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
