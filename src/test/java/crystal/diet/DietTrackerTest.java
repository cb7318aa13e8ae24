/*
 * Drives the app's screens under Robolectric against its real database and shared preferences.
 * Helpers seed the preferences the main screen needs, store rows the way the submit buttons do,
 * read back row counts and last values, and capture what a graph draws by handing it a recording
 * Canvas. Tests click through the welcome, settings, weight, meal, training, help and reminder
 * flows, then check stored rows, preferences, shown texts and drawn graph points.
 */
package crystal.diet;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.format.Time;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
		// Marks setup as done and sets a height and all three series colours, so the main screen
		// starts without redirecting to Settings as it does on a bare first run.
		prefs().edit().putBoolean("first_time_in_DietTracker", false).putFloat("height", 175)
				.putString("food_color", "red").putString("exercise_color", "green").putString("weight_color", "blue").commit();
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

	static String lastRow(String table, int kind, int column) {
		DietTracker_DB db = new DietTracker_DB(RuntimeEnvironment.getApplication());
		db.open();
		Cursor cur = db.fetchAllAlerts(table, kind);
		// Returns null when the table has no rows of that kind.
		String value = cur.moveToLast() ? cur.getString(column) : null;
		cur.close();
		db.close();
		return value;
	}

	/** Stores a weight (kind 0), meal (1) or training (2) value of a day of November 2026 as the submits write it. */
	static void storeNovember(int kind, int day, String value) {
		// Values are the amount, year, zero-based month 10, day, weekday and week number. Day 2
		// gives weekday 1 and week 44 + 7/7 = 45, day 8 gives weekday 0 and still week 45, and day
		// 9 gives weekday 1 and week 46, so each weekday-1 day starts a new week.
		String[] row = {value, "2026", "10", day + "", (day - 1) % 7 + "", 44 + (day + 5) / 7 + "", "70"};
		// Training rows drop the seventh value, so only weight and meal rows carry it.
		RemindersTest.store(new String[] {"tbl_weight", "tbl_food", "tbl_exercise"}[kind], kind, Arrays.copyOf(row, kind == 2 ? 6 : 7));
	}

	/** Draws the newest graph of a layout; returns its date labels and puts the end heights of its lines by colour. */
	static List<String> draw(DietTracker main, int layout, Map<Integer, List<Float>> lines) {
		ViewGroup graphs = (ViewGroup) main.findViewById(layout);
		List<String> labels = new ArrayList<>();
		// The overridden Canvas puts nothing on its 1x1 bitmap and only records text drawn along
		// paths, which are the date labels, and the stopY of each line, grouped by paint colour.
		// The last child is taken as the newest graph view.
		graphs.getChildAt(graphs.getChildCount() - 1).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
				labels.add(text);
			}

			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				lines.computeIfAbsent(paint.getColor(), colour -> new ArrayList<>()).add(stopY);
			}
		});
		return labels;
	}

	static void eatMeal(DietTracker main, int amount, int quality) {
		// The dialog is taken as the latest one shown, so nothing else may open between the click
		// and the lookup.
		main.findViewById(R.id.btn_meal).performClick();
		Dialog meal = ShadowDialog.getLatestDialog();
		((SeekBar) meal.findViewById(R.id.seekbar_amount)).setProgress(amount);
		((SeekBar) meal.findViewById(R.id.seekbar_quality)).setProgress(quality);
		meal.findViewById(R.id.btn_meal_submit).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void welcomeHelpGoesOnToMainScreenAndCanBeTurnedOff() {
		Activity welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Ticking NoDesc before closing the help dialog must start DietTracker and store show_help
		// as false.
		assertEquals(welcome.getString(R.string.desc), ((TextView) dialog.findViewById(R.id.uname)).getText().toString());
		((CheckBox) dialog.findViewById(R.id.NoDesc)).setChecked(true);
		dialog.findViewById(R.id.mCancel).performClick();
		assertEquals(DietTracker.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertFalse(prefs().getBoolean("show_help", true));
	}

	@Test
	public void firstRunOpensSettings() {
		Activity main = Robolectric.buildActivity(DietTracker.class).setup().get();
		// No preferences are seeded, so the first run must send the user to Settings.
		assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsDoneKeepsOnlyHeightsAbove100UpTo300() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		((EditText) settings.findViewById(R.id.edt_height)).setText("100");
		// A height of exactly 100 is refused and setup stays unfinished, while 300 is stored and
		// ends setup.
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
		assertEquals("pound", text(main, R.id.txt_current_weight_3));
		// 70 kg shown in pounds is 70 × about 2.2046, which gives 154.32 within 0.01.
		assertEquals(154.32, Float.parseFloat(text(main, R.id.txt_current_weight_2)), 0.01);
	}

	@Test
	public void poundsChosenBeforeTheFirstWeightHoldForItAndTheMealsAfter() {
		((RadioButton) Robolectric.buildActivity(Settings.class).setup().get().findViewById(R.id.rdb_pounds)).setChecked(true);
		DietTracker main = mainScreen();
		main.findViewById(R.id.btn_weight).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(" pound", ((TextView) dialog.findViewById(R.id.txt_wt_in)).getText().toString());
		((Number_Scroller) dialog.findViewById(R.id.scroll_wt_1)).setScrollerValue(157);
		dialog.findViewById(R.id.btn_weight_submit).performClick();
		// Column 7 of the weight row holds kilograms: 157 pounds divided by about 2.2046 gives
		// 71.21.
		assertEquals(71.21, Float.parseFloat(lastRow("tbl_weight", 0, 7)), 0.01);
		main = mainScreen();
		assertEquals("157.0", text(main, R.id.txt_current_weight_2));
		assertEquals("pound", text(main, R.id.txt_current_weight_3));
		eatMeal(main, 0, 0);
		// A meal submitted afterwards must leave the stored kilogram value unchanged.
		assertEquals(71.21, Float.parseFloat(lastRow("tbl_weight", 0, 7)), 0.01);
		((RadioButton) Robolectric.buildActivity(Settings.class).setup().get().findViewById(R.id.rdb_kg)).setChecked(true);
		// Switching back to kilograms turns current_weight into the kilogram value.
		assertEquals(71.21, Float.parseFloat(prefs().getString("current_weight", "")), 0.01);
	}

	@Test
	public void mainScreenShowsBothGraphs() {
		DietTracker main = mainScreen();
		assertTrue(((ViewGroup) main.findViewById(R.id.graph_weight)).getChildCount() > 0);
		assertTrue(((ViewGroup) main.findViewById(R.id.graph_combine)).getChildCount() > 0);
		// Without any weight entry current_weight stays absent, so the default string comes back.
		assertEquals("no entry available", prefs().getString("current_weight", "no entry available"));
		prefs().edit().remove("food_color").commit();
		storeNovember(1, 2, "4");
		Map<Integer, List<Float>> lines = new HashMap<>();
		draw(Robolectric.buildActivity(DietTracker.class).setup().get(), R.id.graph_combine, lines);
		// With food_color removed, the single stored meal must appear as exactly one grey line on
		// a freshly built screen.
		assertEquals(1, lines.get(Color.GRAY).size());
	}

	@Test
	public void weightEntryMovesSmileyAndIsStored() {
		DietTracker main = mainScreen();
		main.findViewById(R.id.btn_weight).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Number_Scroller whole = (Number_Scroller) dialog.findViewById(R.id.scroll_wt_1);
		// The whole-number scroller starts at 75 when no weight exists yet, and after 75 is stored
		// it reopens at that value.
		assertEquals(75, whole.getScrollerValue());
		dialog.findViewById(R.id.btn_weight_submit).performClick();
		assertEquals(1, rows("tbl_weight", 0));
		assertEquals("75.0", prefs().getString("current_weight", ""));

		main.findViewById(R.id.btn_weight).performClick();
		dialog = ShadowDialog.getLatestDialog();
		whole = (Number_Scroller) dialog.findViewById(R.id.scroll_wt_1);
		assertEquals(75, whole.getScrollerValue());
		ImageView smiley = (ImageView) dialog.findViewById(R.id.img_smiley);
		// Child 0 is the plus button and child 2 the minus button. One step up from 75 shows the
		// sad face, and stepping back shows the smile.
		clickChild(whole, 0);
		assertEquals(R.drawable.face_sad, shadowOf(smiley.getDrawable()).getCreatedFromResId());
		clickChild(whole, 2);
		assertEquals(R.drawable.face_smile, shadowOf(smiley.getDrawable()).getCreatedFromResId());
		// Values above the scroller's maximum clamp to 300.
		whole.setScrollerValue(400);
		assertEquals(300, whole.getScrollerValue());
	}

	static void clickChild(ViewGroup group, int index) {
		group.getChildAt(index).performClick();
	}

	@Test
	public void mealsBeforeTheFirstWeightDrawBothGraphsLabelledByTheWeightDays() {
		// A meal and a training on day 2 come before the first weight on day 3, yet both graphs
		// carry only the weight day's label.
		storeNovember(1, 2, "4");
		storeNovember(2, 2, "3");
		for (int kind = 0; kind < 3; kind++)
			storeNovember(kind, 3, kind == 0 ? "5" : "0");
		DietTracker main = mainScreen();
		assertEquals(Arrays.asList("3/11/26"), draw(main, R.id.graph_combine, new HashMap<>()));
		assertEquals(Arrays.asList("3/11/26"), draw(main, R.id.graph_weight, new HashMap<>()));
	}

	@Test
	public void aSecondMealTodayMovesOnlyTodaysPoint() {
		storeNovember(1, 2, "2");
		storeNovember(1, 3, "6");
		DietTracker main = mainScreen();
		eatMeal(main, 4, 0);
		Map<Integer, List<Float>> before = new HashMap<>(), after = new HashMap<>();
		draw(main, R.id.graph_combine, before);
		eatMeal(main, 6, 0);
		draw(main, R.id.graph_combine, after);
		// The first two red end heights must match and the third must change, so a second meal
		// today moves only today's point.
		assertEquals(before.get(Color.RED).subList(0, 2), after.get(Color.RED).subList(0, 2));
		assertNotEquals(before.get(Color.RED).get(2), after.get(Color.RED).get(2));
	}

	@Test
	public void weeksScaleDrawsOnePointPerCalendarWeekLabelledByItsMonday() {
		// On the weeks scale, days 2, 10, 12 and 18 fall in weeks 45, 46, 46 and 47. That gives
		// three points per series, each labelled by the first day of its week.
		prefs().edit().putString("radio_check", "weeks").commit();
		for (int day : new int[] {2, 10, 12, 18})
			for (int kind = 0; kind < 3; kind++)
				storeNovember(kind, day, "2");
		Map<Integer, List<Float>> lines = new HashMap<>();
		DietTracker main = mainScreen();
		assertEquals(Arrays.asList("2/11/26", "9/11/26", "16/11/26"), draw(main, R.id.graph_combine, lines));
		for (int colour : new int[] {Color.RED, Color.GREEN, Color.BLUE})
			assertEquals(3, lines.get(colour).size());
		Time now = new Time();
		now.setToNow();
		eatMeal(main, 0, 0);
		// A meal stored now must carry the current Android Time week number in column 6.
		assertEquals(now.getWeekNumber() + "", lastRow("tbl_food", 1, 6));
	}

	@Test
	public void menuHelpBoxIsTickedExactlyWhenTheWelcomeHelpIsOff() {
		DietTracker main = mainScreen();
		// Both values of show_help are tried. The box in the help dialog from menu item 1 is
		// ticked exactly when help is off, and closing the dialog leaves show_help as it was.
		for (boolean show : new boolean[] {true, false}) {
			prefs().edit().putBoolean("show_help", show).commit();
			shadowOf(main).clickMenuItem(1);
			Dialog help = ShadowDialog.getLatestDialog();
			assertEquals(!show, ((CheckBox) help.findViewById(R.id.NoDesc)).isChecked());
			help.findViewById(R.id.mCancel).performClick();
			assertEquals(show, prefs().getBoolean("show_help", !show));
		}
	}

	@Test
	public void mealAndTrainingAreStoredAndTodaysMealsShown() {
		// With a daily allowance of 8, a meal of amount 4 and quality 2 must show 37.5% and set
		// the int progress bar to 37.
		prefs().edit().putInt("max_food_allowed", 8).commit();
		DietTracker main = mainScreen();
		eatMeal(main, 4, 2);
		assertTrue(rows("tbl_food", 1) > 0);
		assertEquals("37.5%", text(main, R.id.txt_food_ate));
		assertEquals(37, ((ProgressBar) main.findViewById(R.id.prog_bar_daily_limit)).getProgress());
		main.findViewById(R.id.btn_training).performClick();
		// The training dialog is submitted with its default inputs.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_trng_submit).performClick();
		assertTrue(rows("tbl_exercise", 2) > 0);
		main.findViewById(R.id.prog_bar_daily_limit).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.list_today_meal));
	}

	@Test
	public void reminderButtonOpensTabs() {
		DietTracker main = mainScreen();
		main.findViewById(R.id.btn_reminder).performClick();
		// The reminder button's intent is read from the application shadow, and a separately built
		// TabWindow must open on tab_1.
		assertEquals(TabWindow.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		TabWindow tabs = Robolectric.buildActivity(TabWindow.class).setup().get();
		assertEquals("tab_1", tabs.getTabHost().getCurrentTabTag());
	}
}
