/*
 * Base for fragments: it loads preferences once attached and forwards progress-dialog calls to the
 * host activity, so it must run inside a BaseActivity.
 */
package com.galnerio.express.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.garlaria.stix.utils.BasePreferences

open class BaseFragment : Fragment() {
    lateinit var preference: BasePreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preference = BasePreferences(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Show the progressbar
     */
    open fun showDialog() {
        (activity as BaseActivity).showProgressBar()
    }

    /**
     * Like showDialog, this throws if the fragment is detached or its host is not a BaseActivity,
     * since the cast allows neither.
     */
    open fun hideDialog() {
        (activity as BaseActivity).hideProgressBar()
    }

    fun showToast(msg: Any?) {
        // requireContext throws once the fragment is detached, so call this only while it is
        // attached.
        Toast.makeText(requireContext(), msg.toString(), Toast.LENGTH_SHORT).show()
    }
}
