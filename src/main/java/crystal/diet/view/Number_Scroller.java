/*
 * Shows an int between a lower and an upper bound as a vertical column of plus button, value text
 * and minus button. Each click steps the value by one, clamps it through setScrollerValue and then
 * calls DietTracker.getSmiley.
 */
package crystal.diet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import crystal.diet.DietTracker;
import crystal.diet.R;

/**
 * Number picker of the weight dialog: an up button, the value and a down button.
 */
public class Number_Scroller extends LinearLayout implements View.OnClickListener {
	/**
	 * Both bounds start at 0, so until setMinMaxScrollerValue is called every value clamps to 0.
	 */
	int min_value = 0, max_value = 0, value = 0;
	Button btn_up, btn_down;
	TextView txt_value;

	public Number_Scroller(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		btn_up = new Button(context);
		btn_up.setText("+");
		btn_up.setBackgroundResource(R.drawable.timepicker_up_normal);
		btn_up.setOnClickListener(this);
		txt_value = new TextView(context);
		txt_value.setGravity(Gravity.CENTER);
		txt_value.setBackgroundResource(R.drawable.timepicker_input_normal);
		btn_down = new Button(context);
		btn_down.setText("-");
		btn_down.setBackgroundResource(R.drawable.timepicker_down_normal);
		btn_down.setOnClickListener(this);
		addView(btn_up);
		addView(txt_value);
		addView(btn_down);
	}

	public void setMinMaxScrollerValue(int min, int max)
	{
		min_value = min;
		max_value = max;
		setScrollerValue(value);
	}

	public void setScrollerValue(int new_value)
	{
		// Clamps against the upper bound first. With bounds 0 and 300, 400 becomes 300 and -5
		// becomes 0; if min exceeds max the result is min.
		value = Math.max(min_value, Math.min(max_value, new_value));
		txt_value.setText(value + "");
	}

	public int getScrollerValue()
	{
		return value;
	}

	public void onClick(View v)
	{
		setScrollerValue(v == btn_up ? value + 1 : value - 1);
		DietTracker.getSmiley();
	}
}
