/*
 * Copies the current user and panel details into Crashlytics custom keys so that crash reports
 * carry them. It records the panel login ID and panel type, then counts partitions, IP cameras,
 * zones with a PIR camera, all zones and global groups. Every value is read from the RGUser and
 * RGSystem singletons, and a null list is reported as 0.
 */
package com.fendavel.irisco.tools;

import com.crashlytics.android.Crashlytics;
import com.eltanix.wurequest.client.GroupStsOrCtrl;
import com.eltanix.wurequest.client.TCPZone;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.util.ArrayList;
import java.util.Iterator;

public class CrashReporterDataSetter implements Runnable{
	@Override
	public void run() {
		int number;
		
		Crashlytics.setString("CP Login ID", RGUser.getInstance().getPanelID());
		
		Crashlytics.setInt("CP Type", RGUser.getInstance().getUserDetails().CPType);
		
		number = 0;
		if (RGSystem.getInstance().getPartitions()!=null){
			number = RGSystem.getInstance().getPartitions().size();
		}
		Crashlytics.setInt("Number of partitions", number);
		
		number = 0;
		if (RGSystem.getInstance().getCameras()!=null){
			number = RGSystem.getInstance().getCameras().size();
		}
		Crashlytics.setInt("Number of IP cameras", number);
		
		number = 0;
		ArrayList<TCPZone> zones = RGSystem.getInstance().getZones();
		if (zones!=null){
			Iterator<TCPZone> it = zones.iterator();
			TCPZone currentZone;
			
			while(it.hasNext()){
				currentZone = it.next();
				// A zone counts as a PIR camera when its PirCam field is set; for example, five
				// zones with two PirCams give 2 here and 5 below.
				if (currentZone.PirCam != null){
					number++;
				}
			}
		}
		Crashlytics.setInt("Number of PIR cameras", number);
		
		number = 0;
		if (RGSystem.getInstance().getZones()!=null){
			number = RGSystem.getInstance().getZones().size();
		}
		Crashlytics.setInt("Number of zones", number);
		
		number = 0;
		ArrayList<GroupStsOrCtrl> groups = RGSystem.getInstance().getGlobalGroups();
		if (groups!=null){
			number = groups.size();
		}
		Crashlytics.setInt("Number of global groups", number);
		
	}
}
