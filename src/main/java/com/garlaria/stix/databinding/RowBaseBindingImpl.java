/*
 * Concrete binding for row_base. It shows the model's name in tvBase, sets imgBase's visibility
 * from the model, and sends clicks on either view to the item click listener with the current
 * index and model. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind; executeBindings then takes and clears those bits under the lock and updates only the
 * views they affect. Clicks arrive through two callbacks created in the constructor, told apart by
 * source id in _internalCallbackOnClick.
 */
package com.garlaria.stix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.garlaria.stix.BR;
import com.garlaria.stix.generated.callback.OnClickListener;

public class RowBaseBindingImpl extends RowBaseBinding implements com.garlaria.stix.generated.callback.OnClickListener.Listener {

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
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Bits are 0x1 for model, 0x2 for index, 0x4 for the item click listener and 0x8 for a full
     * rebind; the starting value of -1 is replaced by 8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RowBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views: index 0 is the CardView root, 1 is tvBase and 2 is
        // imgBase, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RowBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        // The layout tags are needed only for mapping, so they are cleared, and setRootTag then
        // links the root view to this binding.
        this.imgBase.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.tvBase.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits are replaced by the full-rebind bit,
            // which already covers every view update.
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
     * Returns false for ids other than model, index and itemClickListener; a value of the wrong
     * type fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.garlaria.stix.modelClasses.BaseModel) variable);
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
    public void setModel(@Nullable com.garlaria.stix.modelClasses.BaseModel Model) {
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

    /**
     * No observable fields are registered, so a field change never triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setter that runs during binding
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlaria.stix.modelClasses.BaseModel model = mModel;
        java.lang.Integer index = mIndex;
        java.lang.String javaLangStringModelName = null;
        java.lang.Boolean modelVisibility = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelVisibility = false;
        com.galnerio.express.adapters.GenericAdapter.OnItemClickListener itemClickListener = mItemClickListener;

        // 0x9 tests for a model change or a full rebind. Example: setModel after the first bind
        // leaves 0x1, and 0x1 & 0x9 is 1, so name and visibility are read again, while 0x1 & 0x8
        // is 0, so the click listeners are not set again.
        if ((dirtyFlags & 0x9L) != 0) {


                // With a null model the name and visibility both stay null, and safeUnbox turns
                // the null visibility into false.
                if (model != null) {
                    // read model.name
                    javaLangStringModelName = model.getName();
                    // read model.visibility
                    modelVisibility = model.getVisibility();
                }

            // read androidx.databinding.ViewDataBinding.safeUnbox(model.visibility)
            androidxDatabindingViewDataBindingSafeUnboxModelVisibility = androidx.databinding.ViewDataBinding.safeUnbox(modelVisibility);
        }
        // Listeners are set only on a full rebind; index and listener changes (0x2, 0x4) update no
        // view because the callbacks read mIndex and mItemClickListener when the click happens.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imgBase.setOnClickListener(mCallback2);
            this.tvBase.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            com.galnerio.express.adapters.DataBindingAdapter.setVisible(this.imgBase, androidxDatabindingViewDataBindingSafeUnboxModelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBase, javaLangStringModelName);
        }
    }

    /**
     * Source id 1 is the tvBase callback and 2 is the imgBase callback; both call onItemClick with
     * the clicked view, the current index (which may be null) and the model, and do nothing when
     * no listener is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        switch (sourceId) {
            case 1: {
                // model
                com.garlaria.stix.modelClasses.BaseModel model = mModel;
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
                break;
            }
            case 2: {
                // model
                com.garlaria.stix.modelClasses.BaseModel model = mModel;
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
                break;
            }
        }
    }
}
