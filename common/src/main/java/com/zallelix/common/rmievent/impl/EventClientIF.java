/*
 * Remote callback the server invokes once per delivered event.
 */
package com.zallelix.common.rmievent.impl;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EventClientIF extends Remote
{

    public void processEvent(Object event)throws RemoteException;

}
