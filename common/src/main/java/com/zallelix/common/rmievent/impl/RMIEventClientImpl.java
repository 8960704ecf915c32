/*
 * Exported client callback that queues each incoming event and wakes threads blocked in getEvent.
 */
package com.zallelix.common.rmievent.impl;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.LinkedList;

public class RMIEventClientImpl extends UnicastRemoteObject implements EventClientIF
{

    /**
     * Static, so every client object in the JVM feeds this one queue; its own monitor guards all
     * access.
     */
    public static final LinkedList eventQueue = new LinkedList();

    public RMIEventClientImpl() throws RemoteException
    {
        super();
    }



    public void processEvent(Object event)throws RemoteException
    {
        synchronized(eventQueue)
        {
            eventQueue.addLast(event);
            // notifyAll wakes every waiting consumer, and each rechecks the queue before taking
            // from it.
            eventQueue.notifyAll();
        }
    }


}
