/*
 * Holds the registered client callbacks in a static Vector. Registration, removal and delivery all
 * lock that Vector, and events go to clients in registration order.
 */
package com.zallelix.common.rmievent.impl;

import java.util.Vector;

public class EventClientManager
{

    private static Vector clientVec = new Vector();

    public static void addClient(EventClientIF clientIF)
    {
        synchronized(clientVec)
        {
            clientVec.add(clientIF);
        }
    }

    public static void delClient(EventClientIF clientIF)
    {
        synchronized(clientVec)
        {
            clientVec.remove(clientIF);
        }
    }

    public static void sendEvent(Object event)
    {
        // The lock is held across each remote call, so a slow client delays addClient and
        // delClient.
        synchronized(clientVec)
        {
            for (int i = 0; i < clientVec.size(); i++){
                try
                {
                     ( (EventClientIF) clientVec.get(i)).processEvent(event);
                }
                catch (Exception ex)
                {
                    // drop the unreachable client and stay on this index
                    clientVec.remove(i);
                    // With clients A, B, C and B failing at i=1, C moves to index 1, and i becomes
                    // 0 and then 1 again, so C is still sent the event.
                    i--;
                    ex.printStackTrace();
                }
            }
        }
    }
}
