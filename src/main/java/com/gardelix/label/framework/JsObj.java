package com.gardelix.label.framework;

/**
 * Object that will be wrapped around the JS object.
 * This will contain all the methods that will be needed while interacting with
 * a JS object instance.
 * 
 */
final class JsObj
{
    /**
     * A handle to the JsBridge
     */
    private JsBridge bridge_;
    /**
     * The object Id.
     */
    private String objId_;

    /**
     * JsObj Constructor
     * 
     * @param bridge The bridge from which we will access javascript.
     * @param objId The object Id of the JS object.
     */
    JsObj(JsBridge bridge, String objId)
    {
        // The JS-side object stays alive until finalize deletes it by this id.
        bridge_ = bridge;
        objId_ = objId;
    }
    
    /**
     * Calls a JS method and get its result as a string.
     * 
     * @param methodName The method name.
     * @param args The arguments to be passed to the method.
     * @return The result of the call.
     */
    String call(String methodName, Object... args)
    {
        // Blocks until the JS result arrives or the bridge times out.
        return bridge_.callById(objId_, methodName, args);
    }
    
    /**
     * Calls a JS method and wrap its result inside a JsObj object.
     * 
     * @param methodName The method name.
     * @param args The arguments to be passed to the method.
     * @return The result of the call wrapped inside a JsObj object.
     */
    JsObj callAndWrap(String methodName, Object...args)
    {
        return bridge_.callByIdAndWrap(objId_, methodName, args);
    }
    
    /**
     * Get the object Id that was used in the javascript side
     * to refer to the corresponding javascript object instance.
     * @return The JS object Id.
     */
    String getObjId()
    {
        return objId_;
    }

    /**
     * Finalize method to be called by the gabage collector to release
     * the used resources when there is no need for the underlying JS object.
     */
    @Override
    protected void finalize()
    {
        // A null id means the object was already released or never received an id; clearing it
        // after deletion makes a second call a no-op.
        if (objId_ != null)
        {
            try
            {
                // Runs on the finalizer thread and may block there up to the bridge's 10 second
                // limit. JS-side errors are swallowed.
                bridge_.deleteObj(objId_);
            }
            catch (FrameworkRuntimeException ex)
            {
                // It's OK.
            }
            objId_ = null;
        }
    }
}
