/*
 * Abstract data binding for the row_category layout, exposing its category button and the model,
 * item click listener and index variables, whose setters are supplied by the Impl subclass. The
 * inflate overloads create the row from R.layout.row_category, and the bind overloads wrap a view
 * that already exists. Both use the default binding component unless one is given.
 */
package com.garlaria.stix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlaria.stix.R;
import com.garlaria.stix.modelClasses.ProductCategoryModel;
import com.galnerio.express.adapters.GenericAdapter;

public abstract class RowCategoryBinding extends ViewDataBinding {
  @NonNull
  public final Button btCategory;

  /**
   * Protected so that the subclass can read these fields when binding and when a click fires; the
   * getters return them unchanged.
   */
  @Bindable
  protected ProductCategoryModel mModel;

  @Bindable
  protected GenericAdapter.OnItemClickListener mItemClickListener;

  @Bindable
  protected Integer mIndex;

  /**
   * The subclass calls this with the button already found by view mapping.
   */
  protected RowCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCategory = btCategory;
  }

  public abstract void setModel(@Nullable ProductCategoryModel model);

  @Nullable
  public ProductCategoryModel getModel() {
    return mModel;
  }

  public abstract void setItemClickListener(
      @Nullable GenericAdapter.OnItemClickListener itemClickListener);

  @Nullable
  public GenericAdapter.OnItemClickListener getItemClickListener() {
    return mItemClickListener;
  }

  public abstract void setIndex(@Nullable Integer index);

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }

  @NonNull
  public static RowCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<RowCategoryBinding>inflateInternal(inflater, R.layout.row_category, root, attachToRoot, component);
  }

  @NonNull
  public static RowCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the row comes back unattached to any parent.
    return ViewDataBinding.<RowCategoryBinding>inflateInternal(inflater, R.layout.row_category, null, false, component);
  }

  public static RowCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the data-binding mapper, which throws IllegalArgumentException when the view's
    // tag is not "layout/row_category_0".
    return (RowCategoryBinding)bind(component, view, R.layout.row_category);
  }
}
