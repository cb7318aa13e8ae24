/*
 * Exercises the bundle and reminder tabs. Rows are seeded straight into the database through
 * store, dialogs are filled and confirmed through their latest-shown instances, and results are
 * read back from the tables, the list adapters, toasts and the weekday strip colours. A reminder
 * row holds hour, minute, bundle, a seven-character weekday mask, an enabled flag and one more
 * value, so reminder(3), reminder(4) and reminder(5) read the bundle, the mask and the enabled
 * flag.
 */
package crystal.diet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import crystal.diet.database.DietTracker_DB;
import crystal.diet.view.WeekDay_View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
	static Bundle_List bundleTab() {
		return Robolectric.buildActivity(Bundle_List.class).setup().get();
	}

	static Reminder_List reminderTab() {
		return Robolectric.buildActivity(Reminder_List.class).setup().get();
	}

	/**
	 * Opens a fresh database helper for each row and closes it after createAlert. The kind is 3
	 * for bundles, 4 for messages and 5 for reminders throughout.
	 */
	public static void store(String table, int kind, String... values) {
		DietTracker_DB db = new DietTracker_DB(RuntimeEnvironment.getApplication());
		db.open();
		db.createAlert(table, kind, values);
		db.close();
	}

	static String reminder(int column) {
		return DietTrackerTest.lastRow("tbl_reminder", 5, column);
	}

	/**
	 * Works on whichever dialog was shown last, so it must follow right after the click that opens
	 * the wanted dialog.
	 */
	static void enterInLatestDialog(int field, String text, int ok) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(field)).setText(text);
		dialog.findViewById(ok).performClick();
	}

	static void addBundle(Bundle_List bundles, String name) {
		bundles.findViewById(R.id.btn_bundle_add).performClick();
		enterInLatestDialog(R.id.edt_add_bundle, name, R.id.btn_add_bundle_ok);
	}

	static void assertListShows(Bundle_List bundles, String bundle, String message) {
		ExpandableListView list = (ExpandableListView) bundles.findViewById(R.id.exp_list_bundles);
		// Checks only the first group and its first child.
		assertEquals(bundle, list.getExpandableListAdapter().getGroup(0));
		assertEquals(message, list.getExpandableListAdapter().getChild(0, 0));
	}

	@Test
	public void bundleIsAddedWithAMessage() {
		Bundle_List bundles = bundleTab();
		addBundle(bundles, "Morning");
		// The message dialog is opened directly for the bundle rather than through a list click.
		bundles.getMessageDialog("Morning", "Add", "");
		enterInLatestDialog(R.id.edt_add_message, "Drink water", R.id.btn_add_message_ok);
		assertListShows(bundles, "Morning", "Drink water");
		assertEquals(1, DietTrackerTest.rows("tbl_message", 4));
		ExpandableListView list = (ExpandableListView) bundles.findViewById(R.id.exp_list_bundles);
		int background = ((ColorDrawable) list.getBackground()).getColor();
		TextView bundle = (TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list);
		TextView message = (TextView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		// Group and child text must each keep a contrast ratio of at least 3 against the list
		// background.
		assertTrue(contrast(bundle.getCurrentTextColor(), background) >= 3);
		assertTrue(contrast(message.getCurrentTextColor(), background) >= 3);
	}

	static double contrast(int colour, int background) {
		// Ratio of the two relative luminances, each raised by 0.05, as in the WCAG contrast
		// formula: equal colours give 1 and black on white gives 21.
		double a = Color.luminance(colour) + 0.05, b = Color.luminance(background) + 0.05;
		return Math.max(a, b) / Math.min(a, b);
	}

	@Test
	public void renamedBundleKeepsItsMessagesAndDeletedBundleTakesThemAlong() {
		store("tbl_bundle", 3, "Morning");
		store("tbl_message", 4, "Drink water", "Morning");
		store("tbl_reminder", 5, "8", "0", "Morning", "1111111", "1", "1");
		Bundle_List bundles = bundleTab();
		bundles.getAddRenameBundleDialog("rename", "Morning");
		enterInLatestDialog(R.id.edt_add_bundle, "Evening", R.id.btn_add_bundle_ok);
		assertListShows(bundles, "Evening", "Drink water");
		// Renaming must also rewrite the bundle name held in the reminder row.
		assertEquals("Evening", reminder(3));
		bundles.getMessageAlertDialog("Evening", "Bundle", "Evening");
		// Confirming the delete alert runs its handler, and idling the main looper lets queued
		// main-thread work run before the tables are counted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, DietTrackerTest.rows("tbl_message", 4));
		assertEquals(0, DietTrackerTest.rows("tbl_reminder", 5));
		// With no bundles left, the adapter shows a placeholder group.
		assertEquals("No Bundles Available", ((ExpandableListView) bundles.findViewById(R.id.exp_list_bundles)).getExpandableListAdapter().getGroup(0));
	}

	@Test
	public void emptyAndDuplicateBundleNamesAreRefused() {
		Bundle_List bundles = bundleTab();
		// An empty name is refused with a toast, and the second Morning is refused as a duplicate,
		// leaving one bundle row.
		addBundle(bundles, "");
		assertEquals("Please enter Bundle Name", ShadowToast.getTextOfLatestToast());
		addBundle(bundles, "Morning");
		addBundle(bundles, "Morning");
		assertEquals("Bundle already exists", ShadowToast.getTextOfLatestToast());
		assertEquals(1, DietTrackerTest.rows("tbl_bundle", 3));
	}

	@Test
	public void helpButtonsShowTheirDialogsAndClose() {
		bundleTab().findViewById(R.id.btn_bundle_help).performClick();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(help.isShowing());
		help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The help alert must close on its positive button, and the reminder tab must show a
		// different alert that is showing.
		assertFalse(help.isShowing());
		reminderTab().findViewById(R.id.btn_reminder_help).performClick();
		assertNotSame(help, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void reminderIsAddedWithItsWeekdays() {
		store("tbl_bundle", 3, "Morning");
		store("tbl_message", 4, "Drink water", "Morning");
		Reminder_List reminders = reminderTab();
		reminders.findViewById(R.id.btn_reminder_add).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Day 5 is clicked twice and toggles back off, so days 1 and 3 remain and the mask becomes
		// 0101000, index 0 being Sunday.
		tickDays(dialog, R.id.btn_week_list_ok, 1, 3, 5, 5);
		dialog.findViewById(R.id.btn_add_reminder_add).performClick();
		assertEquals("0101000", reminder(4));
		ListView list = (ListView) reminders.findViewById(R.id.list_reminder);
		// populateItems makes the ListView create its row views, so its children can be read
		// without a layout pass.
		shadowOf(list).populateItems();
		assertEquals("Morning", ((TextView) list.getChildAt(0).findViewById(R.id.txt_reminder_bundle)).getText().toString());
		WeekDay_View strip = (WeekDay_View) list.getChildAt(0).findViewById(R.id.week_day_list);
		// Day 0 is unselected while days 1 and 3 are selected, so their backgrounds must differ
		// and match respectively.
		assertNotEquals(color(strip, 0), color(strip, 1));
		assertEquals(color(strip, 1), color(strip, 3));
		assertEquals("0", reminder(5));
		// A new reminder is stored disabled, and ticking its list checkbox enables it.
		list.getChildAt(0).findViewById(R.id.chk_box_list).performClick();
		assertEquals("1", reminder(5));
	}

	/** Opens the weekday sub-dialog of a reminder dialog, clicks the given days' boxes and closes it with button. */
	static void tickDays(Dialog dialog, int button, int... days) {
		// The weekday list is a separate dialog opened from the reminder dialog, and its row
		// indexes follow the mask order.
		dialog.findViewById(R.id.week_day_dialog).performClick();
		Dialog sub = ShadowDialog.getLatestDialog();
		ListView week = (ListView) sub.findViewById(R.id.list_week_multi_select);
		shadowOf(week).populateItems();
		for (int day : days)
			week.getChildAt(day).findViewById(R.id.chk_box_week).performClick();
		sub.findViewById(button).performClick();
	}

	@Test
	public void reminderDialogListsEachBundleOnceAndDropsCancelledDays() {
		store("tbl_bundle", 3, "Morning");
		store("tbl_bundle", 3, "Evening");
		Reminder_List reminders = reminderTab();
		reminders.findViewById(R.id.btn_reminder_add).performClick();
		// With bundles but no messages, the add button only shows an alert.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Please create a message bundle first"));
		for (String message : new String[] {"Drink water", "Walk", "Sleep"})
			store("tbl_message", 4, message, "Morning");
		reminders.findViewById(R.id.btn_reminder_add).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner bundles = (Spinner) dialog.findViewById(R.id.spnr_bundles);
		// Only Morning has messages, so Evening is left out of the spinner and Morning, with three
		// messages, appears once.
		assertEquals(1, bundles.getCount());
		assertEquals("Morning", bundles.getItemAtPosition(0));
		tickDays(dialog, R.id.btn_week_list_ok, 1);
		// Day 5, ticked in a sub-dialog that is closed with cancel, must not reach the mask.
		tickDays(dialog, R.id.btn_week_list_cancel, 5);
		dialog.findViewById(R.id.btn_add_reminder_add).performClick();
		assertEquals("0100000", reminder(4));
	}

	static int color(WeekDay_View strip, int day) {
		return ((ColorDrawable) strip.getChildAt(day).getBackground()).getColor();
	}

	@Test
	public void reminderNeedsABundleWithMessagesAndAWeekday() {
		Reminder_List reminders = reminderTab();
		reminders.findViewById(R.id.btn_reminder_add).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Please create a message bundle first"));
		store("tbl_bundle", 3, "Morning");
		store("tbl_message", 4, "Drink water", "Morning");
		reminders.findViewById(R.id.btn_reminder_add).performClick();
		// Adding with no weekday ticked is refused with a toast and stores no reminder, so the
		// last-row lookup returns null.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_reminder_add).performClick();
		assertEquals("Please enter valid Information", ShadowToast.getTextOfLatestToast());
		assertNull(reminder(4));
	}
}
