/*
 * Server side of the event channel. The first getInstance() starts the RMI naming service and
 * binds a new RMIEventServerImpl as EventServer, and sendObject pushes an object to every
 * registered client through EventClientManager.
 */
package com.zallelix.common.rmievent;

import com.zallelix.common.base.MyLog;
import com.zallelix.common.base.RMINamingServer;
import com.zallelix.common.rmievent.impl.EventClientManager;
import com.zallelix.common.rmievent.impl.RMIEventServerImpl;

import java.rmi.RemoteException;

public class EventServerAPI
{

    private static EventServerAPI eventServer;

    private EventServerAPI()
    {

    }

    public static synchronized EventServerAPI getInstance()
    {
        if(eventServer==null)
        {
            try
            {
                // Assigned before startup, so a startup failure is only logged and is not retried
                // on later calls.
                eventServer = new EventServerAPI();
                RMINamingServer.startRMINaming();
                (new RMIEventServerImpl()).startServ();
                MyLog.log("RMI Event Server started OK!");
            }catch(Exception ex)
            {
                MyLog.err("Start Event Server Erro:"+ex.getMessage());
                MyLog.debug(ex);
            }
        }
        return eventServer;
    }


    public void sendObject(Object obj)throws RemoteException
    {
        EventClientManager.sendEvent(obj);
    }


    public static void main(String[] args)
    {
       try
       {
           for(int i = 0; i<1000000000; i++)
           {
               // Sends "0", "1", "2" and so on, one every six seconds.
               EventServerAPI.getInstance().sendObject(i+"");
               Thread.sleep(6000);
           }
       }catch(Exception ex)
       {
           ex.printStackTrace();
       }
    }

}
