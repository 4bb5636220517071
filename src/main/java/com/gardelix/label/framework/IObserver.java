package com.gardelix.label.framework;

/**
 * Observer interface for generic notification observers.
 * 
 */
interface IObserver
{
    /**
     * The method to call on receiving a notification.
     * 
     * @param notification The notification to be handled.
     */
    void notify(Notification notification);
}
