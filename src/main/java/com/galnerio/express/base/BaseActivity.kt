/*
 * Gives every screen shared setup. onCreate builds the preferences helper, a non-cancelable
 * loading dialog, an empty list and three layout managers, so the other helpers must not be used
 * before super.onCreate runs. setRecyclerView binds a list to a GenericAdapter, and BaseFragment
 * reaches the progress helpers through its host.
 */
package com.galnerio.express.base

import android.app.ProgressDialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlaria.stix.utils.BasePreferences
import com.galnerio.express.adapters.GenericAdapter

open class BaseActivity : FragmentActivity() {
    lateinit var preference: BasePreferences
    lateinit var progressDialog: ProgressDialog
    /**
     * RecyclerView rejects a layout manager already attached elsewhere, so each one here can serve
     * only one list at a time.
     */
    lateinit var verticalLayoutManager: LinearLayoutManager
    lateinit var horizontalLayoutManager: LinearLayoutManager
    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var list: ArrayList<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preference = BasePreferences(this)
        progressDialog =
            if (::progressDialog.isInitialized) this.progressDialog else ProgressDialog(this)
        list = ArrayList()
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Loading.....")
        verticalLayoutManager = LinearLayoutManager(this)
        horizontalLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Three columns per row.
        gridLayoutManager = GridLayoutManager(this, 3)
    }

    /**
     * Makes the view visible, then wraps the list in a new GenericAdapter that inflates layout for
     * each row and reports clicks to itemClickListener.
     */
    fun setRecyclerView(
        list: ArrayList<Any>,
        recyclerView: RecyclerView,
        itemClickListener: GenericAdapter.OnItemClickListener<Any>,
        layout: Int,
        layoutManager: RecyclerView.LayoutManager
    ) {
        recyclerView.visibility = View.VISIBLE
        val adapter = GenericAdapter(list, itemClickListener, layout)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Show the progressbar
     */
    fun showProgressBar() {
        this.progressDialog.show()
    }

    fun hideProgressBar() {
        this.progressDialog.dismiss()
    }

    fun showToast(msg: Any?) {
        Toast.makeText(this, msg.toString(), Toast.LENGTH_SHORT).show()
    }

    fun setColorFilter(imageView: ImageView, color: Int) {
        // DARKEN keeps the darker of each pixel and the color, so light areas take the tint while
        // dark ones stay.
        imageView.setColorFilter(color, PorterDuff.Mode.DARKEN)
    }

    private val SPLASH_TIME_OUT: Long = 5000
}
