/*
 * Robolectric tests of StickerActivity, built with the extras that HomeActivity sends. They check
 * the label's text and how the use-by date is worked out from the expiry extras. They check the
 * printer chooser, which is filled from the ptouch.printers system property, and printing, which
 * writes a PNG per job into the cache directory. A printer saved in BasePreferences is restored
 * instead of scanning. Native graphics mode makes drawing produce real pixels, so the printed
 * bitmap can be decoded and measured. noPrinters clears the property after each test so the next
 * one starts with an empty list.
 */
package com.garlaria.stix

import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garlaria.stix.ui.activities.StickerActivity
import com.garlaria.stix.ui.activities.authentication.LoginActivity
import com.garlaria.stix.utils.BasePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerTest {
    /**
     * Entries are model, node name and IP, separated by semicolons; only the two entries of the
     * first model reach the chooser.
     */
    private val printers = "QL-820NWB,Kitchen,127.0.0.1;QL-820NWB,Pastry,127.0.0.2;QL-700,Old,127.0.0.3"
    /** The label screen's date format. */
    private val format = SimpleDateFormat("dd/MM/yy HH:mm")

    @After
    fun noPrinters() {
        System.clearProperty("ptouch.printers")
    }

    /**
     * days and hours can be null to test missing extras; created is fixed, but the asserts below
     * compare against the current time.
     */
    private fun label(days: String? = "3", hours: String? = "5", disgard: String = "yes"): StickerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), StickerActivity::class.java)
            .putExtra("name", "Cheddar").putExtra("created", "2026-01-06 09:00:00")
            .putExtra("expiry", days).putExtra("expiryHours", hours).putExtra("disgard", disgard)
        return Robolectric.buildActivity(StickerActivity::class.java, intent).setup().get()
    }

    /**
     * With a model, node and IP saved, the activity restores them and runs no scan at start.
     */
    private fun savePrinter(ip: String) = BasePreferences(RuntimeEnvironment.getApplication()).apply {
        setPrinterName("QL-820NWB"); setNodeName("Kitchen"); setIP(ip)
    }

    private fun StickerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The printer chooser the scan shows (the progress dialog is an AlertDialog too). */
    private fun chooserDialog(): AlertDialog {
        // The scan is asynchronous, and the progress dialog is also an AlertDialog, so the wait
        // matches the chooser by its title.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title == "Choose a Printer" } == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun labelShowsProductUserAndDates() {
        BasePreferences(RuntimeEnvironment.getApplication()).setUserName("ann")
        savePrinter("127.0.0.1")
        // Reading the clock before and after creation means a minute that ticks over during setup
        // still passes.
        val before = Calendar.getInstance()
        // The use-by lands in the afternoon, which a 12-hour clock would show as the night.
        val hours = (15 - before.get(Calendar.HOUR_OF_DAY) + 24) % 24
        val label = label(hours = hours.toString())
        val after = Calendar.getInstance()
        // This adds to the Calendar it is given, so each of before and after is passed to it once
        // only.
        fun useBy(c: Calendar) = format.format(c.apply { add(Calendar.DATE, 3); add(Calendar.HOUR, hours) }.time)

        assertEquals("Cheddar", label.text(R.id.tvTitle))
        assertEquals("Cheddar", label.text(R.id.titleTag))
        assertEquals("ann", label.text(R.id.tvUsername))
        assertTrue(label.text(R.id.tvDate) in setOf(format.format(before.time), format.format(after.time)))
        assertTrue(label.text(R.id.tvExpiry) in setOf(useBy(before), useBy(after)))
        // tvMust is shown for disgard "yes".
        assertEquals(View.VISIBLE, label.findViewById<View>(R.id.tvMust).visibility)
        // A saved printer is restored and no scan runs.
        assertEquals("QL-820NWB", label.text(R.id.etIP))
        assertEquals("Kitchen", label.text(R.id.tvNodeName))
        // No dialog at all means no scan was started.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun emptyMissingOrBadExpiryExtrasAndTheDiscardFlag() {
        savePrinter("127.0.0.1")
        // Empty expiry extras add nothing, so the use-by equals the created time shown.
        val none = label(days = "", hours = "", disgard = "no")
        assertEquals(none.text(R.id.tvDate), none.text(R.id.tvExpiry))
        // With hours missing, only the days are added: one day after tvDate.
        val daysOnly = label(days = "1", hours = null)
        val nextDay = Calendar.getInstance().apply { time = format.parse(daysOnly.text(R.id.tvDate))!!; add(Calendar.DATE, 1) }
        assertEquals(format.format(nextDay.time), daysOnly.text(R.id.tvExpiry))
        // Days that are not a number leave the use-by blank.
        assertEquals("", label(days = "three").text(R.id.tvExpiry))
        assertEquals(View.GONE, none.findViewById<View>(R.id.tvMust).visibility)
        // Only the exact lowercase "no" hides tvMust; "No" leaves it visible.
        assertEquals(View.VISIBLE, label(disgard = "No").findViewById<View>(R.id.tvMust).visibility)
    }

    @Test
    fun scanListsTheModelsPrintersAndPickingOneFillsIt() {
        // The property must be set before the activity is built, because with no saved printer the
        // scan starts on creation.
        System.setProperty("ptouch.printers", printers)
        val label = label()
        val dialog = chooserDialog()
        val items = dialog.listView.adapter
        // Each item reads as the model followed by the node name in brackets.
        assertEquals(listOf("QL-820NWB (Kitchen)", "QL-820NWB (Pastry)"), (0 until items.count).map { items.getItem(it) })
        // Item 1 is the second entry, so its node and IP fill the screen, while etIP shows the
        // model.
        shadowOf(dialog).clickOnItem(1)
        assertEquals("QL-820NWB", label.text(R.id.etIP))
        assertEquals("Pastry", label.text(R.id.tvNodeName))
        assertEquals("127.0.0.2", label.IP)
    }

    @Test
    fun scanWithNoPrinterListedFillsNothing() {
        val label = label()
        // The scan run on creation is dismissed and reset, so chooserDialog waits for the one
        // ivSearchPrinter opens.
        chooserDialog().dismiss()
        ShadowAlertDialog.reset()
        label.findViewById<View>(R.id.ivSearchPrinter).performClick()
        // Without the property the list is empty, and nothing is filled.
        assertEquals(0, chooserDialog().listView.adapter.count)
        assertEquals("", label.text(R.id.etIP))
        assertEquals("", label.IP)
    }

    @Test
    fun printSavesThePrinterAndPrintsTheLabelWithItsCopies() {
        System.setProperty("ptouch.printers", printers)
        savePrinter("127.0.0.1")
        val label = label()
        label.findViewById<EditText>(R.id.etCount).setText("2")
        // Emptying the cache leaves only files this print writes, so the search below finds just
        // one.
        label.cacheDir.listFiles()!!.forEach { it.delete() }
        label.findViewById<View>(R.id.print_btn).performClick()
        // The file name ends with the number of copies, here "-copies-2.png"; the bytes are
        // decoded to check the image.
        fun printed() = label.cacheDir.listFiles()!!.singleOrNull { it.name.endsWith("-copies-2.png") }?.readBytes()
            ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        waitUntil { printed() != null }
        val png = printed()!!
        // The label image is as wide as the print_text view it is drawn from.
        assertEquals(label.findViewById<View>(R.id.print_text).width, png.width)
        // Printing saves the IP that was used.
        assertEquals("127.0.0.1", BasePreferences(label).getIP())
        // An empty count prints one copy.
        label.findViewById<EditText>(R.id.etCount).setText("")
        label.findViewById<View>(R.id.print_btn).performClick()
        waitUntil { label.cacheDir.list()!!.any { it.endsWith("-copies-1.png") } }
    }

    @Test
    fun printWithoutPrinterNameOrToAnUnlistedIpToastsAndPrintsNothing() {
        System.setProperty("ptouch.printers", printers)
        savePrinter("127.0.0.9")
        val label = label()
        label.cacheDir.listFiles()!!.forEach { it.delete() }
        label.findViewById<View>(R.id.print_btn).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Printer not Connected Proper" }

        // With etIP emptied there is no printer name, so the print stops before connecting.
        label.findViewById<EditText>(R.id.etIP).setText("")
        label.findViewById<View>(R.id.print_btn).performClick()
        assertEquals("Please Enter IP", ShadowToast.getTextOfLatestToast())
        assertEquals("", BasePreferences(label).getPrinterName())
        // Neither refused print wrote a file.
        assertEquals(0, label.cacheDir.list()!!.size)
    }

    @Test
    fun logOutOpensLoginAndClearsTheTokenAndBackLeaves() {
        savePrinter("127.0.0.1")
        BasePreferences(RuntimeEnvironment.getApplication()).setUserToken("token-ann-1234")
        val label = label()
        // Logging out opens LoginActivity and clears the saved token; tbBackSticker then finishes
        // the screen.
        label.findViewById<View>(R.id.tbCloseSticker).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(label).nextStartedActivity.component!!.className)
        assertEquals("", BasePreferences(label).getUserToken())
        label.findViewById<View>(R.id.tbBackSticker).performClick()
        assertTrue(label.isFinishing)
    }
}
