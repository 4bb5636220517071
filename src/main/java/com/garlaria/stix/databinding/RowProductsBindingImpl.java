/*
 * Implements the products row binding by tracking which inputs changed in a bit mask and applying
 * them to the button on the next rebind pass. Each setter stores its value, sets its bit and calls
 * requestRebind. executeBindings later takes and clears the mask under the object lock. It writes
 * the product name as the button text when the model bit or the full-rebind bit 0x8 is set, and it
 * attaches the click callback only on a full rebind. Clicks come back through
 * _internalCallbackOnClick, which reads the index, model and listener as they are at press time.
 */
package com.garlaria.stix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlaria.stix.BR;

public class RowProductsBindingImpl extends RowProductsBinding implements com.garlaria.stix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundView;
    // listeners
    private final View.OnClickListener mCallback1;

    public RowProductsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is entry 0 and the button entry 1 of the two-slot array that mapBindings fills
        // by walking the layout's tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RowProductsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.btProducts.setTag(null);
        this.boundView = (android.widget.LinearLayout) bindings[0];
        this.boundView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garlaria.stix.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting mask with 0x8, so the first executeBindings both sets the
        // text and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending model, index or listener bits are dropped.
                // 0x8 alone still passes both the 0x9 and 0x8 tests in executeBindings, so nothing
                // is skipped.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, and a value of the wrong type throws ClassCastException.
        if (BR.model == variableId) {
            setModel((com.garlaria.stix.modelClasses.ProductsModel) variable);
        }
        else if (BR.index == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((com.galnerio.express.adapters.GenericAdapter.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.garlaria.stix.modelClasses.ProductsModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setIndex(@Nullable java.lang.Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            // Bit 0x2 is never tested in executeBindings, so a new index refreshes no view; the
            // click callback reads the new value the next time the button is pressed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(@Nullable com.galnerio.express.adapters.GenericAdapter.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (local field count 0), so no
        // field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask under the lock means a setter called during this pass
            // sets fresh bits for the next rebind and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelProductName = null;
        com.garlaria.stix.modelClasses.ProductsModel model = mModel;
        java.lang.Integer index = mIndex;
        com.galnerio.express.adapters.GenericAdapter.OnItemClickListener itemClickListener = mItemClickListener;

        // Example: after setModel alone, dirtyFlags is 0x1 and 0x1 & 0x9 is nonzero, so the name
        // is read; after setIndex alone, 0x2 & 0x9 is 0 and the method changes nothing.
        if ((dirtyFlags & 0x9L) != 0) {



                // A null model leaves modelProductName null, which clears the button text below.
                if (model != null) {
                    // read model.product_name
                    modelProductName = model.getProduct_name();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.btProducts.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btProducts, modelProductName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model
        com.garlaria.stix.modelClasses.ProductsModel model = mModel;
        // index
        java.lang.Integer index = mIndex;
        // itemClickListener
        com.galnerio.express.adapters.GenericAdapter.OnItemClickListener itemClickListener = mItemClickListener;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;



        itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
        // With no listener set, the press is ignored.
        if (itemClickListenerJavaLangObjectNull) {




            // The model and index are passed on as they are, null included.
            itemClickListener.onItemClick(callbackArg_0, index, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): index
        flag 2 (0x4L): itemClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
