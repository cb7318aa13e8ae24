package crystal.diet.notificationMonitor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.text.format.Time;

import crystal.diet.DietTracker;
import crystal.diet.R;
import crystal.diet.database.DietTracker_DB;
import crystal.diet.model.Message_Entry;
import crystal.diet.model.Reminder_Entry;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class Notification_Service extends Service {
	
	Vector<Reminder_Entry> vect_rem_entry;
	DietTracker_DB db;
	int hour;
	int minute;
	int weekday;
	private Timer updateTimer;
	public Context context;
	
	//The definition of the processing to repeat.
	private TimerTask doRefresh = new TimerTask() {
		 @Override
		 public void run(){
				getReminderEntries();//to get an update of the currently available entries in the tbl_reminder table
				getCurrentTimeAndWeekday();//to get current time and weekday
			 	for(int i=0;i<vect_rem_entry.size();i++){
			 		//check whether or not a weekday and time in the reminder match the current ones
			 		int[] week_sel_arr = vect_rem_entry.elementAt(i).getSelectedWeekdayArray(vect_rem_entry.elementAt(i).selectedWeekdays);
			 		for(int j=0;j<week_sel_arr.length;j++){
			 			// A reminder fires only when all three match. weekday comes from
			 			// Time.weekDay (0 = Sunday to 6), and hour is 0-23, so the stored values
			 			// must use the same ranges.
			 			if(week_sel_arr[j]==weekday&&vect_rem_entry.elementAt(i).getHour()==hour&&vect_rem_entry.elementAt(i).getMinute()==minute){
			 				//Here we create the notification.
			 		        String ns = Context.NOTIFICATION_SERVICE;
			 		        NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
			 		        int icon = R.drawable.icon;
			 		        CharSequence tickerText = "Diet Tracker";
			 		        long when = System.currentTimeMillis();
			 		        CharSequence contentTitle = "Bundle: "+vect_rem_entry.elementAt(i).getBundle();
			 		        CharSequence contentText = getRandomMessagesForBundle(vect_rem_entry.elementAt(i));
			 		        if(contentText==null) continue; // a bundle without messages posts nothing
			 		        Intent notificationIntent = new Intent(context, DietTracker.class);
			 		        // Request code i gives each reminder its own PendingIntent.
			 		        PendingIntent contentIntent = PendingIntent.getActivity(context, i, notificationIntent, 0);
			 		        Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when)
			 		        		.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
			 		        // Every notification uses id 1, so a new one replaces whatever this
			 		        // service showed before.
			 		        mNotificationManager.notify(1, notification);
			 			}
			 		}
			 	}
		 }
	 };
	 
	 @Override
	 public void onCreate() {
	  super.onCreate();
	  context = getBaseContext();
	 }
	 
	 @Override
	 public void onStart(Intent intent, int startId) {
	  super.onStart(intent, startId);
	  context = getBaseContext();
	  // A further start, such as after a time or timezone change, keeps the running timer, as
	  // doRefresh can be scheduled only once.
	  if(updateTimer!=null) return;
	  
	  //Declare the timer
	  try{
		  if(doRefresh!=null){
		   // The first run is immediate (new Date()), then it repeats every 60 * 1000 = 60000 ms
		   // on the timer's own thread.
		   updateTimer = new Timer("Notification");
		   //Set the schedule function and rate
		   updateTimer.scheduleAtFixedRate(doRefresh,
		     new Date(),
		     /*1 minute*/
		     60 * 1000L);
		  }
		  else
		   System.out.println(" doRefresh is Null.....");
	  }catch(Exception e){
		  System.out.println("Error in Notification_Service OnStart :: "+e.toString());
	  }
	 }

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onDestroy() {
	 super.onDestroy();
	 //when we destroy, we cancel the timer and its task
	 updateTimer.cancel();
	 doRefresh.cancel();
	}
	
	public void getReminderEntries(){
		vect_rem_entry = new Vector<Reminder_Entry>();
		//=========== get Reminder Entries from DB =============================//
		try{
			db = new DietTracker_DB(context);
			db.open();
			Cursor cur_reminder = db.fetchAllAlerts(DietTracker_DB.Reminder_table, DietTracker_DB.Reminder_Int);
			if(cur_reminder.getCount()>0){
				cur_reminder.moveToFirst();
				while(!cur_reminder.isAfterLast()){
					// Column 5 equal to "1" marks an active reminder; all other rows are skipped.
					// An empty table leaves the vector empty, and nothing is notified.
					if(cur_reminder.getString(5).equals("1")){//to establish whether or not the alarm is to be activated
						//setting the reminder entries in object of class Reminder_Entry
						Reminder_Entry temp_rem = new Reminder_Entry(cur_reminder.getString(1),cur_reminder.getString(2),
								cur_reminder.getString(3),cur_reminder.getString(4), cur_reminder.getString(5));
						
						vect_rem_entry.addElement(temp_rem);
					}
					cur_reminder.moveToNext();
				}
			}
			cur_reminder.close();
			db.close();
			}
		catch(Exception e){
			e.printStackTrace();
			}
	}
	
	//Reads the bundle name from the given Reminder_Entry and gets the messages of that bundle.
	//Then it picks one of them at random to be displayed in the notification.
	public String getRandomMessagesForBundle(Reminder_Entry reminder){
		Message_Entry msg_entry = new Message_Entry(context,reminder.getBundle());
		String[] mes_arr = msg_entry.getMessages();//messages of the bundle
		// nextInt(n) returns 0 to n-1, so the index is always in range. A bundle with no messages
		// gives null, as nextInt(0) would throw and end the timer.
		if(mes_arr.length==0) return null;
		int randomNum = getRandomNumber(mes_arr.length);//to get a random message
		return mes_arr[randomNum];
	}
	
	public void getCurrentTimeAndWeekday(){
		Calendar cal = Calendar.getInstance();
		// HOUR is 0-11, so adding 12 in the PM branch gives 0-23: 3 PM becomes 3 + 12 = 15.
		if(cal.get(Calendar.AM_PM)==Calendar.AM){
			hour = cal.get(Calendar.HOUR);
			minute = cal.get(Calendar.MINUTE);
		}
		else{
			hour = cal.get(Calendar.HOUR)+12;
			minute = cal.get(Calendar.MINUTE);
		}
		Time time = new Time();
		time.setToNow();
		weekday = time.weekDay;
	}
	
	//Generates and returns a random number
	public int getRandomNumber(int max_number){
		Random random = new Random();
		int randomNumber = random.nextInt(max_number);
		return randomNumber;
	}
	
	
}
