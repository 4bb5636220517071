package com.gardelix.label.framework;

/**
 * Represent the exceptions that are encountered by the framework.
 * 
 */
public class FrameworkRuntimeException extends RuntimeException
{    
    /**
     * A fixed serialVersionUID keeps the serialized form stable when the class changes.
     */
    private static final long serialVersionUID = -713528835316994330L;
    
    /**
     * FrameworkRuntimeException Constructor with a message. 
     * @param msg The provided message.
     */
    public FrameworkRuntimeException(String msg)
    {
        // Unchecked, so bridge and JSON failures reach callers without throws clauses.
        super(msg);
    }
    
    /**
     * FrameworkRuntimeException Constructor with exception. 
     * @param ex The provided exception.
     */
    public FrameworkRuntimeException(Throwable ex)
    {
        super(ex);
    }
        
    /**
     * FrameworkRuntimeException Constructor with message and exception. 
     * @param msg The provided message.
     * @param ex The provided exception.
     */
    public FrameworkRuntimeException(String msg, Throwable ex)
    {
        super(msg, ex);
    }    
}
