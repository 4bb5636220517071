/*
 * Abstract data binding for the row_base layout. It holds the image and text views plus three
 * bindable variables (model, item click listener and index), whose setters are supplied by the
 * Impl subclass. The inflate overloads inflate row_base, and the bind overloads wrap a view that
 * is already inflated. Both use the default binding component unless one is passed.
 */
package com.garlaria.stix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlaria.stix.R;
import com.garlaria.stix.modelClasses.BaseModel;
import com.galnerio.express.adapters.GenericAdapter;

public abstract class RowBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBase;

  @NonNull
  public final TextView tvBase;

  /**
   * In the shown code these fields are assigned only by the subclass setters, which also mark them
   * dirty; the getters return them directly.
   */
  @Bindable
  protected BaseModel mModel;

  @Bindable
  protected GenericAdapter.OnItemClickListener mItemClickListener;

  @Bindable
  protected Integer mIndex;

  /**
   * _localFieldCount is the number of observable fields tracked, and the subclass passes 0.
   */
  protected RowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBase, TextView tvBase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBase = imgBase;
    this.tvBase = tvBase;
  }

  public abstract void setModel(@Nullable BaseModel model);

  @Nullable
  public BaseModel getModel() {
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
  public static RowBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root; the component comes from
    // DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<RowBaseBinding>inflateInternal(inflater, R.layout.row_base, root, attachToRoot, component);
  }

  @NonNull
  public static RowBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowBaseBinding>inflateInternal(inflater, R.layout.row_base, null, false, component);
  }

  public static RowBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes a row_base view, because the mapper throws IllegalArgumentException when
    // the view's tag is not the row_base tag.
    return (RowBaseBinding)bind(component, view, R.layout.row_base);
  }
}
