/*
 * Shows the bundles stored in DietTracker_DB as the groups of an expandable list, with each
 * bundle's messages as its children, and lets the user add, rename and delete bundles and add,
 * edit and delete messages. getBundleAndMessages reads the tables into the bundles and messages
 * arrays, which the inner adapter reads directly, and refreshList reloads them after each change.
 * A long-press opens a context menu, and the chosen item opens a Dialog or AlertDialog. The dialog
 * buttons call back into onClick, which tells them apart by view identity and reads the command
 * and old value from the button tags. Each dialog opened replaces the shared dialog, bundle_name
 * and message fields, so onClick acts on the latest one.
 */
package crystal.diet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import crystal.diet.database.DietTracker_DB;

import java.util.Vector;

public class Bundle_List extends Activity implements View.OnClickListener{

	ExpandableListView exp_list_bundles;
	ExpandableListAdapter expd_adpt;
	/**
	 * One name per group, in table order; when the bundle table is empty it holds the single
	 * placeholder "No Bundles Available".
	 */
	private String bundles[];
	/**
	 * messages[i] holds the texts of messages whose bundle column equals bundles[i]; every row is
	 * filled, empty when a bundle has none, so getChildrenCount meets no null row after a
	 * successful load.
	 */
	private String messages[][];
	
	/**
	 * Both menu groups use 0, so the selection handler tells bundle items from message items by
	 * the packed position type, not by group id.
	 */
	int GROUP_ID_BUNDLES = 0;
	int GROUP_ID_MESSAGES = 0;
	
	
	/**
	 * These item ids overlap the message ids (0 and 1), which works because onContextItemSelected
	 * checks the position type before the id.
	 */
	int 	BUNDLE_ID_ADD_MESSAGE = 0,
			BUNDLE_ID_RENAME_BUNDLE = 1,
			BUNDLE_ID_DELETE_BUNDLE = 2;
	
	int 	MESSAGE_ID_EDIT_MESSAGE = 0,
			MESSAGE_ID_DELETE_MESSAGE = 1;
	
	Button btn_bundle_add, btn_bundle_help;
	Button btn_add_bundle_ok, btn_add_bundle_cancel;
	Button btn_add_message_add, btn_add_message_cancel;
	
	/**
	 * Set by whichever dialog was opened last; message also carries that dialog's bundle name as
	 * its tag.
	 */
	EditText message, bundle_name;
	
	/**
	 * Each database operation builds a new DietTracker_DB, opens it and closes it again before
	 * returning.
	 */
	DietTracker_DB db;
	
	/**
	 * The custom dialog currently shown; onClick dismisses it on success or cancel.
	 */
	Dialog dialog; 
	
	/**
	 * Application context, used for toasts and for the database in most paths.
	 */
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		context = getApplicationContext();

	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// The layout and list are rebuilt in onStart, so each return to the activity reloads the
		// data from the database.
		setContentView(R.layout.bundles);
		
		// Runs before the adapter is attached so the arrays exist when the list first asks for
		// counts.
		getBundleAndMessages();
		
		exp_list_bundles = (ExpandableListView) findViewById(R.id.exp_list_bundles);
		expd_adpt = new MyExpandableListAdapter();
		exp_list_bundles.setAdapter(expd_adpt);
		
		// The activity itself builds the menu in onCreateContextMenu.
		exp_list_bundles.setOnCreateContextMenuListener(this);
		
		btn_bundle_add = (Button) findViewById(R.id.btn_bundle_add);
		btn_bundle_add.setOnClickListener(this);
		
