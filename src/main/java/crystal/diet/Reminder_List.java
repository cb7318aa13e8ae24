/*
 * Shows the stored reminders in a list and lets the user add, edit, delete, enable and disable
 * them. Each change is written through DietTracker_DB and followed by a reload of the list. Every
 * screen build (onStart, which onResume also runs) reads the reminder rows into parallel arrays
 * and hands them to ReminderList_adapter. A row's reminder number, column 6, is the key used to
 * find that row again. The add/edit dialog and its weekday picker share week_sel, seven 0/1 flags
 * starting with Sunday, which is saved as a seven-character string such as "0101000". Bundles are
 * offered only when they have messages, and a placeholder name stands for none.
 */
package crystal.diet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import crystal.diet.database.DietTracker_DB;
import crystal.diet.view.WeekDay_View;

import java.util.Vector;

public class Reminder_List extends Activity implements View.OnClickListener
{
	Context context;
	/**
	 * Each method that uses this field assigns a fresh DietTracker_DB to it, then opens and closes
	 * it within the same call.
	 */
	DietTracker_DB db;
	ReminderList_adapter reminder_adpt;
	WeekDayList_Adapter week_arr_adpt;
	ListView list_reminder;
	ListView list_week;
	ArrayAdapter spinnerArrayAdapter;
	Button btn_add;
	Button btn_help;
	
	/**
	 * The add/edit dialog. It and the views below are replaced each time the dialog is built, and
	 * onClick tells them apart by identity.
	 */
	Dialog dialog;
	Button btn_dia_add;
	Button btn_dia_cancel;
	WeekDay_View week_day;
	TimePicker time;
	TextView txt_repeate;
	Spinner spnr_bundle;
	
	/**
	 * Weekday picker opened from the add/edit dialog. Its OK and Cancel buttons are handled in
	 * onClick.
	 */
	Dialog sub_dialog;
	Button btn_week_ok;
	Button btn_week_cancel;
	
	/**
	 * Parallel arrays with one slot per reminder row, in cursor order, so index i of each array
	 * describes the row at list position i.
	 */
	String[] reminder_at_ampm;
	String[] reminder_bundle;
	String[] reminder_weekSelection;
	/**
	 * 1 for enabled and 0 for disabled, parsed from column 5. ReminderList_adapter holds this same
	 * array.
	 */
	int[] reminder_enabled;
	/**
	 * Reminder numbers as text, from column 6. They are the key used for edit, delete and enable
	 * updates.
	 */
	String[] reminder_number;
	int[] reminder_at_hr;
	int[] reminder_at_min;
	
	/**
	 * Context menu ids. onContextItemSelected compares the chosen item's id against ITEM_ID_EDIT
	 * and ITEM_ID_DELETE.
	 */
	int GROUP_ID_REMINDER = 0;
	int ITEM_ID_EDIT = 0;
	int ITEM_ID_DELETE = 1;
	
	/**
	 * Bundle names shown in the add/edit spinner, filled by getBunbleList. The spinner's selected
	 * position indexes this array when saving.
	 */
	String[] bundle_arr;
	/**
	 * Weekday flags in WEEK_DAYS order. They are filled from the stored row when editing and reset
	 * to zeros after a save or a cancel.
	 */
	int[] week_sel = {0,0,0,0,0,0,0};
	 
	/**
	 * Placeholder single entry meaning no bundle has a message. The add and save checks compare
	 * bundle_arr[0] against it.
	 */
	String MESSAGE_NULL = "No Bundle";
	/**
	 * Labels for the weekday picker. WeekDayList_Adapter also uses them as checkbox tags to map a
	 * box back to its index.
	 */
	String[] WEEK_DAYS = {"Sunday", "Monday", "Tuesday",
			  "Wednesday", "Thursday", "Friday", "Staurday"};
	
