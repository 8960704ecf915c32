/*
 * Remote EventServer object. Register and exit calls go to EventClientManager's shared list, and
 * startServ() publishes this object in the naming service on the local host.
 */
package com.zallelix.common.rmievent.impl;

import com.zallelix.common.base.RMINamingServer;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

public class RMIEventServerImpl extends UnicastRemoteObject implements
        EventServerIF, Unreferenced
{

    public RMIEventServerImpl() throws RemoteException
    {
        super();
    }

    public void registryClientIF(EventClientIF clientIF) throws RemoteException
    {
        EventClientManager.addClient(clientIF);
    }

    public void clientExit(EventClientIF clientIF)throws RemoteException
    {
        EventClientManager.delClient(clientIF);
    }

    /**
     * No action is taken when no remote references to the server remain.
     */
    public void unreferenced()
    {
    }


    public void startServ()throws RemoteException, MalformedURLException
    {
        // rebind replaces any object already bound under EventServer, so the latest server started
        // wins.
        Naming.rebind("//" + "127.0.0.1" +
                         ":" + RMINamingServer.rmiPort + "/EventServer",
                      this);
    }


    public static void main(String[] args)
    {

    }
}
