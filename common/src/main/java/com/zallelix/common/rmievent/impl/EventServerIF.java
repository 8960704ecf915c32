/*
 * Remote interface that clients look up as EventServer to join or leave the event delivery list.
 */
package com.zallelix.common.rmievent.impl;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EventServerIF extends Remote{

    public void registryClientIF(EventClientIF clientIF) throws RemoteException;
    public void clientExit(EventClientIF clientIF)throws RemoteException;

}