	/**
	 * Only calls super. The layout and list are built in onStart so that they are rebuilt on every
	 * start.
	 */
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
	}
	protected void onResume()
	{
		// Runs onStart again, so the layout, list and listeners are rebuilt from the database each
		// time the activity resumes.
		onStart();
		super.onResume();
	}
	protected void onStart() 
	{
        super.onStart();
        context = getApplicationContext();
        // The content view is set on every start, so the list and button references below are
        // looked up again each time.
        setContentView(R.layout.reminder);
        list_reminder = (ListView)findViewById(R.id.list_reminder);
        // Needs list_reminder to be found first, because refreshList sets the adapter on it.
        refreshList();
        list_reminder.setClickable(true);
        list_reminder.setFocusable(true);
        // A long press on a row opens the Edit/Delete menu built in onCreateContextMenu.
        list_reminder.setOnCreateContextMenuListener(this);
        
        btn_add = (Button)findViewById(R.id.btn_reminder_add);
        btn_add.setOnClickListener(this);
        btn_help = (Button)findViewById(R.id.btn_reminder_help);
        btn_help.setOnClickListener(this);
	}
	
	/**
	 * Reloads the arrays and builds a new adapter over them. Each add, edit and delete path calls
	 * this, so the list matches the table afterwards.
	 */
	public void refreshList()
 	{
 		getReminderListValues();
 		reminder_adpt = new ReminderList_adapter(context,
 							 reminder_at_ampm, reminder_bundle,
 							 reminder_weekSelection, reminder_enabled,
 							 reminder_number);
 		list_reminder.setAdapter(reminder_adpt);
 	}
	
	/**
	 * Reads every reminder row. Column 1 is the hour (0-23) and column 2 the minute, both stored
	 * as text. Column 3 is the bundle, column 4 the weekday string, column 5 the enabled flag and
	 * column 6 the reminder number. On an exception the trace is printed and the arrays keep what
	 * they held before.
	 */
	public void getReminderListValues()
	{
		try
		{
			db = new DietTracker_DB(context);
			db.open();
			Cursor cur_rem = db.fetchAllAlerts(DietTracker_DB.Reminder_table, DietTracker_DB.Reminder_Int);
			if (cur_rem.getCount() > 0)
			{
				reminder_at_hr = new int[cur_rem.getCount()];
				reminder_at_min = new int[cur_rem.getCount()];
				reminder_at_ampm = new String[cur_rem.getCount()];
				reminder_bundle = new String[cur_rem.getCount()];
				reminder_weekSelection = new String[cur_rem.getCount()];
				reminder_enabled = new int[cur_rem.getCount()];
				reminder_number = new String[cur_rem.getCount()];
				
				// The cursor position doubles as the array index, so this row order is the list
				// order that onContextItemSelected depends on.
				cur_rem.moveToFirst();
				while (cur_rem.isAfterLast() == false)
				{
					reminder_at_hr[cur_rem.getPosition()] = Integer.parseInt(cur_rem.getString(1));
					reminder_at_min[cur_rem.getPosition()] = Integer.parseInt(cur_rem.getString(2));
					// For example, hour 13 and minute 5 are shown as "01:05 pm".
					reminder_at_ampm[cur_rem.getPosition()] = getTimeInAMPMFormat(reminder_at_hr[cur_rem.getPosition()],
																				  reminder_at_min[cur_rem.getPosition()]);
					reminder_bundle[cur_rem.getPosition()] = cur_rem.getString(3);
					reminder_weekSelection[cur_rem.getPosition()] = cur_rem.getString(4);
					reminder_enabled[cur_rem.getPosition()] = Integer.parseInt(cur_rem.getString(5));
					reminder_number[cur_rem.getPosition()] = cur_rem.getString(6);
					cur_rem.moveToNext();
				}
			}
			else
			{
				
				// With no rows the arrays are empty, so the adapter reports zero items. The hour
				// and minute arrays are left as they were.
				reminder_at_ampm = new String[0];
				reminder_bundle = new String[0];
				reminder_weekSelection = new String[0];
				reminder_enabled = new int[0];
				reminder_number = new String[0];
			}
			
			for (int i = 0; i < reminder_enabled.length; i++)
			{
				System.out.println("ean : "+ reminder_enabled[i]);
			}
			
			cur_rem.close();
			db.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/* creates the context menu for edit and delete of a reminder from the list
     */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        menu.add(GROUP_ID_REMINDER,ITEM_ID_EDIT, 0, "Edit");
        menu.add(GROUP_ID_REMINDER,ITEM_ID_DELETE, 0, "Delete");
       
    }
    
    /**
     * Maps the pressed row's list position to the row at the same cursor position of a fresh
     * query. This holds while the table returns rows in the same order as in
     * getReminderListValues. It then opens the edit dialog or the delete confirmation with that
     * row's reminder number.
     */
    public boolean onContextItemSelected(MenuItem item) 
    {
    	AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int list_item_selected = menuInfo.position;
    	System.out.println("list_item_selected : "+list_item_selected);
        db = new DietTracker_DB(context);
		db.open();
		Cursor cur_temp_1 = db.fetchAllAlerts(DietTracker_DB.Reminder_table, DietTracker_DB.Reminder_Int);
		if (cur_temp_1 .getCount() > 0)
		{
			cur_temp_1.moveToFirst();
			while (cur_temp_1.isAfterLast() == false)
			{
				if (cur_temp_1.getPosition() == list_item_selected)
				{
					int menu_item_selectedpos = item.getItemId();
					if (menu_item_selectedpos == ITEM_ID_EDIT)
					{
						getAddOrEditReminderDialog("edit" , cur_temp_1.getString(6));
					}
					else if (menu_item_selectedpos == ITEM_ID_DELETE)
					{
						getDeleteReminderAlertDialog(cur_temp_1.getString(6));
					}
				}
				cur_temp_1.moveToNext();
			}
		}
		cur_temp_1.close();
		db.close();
		
    	return super.onContextItemSelected(item);
    }
    
    /**
     * Shared click handler for the screen buttons, the add/edit dialog and the weekday picker. It
     * compares the clicked view with the stored fields, so those fields must refer to the dialogs
     * currently shown.
     */
    public void onClick(View v)
	{
		if (v == btn_add)
		{
			// "-1" stands for no reminder number. The add path never reads it.
			getAddOrEditReminderDialog("add", "-1");
		}
		else if (v == btn_help)
		{
			getHelpDialog();
		}
		else if (v == btn_dia_add)
		{
			// Saving needs at least one ticked weekday and a real bundle. Otherwise a toast
			// appears and the dialog stays open with its ticks kept.
			boolean temp_weekday_sel = false;
			for (int i = 0; i < week_sel.length; i++)
			{
				if (week_sel[i] == 1)
				{
					temp_weekday_sel = true;
				}
			}
			if ( (temp_weekday_sel) && (!(bundle_arr[0].equals(MESSAGE_NULL))) )
			{
				// Joins the flags into the stored form, e.g. {0,1,0,1,0,0,0} becomes "0101000".
				// Each digit is read back later as one day.
				String temp_atr_week_sel = "";
				for (int i = 0; i < week_sel.length; i++)
				{
					temp_atr_week_sel += week_sel[i];
				}
				try
				{
					db = new DietTracker_DB(context);
					db.open();
					// The button text picks the branch. The edit path sets it to "Edit"; otherwise
					// the layout's text must equal "add", ignoring case, for a row to be created.
					if (btn_dia_add.getText().toString().equalsIgnoreCase("add"))
					{
						Cursor temp_cur = db.fetchAllAlerts(DietTracker_DB.Reminder_table, DietTracker_DB.Reminder_Int);
						String next_rem_sr_no_to_add;
						// The new reminder number is one more than the number in the cursor's last
						// row, e.g. 5 gives "6". An empty table starts at "1".
						if (temp_cur.getCount() > 0)
						{
							temp_cur.moveToLast();
							int last_rem_sr_no = Integer.parseInt(temp_cur.getString(6));
							next_rem_sr_no_to_add = last_rem_sr_no+1 +"";
						}
						else
						{
							next_rem_sr_no_to_add = "1";
						}
						temp_cur.close();
						// Values go in column order: hour, minute, bundle, weekdays, enabled,
						// number. A new reminder starts disabled with "0".
						db.createAlert(DietTracker_DB.Reminder_table, DietTracker_DB.Reminder_Int, new String[]{time.getCurrentHour() + "",
								time.getCurrentMinute() +"",
								bundle_arr[spnr_bundle.getSelectedItemPosition()],
								temp_atr_week_sel, "0",
								next_rem_sr_no_to_add});
					}
					if (btn_dia_add.getText().toString().equalsIgnoreCase("edit"))
					{
						// The tag holds "number:enabled", so "3:1" gives number "3" and enabled
						// "1". This lets an edit keep the reminder's enabled state.
						String temp_sr_no = btn_dia_add.getTag().toString().
						substring(0, btn_dia_add.getTag().toString().indexOf(":"));
						String temp_enbld = btn_dia_add.getTag().toString().
						substring(btn_dia_add.getTag().toString().indexOf(":")+1, 
						btn_dia_add.getTag().toString().length());
						db.updateAlert(DietTracker_DB.Reminder_table, DietTracker_DB.Reminder_Int,"reminder_number="+temp_sr_no ,
								new String[]{time.getCurrentHour() + "",
										time.getCurrentMinute() +"",
										bundle_arr[spnr_bundle.getSelectedItemPosition()],
										temp_atr_week_sel,temp_enbld, temp_sr_no});
					}
					db.close();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				// Cleared here and on cancel, so the next add starts with no days ticked.
				for (int i = 0; i < week_sel.length; i++)
				{
					week_sel[i] = 0;
				}
				// Reloads the list before closing, so the saved change shows at once.
				refreshList();
				dialog.dismiss();
			}
			else
			{
				Toast.makeText(context, "Please enter valid Information",
						  Toast.LENGTH_SHORT).show();
			}
		}
		else if (v == btn_dia_cancel)
		{
			for (int i = 0; i < week_sel.length; i++)
			{
				week_sel[i] = 0;
			}
			dialog.dismiss();
		}
		else if (v == txt_repeate)
		{
			// The repeat text and the weekday strip both open the same picker.
			getWeekSubDialog();
		}
		else if (v == week_day)
		{
			getWeekSubDialog();
		}
		else if (v == btn_week_ok)
		{
			// The adapter works on a copy of week_sel, so only OK takes its ticks back and pushes
			// them into the dialog's weekday strip; Cancel drops them.
			week_sel = week_arr_adpt.getWeekSelection();
			week_day.setWeekSelection(week_sel);
			sub_dialog.dismiss();
		}
		else if (v == btn_week_cancel)
		{
			// Cancel leaves week_sel as it was, because the picker's ticks live in the adapter's
			// copy.
			sub_dialog.dismiss();
		}
	}
    /**
     * function to make the add Reminder Dialog screen 
     *              and fill it with information, and make the function of the adding new reminder/edit
     */
    private void getAddOrEditReminderDialog(String command, String listItemSel)
	{
    	// Read again on each opening, so the spinner reflects the current bundles and messages.
    	bundle_arr = getBunbleList();
    	// Adding is refused when no bundle has a message, signalled by the single placeholder
    	// entry.
    	if ( ( command.equalsIgnoreCase("add")) && 
    		 (bundle_arr.length == 1) && 
    		 (bundle_arr[0].equals(MESSAGE_NULL)) )
    	{
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Please create a message bundle first")
			       .setCancelable(false)
			       .setNeutralButton("Ok", new DialogInterface.OnClickListener() 
			       {
			           public void onClick(DialogInterface dialog, int id) 
			           {
			           		dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
	    }
		else
		{
    	// A new dialog with new view references on each call. These replace the fields that
    	// onClick compares against.
    	dialog = new Dialog(this);
    	dialog.setCancelable(false);
		dialog.setContentView(R.layout.add_reminder_dialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
    	time = (TimePicker)dialog.findViewById(R.id.time);
    	spnr_bundle = (Spinner)dialog.findViewById(R.id.spnr_bundles);
    	txt_repeate = (TextView)dialog.findViewById(R.id.txt_repeate);
    	week_day = (WeekDay_View)dialog.findViewById(R.id.week_day_dialog);
    	btn_dia_add = (Button)dialog.findViewById(R.id.btn_add_reminder_add);
    	btn_dia_cancel = (Button)dialog.findViewById(R.id.btn_add_reminder_cancel);
    	
    	// Spinner positions line up with bundle_arr indexes, which the save path relies on.
    	spinnerArrayAdapter = new ArrayAdapter<String>(this,
    									 android.R.layout.select_dialog_item,
    									 bundle_arr);					  						  
    	spnr_bundle.setAdapter(spinnerArrayAdapter);
    	
    	// Edit finds the row by reminder number and copies its hour, minute, bundle, weekdays and
    	// number:enabled tag into the dialog.
    	if (command.equals("edit"))
    	{
    		dialog.setTitle("Edit Reminder ");
    		try
			{
				db = new DietTracker_DB(context);
				db.open();
				Cursor cur_rem = db.fetchAllAlerts(DietTracker_DB.Reminder_table, DietTracker_DB.Reminder_Int);
				if (cur_rem.getCount() > 0)
				{
					cur_rem.moveToFirst();
					while (cur_rem.isAfterLast() == false)
					{
						if (cur_rem.getString(6).equals(listItemSel))
						{
							time.setCurrentHour(Integer.parseInt(cur_rem.getString(1)));
							time.setCurrentMinute(Integer.parseInt(cur_rem.getString(2)));
							// Selects the entry whose name matches the stored bundle. If none
							// matches, the spinner stays on its first entry.
							for (int i = 0; i < bundle_arr.length; i++)
							{
								if (bundle_arr[i].equals(cur_rem.getString(3)))
								{
									spnr_bundle.setSelection(i);
								}
							}
							for (int i = 0; i < week_sel.length; i++)
							{
								// Takes one character per day, so the stored string must be at
								// least seven characters long.
								if (cur_rem.getString(4).substring(i,i+1).equals("1"))
								{
									week_sel[i] = 1;
								}
								else
								{
									week_sel[i] = 0;
								}
							}
							btn_dia_add.setText("Edit");
							btn_dia_add.setTag(cur_rem.getString(6) + ":" + cur_rem.getString(5));
						}
						cur_rem.moveToNext();
					}
				}
				cur_rem.close();
				db.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			dialog.setTitle("Add Reminder ");
			// The add branch of onClick never reads this tag.
			btn_dia_add.setTag(0);
		}
		// Shows the flags just loaded for an edit, or the current ones (zeros after a save or
		// cancel) for an add.
		week_day.setWeekSelection(week_sel);
	
        txt_repeate.setOnClickListener(this);
        week_day.setOnClickListener(this);
	    btn_dia_add.setOnClickListener(this);
	    btn_dia_cancel.setOnClickListener(this);
        dialog.show();
		}
	}
	    
    private void getHelpDialog()
	{
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("Help").setMessage("A reminder shows a random message of its bundle at the chosen time on the chosen weekdays.\n\n"
    			+ "Create a bundle with messages first, then add a reminder with the Add button. Long press a reminder to edit or delete it, "
    			+ "and use its checkbox to enable or disable it.")
    			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int id) {
    					dialog.cancel();
    				}
    			});
    	builder.create().show();
	}
    
    /**
     * Builds a fresh weekday picker each time. Its adapter starts from a copy of week_sel, and OK
     * copies the result back in onClick.
     */
    public void getWeekSubDialog()
    {
    	sub_dialog = new Dialog(this);
    	sub_dialog.setCancelable(false);
    	sub_dialog.setTitle("Select Weekdays");
    	sub_dialog.setContentView(R.layout.week_list_dialog);
    	sub_dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	
    	list_week = (ListView)sub_dialog.findViewById(R.id.list_week_multi_select);
    	
    	week_arr_adpt = new WeekDayList_Adapter(context, week_sel);
    	list_week.setAdapter(week_arr_adpt);
    	
    	btn_week_ok = (Button)sub_dialog.findViewById(R.id.btn_week_list_ok);
    	btn_week_ok.setOnClickListener(this);
    	
    	btn_week_cancel = (Button)sub_dialog.findViewById(R.id.btn_week_list_cancel);
    	btn_week_cancel.setOnClickListener(this);
    	sub_dialog.show();
    }
    
    /**
     * Asks before deleting. Yes removes the rows whose reminder_number equals the given number and
     * reloads the list; No only closes the dialog.
     */
    private void getDeleteReminderAlertDialog(String selection_del)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Copied into a final local so the anonymous listener can read it.
		final String selection_delete = selection_del;
		builder.setMessage("Delete Reminder")
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		       {
                  public void onClick(DialogInterface dialog, int id) 
                  {
                  	try
					{
					db = new DietTracker_DB(context);
					db.open();
					db.deleteAlert(DietTracker_DB.Reminder_table, DietTracker_DB.Reminder_Int, "reminder_number = '" +selection_delete +"'");        			          
    				db.close();
					}
                	catch (Exception e)
    				{
                		e.printStackTrace();
    				}
    				// Runs even if the delete threw, so the list always shows what the table now
    				// holds.
    				refreshList();
                  }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() 
		       {
		           public void onClick(DialogInterface dialog, int id)
		           {
		                dialog.cancel();
		           }
		        });
		AlertDialog alert = builder.create();
		alert.show();
	}
    
    /**
     * Returns the bundle names (column 1 of the bundle table) that appear as the bundle (column 2)
     * of at least one message, or the single MESSAGE_NULL entry when there are none. For example,
     * bundles A, B and C with messages in B, A, B give {B, A}.
     */
    public String[] getBunbleList()
    {
    	String[] temp_bundle_arr = null;
    	try
    	{
    		db = new DietTracker_DB(context);
			db.open();
			Cursor cur_bundle = db.fetchAllAlerts(DietTracker_DB.Bundle_table, DietTracker_DB.Bundle_Int);
			if (cur_bundle.getCount() > 0)
			{
				temp_bundle_arr = new String[cur_bundle.getCount()];
				cur_bundle.moveToFirst();
				while (cur_bundle.isAfterLast() == false)
				{
					temp_bundle_arr[cur_bundle.getPosition()] = cur_bundle.getString(1);
					cur_bundle.moveToNext();
				}
			}
			else
			{
				// With no bundle rows, the check below skips reading the message table at all.
				temp_bundle_arr = new String[]{MESSAGE_NULL};
			}
			cur_bundle.close();
			
			// Each bundle is listed once, in the order of its first message; bundles with no
			// message drop out, and the placeholder stands for none left.
			Vector<String> vect = new Vector<String>();
			// keep only bundles that have at least one message
			if (!( (temp_bundle_arr.length == 1) && 
				 (temp_bundle_arr[0].equals(MESSAGE_NULL)) ))
			{
			Cursor cur_msg = db.fetchAllAlerts(DietTracker_DB.Message_table, DietTracker_DB.Message_Int);
			if (cur_msg.getCount() > 0)
			{
				cur_msg.moveToFirst();
				while (cur_msg.isAfterLast() == false)
				{
					for (int i = 0; i < temp_bundle_arr.length; i++)
					{
						// contains keeps each bundle once, and break stops after the first bundle
						// that matches this message.
						if (cur_msg.getString(2).equals(temp_bundle_arr[i]) && !vect.contains(temp_bundle_arr[i]))
						{
							vect.addElement(cur_msg.getString(2));
							break;
						}
					}
					cur_msg.moveToNext();
				}
			}
			if (vect.isEmpty())
				vect.addElement(MESSAGE_NULL);
			temp_bundle_arr = new String[vect.size()];
			vect.copyInto(temp_bundle_arr);
			}
			db.close();
			
    	}
    	catch (Exception e)
		{
			e.printStackTrace();
		}
		return (temp_bundle_arr);
    }
   
    /**
     * Formats a 24-hour hour and a minute as a two-digit 12-hour time with am or pm. Hour 0
     * becomes "12 am", 1-11 stay am, 12 stays "12 pm" and 13-23 lose 12. For example, (0,5) gives
     * "12:05 am", (13,30) gives "01:30 pm" and (23,0) gives "11:00 pm".
     */
    public String getTimeInAMPMFormat(int hr, int min)
    {
    	String ampm = null;
    	String hour = null;
    	String minute = null;
    	
    	if (hr < 12)
    	{
    		 if (hr == 0)
		    {
				hour = 12 + "";
		    }
		    else
		    {
		    	
			    if (hr < 10)
			    {
			    	hour = "0" +hr;
			    }
			    else
			    {
			    hour = hr + "";
			    }
		    }
		    if (min < 10)
		    {
		    	minute = "0" + min;
		    }
		    else
		    {
		    	minute = min + "";
		    }
    		ampm = "am";
    	} 
    	// hr of 12 or more, so exactly one of the two branches runs.
    	if (hr >=12)
    	{
    		if (hr == 12)
    		{
    			hour = hr + "";
    		}
    		else
    		{
    			// Replaced by either branch below, which pads 13-21 to "01"-"09" and leaves 22 and
    			// 23 as "10" and "11".
    			hour = (hr-12) +"";
    			if (hr-12 < 10)
    			{
    				hour = "0" + (hr-12);
    			}
    			else
    			{
    				hour = (hr-12) + "";
    			}
    		}
    		if (min < 10)
		    {
		    	minute = "0" + min;
		    }
		    else
		    {
		    	minute = min + "";
		    }
    		ampm = "pm";
    	}
    	return (hour +":" +minute +" " +ampm);
    }
    
    /**
     * Parses the form made by getTimeInAMPMFormat back into x = hour 0-23 and y = minute. "12:05
     * am" gives (0,5), "01:30 pm" gives (13,30) and "12:00 pm" gives (12,0). The string needs a
     * colon and then a space, and any suffix other than "am" counts as pm.
     */
    public Point getTimeInHourMinuteFormat(String date)
    {
    	Point time_point = new Point();
    	if (date.substring(date.indexOf(" ")+1).equals("am"))
    	{
    		if (date.substring(0,date.indexOf(":")).equals("12"))
    		{
    			time_point.x = (0);
    		}
    		else
    		{
    			time_point.x = Integer.parseInt(date.substring(0,date.indexOf(":")));
    		}
    		time_point.y = Integer.parseInt(date.substring(date.indexOf(":")+1,date.indexOf(" ")));
    	}
    	else
    	{
    		if (date.substring(0,date.indexOf(":")).equals("12"))
    		{
    			time_point.x = (12);
    		}
    		else
    		{
    			time_point.x =  Integer.parseInt(date.substring(0,date.indexOf(":"))) + 12;
    		}
    		time_point.y = Integer.parseInt(date.substring(date.indexOf(":")+1,date.indexOf(" ")));
    	}
    	return time_point;
    }
    
    /**
     * Builds one row per reminder from the activity's arrays. Each row shows the time, bundle,
     * weekday strip and an enabled checkbox, and a click on the checkbox writes the new state to
     * the database at once.
     */
    public class ReminderList_adapter extends BaseAdapter
 	{
 		String DATE[];
 		String NAME[];
 		String WEEK_SELECTION[];
 		int ENABLED_REM_LIST[];
 		String SR_NO[];
 		
 		Context context;
 		private LayoutInflater mInflater;
 		public ReminderList_adapter (Context context, String time[], String name[], 
 										String week_selection[], int enabled[], String sr_no[])
 		{
 			this.context = context;
 			// The caller's arrays are kept, not copied, so ENABLED_REM_LIST is the activity's
 			// reminder_enabled and both names update one array.
 			DATE = time;
 			NAME = name;
 			WEEK_SELECTION = week_selection;
 			ENABLED_REM_LIST = enabled;
 			SR_NO = sr_no;
 			mInflater = LayoutInflater.from(context);
 		}
 		
 		public int getCount()
 		{
 			// All the arrays come from one read and have the same length, so NAME's length counts
 			// the rows.
 			return NAME.length;
 		}
 		  
 		public Object  getItem(int position)
 		{
 			return position;
 		}

 		public long getItemId(int position)
 		{
 			return position;
 		}

 		public View getView(final int position, View convertView, ViewGroup parent) 
 		{
 		    ViewHolder holder;
 		    // Inflates a row only when no recycled view is given; otherwise it reuses the holder
 		    // stored in the view's tag.
 		    if (convertView == null) 
 		    {
 		        convertView = mInflater.inflate(R.layout.reminder_list_adapter, null);
 		        holder = new  ViewHolder();
 		        holder.text_rem_at = (TextView)convertView.findViewById(R.id.txt_rem_at_head);
 		        holder.text_rem_desc_head = (TextView)convertView.findViewById(R.id.txt_rem_desc_head);
 		        holder.text_rem_bund_head = (TextView)convertView.findViewById(R.id.txt_rem_bund_head);
 		        holder.text_time = (TextView)convertView.findViewById(R.id.txt_reminder_at);
 		        holder.text_name = (TextView)convertView.findViewById(R.id.txt_reminder_bundle);
 		        holder.week = (WeekDay_View)convertView.findViewById(R.id.week_day_list);
 		        holder.chk_enabled = (CheckBox)convertView.findViewById(R.id.chk_box_list);
 		        
 		        convertView.setTag(holder);
 		    } 
 		    else 
 		    {
 		        holder = (ViewHolder) convertView.getTag();
 		    }
 		    
 		    // Bind the data efficiently with the holder.

 		    holder.text_time.setText(DATE[position]);
 		    holder.text_time.setClickable(true);
 		   
 		    holder.text_name.setText(NAME[position]);
 		    holder.text_name.setClickable(true);
 		   
 		    // Splits the weekday string into seven digits for the strip. Integer.parseInt throws
 		    // on any non-digit among the first seven characters.
 		    String temp_week_sel = WEEK_SELECTION[position];
 		    int[] week_sel_rem = new int[7];
 		    for (int i = 0; i < week_sel_rem.length; i++)
 		    {
 		    	week_sel_rem[i] = Integer.parseInt(temp_week_sel.substring(i,i+1));
 		    }
 		    
 		    holder.week.setWeekSelection(week_sel_rem);
 		    holder.week.setClickable(true);
 		    
 		    // The tag "number:position", e.g. "4:2", lets the click handler find the reminder by
 		    // number and the toast text by list position.
 		    holder.chk_enabled.setTag(SR_NO[position] +":" +position);
 		    holder.chk_enabled.setClickable(true);
 		    if (ENABLED_REM_LIST[position] == 1)
 		    {
 		    	holder.chk_enabled.setChecked(true);
 		    }
 		    else
 		    {
 		    	holder.chk_enabled.setChecked(false);
 		    }
 		    final ViewHolder holder1 = holder;
 		    // Set on every bind, replacing the listener left by whichever row this view showed
 		    // before.
 		    holder.chk_enabled.setOnClickListener(new View.OnClickListener()
 		    {
 		    	public void onClick(View v)
 		    	{
 		    		String str_tag = v.getTag().toString();
 		    		String sr_no = str_tag.substring(0,str_tag.indexOf(":"));
 		    		final int pos = Integer.parseInt(str_tag.substring(str_tag.indexOf(":")+1));
 		    		// Read inside the click, after the box has toggled, so it is the new state.
 		    		boolean isChecked = holder1.chk_enabled.isChecked();
 		    		// Finds the row by reminder number and sets the flag through both names of the
 		    		// one shared array.
 		    		for (int i = 0; i < SR_NO.length; i++)
 		    		{
 		    			if (sr_no.equals(SR_NO[i]))
 		    			{
 		    				if (isChecked)
 				    		{
 				    		ENABLED_REM_LIST[i] = 1;
 				    		reminder_enabled[i] = 1;
 				    		}
 				    		else
 				    		{
 				    		ENABLED_REM_LIST[i] = 0;
 				    		reminder_enabled[i] = 0;
 				    		}
 				    		String enbld;
 				    		if (ENABLED_REM_LIST[i] == 1)
 				    		{
 			    				enbld = "enabled";
 				    		}
 				    		else
 				    		{
 				    			enbld =  "disabled";
 				    		}
 				    		System.out.println(pos + "  " +enbld);
 				    		
 		    			try
 			    		{
 		    				db = new DietTracker_DB(context);
 			    			db.open();
 			    			// Only the formatted time is kept per row, so hour and minute are
 			    			// recovered from it; e.g. "01:30 pm" is written back as 13 and 30.
 			    			Point time_point = getTimeInHourMinuteFormat(reminder_at_ampm[i]);
 			    			// Rewrites hour, minute, bundle, weekdays and the new enabled flag on
 			    			// the row with this reminder number.
 			    			db.updateAlert(DietTracker_DB.Reminder_table, DietTracker_DB.Reminder_Int, "reminder_number='"+SR_NO[i]+"'", 
 			    					new String[]{time_point.x+"",
 		    				time_point.y+"",
 		    				reminder_bundle[i],
 		    				reminder_weekSelection[i],
 		    				ENABLED_REM_LIST[i] +""});
 		    			db.close();
 			    		}
 			    		catch (Exception e)
 				    	{
 				    		e.printStackTrace();
 				    	}
 		    			
 		    			// Uses the position from the tag, which indexes the same arrays as i.
 		    			String str_toast = "Bundle \"" + NAME[pos] + "\" at " +DATE[pos] +" is "+enbld;
 			    		Toast.makeText(context, str_toast, Toast.LENGTH_SHORT).show();
 		    			}
 		    		}
 		    	}
 		    });
 		   
 		    // Returns false, so a long press on these views is not consumed here.
 		    View.OnLongClickListener lng_clk_lsnr = new View.OnLongClickListener()
 		    {
 				public boolean onLongClick(View v)
 				{
 					return false;
 				}
 		    }; 
 		   holder.text_rem_at.setOnLongClickListener(lng_clk_lsnr);
 		   holder.text_rem_desc_head.setOnLongClickListener(lng_clk_lsnr);
 		   holder.text_rem_bund_head.setOnLongClickListener(lng_clk_lsnr);
 		   holder.text_name.setOnLongClickListener(lng_clk_lsnr);
 		   holder.text_time.setOnLongClickListener(lng_clk_lsnr);
 		   holder.week.setOnLongClickListener(lng_clk_lsnr);
 		   convertView.setOnLongClickListener(lng_clk_lsnr);
 		    return convertView;
 		}

    	/**
    	 * Child views cached in the row's tag, so a recycled row skips the findViewById lookups.
    	 */
    	class ViewHolder 
 		{
    		 TextView text_rem_at;
    		 TextView text_rem_desc_head;
    		 TextView text_rem_bund_head;
	   		 TextView text_time;
	   		 TextView text_name;
	   		 WeekDay_View week;
	   		 CheckBox chk_enabled;
 		}
 	}
    
    /**
     * Lists the seven days with checkboxes over a private copy of the flags. getWeekSelection
     * hands that copy back when the user presses OK.
     */
    public class WeekDayList_Adapter extends BaseAdapter
 	{
 		int ENABLED_WEEK_LIST[];
 		
 		Context context;
 		
 		private LayoutInflater mInflater;
 		public WeekDayList_Adapter (Context context, int enabled[])
 		{
 			this.context = context;
 			
 			// Checkbox changes write into a copy, so the caller's array (here week_sel) keeps its
 			// ticks until OK takes the copy back.
 			ENABLED_WEEK_LIST = new int[enabled.length];
 			System.arraycopy(enabled, 0, ENABLED_WEEK_LIST, 0, enabled.length);
 			
 			mInflater = LayoutInflater.from(context);
 		}
 		
 		public int getCount()
 		{
 			// Always seven here, because the only caller passes week_sel.
 			return ENABLED_WEEK_LIST.length;
 		}
 		  
 		public Object  getItem(int position)
 		{
 			return position;
 		}

 		public long getItemId(int position)
 		{
 			return position;
 		}

 		public View getView(final int position, View convertView, ViewGroup parent) 
 		{
 		    ViewHolder holder;
 		    if (convertView == null) 
 		    {
 		        convertView = mInflater.inflate(R.layout.weekday_adapter, null);
 		        holder = new  ViewHolder();
 		        holder.text_name = (TextView)convertView.findViewById(R.id.txt_week_day_entry);
 		        holder.chk_enabled = (CheckBox)convertView.findViewById(R.id.chk_box_week);
 		        convertView.setTag(holder);
 		    } 
 		    else 
 		    {
 		        holder = (ViewHolder) convertView.getTag();
 		    }
 		    
 		    // Bind the data efficiently with the holder.
 		    holder.text_name.setText(WEEK_DAYS[position]);
 		   
 		    // The tag is set before setChecked. If a recycled view's earlier listener fires during
 		    // setChecked, it therefore writes this row's own value back to this row's day.
 		    holder.chk_enabled.setTag(WEEK_DAYS[position]);
 		    if (ENABLED_WEEK_LIST[position] == 1)
 		    {
 		    	holder.chk_enabled.setChecked(true);
 		    }
 		    else
 		    {
 		    	holder.chk_enabled.setChecked(false);
 		    }
 		    
 		    holder.chk_enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
 		    {
 		    	public void onCheckedChanged (CompoundButton buttonView, boolean ischecked)
 		    	{
 		    		// A check sets the day, an uncheck clears it.
	 		    		for (int i = 0; i < WEEK_DAYS.length; i++)
	 		    		{
	 		    			// The tag's day name is matched against WEEK_DAYS to find the index,
	 		    			// so the seven names must be distinct.
	 		    			if (buttonView.getTag().equals(WEEK_DAYS[i]))
	 		    			{
	 		    				ENABLED_WEEK_LIST[i] = ischecked ? 1 : 0;
	 		    			}
	 		    		}
 		    	}
 		    });
 		    
 		    
 		    return convertView;
 		}

    	class ViewHolder 
 		{
    		 TextView text_name;
    		 CheckBox chk_enabled;
 		}
 		/**
 		 * Returns the adapter's own array, not a copy. After OK this array becomes week_sel, and
 		 * the next picker starts from a new copy of it.
 		 */
 		public int[] getWeekSelection()
 		{
 			return ENABLED_WEEK_LIST;
 		}
 	}
}
