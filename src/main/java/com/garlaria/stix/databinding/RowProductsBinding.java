/*
 * Provides the typed handle for the products row layout: one public button field plus the index,
 * click listener and ProductsModel values that the concrete subclass applies to that button. Each
 * static inflate and bind method resolves to ViewDataBinding.inflateInternal or bind for
 * R.layout.row_products, and fills in DataBindingUtil's default binding component when none is
 * passed. The abstract setters are where the subclass records a change and schedules a rebind. The
 * getters only read back the protected fields.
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
import com.garlaria.stix.modelClasses.ProductsModel;
import com.galnerio.express.adapters.GenericAdapter;

public abstract class RowProductsBinding extends ViewDataBinding {
  /**
   * The only child view kept by this binding; the subclass writes the product text into it and
   * attaches the click callback to it.
   */
  @NonNull
  public final Button btProducts;

  /**
   * Row position; the subclass stores it and hands it unchanged to the click listener when the
   * button is pressed.
   */
  @Bindable
  protected Integer mIndex;

  @Bindable
  protected GenericAdapter.OnItemClickListener mItemClickListener;

  @Bindable
  protected ProductsModel mModel;

  protected RowProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btProducts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btProducts = btProducts;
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

  public abstract void setModel(@Nullable ProductsModel Model);

  @Nullable
  public ProductsModel getModel() {
    return mModel;
  }

  /**
   * With attachToRoot true, the inflated row is added to root; with false, root only supplies
   * layout parameters, as LayoutInflater does.
   */
  @NonNull
  public static RowProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowProductsBinding>inflateInternal(inflater, R.layout.row_products, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row is detached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static RowProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowProductsBinding>inflateInternal(inflater, R.layout.row_products, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from row_products instead of inflating a new one.
   */
  public static RowProductsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowProductsBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowProductsBinding)bind(component, view, R.layout.row_products);
  }
}