		btn_bundle_help = (Button) findViewById(R.id.btn_bundle_help);
		btn_bundle_help.setOnClickListener(this);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		int group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		
		// The placeholder group gets no menu, so no bundle or message action can run against a
		// bundle that isn't stored.
		if(!bundles[0].equals("No Bundles Available"))
		{
			if(type == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
			{
				menu.add(GROUP_ID_MESSAGES, MESSAGE_ID_EDIT_MESSAGE, MESSAGE_ID_EDIT_MESSAGE, "Edit Message");
				menu.add(GROUP_ID_MESSAGES, MESSAGE_ID_DELETE_MESSAGE, MESSAGE_ID_EDIT_MESSAGE, "Delete Message");
			}
			else
			{
				menu.add(GROUP_ID_BUNDLES, BUNDLE_ID_ADD_MESSAGE, BUNDLE_ID_ADD_MESSAGE, "Add Message");
				menu.add(GROUP_ID_BUNDLES, BUNDLE_ID_RENAME_BUNDLE, BUNDLE_ID_ADD_MESSAGE, "Rename Bundle");
				menu.add(GROUP_ID_BUNDLES, BUNDLE_ID_DELETE_BUNDLE, BUNDLE_ID_ADD_MESSAGE, "Delete Bundle");
			}
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean retValue = false;
		
		
        // packedPosition encodes whether a group or a child was long-pressed, together with its
        // positions.
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();

        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
 
        // Check if it was a child that was long-pressed
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD)     
        {
            int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
            int childPosition = ExpandableListView.getPackedPositionChild(info.packedPosition);
            
            
            // In this branch id 0 means edit and id 1 means delete; in the group branch ids 0, 1
            // and 2 mean add, rename and delete.
            if(item.getItemId() == MESSAGE_ID_EDIT_MESSAGE)
            	getMessageDialog(bundles[groupPosition], "Edit", messages[groupPosition][childPosition]);
            else if(item.getItemId() == MESSAGE_ID_DELETE_MESSAGE)
            	getMessageAlertDialog(bundles[groupPosition], "Message", messages[groupPosition][childPosition]);
            	
         
           
            retValue = true;
        }
        else if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP)     
        {
            int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
            
            if(item.getItemId() == BUNDLE_ID_ADD_MESSAGE)
            	getMessageDialog(bundles[groupPosition], "Add", "");
            else if(item.getItemId() == BUNDLE_ID_RENAME_BUNDLE)
            	getAddRenameBundleDialog("rename", bundles[groupPosition]);
            else if(item.getItemId() == BUNDLE_ID_DELETE_BUNDLE)
            	getMessageAlertDialog(bundles[groupPosition], "Bundle", bundles[groupPosition]);
            
            retValue = true;
        }
		
