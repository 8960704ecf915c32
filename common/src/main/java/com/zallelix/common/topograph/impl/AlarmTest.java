/*
 * Background thread that gets the view once through TopoGraphView.getContextGraphView() and then
 * alternates alarm and clear passes forever. The data source and its object list are read again on
 * each pass.
 */
package com.zallelix.common.topograph.impl;

import com.zallelix.common.topograph.TopoDataSource;
import com.zallelix.common.topograph.TopoGraphView;
import com.zallelix.common.topograph.TopoObject;
import com.zallelix.common.topograph.TopoSysConfig;
import com.zallelix.common.topograph.example.NMSExample;

import java.util.Vector;

/**
 * Every 5 s, odd passes add an AlarmSeverity_Major alarm named by NMSExample.getNum() to every
 * object, and even passes clear all alarms.
 */
class AlarmTest extends Thread
{

	@Override
	public void run()
	{
		TopoGraphView topoView=TopoGraphView.getContextGraphView();
		int level = TopoSysConfig.AlarmSeverity_Major;
		int num = 0;
		while(true)
		{
			// The outer catch keeps the loop alive if a pass throws; in that case the 5 s sleep
			// inside the try is skipped and the next pass starts at once.
			try
			{
				TopoDataSource tds = topoView.getTopoDataSource();
				Vector vec = tds.getAllTopoObject();
				num++;
				System.out.println("循环次数:" + num);
				for(int i=0;i<vec.size();i++)
				{
					TopoObject obj = (TopoObject)vec.get(i);
		        	int x = NMSExample.getNum();
					// num is 1 on the first pass, so pass 1 adds alarms, pass 2 clears them, pass
					// 3 adds them again, and so on.
					if(num%2 == 1)
		        		obj.addAlarm(x+"", level);
					else
						obj.cleareAlarm();
				}

				try
				{
					sleep(5*1000);
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
