/*
 * Robolectric tests of the app's shared pieces: rows bound through setRecyclerView and their click
 * path, image loading by URL, fragment helpers reaching the host activity, clearing preferences,
 * and view models facing a 404 or a closed port. TestShopApi.start runs once before any test in
 * the class.
 */
package com.garlaria.stix

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnerio.express.adapters.DataBindingAdapter
import com.galnerio.express.base.BaseFragment
import com.garlaria.stix.modelClasses.BaseModel
import com.garlaria.stix.ui.activities.authentication.LoginActivity
import com.garlaria.stix.utils.BasePreferences
import com.garlaria.stix.viewModels.AuthenticationViewModel
import com.garlaria.stix.viewModels.ProductViewModel
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class BaseKitTest {
    companion object {
        /**
         * BeforeClass needs a static method, hence JvmStatic inside the companion.
         */
        @BeforeClass @JvmStatic fun start() = TestShopApi.start()
    }

    /**
     * setup takes the activity through create, start and resume, so its views and dialog exist.
     */
    private fun login(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun rowsAreBoundThroughGenericAdapterAndClicksReachOnItemClick() {
        val activity = login()
        val list = RecyclerView(activity)
        val models = arrayListOf<Any>(BaseModel("Eggs", null, false), BaseModel("Flour", null, true))
        activity.setRecyclerView(models, list, activity, R.layout.row_base, activity.verticalLayoutManager)
        // RecyclerView adds rows only when it lays out, so an exact 1080 by 1920 measure and
        // layout are needed before the children can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val rows = (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }
        assertEquals(listOf("Eggs", "Flour"), rows.map { it.findViewById<TextView>(R.id.tvBase).text.toString() })
        // The test expects imgBase to be hidden for a model whose third argument is false and
        // shown for one whose third argument is true.
        assertEquals(View.GONE, rows[0].findViewById<ImageView>(R.id.imgBase).visibility)
        assertEquals(View.VISIBLE, rows[1].findViewById<ImageView>(R.id.imgBase).visibility)

        // LoginActivity toasts the name of the model clicked at position 0 only.
        rows[1].findViewById<View>(R.id.tvBase).performClick()
        assertNull(ShadowToast.getTextOfLatestToast())
        rows[0].findViewById<View>(R.id.imgBase).performClick()
        assertEquals("Eggs", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun setSrcLoadsTheImageAtTheUrl() {
        val file = File.createTempFile("dish", ".png")
        // An 8 by 8 PNG on disk gives Picasso a real image to decode.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The host starts the manifest's providers; Picasso's gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.garlaria.stix.com.squareup.picasso")
        file.deleteOnExit()
        val image = ImageView(RuntimeEnvironment.getApplication())
        DataBindingAdapter.setSrc(image, file.toURI().toString())
        // Picasso loads off the calling thread, so the test waits until the drawable is set.
        waitUntil { image.drawable is BitmapDrawable }
    }

    @Test
    fun fragmentHelpersReachTheHostActivity() {
        val activity = login()
        val fragment = BaseFragment()
        // commitNow attaches the fragment at once, so its helpers can reach the activity in the
        // next step.
        activity.supportFragmentManager.beginTransaction().add(fragment, "base").commitNow()
        fragment.showDialog()
        assertTrue(activity.progressDialog.isShowing)
        fragment.hideDialog()
        assertFalse(activity.progressDialog.isShowing)
        fragment.showToast("Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearKeepsTheFirstLaunchFlag() {
        val prefs = BasePreferences(RuntimeEnvironment.getApplication())
        prefs.setFirstTimeLaunch(false)
        prefs.setUserToken("token")
        // After clear, the token reads back as the empty string, while the first-launch flag stays
        // false.
        prefs.clear()
        assertEquals("", prefs.getUserToken())
        assertFalse(prefs.isFirstTimeLaunch())
    }

    @Test
    fun viewModelsDropNon2xxRepliesAndPostNullOnFailure() {
        val api = System.getProperty("misestix.api")
        fun appAt(address: String): MiseStixApp {
            System.setProperty("misestix.api", address)
            // The address is set only while onCreate runs and is then restored, so each app gets
            // its own address and later tests see the original.
            return MiseStixApp().apply { onCreate() }.also { System.setProperty("misestix.api", api) }
        }
        // A path that the server does not serve answers 404.
        val auth = AuthenticationViewModel(appAt(api.replace("/api/", "/none/")))
        auth.login("1234")
        // With no reply posted there is nothing to wait for, so the test waits a fixed 1.5 seconds
        // and then checks that the response was never set.
        val end = System.currentTimeMillis() + 1500
        waitUntil { System.currentTimeMillis() > end }
        assertFalse(auth.loginResponse.isInitialized)

        // A port that nothing listens on.
        val products = ProductViewModel(appAt("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api/"))
        products.getCategory()
        waitUntil { products.categoryResponse.isInitialized }
        // A failed request must post null rather than leave the value unset.
        assertNull(products.categoryResponse.value)
    }
}
