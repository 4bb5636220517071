/*
 * Drives a three-level browsing screen (categories, then sub categories, then products) plus a
 * search box that opens a product's sticker screen. Clicks and back presses call the fetch
 * methods, which show a progress bar, hide the grid and ask ProductViewModel. The observers
 * attached in observers() rebuild the same RecyclerView and set level when each response arrives.
 * level, isSubCat, catId and the saved titles are shared state that backHandling reads to choose
 * which list to fetch next. init() must run first, because the later setup steps use viewModel and
 * the lists it creates.
 */
package com.garlaria.stix.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlaria.stix.R
import com.garlaria.stix.modelClasses.ProductCategoryModel
import com.garlaria.stix.modelClasses.ProductsModel
import com.garlaria.stix.ui.activities.authentication.LoginActivity
import com.garlaria.stix.viewModels.ProductViewModel
import com.galnerio.express.adapters.GenericAdapter
import com.galnerio.express.base.BaseActivity

/**
 * Receives clicks from every row layout; the clicked object's type and the view id together pick
 * the action.
 */
class HomeActivity : BaseActivity(), GenericAdapter.OnItemClickListener<Any> {
    lateinit var viewModel: ProductViewModel
    lateinit var productModelList : ArrayList<ProductsModel>
    // Current navigation level: 0 = categories, 1 = sub categories, 2 = products
    var level: Int? = null
    var catId: Int? = null
    var subId: Int? = null
    /**
     * True when the chosen category had no sub categories and its products were shown directly, so
     * back returns to categories instead of an empty sub category list.
     */
    var isSubCat = false
    var subCatName: String? = null
    var catName: String? = null
    lateinit var categorylist: ArrayList<Any>
    /**
     * Product names kept in the same order as productModelList, so a chosen suggestion's index
     * also locates its product.
     */
    lateinit var searchList: ArrayList<String>
    /**
     * Stays true for 2000 ms after a first back press at level 0.
     */
    private var doubleBackToExitPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        init()
        listener()
        getCategory()
        observers()
    }

    private fun init() {
        // The guard keeps an existing viewModel if init() runs again.
        if (!::viewModel.isInitialized) viewModel = ViewModelProvider(this)[ProductViewModel::class.java]
        searchList = ArrayList()
        productModelList = ArrayList()

    }

    private fun listener() {
        findViewById<TextView>(R.id.tbClose).setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            // Opens LoginActivity and overwrites the stored user token; this activity is not
            // finished here.
            preference.setUserToken("")
        }

        // Searches once with the field's text at setup time; no text watcher is attached, so
        // suggestions come from this single request.
        searchProducts(findViewById<AutoCompleteTextView>(R.id.edSearch).text.toString())
        findViewById<ImageView>(R.id.tbBack).setOnClickListener {
            backHandling()
        }

        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            backHandling()
        }
    }

    fun searchProducts(keyword: String? = null) {
        viewModel.searchProducts(keyword)
    }

    fun getCategory() {
        showProgressBar()
        // Hidden while the request runs, so rows of the old level cannot be clicked.
        findViewById<RecyclerView>(R.id.rvCategory).visibility = View.GONE
        viewModel.getCategory()
    }

    fun getSubCategory(catId: Int) {
        showProgressBar()
        findViewById<RecyclerView>(R.id.rvCategory).visibility = View.GONE
        viewModel.getSubCategory(catId)
    }

    /**
     * Both ids are optional; the sub category observer passes only catId.
     */
    fun getProducts(catId: Int? = null, subCatId: Int? = null) {
        showProgressBar()
        findViewById<RecyclerView>(R.id.rvCategory).visibility = View.GONE
        viewModel.getProductsList(catId, subCatId)
    }

    private fun observers() {
        // Each guard stops a second observer from being attached if observers() runs again.
        if (!viewModel.categoryResponse.hasActiveObservers()) {
            viewModel.categoryResponse.observe(this) {
                // A null response only stops the spinner, leaving the grid and level unchanged.
                if (it == null) {
                    hideProgressBar()
                    return@observe
                }
                val list = it.list as ArrayList<Any>
                setRecyclerView(list, findViewById(R.id.rvCategory), this, R.layout.row_category, GridLayoutManager(this, 2))
                level = 0
                hideProgressBar()
            }
        }

        if (!viewModel.subCategoryResponse.hasActiveObservers()) {
            viewModel.subCategoryResponse.observe(this) {
                if (it == null) {
                    hideProgressBar()
                    return@observe
                }
                // it.list!! throws if the response has no list.
                if (it.list!!.isEmpty()) {
                    // No sub categories: show the category's products directly
                    getProducts(catId)
                    // Products will be observed with level 2, so isSubCat is what makes back skip
                    // the sub category level.
                    isSubCat = true
                } else {
                    categorylist = it.list as ArrayList<Any>
                    setRecyclerView(categorylist, findViewById(R.id.rvCategory), this, R.layout.row_sub_category, GridLayoutManager(this, 2))
                    level = 1
                    isSubCat = false
                }
                hideProgressBar()
            }
        }
        if (!viewModel.productsListResponse.hasActiveObservers()) {
            viewModel.productsListResponse.observe(this) {
                if (it == null) {
                    hideProgressBar()
                    return@observe
                }
                val list = it.list as ArrayList<Any>
                // Uses the shared gridLayoutManager, not a new two-column one like the other two
                // lists.
                setRecyclerView(
                    list,
                    findViewById(R.id.rvCategory),
                    this,
                    R.layout.row_products,
                    gridLayoutManager
                )
                level = 2
                hideProgressBar()
            }
        }

        if (!viewModel.searchProductsResponse.hasActiveObservers()) {
            viewModel.searchProductsResponse.observe(this) {
                // searchProducts never shows the progress bar, so there is nothing to hide.
                if (it == null) {
                    return@observe
                }
                searchList.clear()
                productModelList.clear()
                // searchList is rebuilt below in this list's order; for products [A, B] it becomes
                // ["A", "B"], and picking "B" gives pos 1.
                productModelList = it.list as ArrayList<ProductsModel>
                // product_name!! throws if any product has no name.
                it.list!!.forEach { product ->
                    searchList.add(product.product_name!!)
                }
                findViewById<AutoCompleteTextView>(R.id.edSearch).onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, _, _ ->
                        val name = findViewById<AutoCompleteTextView>(R.id.edSearch).text.toString()
                        // indexOf returns the first match, so products with duplicate names all
                        // open the first one.
                        val pos = searchList.indexOf(name)
                        startActivity(
                            Intent(this, StickerActivity::class.java)
                                .putExtra("name", productModelList[pos].product_name)
                                .putExtra("created", productModelList[pos].created_at)
                                .putExtra("expiry", productModelList[pos].expire_in_days)
                                .putExtra("expiryHours", productModelList[pos].expire_in_hours)
                                .putExtra("disgard", productModelList[pos].disgard)
                        )
                    }
                // The adapter is replaced on every search response, after the click listener is
                // set.
                val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, searchList)
                findViewById<AutoCompleteTextView>(R.id.edSearch).setAdapter(adapter)
            }
        }
    }

    /**
     * ProductCategoryModel serves both categories and sub categories; the button id tells which
     * row layout was clicked.
     */
    override fun onItemClick(view: View?, position: Int, `object`: Any) {

        if (`object` is ProductCategoryModel) {
            when (view?.id) {
                R.id.btCategory -> {
                    getSubCategory(`object`.id)
                    // The sub category observer reads catId when the list comes back empty and
                    // fetches that category's products.
                    catId = `object`.id
                    // A fixed label, not the category name; going back to categories restores the
                    // title to it.
                    catName = "By Category"
                    findViewById<TextView>(R.id.tvTitle).text = `object`.name
                }
                R.id.btSubCategory -> {
                    getProducts(catId, `object`.id)
                    // Saves the current title (the category's name) before it is overwritten, so
                    // back from products shows it again.
                    subCatName = findViewById<TextView>(R.id.tvTitle).text.toString()
                    subId = `object`.id
                    findViewById<TextView>(R.id.tvTitle).text = `object`.name
                    // Set at once here; the products observer sets it again when the list arrives.
                    level = 2
                }
            }
        }
        if (`object` is ProductsModel) {
            when (view?.id) {
                R.id.btProducts -> {
                    startActivity(Intent(this, StickerActivity::class.java)
                            .putExtra("name", `object`.product_name)
                            .putExtra("created", `object`.created_at)
                            .putExtra("expiry", `object`.expire_in_days)
                            .putExtra("expiryHours", `object`.expire_in_hours)
                            .putExtra("disgard", `object`.disgard)
                    )
                }
            }
        }
    }

    /**
     * super is not called, so the screen closes only through finishAffinity in backHandling.
     */
    override fun onBackPressed() {
        backHandling()
    }

    /**
     * isSubCat is checked first because level is 2 in that case, yet the screen before was the
     * category list.
     */
    fun backHandling() {
        if (isSubCat) {
            level = 0
            getCategory()
            findViewById<TextView>(R.id.tvTitle).text = catName
            isSubCat = false
        } else if (level == 0) {
            // A second press at level 0 within 2000 ms closes every activity in this task.
            if (doubleBackToExitPressedOnce) finishAffinity()
            doubleBackToExitPressedOnce = true
            showToast("Please click BACK again to exit")
            // Clears the flag after 2000 ms, so a later single press shows the toast again.
            Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
        } else if (level == 1) {
            level = 0
            getCategory()
            findViewById<TextView>(R.id.tvTitle).text = catName
        } else if (level == 2) {
            level = 1
            // Reached only from level 2, which is entered after a category click has set catId.
            getSubCategory(catId!!)
            findViewById<TextView>(R.id.tvTitle).text = subCatName
        }
    }
}