		// Stays false for positions that are neither group nor child, leaving the item to the
		// system.
		return retValue;
		
	}
	
	public void onClick(View v)
	{
		if(v == btn_bundle_add)
		{
			getAddRenameBundleDialog("add", "");
		}
		else if(v == btn_bundle_help)
		{
			getHelpDialog();
		}
		else if(v == btn_add_bundle_ok)
		{
			Cursor cur_bun, cur_add_bun;
			
			// The tag is "add:" or "rename:<old name>", and the text before the first colon is the
			// command; "rename:Lunch" gives "rename".
			String str_command = btn_add_bundle_ok.getTag().toString().substring(0, btn_add_bundle_ok.getTag().toString().indexOf(":"));
			String str_bund_name = "";
			
			if(str_command.startsWith("rename"))
			{
				// Everything after the first colon is the old name, so "rename:Tea: 5pm" gives
				// "Tea: 5pm".
				str_bund_name = btn_add_bundle_ok.getTag().toString().substring(btn_add_bundle_ok.getTag().toString().indexOf(":") + 1, btn_add_bundle_ok.getTag().toString().length()); 
			}
			
			// An empty name is rejected before the database is opened.
			if(!bundle_name.getText().toString().equals(""))
			{
				db = new DietTracker_DB(this);
				db.open();
				
				if(str_command.startsWith("add"))
				{
					boolean alreadyExist = false;
					
					// Bundle rows hold the name at column 1.
					cur_add_bun = db.fetchAllAlerts(DietTracker_DB.Bundle_table, DietTracker_DB.Bundle_Int);
					
					if(cur_add_bun.getCount() > 0)
					{
						cur_add_bun.moveToFirst();
						while(!cur_add_bun.isAfterLast())
						{
							// The match is exact and case-sensitive, so "Lunch" and "lunch" count
							// as different bundles.
							if(bundle_name.getText().toString().equals(cur_add_bun.getString(1)))
								alreadyExist = true;
								
							cur_add_bun.moveToNext();
						}
						if(!alreadyExist)
						{
							db.createAlert(DietTracker_DB.Bundle_table, DietTracker_DB.Bundle_Int, new String[] {bundle_name.getText().toString()});
							dialog.dismiss();
						}
						else
							Toast.makeText(context, "Bundle already exists", Toast.LENGTH_SHORT).show();
					}
					else
					{
		    			// With no rows there is nothing to compare, so the name is inserted
		    			// directly.
		    			db.createAlert(DietTracker_DB.Bundle_table, DietTracker_DB.Bundle_Int, new String[] {bundle_name.getText().toString()});
		   				dialog.dismiss();
					}
					cur_add_bun.close();
				}
				else
				{
					boolean alreadyExist = false;
					// The scan covers every name, the bundle's own included, so renaming "Lunch"
					// to "Lunch" finds a match and shows "Bundle already exists".
					cur_bun = db.fetchAllAlerts(DietTracker_DB.Bundle_table, DietTracker_DB.Bundle_Int);
					 
					// If the table is empty nothing is renamed and the dialog stays open.
					if(cur_bun.getCount() > 0)
					{
						cur_bun.moveToFirst();
						while(!cur_bun.isAfterLast())
						{
							if(bundle_name.getText().toString().equals(cur_bun.getString(1)))
								alreadyExist = true;
								
							cur_bun.moveToNext();
						}
						if(!alreadyExist)
						{
							// Messages and reminders refer to their bundle by name, not by id. The
							// bundle row is renamed first, and then each matching message and
							// reminder row is moved by its column-0 id so it stays attached to the
							// bundle.
							db.updateAlert(DietTracker_DB.Bundle_table, DietTracker_DB.Bundle_Int, "bundle" + "=" + DatabaseUtils.sqlEscapeString(str_bund_name), new String[] {bundle_name.getText().toString()});
					
							// Move the bundle's messages over to the new name
							Cursor cur_msg = db.fetchAllAlerts(DietTracker_DB.Message_table, DietTracker_DB.Message_Int);
							if(cur_msg.getCount() > 0)
							{
								cur_msg.moveToFirst();
								while(!cur_msg.isAfterLast())
								{
									// Message rows hold the text at column 1 and the bundle name
									// at column 2; the update keeps the text and writes the new
									// name.
									if(str_bund_name.equals(cur_msg.getString(2)))
										db.updateAlert(DietTracker_DB.Message_table, DietTracker_DB.Message_Int, cur_msg.getInt(0), new String[] {cur_msg.getString(1), bundle_name.getText().toString()});
									
									cur_msg.moveToNext();	
								}
							}
							cur_msg.close();
							
							Cursor cur_rem = db.fetchAllAlerts(DietTracker_DB.Reminder_table, DietTracker_DB.Reminder_Int);
							// Reminder rows hold the bundle name at column 3; columns 1 and 2 are
							// written back unchanged.
							for(cur_rem.moveToFirst(); !cur_rem.isAfterLast(); cur_rem.moveToNext())
								if(str_bund_name.equals(cur_rem.getString(3)))
									db.updateAlert(DietTracker_DB.Reminder_table, DietTracker_DB.Reminder_Int, cur_rem.getInt(0), new String[] {cur_rem.getString(1), cur_rem.getString(2), bundle_name.getText().toString()});
							cur_rem.close();
							
							dialog.dismiss();
						}
						else
							Toast.makeText(context, "Bundle already exists", Toast.LENGTH_SHORT).show();
					}
					cur_bun.close();
				}
				
				db.close();

				// Runs whether or not a row changed, so after the duplicate toast the list reloads
				// while the dialog stays open.
				refreshList();
			}
			else
				Toast.makeText(context, "Please enter Bundle Name", Toast.LENGTH_SHORT).show();
		}
		else if(v == btn_add_bundle_cancel)
		{
			dialog.dismiss();
		}
		else if(v == btn_add_message_add)
		{
			if(!message.getText().toString().equals(""))
			{	
				try
				{
					db = new DietTracker_DB(context);
					db.open();
					
					// The tag is "Add:" or "Edit:<old text>", as set by getMessageDialog.
					if(btn_add_message_add.getTag().toString().startsWith("Add"))
					{	
						// The EditText's tag holds the bundle name, which is stored as the new
						// message's bundle column.
						db.createAlert(DietTracker_DB.Message_table, DietTracker_DB.Message_Int, new String[] {message.getText().toString(), message.getTag().toString()});
					}
					else if(btn_add_message_add.getTag().toString().startsWith("Edit"))
					{
						String group_name = message.getTag().toString();
						// The old text is everything after the first colon, so "Edit:Drink water:
						// 2L" gives "Drink water: 2L".
						String child_name = btn_add_message_add.getTag().toString().substring(btn_add_message_add.getTag().toString().indexOf(":") + 1);

						Cursor cur_mes = db.fetchAllAlerts(DietTracker_DB.Message_table, DietTracker_DB.Message_Int);
						if(cur_mes.getCount() > 0)
						{
							cur_mes.moveToFirst();
							while(!cur_mes.isAfterLast())
							{
								// Both the old text and the bundle must match, so the same text in
								// another bundle is left alone.
								if(cur_mes.getString(1).equals(child_name) && cur_mes.getString(2).equals(group_name))
									db.updateAlert(DietTracker_DB.Message_table, DietTracker_DB.Message_Int, "message" + "=" + DatabaseUtils.sqlEscapeString(child_name) + " AND " + "bundle_name" + "=" + DatabaseUtils.sqlEscapeString(group_name), new String[] {message.getText().toString(), group_name});
								cur_mes.moveToNext();
							}
						}
						
						cur_mes.close();
					}
					
					db.close();		
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				// Runs even when the database work threw, because the catch only prints the stack
				// trace.
				refreshList();
				dialog.dismiss();
			}
			else
				Toast.makeText(context, "Please enter Message", Toast.LENGTH_SHORT).show();
		}
		else if(v == btn_add_message_cancel)
		{
			dialog.dismiss();
		}
	}
	
	public void getAddRenameBundleDialog(String str_command, String str_bun_name)
	{
		// Each call makes a new Dialog and re-registers listeners on its own buttons, replacing
		// the shared fields that onClick compares against.
		dialog = new Dialog(this);
		dialog.setCancelable(true);
		
		dialog.setContentView(R.layout.add_bundle_dialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
		bundle_name = (EditText) dialog.findViewById(R.id.edt_add_bundle);
	
		btn_add_bundle_ok = (Button) dialog.findViewById(R.id.btn_add_bundle_ok);
		btn_add_bundle_ok.setOnClickListener(this);
		
		btn_add_bundle_cancel = (Button) dialog.findViewById(R.id.btn_add_bundle_cancel);
		btn_add_bundle_cancel.setOnClickListener(this);
		
		if(str_command.equals("add"))
		{
			dialog.setTitle("Add Bundle");
			bundle_name.setText("");
			// For add the tag is "add:" with nothing after the colon; for rename the old name
			// follows it.
			btn_add_bundle_ok.setTag(str_command + ":");
		}
		else
		{
			dialog.setTitle("Rename Bundle");
			bundle_name.setText(str_bun_name);
			btn_add_bundle_ok.setTag(str_command + ":" + str_bun_name);
		}
			
		
		
		dialog.show();
	
	}
	
	public void getHelpDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Help").setMessage("A bundle is a named group of motivation messages that reminders show.\n\n"
				+ "Add a bundle with the Add Bundle button. Long press a bundle to add a message, rename or delete it, "
				+ "and long press a message to edit or delete it.")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.create().show();
	}
	
	public void getMessageDialog(String str_name, String str_command, String str_value)
	{
		dialog = new Dialog(this);
		dialog.setCancelable(true);
	
		// The title reads, for example, "Edit message in Lunch".
		dialog.setTitle(str_command + " message in " + str_name);
		dialog.setContentView(R.layout.add_message_dialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
		message = (EditText) dialog.findViewById(R.id.edt_add_message);
		// The bundle name travels to onClick on the EditText's tag.
		message.setTag(str_name);
		
		if(str_command.equals("Edit"))
			message.setText(str_value);
	
		btn_add_message_add = (Button) dialog.findViewById(R.id.btn_add_message_ok);
		// For Add the value is empty, giving the tag "Add:".
		btn_add_message_add.setTag(str_command + ":" + str_value);	// To check whether from add or edit
		btn_add_message_add.setOnClickListener(this);
		
		btn_add_message_cancel = (Button) dialog.findViewById(R.id.btn_add_message_cancel);
		btn_add_message_cancel.setOnClickListener(this);
		
		dialog.show();
	}
	
	public void getMessageAlertDialog(String bun_name, String str_command, String str_value)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		// A bundle prompt names the bundle, for example "Delete Bundle Lunch"; a message prompt is
		// only "Delete Message".
		if(str_command.equals("Bundle"))
			builder.setMessage("Delete " + str_command + " " + str_value);
		else if(str_command.equals("Message"))
			builder.setMessage("Delete " + str_command);

		// Not cancelable, so only Yes or No closes the prompt.
		builder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
		
	    	try
	    	{
	    		db = new DietTracker_DB(context);
				db.open();
				
				if(str_command.equals("Bundle"))
				{
					// Deleting a bundle also removes, by name, its messages and every reminder
					// that selects it.
					db.deleteAlert(DietTracker_DB.Bundle_table, DietTracker_DB.Bundle_Int, "bundle" + " = " + DatabaseUtils.sqlEscapeString(bun_name));
					db.deleteAlert(DietTracker_DB.Message_table, DietTracker_DB.Message_Int, "bundle_name" + " = " + DatabaseUtils.sqlEscapeString(bun_name));
					db.deleteAlert(DietTracker_DB.Reminder_table, DietTracker_DB.Reminder_Int, "bundle_selected" + " = " + DatabaseUtils.sqlEscapeString(bun_name));
				}
				else if(str_command.equals("Message"))
				{
					// Message rows are matched by their text alone.
					db.deleteAlert(DietTracker_DB.Message_table, DietTracker_DB.Message_Int, "message" + " = " + DatabaseUtils.sqlEscapeString(str_value));
				}
				
				db.close();		
		    }
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}

	    	refreshList();
		}
	    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
	    	dialog.cancel();
	    }
	    });
	    
		AlertDialog alert = builder.create();
		alert.show();
	
	}
	
	public void refreshList()
	{
		// The adapter reads the fields directly, so setting it again makes the list re-query
		// counts and views from the new arrays.
		getBundleAndMessages();
		exp_list_bundles.setAdapter(expd_adpt);
	}
	
	public void getBundleAndMessages()
	{
		Vector<String> vect_bundle = new Vector<String>();
		
		Vector<String> temp_msg;
		
		Cursor cur_bundle, cur_messages;
		
		try
		{
			db = new DietTracker_DB(context);
			db.open();
			
			cur_bundle = db.fetchAllAlerts(DietTracker_DB.Bundle_table, DietTracker_DB.Bundle_Int);
			
			if(cur_bundle.getCount() != 0)
			{
				cur_bundle.moveToFirst();
				while(!cur_bundle.isAfterLast())
				{
					vect_bundle.addElement(cur_bundle.getString(1));
					cur_bundle.moveToNext();
				}
			}
			
			cur_bundle.close();
			
			// Sized exactly to the rows read, then filled from the Vector.
			bundles = new String[vect_bundle.size()];
			
			vect_bundle.copyInto(bundles);
			
			if(vect_bundle.size() > 0)
			{
				// One row per bundle, in the same order as bundles, so group positions index both
				// arrays.
				messages = new String[vect_bundle.size()][];

				for(int i = 0; i < vect_bundle.size(); i++)
				{
					temp_msg = new Vector<String>();
					// The message table is queried again for each bundle; with three bundles it is
					// read three times.
					cur_messages = db.fetchAllAlerts(DietTracker_DB.Message_table, DietTracker_DB.Message_Int);
					if(cur_messages.getCount() != 0)
					{
						cur_messages.moveToFirst();
						while(!cur_messages.isAfterLast())
						{
							// Keeps only messages whose column 2 equals this bundle's name.
							if(vect_bundle.elementAt(i).equals(cur_messages.getString(2)))
								temp_msg.addElement(cur_messages.getString(1));
								
							cur_messages.moveToNext();
						}
					}
					cur_messages.close();
					
					if(temp_msg.size() > 0)
					{
						messages[i] = new String[temp_msg.size()];
						temp_msg.copyInto(messages[i]);
					}
					else
						messages[i] = new String[] {};
				}
			}
			else
			{
				// The placeholder is one group, and messages[1][0] gives it zero children.
				bundles = new String[] {"No Bundles Available"};
				messages = new String[1][0];
			}
		
			
			db.close();	
		}
    	catch(Exception e)
    	{
    		// On failure the fields keep their previous arrays, or stay null if nothing was loaded
    		// yet.
    		e.printStackTrace();
    	}
	}
	
	
	/**
	 * Groups come from bundles and children from messages, with list positions used as ids.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter {
	  
		public Object getChild(int groupPosition, int childPosition) 
		{
			return messages[groupPosition][childPosition];
		}
	
		public long getChildId(int groupPosition, int childPosition) 
		{
			return childPosition;
		}
	
		public int getChildrenCount(int groupPosition) 
		{
			return messages[groupPosition].length;
		}
	
		/**
		 * Builds a fresh row every call; the view methods below never reuse convertView.
		 */
		public TextView getGenericView(String str_parent) 
		{
		// Layout parameters for the ExpandableListView
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 64);
		
			TextView tv = new TextView(Bundle_List.this);
			tv.setLayoutParams(lp);
			// Center the text vertically
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// Set the text starting position
			tv.setPadding(36, 0, 0, 0);
			
			// "child" rows are light gray; any other value gives black text.
			if(str_parent.equals("child"))
				tv.setTextColor(Color.LTGRAY);
			else
				tv.setTextColor(Color.BLACK);
			
			return tv;
		}
	
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
		{
			TextView textView = getGenericView("child");
			textView.setText(getChild(groupPosition, childPosition).toString());
			return textView;
		}
	
		public Object getGroup(int groupPosition) 
		{
			return bundles[groupPosition];
		}
	
		public int getGroupCount() 
		{
			return bundles.length;
		}
	
		public long getGroupId(int groupPosition) 
		{
			return groupPosition;
		}
	
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
		{
			TextView textView = getGenericView("parent");
			textView.setText(getGroup(groupPosition).toString());
			return textView;
		}
	
		public boolean isChildSelectable(int groupPosition, int childPosition) 
		{
			return true;
		}
	
		public boolean hasStableIds() 
		{
			return true;
		}
	}

}
