package com.gardelix.label.framework;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The entry point into the Dymo Label Framework.
 * 
 */
public class Framework
{
    // Constants
    private static final String TAG = "dymo.label.framework";

    /**
     * PrintersListener instance to be notified when new printers are found
     * or a printer lookup fails.
     */
    private PrintersListener printerListener_;

    // Variables
    /**
     * Instance to the JS bridge.
     */
    private JsBridge jsBridge_; 
    /**
     * Kept so stopRefreshPrinters can detach this exact listener from the JmDNS instance before
     * closing it.
     */
    private ServiceListener bonjourServiceListener_;
    
    /**
     * Framework instance observer. 
     */
    IObserver observer_ = new IObserver()
    {
        // Forwards every bridge notification to the private notify, which acts only on the
        // addPrinterUri results.
        @Override
        public void notify(Notification notification)
        {
            Framework.this.notify(notification);
        }
    };
    
    // Initializations
    private JmDNS bonjour_;

    /**
     * Bonjour service type browsed by startRefreshPrinters; the trailing ".local." is part of the
     * type string JmDNS expects.
     */
    private final String DYMO_LABEL_PROXY_SERVICE_TYPE = "_dymolabelproxy._tcp.local.";
    private Context context_;

    /**
     * Map (printerUri -> printerLocation) to the manual printers.
     */
    private HashMap<String, String> manualPrinters_;

    /**
     * The wifiMulticastLock_ for the refresh printers process.
     */
    private WifiManager.MulticastLock wifiMulticastLock_;

    /**
     * Framework constructor.<p>
     * 
     * This will set up the JsBridge, and initialize all settings.
     * 
     * @param context This context for the framework. This could be the application's context,
     *          or any other context.
     */
    public Framework(Context context)
    {
        jsBridge_ = new JsBridge(context);
        context_ = context;
        manualPrinters_ = new HashMap<String, String>();
        // A null objId subscribes to notifications from every JS object, so addPrinterUri results
        // reach notify whatever started them.
        jsBridge_.addObserver(observer_, null);
    }


    /**
     * Add a printer Uri
     * @param printerUri The Uri of the proxy
     * @param printerLocation the location of the proxy
     */
    private void addPrinterUri(String printerUri, String printerLocation)
    {
        // Asynchronous: the outcome arrives later as an addPrinterUriSuccess or
        // addPrinterUriFailure notification, not as a return value.
        jsBridge_.callByNameAsync("dymo.jsbridge.android", "addPrinterUri", printerUri, printerLocation);
    }

    /**
     * Helper function to create a set of printers from a JSON list.
     * 
     * @param printersJsonList The JSONArray which contains a list of printers in JSON format.
     */
    private static Iterable<Printer> getPrinters(JSONArray printersJsonList)
    {
        ArrayList<Printer> printers = new ArrayList<Printer>();
        
        try
        {
            for (int i = 0; i < printersJsonList.length(); i++)
            {
                JSONObject printerJson = printersJsonList.getJSONObject(i);
                String printerType = printerJson.getString("printerType");
                String printerUri = printerJson.getString("printerUri");
                // Location is optional and defaults to an empty string; a missing printerType,
                // printerUri, localName or modelName throws instead.
                String printerLocation = printerJson.optString("location", "");
                String localName = printerJson.getString("localName");
                String modelName = printerJson.getString("modelName");
                
                PrinterImpl printer = null;
                // Entries with any other printerType are skipped, not reported.
                if (printerType.equals("LabelWriterPrinter"))
                {
                    boolean isTwinTurbo = printerJson.getBoolean("isTwinTurbo");
                    printer = new LabelWriterPrinterImpl(printerUri, printerLocation, modelName, localName, isTwinTurbo);
                }
                else if (printerType.equals("TapePrinter"))
                {
                    boolean isAutoCutSupported = printerJson.getBoolean("isAutoCutSupported");
                    printer = new TapePrinterImpl(printerUri, printerLocation, modelName, localName, isAutoCutSupported);
                }
                if (printer != null)
                    printers.add(printer);
            }
        }
        catch (JSONException e)
        {
            // One bad entry aborts the whole list; no partial result is returned.
            throw new FrameworkRuntimeException(String.format("Invalid printers JSON: %s", printersJsonList.toString()));
        }
        
        return printers;
    }

    /**
     * Helper function to extract a list of specific type of printers from overall
     * printers list.
     * 
     * @param clazz The printer type to be included
     * @return The list of printers that are instances of the specified type.
     */
    private <T> ArrayList<T> getPrinters(Class<T> clazz)
    {
        ArrayList<T> list = new ArrayList<T>();
        for (Printer p : getPrinters())
        {
            // isInstance and cast filter by interface, so LabelWriterPrinter.class keeps
            // LabelWriterPrinterImpl entries. Each call queries the bridge again.
            if (clazz.isInstance(p))
                list.add(clazz.cast(p));
        }
        return list;
    }

