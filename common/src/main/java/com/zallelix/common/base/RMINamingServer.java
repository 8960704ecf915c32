/*
 * Creates an RMI registry on rmiPort at most once per JVM. startRMINaming is synchronized and
 * stores the instance before init runs, so a failed start is only logged and later calls do not
 * retry. rmiPort must be changed before the first start.
 */
package com.zallelix.common.base;

import java.rmi.registry.LocateRegistry;

/**
 * 简单的RMI命名服务
 */
public class RMINamingServer
{
    public static int rmiPort=10999;
    private static RMINamingServer rmiNaming=null;
    private RMINamingServer()
    {
    }
    private void init()
    {
        try
        {

            LocateRegistry.createRegistry(rmiPort);
        }
        catch (Exception ex)
        {
            MyLog.err("RMI Naming Server Start Fail："+ex.toString());
        }

    }

    public synchronized static void startRMINaming()
    {
        if (rmiNaming==null)
        {
            rmiNaming=new RMINamingServer();
            rmiNaming.init();
        }
    }

    public static void main(String[] args)
    {
        startRMINaming();
        // The registry alone does not keep the JVM running, so the naming server waits until stopped.
        while (true) java.util.concurrent.locks.LockSupport.park();
    }
}
