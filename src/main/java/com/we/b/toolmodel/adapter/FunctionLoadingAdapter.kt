/*
 * Animates a list of loading rows. setItems resets the list, and load turns one more row done
 * every 500 ms. Three rows therefore finish about 1.5 s after load starts, and then onLoaded runs.
 */
package com.we.b.toolmodel.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.we.b.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.LoadingItem

/** A page's loading list: each row turns from loading to done in turn. */
class FunctionLoadingAdapter : RecyclerView.Adapter<FunctionLoadingAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<LoadingItem> = emptyList()

    /** How many rows, from the top, are done. */
    private var doneCount = 0

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_function_loading, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position].title
        // Rows below doneCount are done: with doneCount 2, rows 0 and 1 show the finish icon and
        // row 2 still shows loading.
        val icon = if (position < doneCount) {
            R.drawable.wifi_icon_launch_speed_up_finish
        } else {
            R.drawable.wifi_icon_launch_speed_up_loading
        }
        holder.text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }

    fun setItems(list: List<LoadingItem>) {
        items = list
        doneCount = 0
        notifyDataSetChanged()
    }

    /** Turns the rows to done one by one, then calls [onLoaded]. */
    fun load(owner: LifecycleOwner, onLoaded: () -> Unit = {}) {
        // Bound to the owner's lifecycle: if the owner is destroyed, the loop stops and onLoaded
        // is never called.
        owner.lifecycleScope.launch {
            while (doneCount < items.size) {
                delay(500L)
                // The post-increment redraws the row that has just turned done.
                notifyItemChanged(doneCount++)
            }
            onLoaded()
        }
    }
}
