/*
 * Runs the RMI event channel end to end. The server registers as EventServer in the RMI naming
 * service, and the client connects after init with the host. The three events arrive in the order
 * sent, and after quit a sent event no longer reaches the client's queue. The whole run must
 * finish within 60 s.
 */
package com.zallelix.common.rmievent;

import static org.junit.Assert.*;

import java.rmi.Naming;

import org.junit.Test;

import com.zallelix.common.base.MyException;
import com.zallelix.common.base.RMINamingServer;
import com.zallelix.common.rmievent.impl.EventServerIF;
import com.zallelix.common.rmievent.impl.RMIEventClientImpl;

public class EventChannelTest {
    @Test(timeout = 60000)
    public void serverSendsInOrderToClientUntilItQuits() throws Exception {
        try {
            // Before init, getInstance must throw MyException.
            EventClientAPI.getInstance();
            fail("getInstance before init");
        } catch (MyException expected) {
        }
        EventServerAPI server = EventServerAPI.getInstance();
        assertTrue(Naming.lookup("//127.0.0.1:" + RMINamingServer.rmiPort + "/EventServer") instanceof EventServerIF);
        EventClientAPI.init("127.0.0.1");
        EventClientAPI client = EventClientAPI.getInstance();
        // A garbage collection runs before sending, so delivery is also checked after a
        // collection.
        System.gc();
        for (int i = 0; i < 3; i++)
            server.sendObject("event" + i);
        for (int i = 0; i < 3; i++)
            assertEquals("event" + i, client.getEvent());
        client.quit();
        server.sendObject("after quit");
        // The three earlier events were taken by getEvent, so an empty static queue means the
        // event sent after quit was not queued.
        assertTrue(RMIEventClientImpl.eventQueue.isEmpty());
    }
}
