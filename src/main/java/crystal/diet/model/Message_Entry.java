/*
 * Pairs a bundle name with an optional message text. getMessages scans the whole message table and
 * collects the texts whose bundle_name equals this entry's bundle.
 */
package crystal.diet.model;

import android.content.Context;
import android.database.Cursor;

import crystal.diet.database.DietTracker_DB;

import java.util.Vector;

public class Message_Entry {
	Context context;
	DietTracker_DB db;
	String bundle;
	String message;

	public Message_Entry(Context cnxt, String bundleName) {
		this.context = cnxt;
		this.bundle = bundleName;
	}

	public Message_Entry(Context cnxt, String bundleName, String message) {
		this.context = cnxt;
		this.bundle = bundleName;
		this.message = message;
	}

	public void setBundle(String bundle) {
		this.bundle = bundle;
	}

	public String getBundle() {
		return this.bundle;
	}

	public String[] getMessages() {
		Vector<String> temp_msg = new Vector<String>();
		try {
			// Opens its own connection on each call and closes it after the scan.
			db = new DietTracker_DB(context);
			db.open();
			Cursor cur_message = db.fetchAllAlerts(DietTracker_DB.Message_table,
					DietTracker_DB.Message_Int);
			if (cur_message.getCount() > 0) {
				cur_message.moveToFirst();
				while (!cur_message.isAfterLast()) {
					// Columns follow the message row of tables: index 1 is message and index 2 is
					// bundle_name. The match is exact and case-sensitive.
					if (cur_message.getString(2).equals(bundle))
						temp_msg.addElement(cur_message.getString(1));
					cur_message.moveToNext();
				}
			}
			cur_message.close();
			db.close();
		} catch (Exception e) {
			// Errors are only printed, and whatever messages were collected before the error are
			// still returned, possibly none.
			e.printStackTrace();
		}
		String[] mes = new String[temp_msg.size()];
		temp_msg.copyInto(mes);
		return mes;
	}

	public String getMessage() {
		return this.message;
	}
}