    /**
     * The handler for the notifications sent by the observers.
     * 
     * @param notification The given notification.
     */
    private void notify(Notification notification)
    {
        // Notifications with any other name are ignored.
        String notificationName = notification.getName();
        if (notificationName.equals("addPrinterUriSuccess"))
        {
            onAddPrinterUriSuccess(notification);
        }
        else if (notificationName.equals("addPrinterUriFailure"))
        {
            onAddPrinterUriFailure(notification);
        }
    }

    /**
     * Handler for the unsuccessful adding of printer uri action.
     * @param notification The notification for add printer uri action failure.
     */
    private void onAddPrinterUriFailure(Notification notification)
    {
        // The user data is expected to hold printerUri and printerLocation keys; a missing key
        // puts null into the event.
        Dictionary<String, String> dic = notification.getUserData();
        PrinterLookupFailureEvent event = new PrinterLookupFailureEvent(this, dic.get("printerUri"), dic.get("printerLocation"));
        if (printerListener_ != null)
        {
            printerListener_.printerLookupFailure(event);
        }
    }

    /**
     * Handler for the successful adding of printer uri action.
     * @param notification The notification for add printer uri success.
     */
    private void onAddPrinterUriSuccess(Notification notification)
    {
        // Ignore the notification object. Rather take the list of printers in the
        // bridge and fire NewPrintersFoundEvent.
        Iterable<Printer> printers = getPrinters();
        // The event carries every printer currently registered in the bridge, not just the one
        // just added.
        NewPrintersFoundEvent event = new NewPrintersFoundEvent(this, printers);            
        // With no listener set, the event is built and dropped.
        if (printerListener_ != null)
        {
            printerListener_.newPrintersFound(event);
        }
    }

    /**
     * Remove all network printers
     */
    private void removeAllPrinterUris()
    {
        // Synchronous, so the bridge list is empty before startRefreshPrinters re-adds the manual
        // printers.
        jsBridge_.executeAndCheckSync("dymo.label.framework.removeAllPrinterUri()");
    }

    /**
     * Creates a new instance of a LabelSet.
     */
    public LabelSet createLabelSet()
    {
        return new LabelSetImpl(this);
    }
    
    public LabelWriterPrintParams createLabelWriterPrintParams()
    {
        return new LabelWriterPrintParamsImpl();
    }

    /**
     * Arguments are passed through unchecked.
     */
    public LabelWriterPrintParams createLabelWriterPrintParams(
        int nCopies, String printParamsXml, FlowDirection side, 
        LabelWriterPrintQuality quality, TwinTurboRoll twinTurboRoll)
    {
        return new LabelWriterPrintParamsImpl(nCopies, printParamsXml, side, 
            quality, twinTurboRoll);
    }

    public TapePrintParams createTapePrintParams()
    {
        return new TapePrintParamsImpl();
    }

    public TapePrintParams createTapePrintParams(int nCopies,
        String printParamsXml, FlowDirection flowDirection,
        TapeAlignment tapeAlignment, TapeCutMode cutMode)
    {
        return new TapePrintParamsImpl(nCopies, printParamsXml, flowDirection,
            tapeAlignment, cutMode);
    }

    /**
     * Returns the JSBridge instance.
     * 
     * @return The JSBridge instance.
     */
    JsBridge getJsBridge()
    {
        return jsBridge_;
    }
    
    public Iterable<LabelWriterPrinter> getLabelWriterPrinters()
    {
        return getPrinters(LabelWriterPrinter.class);
    }    

    /**
     * Get the printers currently registered in the framework.<p/>
     * 
     * @return The list of the currently registered printers.
     */
    public Iterable<Printer> getPrinters()
    {
        // Blocks on the WebView round trip, up to the 10 second limit in JsBridge.executeSync.
        String printersJson = jsBridge_.executeAndCheckSync("dymo.label.framework.getPrintersJson()");
        JSONArray printersJsonArray = JsonUtils.parseJsonArray(printersJson);
        return getPrinters(printersJsonArray);
    }
    
    public Iterable<TapePrinter> getTapePrinters()
    {
        return getPrinters(TapePrinter.class);
    }    
    
    /**
     * Open a label from a given asset.
     * 
     * @param context The context from which to load the file.
     * @param assetName The name of the asset.
     * @return A label object if success
     * @throws IOException if the file cannot be read.
     */
    public Label openLabel(Context context, String assetName) throws IOException
    {
        // Loads the asset through the given context, not the one passed to the constructor.
        String label = Utils.loadStringFromAsset(context, assetName);
        return new LabelImpl(this, label);
    }

    /**
     * Open a label from a given input stream.
     * 
     * @param stream The input stream
     * @return A label object if success.
     * @throws IOException if the file cannot be opened.
     */
    public Label openLabel(InputStream stream) throws IOException
    {
        String label = Utils.loadString(stream);
        return new LabelImpl(this, label);
    }
    
    /**
     * Open a label from a given string
     * 
     * @param label The XML as a string of the label
     * @return A label.
     */
    public Label openLabel(String label)
    {
        return new LabelImpl(this, label);
    }
    
