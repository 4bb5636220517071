/*
 * Static binding adapters: `app:src` loads a URL into an ImageView via Picasso, and
 * `app:visibility` shows or removes a view.
 */
package com.galnerio.express.adapters

import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.garlaria.stix.R
import com.squareup.picasso.Picasso

class DataBindingAdapter {
    companion object {
        @JvmStatic
        @BindingAdapter(value = ["app:src"])
        fun setSrc(imageView: ImageView?, imageURL: String?) {
            // A transparent placeholder fills the view until Picasso delivers the image.
            Picasso.get().load(imageURL).placeholder(R.color.transparent).into(imageView)
        }

        @JvmStatic
        @BindingAdapter(value = ["app:visibility"])
        fun setVisible(view: View, show: Boolean) {
            // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
            if (show) view.visibility = View.VISIBLE else view.visibility = View.GONE
        }
    }
}
