/*
 * A single view type is used, so every row is inflated from layout and rows are recycled between
 * any positions. The list is kept by reference, and getItemCount reads its size on each call.
 */
package com.galnerio.express.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garlaria.stix.BR

/**
 * Shows each item of list in a row of layout, bound through data binding with the item as model,
 * its position as index and itemClickListener.
 */
class GenericAdapter(
    private val list: ArrayList<Any>,
    private val itemClickListener: OnItemClickListener<Any>,
    private val layout: Int
) : RecyclerView.Adapter<GenericAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
         * layout params.
         */
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.setVariable(BR.model, list[position])
        holder.binding.setVariable(BR.index, position)
        holder.binding.setVariable(BR.itemClickListener, itemClickListener)
        // Applies the new values now instead of on the next frame, so a recycled row is measured
        // with its new item.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = list.size

    interface OnItemClickListener<T> {
        fun onItemClick(view: View?, position: Int, `object`: T)
    }
}