    /**
     * Sometimes you may want to configure the framework to "see" one or more printers.
     * This method configures the framework to "see" a printer that is at the given Uri.
     * 
     * A few examples:
     * <ul>
     * <li><i>http://203.0.113.9:59100</i>: a network printer.
     * <li><i>http://localhost:59100/printer/1</i>: refers to a printer served from the same machine.
     * <li><i>http://localhost:59100/printer/1/twinturbo</i> is the same as the previous example, for a
     *  twin turbo printer.
     * </ul>
     * 
     * The printerLocation describes the location of the printer. It is optional.
     *
     * @param printerUri The URI of the printer
     * @param printerLocation The customer described location of the printer
     */
    public void registerPrinterUri(String printerUri, String printerLocation)
    {
        // Remembered so startRefreshPrinters can re-add it after clearing the bridge list.
        // Registering the same URI again replaces its location.
        manualPrinters_.put(printerUri, printerLocation);
        addPrinterUri(printerUri, printerLocation);
    }

    /**
     * Set a PrintersListener object which will be notified of any updates.
     * 
     * @param listener The PrintersListener object
     */
    public void setPrintersListener(PrintersListener listener)
    {
        printerListener_ = listener;
    }

    /**
     * The Framework will listen on Bonjour for any printers that resolve to a
     * service type "_dymolabelproxy._tcp.local."
     *
     * Note: this method needs the ACCESS_WIFI_STATE and CHANGE_WIFI_MULTICAST_STATE
     * permissions in your manifest.
     */
    public synchronized void startRefreshPrinters()
    {
        // Stopping first means a repeated start does not leave an earlier JmDNS instance or
        // multicast lock behind.
        stopRefreshPrinters();

        // Remove all previous network printers
        removeAllPrinterUris();

        // Do this in case the app registered printers manually.
        for (Map.Entry<String, String> entry : manualPrinters_.entrySet())
        {
            // Re-added because removeAllPrinterUris also cleared the manually registered printers.
            addPrinterUri(entry.getKey(), entry.getValue());
        }

        // Set Multicast lock.
        WifiManager wif = (WifiManager) context_.getSystemService(Context.WIFI_SERVICE);
        wifiMulticastLock_ = wif.createMulticastLock("dymolabelframework");
        // Reference counted: every acquire needs its own release, and stopRefreshPrinters releases
        // once for this single acquire.
        wifiMulticastLock_.setReferenceCounted(true);
        // Android Wi-Fi drops multicast packets unless a multicast lock is held, and Bonjour
        // discovery needs them.
        wifiMulticastLock_.acquire();
        try
        {
            // Set up service discovery
            bonjour_ = JmDNS.create();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Discovery is not started on failure, but the manual printers added above stay
            // registered.
            return;
        }

        bonjour_.addServiceListener(DYMO_LABEL_PROXY_SERVICE_TYPE, 
            bonjourServiceListener_ = new ServiceListener()
            {
                public void serviceAdded(ServiceEvent event)
                {
                    Log.d(TAG, "Service added   : " + event.getName() + "." + event.getType());
                    // An added event carries no address; requesting the info leads to
                    // serviceResolved when it arrives.
                    bonjour_.requestServiceInfo(event.getType(), event.getName());
                }

                public void serviceRemoved(ServiceEvent event)
                {
                    Log.d(TAG, "Service removed : " + event.getName() + "." + event.getType());
                }

                public void serviceResolved(ServiceEvent event)
                {
                    ServiceInfo si = event.getInfo();
                    Log.d(TAG, "Service resolved: " + event.getInfo());
                    // Only the first http URL of the service is used, and the service name becomes
                    // the printer location.
                    String printerUri = si.getURLs("http")[0];
                    String printerLocation = si.getName();
                    addPrinterUri(printerUri, printerLocation);
                }
            });
    }

    /**
     * Stops the Bonjour discovery and releases the multicast lock.
     */
    public synchronized void stopRefreshPrinters()
    {
        if (bonjour_ != null)
        {
            // The listener is detached before close, so JmDNS no longer delivers events to it.
            if (bonjourServiceListener_ != null)
                bonjour_.removeServiceListener(DYMO_LABEL_PROXY_SERVICE_TYPE, bonjourServiceListener_);
            try
            {
                bonjour_.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // Reset even when close failed, so the next start or stop sees no instance.
        bonjour_ = null;
        
        // Matches the single acquire made in startRefreshPrinters.
        if (wifiMulticastLock_ != null)
            wifiMulticastLock_.release();
        wifiMulticastLock_ = null;
    }
    
    /**
     * UnRegister all printer Uris
     */
    public void unregisterAllPrinterUris()
    {
        // Clearing the map too means a later startRefreshPrinters will not bring these printers
        // back.
        manualPrinters_.clear();
        removeAllPrinterUris();
    }
    
    
    /**
     * Unregister a printer Uri
     * @param printerUri the Uri of the proxy
     */
    public void unregisterPrinterUri(String printerUri)
    {
        manualPrinters_.remove(printerUri);
        // Asynchronous, unlike removeAllPrinterUris; note it targets dymo.label.framework while
        // addPrinterUri targets dymo.jsbridge.android.
        jsBridge_.callByNameAsync("dymo.label.framework", "removePrinterUri", printerUri);
    }
}
