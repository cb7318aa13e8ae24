package crystal.diet;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import crystal.diet.database.DietTracker_DB;
import crystal.diet.view.Number_Scroller;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DietTrackerTest {
	static SharedPreferences prefs() {
		Context c = RuntimeEnvironment.getApplication();
		return c.getSharedPreferences(c.getString(R.string.PREF_NAME), Context.MODE_PRIVATE);
	}

	static DietTracker mainScreen() {
		prefs().edit().putBoolean("first_time_in_DietTracker", false).putFloat("height", 175).commit();
		return Robolectric.buildActivity(DietTracker.class).setup().get();
	}

	static int rows(String table, int kind) {
		DietTracker_DB db = new DietTracker_DB(RuntimeEnvironment.getApplication());
		db.open();
		Cursor cur = db.fetchAllAlerts(table, kind);
		int n = cur.getCount();
		cur.close();
		db.close();
		return n;
	}

	@Test
	public void welcomeHelpGoesOnToMainScreenAndCanBeTurnedOff() {
		Activity welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(welcome.getString(R.string.desc), ((TextView) dialog.findViewById(R.id.uname)).getText().toString());
		((CheckBox) dialog.findViewById(R.id.NoDesc)).setChecked(true);
		dialog.findViewById(R.id.mCancel).performClick();
		assertEquals(DietTracker.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertFalse(prefs().getBoolean("show_help", true));
	}

	@Test
	public void firstRunOpensSettings() {
		Activity main = Robolectric.buildActivity(DietTracker.class).setup().get();
		assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsDoneKeepsOnlyHeightsAbove100UpTo300() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		((EditText) settings.findViewById(R.id.edt_height)).setText("100");
		settings.findViewById(R.id.btn_setting_done).performClick();
		assertTrue(prefs().getBoolean("first_time_in_DietTracker", true));
		settings = Robolectric.buildActivity(Settings.class).setup().get();
		((EditText) settings.findViewById(R.id.edt_height)).setText("300");
		settings.findViewById(R.id.btn_setting_done).performClick();
		assertEquals(300f, prefs().getFloat("height", 0), 0);
		assertFalse(prefs().getBoolean("first_time_in_DietTracker", true));
	}

	@Test
	public void settingsPoundsConvertsTheWeightShownOnMainScreen() {
		prefs().edit().putString("current_weight", "70.0").putString("weight_in", "kg").commit();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		((RadioButton) settings.findViewById(R.id.rdb_pounds)).setChecked(true);
		DietTracker main = mainScreen();
		assertEquals("pound", ((TextView) main.findViewById(R.id.txt_current_weight_3)).getText().toString());
		assertEquals(154.32, Float.parseFloat(((TextView) main.findViewById(R.id.txt_current_weight_2)).getText().toString()), 0.01);
	}

	@Test
	public void mainScreenShowsBothGraphs() {
		DietTracker main = mainScreen();
		assertTrue(((ViewGroup) main.findViewById(R.id.graph_weight)).getChildCount() > 0);
		assertTrue(((ViewGroup) main.findViewById(R.id.graph_combine)).getChildCount() > 0);
		assertEquals("no entry available", prefs().getString("current_weight", "no entry available"));
	}

	@Test
	public void weightEntryMovesSmileyAndIsStored() {
		DietTracker main = mainScreen();
		main.findViewById(R.id.btn_weight).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Number_Scroller whole = (Number_Scroller) dialog.findViewById(R.id.scroll_wt_1);
		assertEquals(75, whole.getScrollerValue());
		dialog.findViewById(R.id.btn_weight_submit).performClick();
		assertEquals(1, rows("tbl_weight", 0));
		assertEquals("75.0", prefs().getString("current_weight", ""));

		main.findViewById(R.id.btn_weight).performClick();
		dialog = ShadowDialog.getLatestDialog();
		whole = (Number_Scroller) dialog.findViewById(R.id.scroll_wt_1);
		assertEquals(75, whole.getScrollerValue());
		ImageView smiley = (ImageView) dialog.findViewById(R.id.img_smiley);
		clickChild(whole, 0);
		assertEquals(R.drawable.face_sad, shadowOf(smiley.getDrawable()).getCreatedFromResId());
		clickChild(whole, 2);
		assertEquals(R.drawable.face_smile, shadowOf(smiley.getDrawable()).getCreatedFromResId());
		whole.setScrollerValue(400);
		assertEquals(300, whole.getScrollerValue());
	}

	static void clickChild(ViewGroup group, int index) {
		group.getChildAt(index).performClick();
	}

	@Test
	public void mealAndTrainingAreStoredAndTodaysMealsShown() {
		prefs().edit().putInt("max_food_allowed", 8).commit();
		DietTracker main = mainScreen();
		main.findViewById(R.id.btn_meal).performClick();
		Dialog meal = ShadowDialog.getLatestDialog();
		((SeekBar) meal.findViewById(R.id.seekbar_amount)).setProgress(4);
		((SeekBar) meal.findViewById(R.id.seekbar_quality)).setProgress(2);
		meal.findViewById(R.id.btn_meal_submit).performClick();
		assertTrue(rows("tbl_food", 1) > 0);
		assertEquals("37.5%", ((TextView) main.findViewById(R.id.txt_food_ate)).getText().toString());
		assertEquals(37, ((ProgressBar) main.findViewById(R.id.prog_bar_daily_limit)).getProgress());
		main.findViewById(R.id.btn_training).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_trng_submit).performClick();
		assertTrue(rows("tbl_exercise", 2) > 0);
		main.findViewById(R.id.prog_bar_daily_limit).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.list_today_meal));
	}

	@Test
	public void reminderButtonOpensTabs() {
		DietTracker main = mainScreen();
		main.findViewById(R.id.btn_reminder).performClick();
		assertEquals(TabWindow.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		TabWindow tabs = Robolectric.buildActivity(TabWindow.class).setup().get();
		assertEquals("tab_1", tabs.getTabHost().getCurrentTabTag());
	}
}
