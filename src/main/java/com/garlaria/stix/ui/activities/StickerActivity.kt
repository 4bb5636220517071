/*
 * Shows a sticker for the product named in the intent, stamped with the current time and an expiry
 * worked out from intent extras, and prints that view as a bitmap on a networked label printer.
 * The printer's model name, node name and IP are kept in preference. When no IP is stored, a
 * network search runs at start and its picker fills these fields. Printing first saves the fields
 * back to preference. It then talks to the printer on a background thread and reports any failure
 * as a toast on the UI thread.
 */
package com.garlaria.stix.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.drawToBitmap
import com.brother.ptouch.sdk.LabelInfo
import com.brother.ptouch.sdk.Printer
import com.brother.ptouch.sdk.PrinterInfo
import com.garlaria.stix.R
import com.garlaria.stix.modelClasses.ProductsModel
import com.garlaria.stix.ui.activities.authentication.LoginActivity
import com.galnerio.express.base.BaseActivity
import kotlinx.android.synthetic.main.activity_sticker.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class StickerActivity : BaseActivity() {
    /**
     * Address handed to printView; it comes from preference or from the picker, never from etIP,
     * which holds the printer's model name.
     */
    var IP: String = ""
    lateinit var searchList: ArrayList<ProductsModel>
    lateinit var productsModel: ProductsModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sticker)

        init()
        setTimeZone()
        listener()


    }


    private fun init() {
        // An empty stored IP starts a printer search; otherwise the saved name, node and IP
        // restore the earlier choice.
        if (preference.getIP()?.isEmpty()!!) {
            loadPrinter()
        } else {
            etIP.setText(preference.getPrinterName())
            tvNodeName.setText(preference.getNodeName())
            IP = preference.getIP()!!
        }
        if (preference.getUserName()?.isEmpty()!!) {
            tvUsername.setText("")
        } else {
            tvUsername.setText(preference.getUserName())
        }
        tvTitle.setText(intent.getStringExtra("name"))
        titleTag.setText(intent.getStringExtra("name"))
        // Only the exact value "no" hides tvMust; a missing or different extra leaves it shown.
        if (intent.getStringExtra("disgard") == "no") {
            tvMust.visibility = View.GONE
        }
    }

    private fun listener() {



        print_btn.setOnClickListener {

                // The fields are saved before the check below, so an empty etIP still replaces the
                // stored printer name.
                preference.setPrinterName(etIP.text.toString())
                preference.setNodeName(tvNodeName.text.toString())
                preference.setIP(IP)

            if (etIP.text.length > 0) {
                printView()
            } else {
                Toast.makeText(this, "Please Enter IP", Toast.LENGTH_LONG).show()
            }
        }
        // Opens LoginActivity and clears the stored token without finishing this activity.
        tbCloseSticker.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            preference.setUserToken("")
        }

        tbBackSticker.setOnClickListener {
            super.onBackPressed()
        }
        ivSearchPrinter.setOnClickListener {
            loadPrinter()
        }
    }

    private fun setTimeZone() {
        // Formats both the print time and the expiry as two-digit day, month and year followed by
        // 24-hour time.
        val output = SimpleDateFormat("dd/MM/yy HH:mm")
        try {
            tvDate.setText(output.format(Date()))

            var c = Calendar.getInstance()
            if (intent.getStringExtra("expiry")?.isNotEmpty() == true) {
                // Adds whole days, then hours, to now. With expiry "3" and expiryHours "5", a
                // label printed at 10:00 shows an expiry three days later at 15:00. An empty or
                // missing value skips that step; one that is not a number leaves the expiry blank.
                c.add(Calendar.DATE, intent.getStringExtra("expiry")?.toInt()!!)
            }
            if (intent.getStringExtra("expiryHours")?.isNotEmpty() == true) {
                c.add(Calendar.HOUR, intent.getStringExtra("expiryHours")?.toInt()!!)
            }
            tvExpiry.setText(output.format(c.getTime()))


        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }


    private fun loadPrinter() {
        showProgressBar()
        // The printer search runs on a worker thread; the list is built and the dialog shown on
        // the UI thread, where views may be touched.
        Thread(Runnable {
            val printerList = Printer().getNetPrinters("QL-820NWB")
            val arrayOfPrinter = ArrayList<String>()
            runOnUiThread {
                for (i in printerList.indices) {
                    arrayOfPrinter.add(printerList[i].modelName + " (" + printerList[i].nodeName + ")")
                }
                hideProgressBar()
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Choose a Printer")
                // The item index "which" points straight into printerList because the labels were
                // added in the same order.
                builder.setItems(
                    arrayOfPrinter.toTypedArray()
                ) { dialog, which ->
                    etIP.setText(printerList[which].modelName)
                    tvNodeName.setText(printerList[which].nodeName)
                    IP = printerList[which].ipAddress
                }
                val dialog = builder.create()
                dialog.show()
            }
        }).start()
    }

    /**
     * Sets the printer up for a QL-820NWB reached over the network at IP, with fit-to-page
     * landscape printing, centred and auto-cut. It then prints the print_text view on a worker
     * thread.
     */
    private fun printView() {
        val myPrinter = Printer()
        val settings = myPrinter.printerInfo
        settings.printerModel = PrinterInfo.Model.QL_820NWB
        settings.port = PrinterInfo.Port.NET
        settings.ipAddress = IP
        // Gives the SDK the app cache directory as its working path.
        settings.workPath = cacheDir.absolutePath
        settings.paperSize = PrinterInfo.PaperSize.CUSTOM
        // The label is chosen by the position of W29H90 in the LabelInfo.QL700 enum, not by a
        // name.
        settings.labelNameIndex = LabelInfo.QL700.W29H90.ordinal
        settings.printMode = PrinterInfo.PrintMode.FIT_TO_PAGE
        settings.orientation = PrinterInfo.Orientation.LANDSCAPE
        settings.align = PrinterInfo.Align.CENTER
        settings.isAutoCut = true
        // An empty etCount prints one copy.
        settings.numberOfCopies = etCount.text.toString().toIntOrNull() ?: 1
        myPrinter.printerInfo = settings
        Thread(Runnable {
            if (myPrinter.startCommunication()) {
                val result = myPrinter.printImage(print_text.drawToBitmap())
                if (result.errorCode != PrinterInfo.ErrorCode.ERROR_NONE) {
                    Log.d("TAG", "ERROR - " + result.errorCode)
                    runOnUiThread {
                        Toast.makeText(
                            this@StickerActivity,
                            "" + result.errorCode,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                // Called only after communication started, whether or not the print succeeded.
                myPrinter.endCommunication()
            } else {
                // A failed connection ends here with a toast and no print attempt.
                runOnUiThread {
                    Toast.makeText(
                        this@StickerActivity,
                        "Printer not Connected Proper",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }).start()
    }


}
