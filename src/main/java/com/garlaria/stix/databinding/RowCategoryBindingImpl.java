/*
 * Concrete binding for row_category. It writes the model's name onto btCategory and forwards
 * button clicks to the item click listener with the current index and model. Setters store a
 * value, set a dirty bit and request a rebind, and executeBindings reads and clears the bits and
 * updates only what changed. A single callback carries clicks back into _internalCallbackOnClick.
 */
package com.garlaria.stix.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.garlaria.stix.BR;
import com.garlaria.stix.generated.callback.OnClickListener;

public class RowCategoryBindingImpl extends RowCategoryBinding implements com.garlaria.stix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Bits are 0x1 for model, 0x2 for index, 0x4 for the listener and 0x8 for a full rebind; the
     * constructor's invalidateAll resets this to 8.
     */
    private long mDirtyFlags = -1L;

    public RowCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views: index 0 is the CardView root and 1 is btCategory.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RowCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1]);
        this.btCategory.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind bit, so the next executeBindings sets
            // both the click listener and the text.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for unknown ids; a value of the wrong type throws ClassCastException at its
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.garlaria.stix.modelClasses.ProductCategoryModel) variable);
        } else if (BR.index == variableId) {
            setIndex((java.lang.Integer) variable);
        } else if (BR.itemClickListener == variableId) {
            setItemClickListener((com.galnerio.express.adapters.GenericAdapter.OnItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.garlaria.stix.modelClasses.ProductCategoryModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setIndex(@Nullable java.lang.Integer Index) {
        this.mIndex = Index;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public void setItemClickListener(@Nullable com.galnerio.express.adapters.GenericAdapter.OnItemClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and zeroed under the lock so that the bit of a setter running at the same time
            // survives to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlaria.stix.modelClasses.ProductCategoryModel model = mModel;
        java.lang.Integer index = mIndex;
        java.lang.String javaLangStringModelName = null;
        com.galnerio.express.adapters.GenericAdapter.OnItemClickListener itemClickListener = mItemClickListener;

        // Runs for a model change or a full rebind; with a null model the name stays null.
        if ((dirtyFlags & 0x9L) != 0) {


                if (model != null) {
                    // read model.name
                    javaLangStringModelName = model.getName();
                }
        }
        // The click listener is attached only on a full rebind; later index or listener changes
        // need no view update because the callback reads the fields at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btCategory.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Button extends TextView, so the TextView text adapter applies to it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btCategory, javaLangStringModelName);
        }
    }

    /**
     * sourceId is not checked because only one callback, with id 1, exists; nothing happens when
     * no listener is set, and the index passed on may be null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        // model
        com.garlaria.stix.modelClasses.ProductCategoryModel model = mModel;
        // index
        java.lang.Integer index = mIndex;
        // itemClickListener
        com.galnerio.express.adapters.GenericAdapter.OnItemClickListener itemClickListener = mItemClickListener;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;


        itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
        if (itemClickListenerJavaLangObjectNull) {


            itemClickListener.onItemClick(callbackArg, index, model);
        }
    }
}
