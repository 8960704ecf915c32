/*
 * Menu action that starts a new AlarmTest thread on every invocation; the string passed to super
 * becomes its NAME.
 */
package com.zallelix.common.topograph.impl;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionAlarmThreadTest extends AbstractAction
{

    public void actionPerformed(ActionEvent e)
    {
        AlarmTest test = new AlarmTest();
        test.start();
        return;
    }
    
    public ActionAlarmThreadTest()
    {
        super("线程循环创建/清空告警");
    }
 
}
