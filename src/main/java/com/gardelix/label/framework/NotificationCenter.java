package com.gardelix.label.framework;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the observers and hands each notification to those that listen to its sender.
 */
class NotificationCenter
{
    /**
     * Pairs of (observer, objId); a null objId listens to every object.
     */
    private CopyOnWriteArrayList<Pair<IObserver, String>> observers_ = new CopyOnWriteArrayList<Pair<IObserver, String>>();

    void addObserver(IObserver observer, String objId)
    {
        observers_.add(new Pair<IObserver, String>(observer, objId));
    }

    /**
     * Removes every registration of the observer.
     */
    void removeObserver(IObserver observer)
    {
        for (Pair<IObserver, String> entry : observers_)
        {
            if (entry.first == observer)
                observers_.remove(entry);
        }
    }

    void sendNotification(Notification notification)
    {
        for (Pair<IObserver, String> entry : observers_)
        {
            if (entry.second == null || entry.second.equals(notification.getObjId()))
                entry.first.notify(notification);
        }
    }
}
