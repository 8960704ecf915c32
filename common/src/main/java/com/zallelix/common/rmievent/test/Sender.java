/*
 * Demo producer that starts the event server and sends "msg:0", "msg:1" and so on about every 200
 * ms.
 */
package com.zallelix.common.rmievent.test;

import com.zallelix.common.rmievent.EventServerAPI;

public class Sender
{
    public Sender()
    {
    }

    public static void main(String[] args)
    {
        EventServerAPI server=EventServerAPI.getInstance();
        int i = 0;

        while (true)
        {
            try
            {
                server.sendObject("msg:" + i);
                // Skipped when sendObject throws, so the same message number is sent again on the
                // next pass.
                i++;
                Thread.sleep(200);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }

    }

}
