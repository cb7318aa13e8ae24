/*
 * Shows a settings screen that loads each stored preference into its widget and writes every
 * change straight back through one editor shared by all listeners, with a commit after each
 * change. onCreate calls initUI once. initUI binds the views, restores the saved values, and then
 * attaches listeners that persist gender, weight unit, height, body build, period choice, food
 * limit and three colour choices. A height is saved only when it parses as a float greater than
 * 100 and at most 300. Switching between kg and pound also converts the stored current weight,
 * using prev_weight_in to know which unit that weight is in.
 */
package crystal.diet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Settings extends Activity {
	EditText height;

	RadioButton rdo_days, rdo_mnts, rdo_weeks;
	RadioButton rdo_male, rdo_female;
	RadioButton rdo_kg, rdo_pound;

	/**
	 * Shows half of the max_food_allowed seek bar progress, using integer division.
	 */
	TextView scale;
	SeekBar skbr_max_food_allowed, skbr_body_build;
	ImageView body_build_icon;

	Button btn_done;

	Context context;
	Spinner spnr_food, spnr_exercise, spnr_weight;
	Resources res;
	/**
	 * Every listener writes through this one editor and commits right away, so each change is
	 * saved as soon as it is made.
	 */
	SharedPreferences shrd_pref;
	SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Settings");
		setContentView(R.layout.setting);

		// The application context is used to get resources and to show the Toast messages.
		context = getApplicationContext();
		res = context.getResources();
		initUI(context);
	}

	public void initUI(Context context) {
		// The preferences file name comes from the PREF_NAME string resource; WelcomeScreen opens
		// the same file.
		shrd_pref = getSharedPreferences(res.getString(R.string.PREF_NAME),Context.MODE_PRIVATE);
        editor = shrd_pref.edit();
		rdo_male = (RadioButton) findViewById(R.id.rdb_male);
		rdo_female = (RadioButton) findViewById(R.id.rdb_female);
		// Gender defaults to "male". A stored value that is neither male nor female leaves both
		// buttons unchecked. The listeners are attached after the restore, so restoring writes
		// nothing back.
		if(shrd_pref.getString("gender", "male").equals("male"))
			rdo_male.setChecked(true);
		else if(shrd_pref.getString("gender", "male").equals("female"))
			rdo_female.setChecked(true);
		rdo_male.setOnCheckedChangeListener(chk_lsnr);
		rdo_female.setOnCheckedChangeListener(chk_lsnr);

		rdo_kg = (RadioButton) findViewById(R.id.rdb_kg);
		// The kg and pound listeners are attached before the saved unit is restored, so restoring
		// it calls chk_lsnr. Because prev_weight_in already matches that unit, the call only
		// rewrites the unit keys and converts nothing.
		rdo_kg.setOnCheckedChangeListener(chk_lsnr);
		rdo_pound = (RadioButton) findViewById(R.id.rdb_pounds);
		rdo_pound.setOnCheckedChangeListener(chk_lsnr);
		if(shrd_pref.getString("prev_weight_in", "kg").equals("kg"))
			rdo_kg.setChecked(true);
		else if(shrd_pref.getString("prev_weight_in", "kg").equals("pound"))
			rdo_pound.setChecked(true);

		height = (EditText) findViewById(R.id.edt_height);
		// The height is stored as a float, so a missing value (default 0) shows as "0.0".
		height.setText(shrd_pref.getFloat("height", 0)+"");
		height.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Saves when focus changes only if the text parses as a float in the range (100,
				// 300]. For example, "175" is saved, but "100", "301" or "abc" are ignored without
				// any message.
				if (!height.getText().toString().equals("") && isFloat(height.getText().toString()) && Float.parseFloat(height.getText().toString())>100 && Float.parseFloat(height.getText().toString())<=300) {
					editor.putFloat("height", Float.parseFloat(height.getText().toString()));
					editor.commit();
				}
			}
		});
		
		body_build_icon = (ImageView)findViewById(R.id.body_build_image);
		skbr_body_build = (SeekBar)findViewById(R.id.seekbar_body_build);
		// The progress is restored before the listener is attached, so restoring does not commit.
		// The image is therefore set by the explicit call below.
		skbr_body_build.setProgress(shrd_pref.getInt("body_build", 0));
		skbr_body_build.setOnSeekBarChangeListener(seek_lsnr_body_build);
		getBodyBuildImage(skbr_body_build.getProgress(), shrd_pref.getString("gender", "male"));

		rdo_days = (RadioButton) findViewById(R.id.rdb_days);
		rdo_weeks = (RadioButton) findViewById(R.id.rdb_weeks);
		rdo_mnts = (RadioButton) findViewById(R.id.rdb_months);
		// The period choice defaults to "days". An unknown stored value leaves all three buttons
		// unchecked.
		if(shrd_pref.getString("radio_check", "days").equals("days"))
			rdo_days.setChecked(true);
		else if(shrd_pref.getString("radio_check", "days").equals("weeks"))
			rdo_weeks.setChecked(true);
		else if(shrd_pref.getString("radio_check", "days").equals("months"))
			rdo_mnts.setChecked(true);
		rdo_days.setOnCheckedChangeListener(chk_lsnr);
		rdo_weeks.setOnCheckedChangeListener(chk_lsnr);
		rdo_mnts.setOnCheckedChangeListener(chk_lsnr);

		scale = (TextView) findViewById(R.id.scale);
		// Integer division, so a stored progress of 7 shows "3".
		scale.setText((shrd_pref.getInt("max_food_allowed", 0)/2)+"");
		skbr_max_food_allowed = (SeekBar) findViewById(R.id.seekbar_max_food_allowed);
		skbr_max_food_allowed.setProgress(shrd_pref.getInt("max_food_allowed", 0));
		skbr_max_food_allowed.setOnSeekBarChangeListener(seek_lsnr_food);

		spnr_food = (Spinner) findViewById(R.id.spnr_food);
		spnr_exercise = (Spinner) findViewById(R.id.spnr_exercise);
		spnr_weight = (Spinner) findViewById(R.id.spnr_weight);

		String food_color = shrd_pref.getString("food_color", "grey");
		String exercise_color = shrd_pref.getString("exercise_color", "grey");
		String weight_color = shrd_pref.getString("weight_color", "grey");
		/** set initial default Spinner values **/
		if (food_color.equals("grey") || exercise_color.equals("grey")|| weight_color.equals("grey")) {
			spnr_food.setSelection(0);
			spnr_exercise.setSelection(1);
			spnr_weight.setSelection(2);
			editor.putString("food_color", "red");
			editor.putString("exercise_color", "green");
			editor.putString("weight_color", "blue");
			editor.commit();
		}
		
		// The order red 0, green 1, blue 2, yellow 3, cyan 4 must match the position order used by
		// the listeners below. A colour not in this list leaves the selection unchanged.
		if (!food_color.equals("grey")) {
			if(food_color.equals("red"))
				spnr_food.setSelection(0);
			else if(food_color.equals("green"))
				spnr_food.setSelection(1);
			else if(food_color.equals("blue"))
				spnr_food.setSelection(2);
			else if(food_color.equals("yellow"))
				spnr_food.setSelection(3);
			else if(food_color.equals("cyan"))
				spnr_food.setSelection(4);
		}
		if (!exercise_color.equals("grey")) {
			if(exercise_color.equals("red"))
				spnr_exercise.setSelection(0);
			else if(exercise_color.equals("green"))
				spnr_exercise.setSelection(1);
			else if(exercise_color.equals("blue"))
				spnr_exercise.setSelection(2);
			else if(exercise_color.equals("yellow"))
				spnr_exercise.setSelection(3);
			else if(exercise_color.equals("cyan"))
				spnr_exercise.setSelection(4);
		}
		if (!weight_color.equals("grey")) {
			if(weight_color.equals("red"))
				spnr_weight.setSelection(0);
			else if(weight_color.equals("green"))
				spnr_weight.setSelection(1);
			else if(weight_color.equals("blue"))
				spnr_weight.setSelection(2);
			else if(weight_color.equals("yellow"))
				spnr_weight.setSelection(3);
			else if(weight_color.equals("cyan"))
				spnr_weight.setSelection(4);
		}
		
		// Saves the colour name for the chosen position. A position outside 0 to 4 writes nothing.
		spnr_food.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {
				switch (position) {
					case 0:
						editor.putString("food_color", "red");
						editor.commit();
						break;
					case 1:
						editor.putString("food_color", "green");
						editor.commit();
						break;
					case 2:
						editor.putString("food_color", "blue");
						editor.commit();
						break;
					case 3:
						editor.putString("food_color", "yellow");
						editor.commit();
						break;
					case 4:
						editor.putString("food_color", "cyan");
						editor.commit();
						break;
					default:
						break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// Same position-to-colour mapping as the food spinner, saved under exercise_color.
		spnr_exercise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {
				switch (position) {
					case 0:
						editor.putString("exercise_color", "red");
						editor.commit();
						break;
					case 1:
						editor.putString("exercise_color", "green");
						editor.commit();
						break;
					case 2:
						editor.putString("exercise_color", "blue");
						editor.commit();
						break;
					case 3:
						editor.putString("exercise_color", "yellow");
						editor.commit();
						break;
					case 4:
						editor.putString("exercise_color", "cyan");
						editor.commit();
						break;
					default:
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// Same position-to-colour mapping, saved under weight_color.
		spnr_weight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {
				switch (position) {
					case 0:
						editor.putString("weight_color", "red");
						editor.commit();
						break;
					case 1:
						editor.putString("weight_color", "green");
						editor.commit();
						break;
					case 2:
						editor.putString("weight_color", "blue");
						editor.commit();
						break;
					case 3:
						editor.putString("weight_color", "yellow");
						editor.commit();
						break;
					case 4:
						editor.putString("weight_color", "cyan");
						editor.commit();
						break;
					default:
						break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btn_done = (Button) findViewById(R.id.btn_setting_done);
		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Done applies the same height check as the focus listener. Only a valid height
				// also clears first_time_in_DietTracker. An invalid height shows a Toast and
				// leaves both the stored height and the flag as they were. The screen finishes in
				// either case.
				if (!height.getText().toString().equals("") && isFloat(height.getText().toString()) && Float.parseFloat(height.getText().toString())>100 && Float.parseFloat(height.getText().toString())<=300) {
					editor.putFloat("height", Float.parseFloat(height.getText().toString()));
					editor.putBoolean("first_time_in_DietTracker", false);
					editor.commit();
				}else
					Toast.makeText(context, "Enter Valid User Information", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		
	}
	
	/**
	 * Every progress change is committed at once, whether it comes from the user or from code. The
	 * shown scale is updated with it.
	 */
	SeekBar.OnSeekBarChangeListener seek_lsnr_food = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			scale.setText(skbr_max_food_allowed.getProgress() / 2 + "");
			editor.putInt("max_food_allowed", skbr_max_food_allowed.getProgress());
			editor.commit();
		}
	};
	
	/**
	 * Redraws the body build image for the stored gender and saves the new progress on each
	 * change.
	 */
	SeekBar.OnSeekBarChangeListener seek_lsnr_body_build = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			System.out.println("prog : "+progress);
			getBodyBuildImage(progress, shrd_pref.getString("gender", "male"));
			editor.putInt("body_build", skbr_body_build.getProgress());
			editor.commit();
		}
	};

	/**
	 * Shared by all seven radio buttons; it tells them apart by object identity. It acts only when
	 * isChecked is true, so the call that fires when the sibling button is unchecked writes
	 * nothing.
	 */
	CompoundButton.OnCheckedChangeListener chk_lsnr = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (buttonView == rdo_days) {
				if (isChecked) {
					editor.putString("radio_check", "days");
					editor.commit();
				}
			} else if (buttonView == rdo_weeks) {
				if (isChecked) {
					editor.putString("radio_check", "weeks");
					editor.commit();
				}
			} else if (buttonView == rdo_mnts) {
				if (isChecked) {
					editor.putString("radio_check", "months");
					editor.commit();
				}
			}
			// A gender change redraws the image using the current body build progress before
			// saving the gender.
			if(buttonView == rdo_male){
				if(isChecked){
					getBodyBuildImage(skbr_body_build.getProgress(), "male");
					editor.putString("gender", "male");
					editor.commit();
				}
			}else if(buttonView == rdo_female){
				if(isChecked){
					getBodyBuildImage(skbr_body_build.getProgress(), "female");
					editor.putString("gender", "female");
					editor.commit();
				}
			}
			if(buttonView == rdo_kg){
				if(isChecked){
					// Converts only when the weight was last stored in pounds. A stored value that
					// is not a float is replaced by "no entry available". For example, "154.32" in
					// pounds becomes about 70.0 kg.
					if(shrd_pref.getString("prev_weight_in", "kg").equals("pound")){
						if(isFloat(shrd_pref.getString("current_weight", "no entry available"))){
							editor.putString("current_weight", PoundToKg(Float.parseFloat(shrd_pref.getString("current_weight", "no entry available")))+"");
						}else{
							editor.putString("current_weight", "no entry available");
						}
					}
					// prev_weight_in records which unit current_weight is held in, so choosing the
					// same unit again does not convert the weight a second time.
					editor.putString("prev_weight_in", "kg");
					editor.putString("weight_in", "kg");
					editor.commit();
				}
			}else if(buttonView == rdo_pound){
				if(isChecked){
					// Converts only when the weight was last stored in kg. For example, "70" kg
					// becomes about 154.32 pounds, stored as a string.
					if(shrd_pref.getString("prev_weight_in", "kg").equals("kg")){
						if(isFloat(shrd_pref.getString("current_weight", "no entry available"))){
							editor.putString("current_weight", kgToPound(Float.parseFloat(shrd_pref.getString("current_weight", "no entry available")))+"");
						}else{
							editor.putString("current_weight", "no entry available");
						}
					}
					editor.putString("prev_weight_in", "pound");
					editor.putString("weight_in", "pound");
					editor.commit();
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back applies the same height check as Done but does not clear the first-time flag. The
		// screen finishes whether or not the height is valid.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!height.getText().toString().equals("") && isFloat(height.getText().toString()) && Float.parseFloat(height.getText().toString())>100 && Float.parseFloat(height.getText().toString())<=300) {
				editor.putFloat("height", Float.parseFloat(height.getText().toString()));
				editor.commit();
			}else
				Toast.makeText(context, "Enter Valid User Information", Toast.LENGTH_SHORT).show();
			finish();
		}
		// Returns false for every key, including back, after the activity has already been told to
		// finish.
		return false;
	}
	
	 /**
	  * Progress 0 to 5 selects one of six drawables for each gender. Any other progress, or a
	  * gender other than "male" or "female", leaves the current image unchanged.
	  */
	 public void getBodyBuildImage(int progress, String gender){
		if(gender.equals("male")){
			switch(progress){
				case 0:
					body_build_icon.setImageResource(R.drawable.body_build_male_1);
					break;
				case 1:
					body_build_icon.setImageResource(R.drawable.body_build_male_2);
					break;
				case 2:
					body_build_icon.setImageResource(R.drawable.body_build_male_3);
					break;
				case 3:
					body_build_icon.setImageResource(R.drawable.body_build_male_4);
					break;
				case 4:
					body_build_icon.setImageResource(R.drawable.body_build_male_5);
					break;
				case 5:
					body_build_icon.setImageResource(R.drawable.body_build_male_6);
					break;
				default:
					break;
			}
		}else if(gender.equals("female")){
			switch(progress){
			case 0:
				body_build_icon.setImageResource(R.drawable.body_build_female_1);
				break;
			case 1:
				body_build_icon.setImageResource(R.drawable.body_build_female_2);
				break;
			case 2:
				body_build_icon.setImageResource(R.drawable.body_build_female_3);
				break;
			case 3:
				body_build_icon.setImageResource(R.drawable.body_build_female_4);
				break;
			case 4:
				body_build_icon.setImageResource(R.drawable.body_build_female_5);
				break;
			case 5:
				body_build_icon.setImageResource(R.drawable.body_build_female_6);
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Returns 0 for empty input. When Mobile is false, any non-empty string returns 1. When Mobile
	 * is true, each comma-separated piece must decode as a Long; a lone "0", any "-" or "+", or an
	 * empty piece gives 0. For example, "12,34" gives 1, "1,,2" gives 0, and "-5" gives 0.
	 */
	public int isNumber(String inString, boolean Mobile) {
		int flag = 0;
		if (inString.length() == 0) {
			flag = 0;
		} else {
			flag = 1;
			if (Mobile) {
				try {
					String val[] = inString.split(",");
					for (int i = 0; i < val.length; i++) {
						if (val.length == 1) {
							if (val[0].equals("0")) {
								return 0;
							} else {
								Long.decode(val[i]);
							}
						} else {
							Long.decode(val[i]);
						}
					}
				} catch (NumberFormatException nfe) {
					return 0;
				}
				if (inString.contains("-")) {
					flag = 0;
				} else if (inString.contains("+")) {
					flag = 0;
				} else {
					flag = 1;
				}
			} else {
				flag = 1;
			}

		}
		return flag;
	}
	
	public float kgToPound(float wt_in_kg) {
		// 2.20462262 pounds per kilogram. The double result is narrowed to float.
		return (float) (wt_in_kg * 2.20462262);
	}

	public float PoundToKg(float wt_in_pnd) {
		return (float) (wt_in_pnd / 2.20462262);
	}
	/**
	 * Any exception, such as one caused by null or non-numeric text, gives false instead of being
	 * thrown.
	 */
	public boolean isInteger(String input) {
		try {
			Integer.parseInt(input);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Float.parseFloat also accepts forms such as "1e3", "NaN" and "Infinity", so these pass this
	 * check. A NaN height still fails the range comparisons that follow.
	 */
	public boolean isFloat(String input) {
		try {
			Float.parseFloat(input);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
