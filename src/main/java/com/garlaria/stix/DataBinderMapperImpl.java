/*
 * Maps layout resource ids and root-view tags to the generated bindings of the four row layouts,
 * and maps bindable-variable ids back to their names. getDataBinder turns a layout id into a local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and constructs the
 * matching BindingImpl. getLayoutId goes the other way, from tag to layout id. collectDependencies
 * adds the library's base-adapters mapper so its layouts resolve as well.
 */
package com.garlaria.stix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlaria.stix.databinding.RowBaseBindingImpl;
import com.garlaria.stix.databinding.RowCategoryBindingImpl;
import com.garlaria.stix.databinding.RowProductsBindingImpl;
import com.garlaria.stix.databinding.RowSubCategoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ROWBASE = 1;

  private static final int LAYOUT_ROWCATEGORY = 2;

  private static final int LAYOUT_ROWPRODUCTS = 3;

  private static final int LAYOUT_ROWSUBCATEGORY = 4;

  /**
   * SparseIntArray.get returns 0 for a missing key, and the local constants start at 1, so 0 means
   * the layout is not one of these four.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_base, LAYOUT_ROWBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_category, LAYOUT_ROWCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_products, LAYOUT_ROWPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sub_category, LAYOUT_ROWSUBCATEGORY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.row_category looks up as 2, so a view tagged "layout/row_category_0" gets
    // a RowCategoryBindingImpl and any other tag throws IllegalArgumentException; a layout outside
    // the table gives 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ROWBASE: {
          if ("layout/row_base_0".equals(tag)) {
            return new RowBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCATEGORY: {
          if ("layout/row_category_0".equals(tag)) {
            return new RowCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPRODUCTS: {
          if ("layout/row_products_0".equals(tag)) {
            return new RowProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_products is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSUBCATEGORY: {
          if ("layout/row_sub_category_0".equals(tag)) {
            return new RowSubCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_sub_category is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * A null or empty array returns null before any lookup, and every other path that does not throw
   * also returns null, so no multi-view binding is created here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns 0 for a null tag or for a tag missing from InnerLayoutIdLookup, whose keys have the
   * same "layout/<name>_0" form that getDataBinder checks.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for an id with no entry, such as one outside 0 to 3.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of BR: each entry must keep the same id as the BR constant of the same name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "index");
      sKeys.put(2, "itemClickListener");
      sKeys.put(3, "model");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/row_base_0", com.garlaria.stix.R.layout.row_base);
      sKeys.put("layout/row_category_0", com.garlaria.stix.R.layout.row_category);
      sKeys.put("layout/row_products_0", com.garlaria.stix.R.layout.row_products);
      sKeys.put("layout/row_sub_category_0", com.garlaria.stix.R.layout.row_sub_category);
    }
  }
}
