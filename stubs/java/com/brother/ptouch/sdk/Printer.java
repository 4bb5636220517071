// Stand-in for the network label printer's SDK (a device, not served). The printers on the
// network are the ones the system property "ptouch.printers" lists, as
// "model,node name,IP;model,node name,IP" (none when unset). A print to one of them writes the
// picture as a PNG into the settings' workPath, one file a print, named with its copies.
package com.brother.ptouch.sdk;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Printer {
    private PrinterInfo printerInfo = new PrinterInfo();

    public PrinterInfo getPrinterInfo() {
        return printerInfo;
    }

    public void setPrinterInfo(PrinterInfo printerInfo) {
        this.printerInfo = printerInfo;
    }

    /**
     * The listed printers of the given model.
     */
    public NetPrinter[] getNetPrinters(String modelName) {
        List<NetPrinter> found = new ArrayList<>();
        for (String entry : System.getProperty("ptouch.printers", "").split(";")) {
            String[] fields = entry.split(",");
            if (fields.length == 3 && fields[0].trim().equals(modelName)) {
                NetPrinter printer = new NetPrinter();
                printer.modelName = fields[0].trim();
                printer.nodeName = fields[1].trim();
                printer.ipAddress = fields[2].trim();
                found.add(printer);
            }
        }
        return found.toArray(new NetPrinter[0]);
    }

    /**
     * True only when a listed printer has the settings' IP.
     */
    public boolean startCommunication() {
        for (NetPrinter printer : getNetPrinters(printerInfo.printerModel.name().replace('_', '-'))) {
            if (printer.ipAddress.equals(printerInfo.ipAddress)) {
                return true;
            }
        }
        return false;
    }

    public PrinterStatus printImage(Bitmap bitmap) {
        PrinterStatus status = new PrinterStatus();
        File file = new File(printerInfo.workPath, "print-" + System.nanoTime() + "-copies-"
                + printerInfo.numberOfCopies + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            status.errorCode = PrinterInfo.ErrorCode.ERROR_COMMUNICATION_ERROR;
        }
        return status;
    }

    public boolean endCommunication() {
        return true;
    }
}
