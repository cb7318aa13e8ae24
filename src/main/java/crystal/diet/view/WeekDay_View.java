/*
 * Builds seven equal-width day labels, Sunday first, and colours each green with white text when
 * its entry in the selection array is 1, otherwise light grey with dark grey text.
 */
package crystal.diet.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Strip of the seven weekdays, Sunday first, with the selected days marked.
 */
public class WeekDay_View extends LinearLayout {
	static final String[] WEEK_DAYS = {"Su", "Mo", "Tu", "We", "Th", "Fr", "Sa"};
	TextView[] txt_days = new TextView[7];

	public WeekDay_View(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < 7; i++)
		{
			txt_days[i] = new TextView(context);
			txt_days[i].setText(WEEK_DAYS[i]);
			txt_days[i].setGravity(Gravity.CENTER);
			txt_days[i].setPadding(4, 2, 4, 2);
			addView(txt_days[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		setWeekSelection(new int[7]);
	}

	/**
	 * Reads indexes 0 to 6 only, so the array needs at least seven entries; any value other than 1
	 * counts as unselected.
	 */
	public void setWeekSelection(int[] week_sel)
	{
		for (int i = 0; i < 7; i++)
		{
			txt_days[i].setBackgroundColor(week_sel[i] == 1 ? Color.rgb(0, 128, 0) : Color.LTGRAY);
			txt_days[i].setTextColor(week_sel[i] == 1 ? Color.WHITE : Color.DKGRAY);
		}
		invalidate();
	}
}
