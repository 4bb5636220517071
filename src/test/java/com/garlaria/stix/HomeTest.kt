/*
 * Robolectric tests that drive HomeActivity against the HTTP server TestShopApi starts, by
 * clicking views and reading the screen. Each test builds a fresh activity with home(), then polls
 * with waitUntil, because the server's replies reach the screen only as the main looper runs.
 * rows() lays the category grid out so its rows exist as child views; showsRows and tap both read
 * those rows. The tests walk the category levels and back, use search, and log out. They check
 * each screen, the extras given to StickerActivity, and the saved token.
 */
package com.garlaria.stix

import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlaria.stix.ui.activities.HomeActivity
import com.garlaria.stix.ui.activities.StickerActivity
import com.garlaria.stix.ui.activities.authentication.LoginActivity
import com.garlaria.stix.utils.BasePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        /**
         * TestShopApi.start is synchronized and starts the server only once, so calling it from
         * each test class shares one server and one misestix.api address.
         */
        @BeforeClass @JvmStatic fun start() = TestShopApi.start()
    }

    /**
     * setup() takes the activity through create, start and resume, so its first requests to the
     * server are already sent when this returns.
     */
    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun HomeActivity.grid(): RecyclerView = findViewById(R.id.rvCategory)

    private fun HomeActivity.title() = findViewById<TextView>(R.id.tvTitle).text.toString()

    /** The buttons of the grid's rows, laid out as the screen would. */
    private fun HomeActivity.rows(): List<Button> {
        val grid = grid()
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind rows as child
        // views; childCount counts only the rows that fit on that screen.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        // Each row must be a ViewGroup whose first child is a Button, or the casts throw and the
        // test fails.
        return (0 until grid.childCount).map { (grid.getChildAt(it) as ViewGroup).getChildAt(0) as Button }
    }

    /**
     * This is false until the server's reply is bound, which lets waitUntil keep polling; the
     * names must match in order and in number.
     */
    private fun HomeActivity.showsRows(vararg names: String) =
        grid().visibility == View.VISIBLE && rows().map { it.text.toString() } == names.toList()

    /**
     * first throws NoSuchElementException if no row has that text, so a wrong name fails at once
     * instead of timing out.
     */
    private fun HomeActivity.tap(name: String) = rows().first { it.text.toString() == name }.performClick()

    @Test
    fun browseCategoriesSubCategoriesAndProductsThenBackUp() {
        val home = home()
        waitUntil { home.showsRows("Dairy", "Bakery") }
        // The top level shows two columns; the product level below checks for three.
        assertEquals(2, (home.grid().layoutManager as GridLayoutManager).spanCount)

        // Tapping a top-level category lists its sub-categories and puts the category's name in
        // the title.
        home.tap("Dairy")
        waitUntil { home.showsRows("Milk", "Cheese") }
        assertEquals("Dairy", home.title())

        home.tap("Milk")
        waitUntil { home.showsRows("Whole Milk", "Skimmed Milk") }
        assertEquals("Milk", home.title())
        assertEquals(3, (home.grid().layoutManager as GridLayoutManager).spanCount)

        home.tap("Skimmed Milk")
        // nextStartedActivity takes the latest intent from Robolectric's record of started
        // activities, so the label screen is checked without being run.
        val label = shadowOf(home).nextStartedActivity
        assertEquals(StickerActivity::class.java.name, label.component!!.className)
        assertEquals("Skimmed Milk", label.getStringExtra("name"))
        // The expiry values come through as strings, not numbers.
        assertEquals("2", label.getStringExtra("expiry"))
        assertEquals("12", label.getStringExtra("expiryHours"))
        assertEquals("yes", label.getStringExtra("disgard"))
        assertEquals("2026-01-06 09:00:00", label.getStringExtra("created"))

        // tbBack goes up one level, from products to sub-categories; imgBack then returns to the
        // top level.
        home.findViewById<View>(R.id.tbBack).performClick()
        waitUntil { home.showsRows("Milk", "Cheese") }
        assertEquals("Dairy", home.title())
        home.findViewById<View>(R.id.imgBack).performClick()
        waitUntil { home.showsRows("Dairy", "Bakery") }
        assertEquals("By Category", home.title())

        // At the top level the first back press only shows a toast; the second finishes the
        // activity.
        home.onBackPressed()
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast())
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun categoryWithoutSubCategoriesShowsItsProducts() {
        val home = home()
        waitUntil { home.showsRows("Dairy", "Bakery") }
        // Bakery has no sub-categories, so the tap goes straight to its products, and one back
        // press returns to the top level.
        home.tap("Bakery")
        waitUntil { home.showsRows("Sourdough", "Croissant") }
        home.onBackPressed()
        waitUntil { home.showsRows("Dairy", "Bakery") }
        assertEquals("By Category", home.title())
    }

    @Test
    fun searchListsProductNamesAndOpensThePickedOne() {
        val home = home()
        val search = home.findViewById<AutoCompleteTextView>(R.id.edSearch)
        // The suggestion adapter is set only after the product list arrives, hence the wait.
        waitUntil { search.adapter != null }
        val names = (0 until search.adapter.count).map { search.adapter.getItem(it) }
        // The names are all products across every category, in the order the server sends them.
        assertEquals(listOf("Whole Milk", "Skimmed Milk", "Cheddar", "Sourdough", "Croissant"), names)

        search.setText("Cheddar")
        // The listener is called directly with position 2, Cheddar's index in the list above, with
        // no parent view.
        search.onItemClickListener.onItemClick(null, search, 2, 2)
        val label = shadowOf(home).nextStartedActivity
        assertEquals(StickerActivity::class.java.name, label.component!!.className)
        assertEquals("Cheddar", label.getStringExtra("name"))
        assertEquals("no", label.getStringExtra("disgard"))
    }

    @Test
    fun logOutOpensLoginAndClearsTheToken() {
        val home = home()
        // The token is saved after the activity is created, so the check below shows that logging
        // out cleared it.
        BasePreferences(home).setUserToken("token-ann-1234")
        home.findViewById<View>(R.id.tbClose).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals("", BasePreferences(home).getUserToken())
    }
}
