/*
 * Menu action that starts a background thread which keeps clearing and re-adding alarms on every
 * object in the data source of the TopoGraphView stored under this action's "topoGraphView" key.
 * The thread reads that key once when it starts, so it must be set with putValue before the action
 * fires; otherwise the view is null.
 */
package com.zallelix.common.topograph.example.menuaction;

import com.zallelix.common.topograph.TopoDataSource;
import com.zallelix.common.topograph.TopoGraphView;
import com.zallelix.common.topograph.TopoObject;
import com.zallelix.common.topograph.TopoSysConfig;
import com.zallelix.common.topograph.example.NMSExample;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

public class ActionThreadAlarm extends AbstractAction
{
	
	public ActionThreadAlarm()
	{
	    // The string passed to super becomes the action's NAME, which is the menu item label.
	    super("告警线程测试");
	}

	public void actionPerformed(ActionEvent e)
	{
		// Each invocation starts another thread, so repeated clicks run several loops side by side
		// on the same objects.
		new AlarmThead().start();
	}
	
	class AlarmThead extends Thread
	{

		@Override
        public void run()
        {
			// The view is looked up only once, so later changes to the action's "topoGraphView"
			// value do not reach a thread that is already running.
			TopoGraphView topoView = (TopoGraphView)getValue("topoGraphView");
			TopoDataSource source = topoView.getTopoDataSource();
			System.out.println("线程开始运行!");
			// There is no exit. Each pass clears all alarms, waits 1 s, adds one alarm per object
			// of severity AlarmSeverity_Critical, then waits 1 s.
			while(true)
			{
				// The list is fetched once per pass and reused for the add step, so objects added
				// during the first sleep get no alarm until the next pass.
				Vector vec = source.getAllTopoObject();
				for(int i=0;i<vec.size();i++)
				{
					TopoObject obj = (TopoObject)vec.get(i);
					obj.cleareAlarm();
				}
			    try                                    
			    {                                      
			        Thread.sleep(1000);               
			    }
			    catch(Exception e)                         
			    {                                      
			        e.printStackTrace();
			    }
				
				for(int i=0;i<vec.size();i++)
				{
					TopoObject obj = (TopoObject)vec.get(i);
					// The alarm name is the fixed prefix plus whatever NMSExample.getNum() returns
					// on this call, which is made once per object.
					obj.addAlarm("告警" + NMSExample.getNum(),TopoSysConfig.AlarmSeverity_Critical);
				}
			    try                                    
			    {                                       
			        Thread.sleep(1000);               
			    }
			    catch(Exception e)                         
			    {                                       
			        e.printStackTrace();
			    }
			}
        }
		
	}

}
