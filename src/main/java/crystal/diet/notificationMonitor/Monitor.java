/*
 * Listens for the system broadcasts sent when boot completes, the time is set or the timezone
 * changes, and for each of them starts Notification_Service. That service's onStart sets up the
 * per-minute reminder check only when its timer is not already running.
 */
package crystal.diet.notificationMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Monitor extends BroadcastReceiver{

	Intent service_to_block_sync;

		/**
		 * onReceive compares each incoming action with these strings using equals, so only an
		 * exact match starts the service; any other action starts nothing.
		 */
		public final String Action_BOOT = "android.intent.action.BOOT_COMPLETED";
		public final String Action_TIME_SET = "android.intent.action.TIME_SET";
		public final String Action_TIMEZONE_CHANGE = "android.intent.action.TIMEZONE_CHANGED";

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Action_BOOT)){
			System.out.println("=============== BOOT COMPLETE ====================");	
			//Starting Diet Tracker System Notification
			context.startService(new Intent(context, Notification_Service.class));
		}
		if(intent.getAction().equals(Action_TIME_SET)){
			System.out.println("=============== TIME SET ====================");	
			//Starting Diet Tracker System Notification
			context.startService(new Intent(context, Notification_Service.class));
		}
		if(intent.getAction().equals(Action_TIMEZONE_CHANGE)){
			System.out.println("=============== TIMEZONE CHANGED ====================");	
			//Starting Diet Tracker System Notification
			context.startService(new Intent(context, Notification_Service.class));
		}
	}

}
