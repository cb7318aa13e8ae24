/*
 * Holds one reminder row built from its stored text. Hour and minute are parsed to ints, enabled
 * is true only for "1", and the weekdays stay a string of digit flags.
 */
package crystal.diet.model;

import java.util.Vector;

public class Reminder_Entry {
	public int hour;
	public int minute;
	public String bundle;
	public String selectedWeekdays;
	public boolean enabled;

	public Reminder_Entry(String hr, String min, String bun, String weekday, String enbld) {
		// Non-numeric hour or minute text throws NumberFormatException.
		this.hour = Integer.parseInt(hr);
		this.minute = Integer.parseInt(min);
		this.bundle = bun;
		this.selectedWeekdays = weekday;

		this.enabled = enbld.equals("1");
	}

	public void setHour(String hr) {
		this.hour = Integer.parseInt(hr);
	}

	public int getHour() {
		return this.hour;
	}

	public void setMinute(String min) {
		this.minute = Integer.parseInt(min);
	}

	public int getMinute() {
		return this.minute;
	}

	public void setBundle(String bundle) {
		this.bundle = bundle;
	}

	public String getBundle() {
		return this.bundle;
	}

	public void setSelectedWeekday(String week_sel) {
		this.selectedWeekdays = week_sel;
	}

	// Returns the indices of the days marked "1" in the weekday string
	public int[] getSelectedWeekdayArray(String week_sel) {
		Vector<Integer> temp_vect = new Vector<Integer>();
		// Reads the string passed in, not selectedWeekdays. Each character is one flag, so
		// "0100010" gives {1, 5}, and any non-digit character throws NumberFormatException.
		for (int i = 0; i < week_sel.length(); i++) {
			if (Integer.parseInt(week_sel.substring(i, i + 1)) == 1)
				temp_vect.addElement(i);
		}
		int[] temp_arr = new int[temp_vect.size()];
		for (int i = 0; i < temp_vect.size(); i++)
			temp_arr[i] = temp_vect.elementAt(i);
		return temp_arr;
	}

	public String getSelectedWeekday() {
		return this.selectedWeekdays;
	}

	/**
	 * Unboxing a null Boolean here throws NullPointerException.
	 */
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public boolean getEnabled() {
		return this.enabled;
	}

}
