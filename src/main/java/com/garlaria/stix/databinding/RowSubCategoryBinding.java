/*
 * Provides the typed handle for the sub-category row layout: one public button field plus the
 * index, click listener and ProductCategoryModel values that the concrete subclass applies to that
 * button. Each static inflate and bind method resolves to ViewDataBinding.inflateInternal or bind
 * for R.layout.row_sub_category, and uses DataBindingUtil's default binding component when the
 * caller supplies none. The subclass implements the abstract setters to record each change and
 * schedule a rebind. The getters just return the protected fields.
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

public abstract class RowSubCategoryBinding extends ViewDataBinding {
  /**
   * The only child view kept by this binding; it receives the category name as text and the row's
   * click callback.
   */
  @NonNull
  public final Button btSubCategory;

  /**
   * Position of the row; stored, then passed unchanged to the click listener on each press.
   */
  @Bindable
  protected Integer mIndex;

  @Bindable
  protected GenericAdapter.OnItemClickListener mItemClickListener;

  @Bindable
  protected ProductCategoryModel mModel;

  protected RowSubCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSubCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSubCategory = btSubCategory;
  }

  public abstract void setIndex(@Nullable Integer Index);

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }

  public abstract void setItemClickListener(
      @Nullable GenericAdapter.OnItemClickListener itemClickListener);

  @Nullable
  public GenericAdapter.OnItemClickListener getItemClickListener() {
    return mItemClickListener;
  }

  public abstract void setModel(@Nullable ProductCategoryModel Model);

  @Nullable
  public ProductCategoryModel getModel() {
    return mModel;
  }

  /**
   * attachToRoot true adds the new row to root; false uses root only for layout parameters,
   * matching LayoutInflater.
   */
  @NonNull
  public static RowSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSubCategoryBinding>inflateInternal(inflater, R.layout.row_sub_category, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row comes back detached and without layout parameters from a
   * container.
   */
  @NonNull
  public static RowSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowSubCategoryBinding>inflateInternal(inflater, R.layout.row_sub_category, null, false, component);
  }

  /**
   * Attaches this binding to a view already inflated from row_sub_category rather than creating a
   * new one.
   */
  public static RowSubCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSubCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSubCategoryBinding)bind(component, view, R.layout.row_sub_category);
  }
}
