package com.gardelix.label.framework

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.util.EventObject
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.jmdns.JmDNS
import javax.jmdns.ServiceInfo

@RunWith(RobolectricTestRunner::class)
class FrameworkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = LinkedBlockingQueue<EventObject>()
    /**
     * JUnit builds a new test instance for each test method, so this Framework and the queue start
     * empty in every test.
     */
    private val framework = Framework(app).apply {
        setPrintersListener(object : PrintersListener {
            override fun newPrintersFound(event: NewPrintersFoundEvent) { events.add(event) }
            override fun printerLookupFailure(event: PrinterLookupFailureEvent) { events.add(event) }
        })
    }

    private fun nextEvent(seconds: Long = 10): EventObject = events.poll(seconds, TimeUnit.SECONDS) ?: error("no event")

    private fun uris() = framework.printers.map { it.printerUri }

    /**
     * Asks the JS label object for its XML, so the check covers what actually reached the JS side.
     */
    private fun xmlOf(label: Label) = (label as LabelImpl).jsObj_.call("getLabelXml")

    /**
     * Returns the message of the expected exception; fail runs only if block finishes normally,
     * and any other exception passes through.
     */
    private fun <T> throwsFrameworkError(block: () -> T): String {
        try { block() } catch (e: FrameworkRuntimeException) { return e.message!! }
        fail("no FrameworkRuntimeException"); return ""
    }

    @Test
    fun registeredPrintersAreFoundAndUnregistered() {
        framework.registerPrinterUri("http://127.0.0.1:59100/printer/1", "Kitchen")
        val found = nextEvent() as NewPrintersFoundEvent
        assertEquals(listOf("Kitchen"), found.printers.map { it.name })

        // A URI that is not a URL must give a failure event that echoes both the URI and the
        // location.
        framework.registerPrinterUri("no printer here", "Cellar")
        val failure = nextEvent() as PrinterLookupFailureEvent
        assertEquals("no printer here", failure.printerUri)
        assertEquals("Cellar", failure.printerLocation)

        framework.registerPrinterUri("http://127.0.0.1:59100/printer/2", "Pastry")
        nextEvent()
        framework.unregisterPrinterUri("http://127.0.0.1:59100/printer/1")
        assertEquals(listOf("http://127.0.0.1:59100/printer/2"), uris())
        framework.unregisterAllPrinterUris()
        assertEquals(emptyList<String>(), uris())
    }

    @Test
    fun refreshKeepsManualPrintersAndFindsBonjourServices() {
        framework.registerPrinterUri("http://127.0.0.1:59100/printer/1", "Kitchen")
        nextEvent()
        framework.startRefreshPrinters()
        assertEquals(listOf("Kitchen"), (nextEvent() as NewPrintersFoundEvent).printers.map { it.location })

        val proxy = JmDNS.create()
        try {
            // A Bonjour service of this type, published on port 59101 by a separate JmDNS
            // instance, must be found by the refresh; mDNS discovery can be slow, hence the
            // 30-second wait.
            proxy.registerService(ServiceInfo.create("_dymolabelproxy._tcp.local.", "Bar", 59101, ""))
            val found = nextEvent(30) as NewPrintersFoundEvent
            assertEquals(setOf("Kitchen", "Bar"), found.printers.map { it.location }.toSet())
        } finally {
            framework.stopRefreshPrinters()
            proxy.close()
        }
    }

    @Test
    fun printersAreListedByKind() {
        framework.registerPrinterUri("http://127.0.0.1:59100/printer/1/twinturbo", "Kitchen")
        framework.registerPrinterUri("http://127.0.0.1:59100/tape/1", "Bar")
        nextEvent(); nextEvent()
        assertEquals(2, framework.printers.count())
        val labelWriter = framework.labelWriterPrinters.single()
        assertEquals("Kitchen", labelWriter.name)
        assertTrue(labelWriter.isTwinTurbo)
        assertTrue(framework.tapePrinters.single().isAutoCutSupported)
    }

    @Test
    fun labelsOpenFromAnAssetAStreamAndAString() {
        val xml = app.assets.open("address.label").reader().readText()
        assertEquals(xml, xmlOf(framework.openLabel(app, "address.label")))

        // FF FE is the UTF-16LE byte order mark; the stream overload must detect it and decode the
        // rest to the same text.
        val utf16 = byteArrayOf(0xFF.toByte(), 0xFE.toByte()) + xml.toByteArray(Charsets.UTF_16LE)
        assertEquals(xml, xmlOf(framework.openLabel(ByteArrayInputStream(utf16))))
        // Without a mark, the bytes are read as UTF-8, and toByteArray encodes "Crème" as UTF-8.
        assertEquals("Crème", xmlOf(framework.openLabel(ByteArrayInputStream("Crème".toByteArray()))))

        // Quotes, backslashes and line ends survive the JS string encoding; CR LF becomes LF.
        assertEquals("it's \"a\" \\ 50%#?\nend", xmlOf(framework.openLabel("it's \"a\" \\ 50%#?\r\nend")))
    }

    @Test
    fun labelSetAndPrintParams() {
        val labelSet = framework.createLabelSet() as LabelSetImpl
        val bridge = framework.jsBridge
        // The first delete succeeds; the second names an object that is gone, and the JS error
        // surfaces as a FrameworkRuntimeException whose message starts with ERROR:.
        bridge.deleteObj(labelSet.jsObj_.objId)
        assertTrue(throwsFrameworkError { bridge.deleteObj(labelSet.jsObj_.objId) }.startsWith("ERROR:"))
        assertTrue(throwsFrameworkError { bridge.callByName("dymo.label.framework", "noSuchMethod") }.startsWith("ERROR:"))

        // Keys appear in insertion order: the base fields first, then the kind fields from
        // putKindParams.
        assertEquals("""{"copies":1,"printParamsXml":"","flowDirection":"LeftToRight","printQuality":"Text","twinTurboRoll":"Auto"}""",
            (framework.createLabelWriterPrintParams() as JsonSerialization).toJson())
        assertEquals("""{"copies":2,"printParamsXml":"<x\/>","flowDirection":"RightToLeft","printQuality":"BarcodeAndGraphics","twinTurboRoll":"Left"}""",
            (framework.createLabelWriterPrintParams(2, "<x/>", FlowDirection.RightToLeft,
                LabelWriterPrintQuality.BarcodeAndGraphics, TwinTurboRoll.Left) as JsonSerialization).toJson())
        assertEquals("""{"copies":1,"printParamsXml":"","flowDirection":"LeftToRight","alignment":"Center","cutMode":"AutoCut"}""",
            (framework.createTapePrintParams() as JsonSerialization).toJson())
        assertEquals("""{"copies":3,"printParamsXml":"","flowDirection":"RightToLeft","alignment":"Right","cutMode":"ChainMarks"}""",
            (framework.createTapePrintParams(3, "", FlowDirection.RightToLeft, TapeAlignment.Right, TapeCutMode.ChainMarks)
                as JsonSerialization).toJson())
    }

    @Test
    fun aSyncCallAfterOneThatGaveUpGetsItsOwnResult() {
        val bridge = JsBridge(app)
        // An interrupt ends the wait as a time-out does; the slow call's result comes later.
        Thread.currentThread().interrupt()
        // The script busy-waits for about 300 ms, so it is still running when executeSync has
        // already given up and returned null.
        assertNull(bridge.executeSync("(function () { var end = Date.now() + 300; while (Date.now() < end); return 'first'; })()"))
        // The late 'first' must not be taken as the answer to this call.
        assertEquals("second", bridge.executeSync("'second'"))
    }

    @Test
    fun jsonByteOrderMarksAndJobStatusRules() {
        assertEquals(2, JsonUtils.parseJsonArray("[1, 2]").length())
        assertTrue(throwsFrameworkError { JsonUtils.parseJsonArray("[1,") }.startsWith("Invalid json array"))
        assertArrayEquals(arrayOf("a", "b"), JsonUtils.parseJsonArrayOfStrings("[\"a\", \"b\"]"))
        assertTrue(throwsFrameworkError { JsonUtils.parseJsonArrayOfStrings("[1,") }.startsWith("Invalid json array"))

        // Returns the detected encoding and the next byte left in the stream, which shows how many
        // bytes detection consumed.
        fun detect(vararg bytes: Int, skip: Boolean = true): kotlin.Pair<String?, Int> {
            val input = BufferedInputStream(ByteArrayInputStream(ByteArray(bytes.size) { bytes[it].toByte() }))
            return kotlin.Pair(Utils.detectTextEncoding(input, skip), input.read())
        }
        // FF FE 00 00 must read as UTF-32LE rather than UTF-16LE, although it starts with the
        // UTF-16LE mark; all four bytes are skipped, which leaves 0x41.
        assertEquals(kotlin.Pair("UTF-32LE", 0x41), detect(0xFF, 0xFE, 0x00, 0x00, 0x41))
        assertEquals(kotlin.Pair("UTF-16LE", 0x41), detect(0xFF, 0xFE, 0x41, 0x00))
        // With skip set to false the mark stays in the stream, so the next byte is still 0xEF.
        assertEquals(kotlin.Pair("UTF-8", 0xEF), detect(0xEF, 0xBB, 0xBF, skip = false))
        assertEquals(kotlin.Pair(null, 0x3C), detect(0x3C, 0x3F))

        assertEquals(JobStatusId.NotSpooled, JobStatusId.fromInt(-4))
        assertTrue(throwsFrameworkError { JobStatusId.fromInt(42) }.startsWith("Unknown JobStatusId"))
    }
}
