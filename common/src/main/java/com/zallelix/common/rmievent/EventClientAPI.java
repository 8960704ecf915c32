/*
 * Client side of an RMI push-event channel. init() stores the server host, looks up the remote
 * object bound as EventServer on that host at RMINamingServer.rmiPort, and registers an exported
 * RMIEventClientImpl with it. The server then calls processEvent on that object, which appends to
 * the static RMIEventClientImpl.eventQueue, and getEvent() takes events from that queue in arrival
 * order. init() must run before getInstance(), and quit() deregisters and unexports the client.
 */
package com.zallelix.common.rmievent;

import com.zallelix.common.base.MyException;
import com.zallelix.common.base.MyLog;
import com.zallelix.common.base.RMINamingServer;
import com.zallelix.common.rmievent.impl.EventServerIF;
import com.zallelix.common.rmievent.impl.RMIEventClientImpl;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class EventClientAPI
{

    /**
     * The one exported callback object for the whole JVM, shared by every instance; null until the
     * first connect().
     */
    private static RMIEventClientImpl client;
    /**
     * Host used by both connect() and quit() to build the EventServer lookup URL.
     */
    private static String ip;
    private static EventClientAPI eventClientAPI;

    private EventClientAPI()
    {

    }


    public static synchronized EventClientAPI getInstance() throws MyException
    {
       // The instance is assigned before connect() in init(), so this still returns it after an
       // init() whose connection failed.
       if(eventClientAPI==null)throw new MyException("EventClientAPI is NULL, Please check call init() first.");
       return eventClientAPI;
    }


    public static void init(String evevtServIP)throws MyException
    {
       try
       {
           eventClientAPI = new EventClientAPI();
           // quit() runs before connect() and before ip changes, so a client left from an earlier
           // init() is deregistered at its own server and unexported before a new one replaces it.
           eventClientAPI.quit();
           ip = evevtServIP;
           eventClientAPI.connect();
       }catch(Exception ex)
       {
           throw new MyException(ex);
       }
    }


    /**
     * Does nothing if no client was ever connected. Failures are only logged, never thrown, and
     * the client is unexported even when the server can't be reached.
     */
    public void quit()
    {
        try
        {
            if (client != null)
            {
                // Same URL as in connect(), so deregistration goes to the server named by the
                // current ip.
                EventServerIF server = (EventServerIF) Naming.lookup("//" + ip +
                                                                     ":" +
                                                                     RMINamingServer.rmiPort +
                                                                     "/EventServer");
                server.clientExit(client);
            }
        }
        catch (Exception ex)
        {
            MyLog.err("unconnect rmi event server erro:" + ex.getMessage());
            MyLog.debug(ex);
        }
        finally
        {
            try
            {
                if (client != null)
                    RMIEventClientImpl.unexportObject(client, false);
            }
            catch (Exception ex)
            {
                MyLog.debug(ex);
            }
        }
    }


    private void connect() throws RemoteException, NotBoundException,
            MalformedURLException
    {

        // Constructing the UnicastRemoteObject exports it, so the server can call processEvent on
        // the stub it receives below.
        client = new RMIEventClientImpl();
        EventServerIF server = (EventServerIF) Naming.lookup("//" + ip +
                                                             ":" +
                                                             RMINamingServer.
                                                             rmiPort +
                                                             "/EventServer");
        // The server adds the client to its delivery list, and from then on each sendEvent reaches
        // the client's queue.
        server.registryClientIF(client);
        System.out.println("reg rmi alram server");
    }

    public Object getEvent()
    {
        synchronized (RMIEventClientImpl.eventQueue)
        {
            // A loop rather than a single wait, because another consumer may empty the queue
            // before this thread reacquires the lock.
            while (RMIEventClientImpl.eventQueue.isEmpty())
            {
                try
                {
                    RMIEventClientImpl.eventQueue.wait();
                }
                catch (Exception ex)
                {
                    // An interrupt is only logged and the loop waits again, so getEvent returns
                    // only with an event.
                    MyLog.err("Get event object from queue erro:" +
                              ex.getMessage());
                    MyLog.debug(ex);
                }
            }
            // removeFirst pairs with addLast in processEvent to give first-in, first-out order.
            return RMIEventClientImpl.eventQueue.removeFirst();
        }

    }


    /**
     * Demo that connects to a server on the local host and prints each event forever.
     */
    public static void main(String[] args)
    {
        try
        {
            EventClientAPI.init("127.0.0.1");
            EventClientAPI clientAPI=  EventClientAPI.getInstance();
            while(true)
            {
                Object obj=clientAPI.getEvent();
                System.out.println(obj);
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
