/*
 * Demo consumer that connects to an event server on the local host and prints each event as it
 * arrives, blocking in getEvent between events.
 */
package com.zallelix.common.rmievent.test;

import com.zallelix.common.rmievent.EventClientAPI;

public class Receiver
{
    public Receiver()
    {
    }

    public static void main(String[] args)
    {
        try
        {
            EventClientAPI.init("127.0.0.1");
            EventClientAPI clientAPI = EventClientAPI.getInstance();
            while (true)
            {
                Object obj = clientAPI.getEvent();
                System.out.println(obj);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    
}
