/*
 * Robolectric tests of LoginActivity, started through the launch intent the manifest declares, as
 * a phone's launcher would start it. The PIN is typed through the on-screen keypad, which is why
 * the soft keyboard stays off. The PIN is then sent to the server that TestShopApi starts. The
 * tests check what is saved in BasePreferences, the toasts, the progress dialog and the intent
 * that opens HomeActivity. A saved token skips the screen. Close and back both finish it.
 */
package com.garlaria.stix

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.garlaria.stix.ui.activities.HomeActivity
import com.garlaria.stix.ui.activities.authentication.LoginActivity
import com.garlaria.stix.utils.BasePreferences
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = TestShopApi.start()
    }

    /** The launcher the manifest names, started as the host starts it. */
    private fun launch(): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        // Checks that the manifest's Application class is MiseStixApp, the one every test then
        // runs under.
        assertTrue(app is MiseStixApp)
        // getLaunchIntentForPackage gives null when no activity is declared as launcher; the !!
        // then fails the test.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /**
     * Clicks the views in the given order, one click each.
     */
    private fun LoginActivity.press(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }

    @Test
    fun pinFromKeypadLogsInAndOpensHome() {
        val login = launch()
        val field = login.findViewById<EditText>(R.id.edInput)
        // The field never raises the soft keyboard, so the keypad cards are its only input.
        assertFalse(field.showSoftInputOnFocus)
        // 1, 2, 9 gives "129"; delete drops the 9, and 3, 4 make "1234".
        login.press(R.id.cardOne, R.id.cardTwo, R.id.cardNine, R.id.cardDelete, R.id.cardThree, R.id.cardFour)
        assertEquals("1234", field.text.toString())
        // The password transformation shows one '*' for each digit.
        assertEquals("****", field.transformationMethod.getTransformation(field.text, field).toString())

        login.press(R.id.cardEnter)
        waitUntil { login.isFinishing }
        val prefs = BasePreferences(login)
        assertEquals("token-ann-1234", prefs.getUserToken())
        assertEquals("ann", prefs.getUserName())
        // The toast shows the reply's status, "success", not its message.
        assertEquals("success", ShadowToast.getTextOfLatestToast())
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongPinToastsAndStaysThenTheRightPinOpensHomeOnce() {
        val login = launch()
        // 99 matches no user PIN, so the server replies with an error whose message is "Invalid
        // PIN".
        login.press(R.id.cardNine, R.id.cardNine, R.id.cardEnter)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Invalid PIN" }
        assertFalse(login.isFinishing)
        // The progress dialog is dismissed after the failed reply, and nothing is saved or
        // started.
        assertFalse(login.progressDialog.isShowing)
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("", BasePreferences(login).getUserToken())

        // Two deletes clear "99" before the correct PIN is typed.
        login.press(R.id.cardDelete, R.id.cardDelete, R.id.cardOne, R.id.cardTwo, R.id.cardThree, R.id.cardFour, R.id.cardEnter)
        waitUntil { login.isFinishing }
        // There are two toasts in all: the "Invalid PIN" one and the one on success.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // The second read is null, so HomeActivity was started exactly once.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun emptyFieldSendsNothing() {
        val login = launch()
        // Delete on an empty field does nothing; enter then flags the field and sends no request.
        login.press(R.id.cardDelete, R.id.cardEnter)
        assertEquals("Field Empty", login.findViewById<EditText>(R.id.edInput).error)
        assertFalse(login.progressDialog.isShowing)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun savedTokenSkipsLogin() {
        // The token is saved before launch, so LoginActivity finishes at once and opens
        // HomeActivity.
        BasePreferences(RuntimeEnvironment.getApplication()).setUserToken("token-ann-1234")
        val login = launch()
        assertTrue(login.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun closeFinishesAndBackClosesTheTask() {
        val login = launch()
        // tbCloseMain finishes the screen; a fresh launch checks that back does the same.
        login.press(R.id.tbCloseMain)
        assertTrue(login.isFinishing)
        val other = launch()
        other.onBackPressed()
        assertTrue(other.isFinishing)
    }
}
