/*
 * Menu action that starts a thread which, every 5 seconds, switches between clearing all topology
 * data and batch-adding nodes through ActionBatchAddNodeTest. The view is read from this action's
 * "topoGraphView" value when the thread starts.
 */
package com.zallelix.common.topograph.impl;

import com.zallelix.common.topograph.TopoGraphView;
import com.zallelix.common.topograph.example.menuaction.ActionBatchAddNodeTest;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionNodeThreadTest extends AbstractAction
{

    public void actionPerformed(ActionEvent e)
    {
        new NodeThead().start(); 
    }
    
    public ActionNodeThreadTest()
    {
        super("线程循环创建/清空拓扑图");
    }
 
    class NodeThead extends Thread
    {
    
        public void run()
        {
            TopoGraphView topoView = (TopoGraphView)getValue("topoGraphView");
            int i = 0;
            while(true)
            {
                i++;
                // i starts at 1, so odd passes (1, 3, ...) clear the data and even passes add
                // nodes, and the first pass always empties the graph.
                if(i%2 == 1)
                    topoView.getTopoDataSource().clearAllData();
                else
                    new ActionBatchAddNodeTest().actionPerformed(null);
                    
                System.out.println("循环拓扑图次数："+i);
                try           
                {             
                    // sleep is static, so this pauses the running thread, which is this NodeThead.
                    this.sleep(5*1000);   
                }catch(Exception ex){ex.printStackTrace();}      
            }
        }
    }
}
