/*
 * Runs the app's main screen. On start it reads the user's settings from shared preferences and
 * opens Settings if this is the first run; otherwise it binds the buttons, the legend colors, the
 * current-weight label and the daily food progress bar. Each button opens a dialog, and every
 * dialog is held in one shared field. Submitting a weight, meal or training entry writes rows to
 * the weight, food and exercise tables through DietTracker_DB, stamped with the date fields that
 * getCurrentDateAndTime fills, and then asks the static graph views to refresh. onStart inflates
 * the layout again and calls initUI, so the view references are rebound each time the screen comes
 * back to the front.
 */
package crystal.diet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import crystal.diet.database.DietTracker_DB;
import crystal.diet.model.BMIToYValue;
import crystal.diet.notificationMonitor.Notification_Service;
import crystal.diet.view.GraphLayout_Combined;
import crystal.diet.view.GraphLayout_Weight;
import crystal.diet.view.Number_Scroller;

import java.util.Calendar;

/**
 * Acts as the click listener both for its own buttons and for the submit and cancel buttons of the
 * dialogs it builds; onClick tells them apart by object reference.
 */
public class DietTracker extends Activity implements OnClickListener
{
	/**
	 * Holds the application context set in onCreate; it is used for database access, toasts and
	 * starting the tab window, while dialogs use DietTracker.this because they need an activity
	 * window.
	 */
	Context context;
	/**
	 * Each database use creates and opens a new DietTracker_DB and closes it again, so no
	 * connection is kept between calls.
	 */
	DietTracker_DB db;
	Resources res;
	Button btn_meal,btn_weight, btn_meal_submit,btn_meal_cancel, btn_training, btn_weight_submit, btn_weight_cancel,
	btn_trng_submit,btn_trng_cancel;
	ProgressBar prog_bar_daily_lmt;
	ListView list;
	TextView current_weight_in,txt_food, txt_weight, txt_exercise, current_weight, txt_x_unit_2, txt_wt_in, txt_meal_dia_amount, txt_meal_dia_quality, txt_food_ate, txt_trng_dia_time, txt_trng_dia_diff;
	ImageView img_food, img_exercise, img_weight;
	/**
	 * Static so the static getSmiley can reach it; it is rebound each time the weight dialog
	 * opens.
	 */
	static ImageView img_smiley;
	SeekBar seekbar_amount, seekbar_quality, seekbar_duration, seekbar_difficulty;
	Dialog dialog;
	/**
	 * Scrollers of the weight dialog currently open: weight_1 holds the whole part (30 to 300) and
	 * weight_2 the single tenth digit (0 to 9). They are static for getSmiley.
	 */
	static Number_Scroller weight_1, weight_2;
	/**
	 * Filled in onCreate from the display width and the main layout's bottom padding; being public
	 * static, they can be read without a reference to the activity.
	 */
	public static int width_combined, width_weight, padding;
	public static int height_combined = 200,height_weight = 120;
	/**
	 * Shows either the last submitted weight as "whole.digit" or the text "no entry available";
	 * several methods compare against that exact text to decide whether a weight exists.
	 */
	static TextView current_weight_entry;
	Button btn_reminder;
	GraphLayout_Combined graph_all;

	// Curent Date & Time Values
	String date, month, year, hour, min, sec, week_day, week_number;
	/**
	 * A copy of the "radio_check" preference, the x-axis unit, set at the end of initUI.
	 */
	String scale;
	/**
	 * Read from the "height" preference in initUI and 0 until then; getWeightSacle_Y divides by
	 * it.
	 */
	float entered_height = 0; // entered user height
	/**
	 * The preference file is named by R.string.PREF_NAME. One editor made in initUI is reused by
	 * all listeners, and every change is followed by commit.
	 */
	SharedPreferences shrd_pref;
	Editor editor;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("Diet Tracker");

		setContentView(R.layout.main);
		// The application context outlives the activity, so it is used for non-window work such as
		// the database and toasts.
		context =  getApplicationContext();
		res = context.getResources();
		// screen width for the graph layouts
		Display d = getWindowManager().getDefaultDisplay();
		// Both graph layouts take the full display width.
		width_combined = d.getWidth();
		width_weight = d.getWidth();
		LinearLayout lnr_lay = (LinearLayout) findViewById(R.id.lnr_lay);
		// Read after setContentView so that lnr_lay exists.
		padding = lnr_lay.getPaddingBottom();

		// Starts Notification_Service each time the activity is created.
		startService(new Intent(DietTracker.this, Notification_Service.class));
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		try
		{
			// Inflates main a second time so initUI binds fresh views; any failure is printed and
			// ignored.
			setContentView(R.layout.main);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		getCurrentDateAndTime(); //get current date and time
		// initUI relies on the date fields just refreshed and on context and res set in onCreate.
		initUI(context);
	}

	/****
	 * initializing  User Interface
	 */
	private void initUI(Context context)
	{
		// Shared Preference for User Information
		shrd_pref = getSharedPreferences(res.getString(R.string.PREF_NAME), MODE_PRIVATE);
		editor = shrd_pref.edit();
		getCurrentDateAndTime(); //get current date and time

		// The flag defaults to true and nothing in this class sets it to false. On a first run
		// only Settings is started, and none of the views below are bound.
		if(shrd_pref.getBoolean("first_time_in_DietTracker", true))
		{
			//If Entering First Time
			startActivity(new Intent(DietTracker.this, Settings.class));
		}
		else
		{
			// A default of 0 means no height has been entered; the weight submit path checks the
			// preference for that case.
			entered_height = shrd_pref.getFloat("height", 0);		
			// Buttons...
			btn_weight = (Button) findViewById(R.id.btn_weight);
			btn_weight.setOnClickListener(this);

			btn_meal = (Button) findViewById(R.id.btn_meal);
			btn_meal.setOnClickListener(this);

			btn_training = (Button) findViewById(R.id.btn_training);
			btn_training.setOnClickListener(this);

			btn_reminder = (Button) findViewById(R.id.btn_reminder);
			btn_reminder.setOnClickListener(this);

			//graph layouts...
			graph_all =(GraphLayout_Combined)findViewById(R.id.graph_combine);

			//long click for changing graph background of below graph
			graph_all.setOnLongClickListener(new OnLongClickListener()
			{
				// Toggles "color_graph_bg" and redraws the combined graph. Returning false leaves
				// the long click unconsumed.
				public boolean onLongClick(View v)
				{
					if(shrd_pref.getBoolean("color_graph_bg", false))
					{
						editor.putBoolean("color_graph_bg", false); //if background already colored
					}
					else
					{
						editor.putBoolean("color_graph_bg", true); //if background not colored
					}
					editor.commit();

					GraphLayout_Combined.refreshGraph(); // Refreshing graph
					return false;
				}
			});


			txt_x_unit_2 = (TextView) findViewById(R.id.txt_x_unit_2);
			// Shows the x-axis unit stored as "radio_check", or "days" when it is absent.
			txt_x_unit_2.setText(shrd_pref.getString("radio_check", "days"));

			img_food = (ImageView) findViewById(R.id.img_food);
			// clk_lsnr opens a color-choice dialog for the legend item that was tapped; the text
			// labels do the same.
			img_food.setOnClickListener(clk_lsnr); // for clicking color ploatting

			img_exercise = (ImageView) findViewById(R.id.img_exercise);
			img_exercise.setOnClickListener(clk_lsnr); // for clicking color ploatting

			img_weight = (ImageView) findViewById(R.id.img_weight);
			img_weight.setOnClickListener(clk_lsnr); // for clicking color ploatting

			txt_food = (TextView) findViewById(R.id.txt_food);
			txt_food.setOnClickListener(clk_lsnr); // for clicking color ploatting
			txt_exercise = (TextView) findViewById(R.id.txt_exercise);
			txt_exercise.setOnClickListener(clk_lsnr); // for clicking color ploatting

			txt_weight = (TextView) findViewById(R.id.txt_weight);
			txt_weight.setOnClickListener(clk_lsnr); // for clicking color ploatting

			// If any one of the three colors is still unset (the "grey" default), all three are
			// reset to red, green and blue, replacing colors already chosen for the other two.
			if(shrd_pref.getString("food_color", "grey").equals("grey") || shrd_pref.getString("exercise_color", "grey").equals("grey") 
					|| shrd_pref.getString("weight_color", "grey").equals("grey"))
			{
				// Default value
				editor.putString("food_color", "red"); // red color representation
				editor.putString("exercise_color", "green"); // green color representation
				editor.putString("weight_color", "blue"); // blue color representation
				editor.commit();
				img_food.setBackgroundColor(0xffff0000);		
				img_exercise.setBackgroundColor(0xff00ff00);		
				img_weight.setBackgroundColor(0xff0000ff);		
			}

			else
			{
				//If Color Already Set
				if(shrd_pref.getString("food_color", "grey").equals("red")) //set red color
				{
					img_food.setBackgroundColor(0xffff0000);		
				}
				else if(shrd_pref.getString("food_color", "grey").equals("green")) //set green color
				{
					img_food.setBackgroundColor(0xff00ff00);		
				}
				else if(shrd_pref.getString("food_color", "grey").equals("blue")) //set blue color
				{
					img_food.setBackgroundColor(0xff0000ff);		
				}
				else if(shrd_pref.getString("food_color", "grey").equals("yellow")) //set yellow color
				{
					img_food.setBackgroundColor(0xffffff00);		
				}
				else if(shrd_pref.getString("food_color", "grey").equals("cyan")) //Cyan color
				{
					img_food.setBackgroundColor(0xff00ffff);		
				}

				if(shrd_pref.getString("exercise_color", "grey").equals("red")) //set red color
				{
					img_exercise.setBackgroundColor(0xffff0000);			
				}
				else if(shrd_pref.getString("exercise_color", "grey").equals("green")) //set green color
				{
					img_exercise.setBackgroundColor(0xff00ff00);		
				}
				else if(shrd_pref.getString("exercise_color", "grey").equals("blue")) //set blue color
				{
					img_exercise.setBackgroundColor(0xff0000ff);		
				}
				else if(shrd_pref.getString("exercise_color", "grey").equals("yellow")) //set yellow color
				{
					img_exercise.setBackgroundColor(0xffffff00);		
				}
				else if(shrd_pref.getString("exercise_color", "grey").equals("cyan")) //set cyan color
				{
					img_exercise.setBackgroundColor(0xff00ffff);		
				}

				if(shrd_pref.getString("weight_color", "grey").equals("red")) //set red color
				{
					img_weight.setBackgroundColor(0xffff0000);		
				}
				else if(shrd_pref.getString("weight_color", "grey").equals("green")) //set green color
				{
					img_weight.setBackgroundColor(0xff00ff00);		
				}
				else if(shrd_pref.getString("weight_color", "grey").equals("blue")) //set blue color
				{
					img_weight.setBackgroundColor(0xff0000ff);		
				}
				else if(shrd_pref.getString("weight_color", "grey").equals("yellow")) //set yellow color
				{
					img_weight.setBackgroundColor(0xffffff00);		
				}
				else if(shrd_pref.getString("weight_color", "grey").equals("cyan")) //set cyan color
				{
					img_weight.setBackgroundColor(0xff00ffff);		
				}
			}
			current_weight = (TextView) findViewById(R.id.txt_current_weight_1);
			current_weight_entry = (TextView) findViewById(R.id.txt_current_weight_2);
			// Shows the stored "current_weight" string, or the placeholder text when none has been
			// saved yet.
			current_weight_entry.setText(shrd_pref.getString("current_weight", "no entry available"));

			current_weight_in = (TextView) findViewById(R.id.txt_current_weight_3);

			// With no stored weight the unit is the one last chosen in Settings.
			if(current_weight_entry.getText().toString().equals("no entry available"))
			{
				// With no weight stored, the unit remembered as "prev_weight_in" becomes the
				// active "weight_in"; the unit label is left as laid out.
				editor.putString("weight_in", shrd_pref.getString("prev_weight_in", "kg"));
				editor.commit();	
			}
			else
			{
				current_weight_in.setText(shrd_pref.getString("weight_in", "kg"));
			}

			// Must run after current_weight, current_weight_entry and current_weight_in are bound,
			// since it colors all three.
			changeCurrentWeightBackgroundColor();

			// code for food ate..
			txt_food_ate = (TextView) findViewById(R.id.txt_food_ate);
			prog_bar_daily_lmt =(ProgressBar) findViewById(R.id.prog_bar_daily_limit);
			prog_bar_daily_lmt.setOnClickListener(clk_lsnr); // for clicking meal dailog

			// Runs after the progress bar is bound, because it sets the bar's progress directly.
			getFoodAteProgress(prog_bar_daily_lmt, txt_food_ate);
			scale = shrd_pref.getString("radio_check", "days");
		}
	}

	/**
	 * Sums today's food values and shows them as a percentage of "max_food_allowed". For example,
	 * rows of 40 and 35 today with a limit of 150 give 75/150*100 = 50.0, shown as "50.0%" with
	 * progress 50.
	 */
	private void getFoodAteProgress(ProgressBar prog_bar_daily_lmt,TextView txt_food_ate)
	{
		float temp_avg = 0;
		try
		{
			db = new DietTracker_DB(context);
			db.open();
			// Column positions as read here: 1 is the food value, 2 the year, 3 the month and 4
			// the day of month, each compared with the strings from getCurrentDateAndTime.
			Cursor cur_food = db.fetchAllAlerts(DietTracker_DB.Food_table, DietTracker_DB.Food_Int);
			if(cur_food.getCount() != 0)
			{
				for(cur_food.moveToFirst(); !cur_food.isAfterLast(); cur_food.moveToNext())
				{

					if(cur_food.getString(2).equals(year)  && cur_food.getString(3).equals(month) && cur_food.getString(4).equals(date))
					{
						// Values are parsed as integers. A value that does not parse throws into
						// the catch below, which keeps the sum reached so far.
						temp_avg += Integer.parseInt(cur_food.getString(1));
					}
				}
			}
			cur_food.close();
			db.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		String temp_food_ate_prct;
		temp_food_ate_prct = "";
		int temp_prog;
		int max_food_allowed = shrd_pref.getInt("max_food_allowed", 0);
		if(max_food_allowed!=0)
		{
			// Appending a float to "" yields its decimal string, so the text always contains a "."
			// to cut at.
			temp_food_ate_prct += ((temp_avg / max_food_allowed)* 100);
			// Cuts the text to one digit after the point, truncating rather than rounding:
			// 100/150*100 = 66.66667 becomes "66.6".
			if((temp_food_ate_prct.substring(temp_food_ate_prct.indexOf("."), temp_food_ate_prct.length())).length() > 2)
			{
				temp_food_ate_prct = temp_food_ate_prct.substring(0, temp_food_ate_prct.indexOf(".")+2);					
			}
			txt_food_ate.setText(temp_food_ate_prct+"%");
			// The bar takes the integer part, so "66.6" gives progress 66.
			temp_prog = (int) Float.parseFloat(temp_food_ate_prct);
			prog_bar_daily_lmt.setProgress(temp_prog);
		}
		else
		{
			// A limit of 0, the default, means none has been entered, so no percentage is shown
			// and a toast asks for the limit.
			txt_food_ate.setText("");
			Toast.makeText(context, "Enter Daily Maximum Food Limit", Toast.LENGTH_SHORT).show();
		}
	}

	/****
	 * Changing current Weight Background Color on the Basis of Weight Loss
	 */
	public void changeCurrentWeightBackgroundColor()
	{
		try
		{
			// Getting Last weight
			String cur_date = null, cur_month = null, cur_year = null, cur_wt = null;
			boolean two_entries = false;
			db = new DietTracker_DB(context);
			db.open();
			// Column positions as read here: 2 is the year, 3 the month, 4 the day and 7 the
			// weight in kg as stored by the submit paths.
			Cursor cursor_weight = db.fetchAllAlerts(DietTracker_DB.Weight_table, DietTracker_DB.Weight_Int);
			if(cursor_weight.getCount() != 0)
			{	
				// Walks from the newest row backwards. The newest row sets the reference date and
				// weight, and the first older row with a different date is compared with it. For
				// example, an older 81.0 against a newest 80.5 is a loss and gives green, while an
				// older 79.0 gives red.
				for(cursor_weight.moveToLast(); !cursor_weight.isBeforeFirst(); cursor_weight.moveToPrevious())
				{
					if(cursor_weight.isLast())
					{
						cur_date = cursor_weight.getString(4);
						cur_month = cursor_weight.getString(3);
						cur_year = cursor_weight.getString(2);
						cur_wt = cursor_weight.getString(7);
					}

					else if(!cur_year.equals(cursor_weight.getString(2)) || !cur_month.equals(cursor_weight.getString(3)) || !cur_date.equals(cursor_weight.getString(4)))
					{
						two_entries = true;

						// An earlier weight lower than the latest one means the weight went up, so
						// the labels turn red.
						if(Float.parseFloat(cursor_weight.getString(7)) < Float.parseFloat(cur_wt))  // Weight is Increasing
						{
							current_weight.setBackgroundColor(0xffff0000);	
							current_weight_entry.setBackgroundColor(0xffff0000);	
							current_weight_in.setBackgroundColor(0xffff0000);	
						}
						else if(Float.parseFloat(cursor_weight.getString(7)) == Float.parseFloat(cur_wt)) // Weight is Stable
						{
							// Equal weights give orange (0xffFFA500).
							current_weight.setBackgroundColor(0xffFFA500);	
							current_weight_entry.setBackgroundColor(0xffFFA500);
							current_weight_in.setBackgroundColor(0xffFFA500);
						}

						else if(Float.parseFloat(cursor_weight.getString(7)) > Float.parseFloat(cur_wt)) // Weight is Decreasing
						{
							current_weight.setBackgroundColor(0xff00ff00);	
							current_weight_entry.setBackgroundColor(0xff00ff00);
							current_weight_in.setBackgroundColor(0xff00ff00);
						}
						// The loop's moveToPrevious then steps before the first row, which makes
						// the loop test fail.
						cursor_weight.moveToFirst(); // moving to first ends the loop
					}
				}
			}

			cursor_weight.close();
			db.close();
			// Grey is used when there are no rows or all rows share the newest row's date.
			if(!two_entries)
			{
				//If only entry available
				current_weight.setBackgroundColor(0xff888888);	
				current_weight_entry.setBackgroundColor(0xff888888);
				current_weight_in.setBackgroundColor(0xff888888);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/****
	 * Option Menu Settings
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		System.out.println("in option menu.................. ");
		// Item ids 0 and 1 are the ones matched in onOptionsItemSelected.
		menu.add(0, 0, 0, "Settings").setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, 1, 0, "Help").setIcon(android.R.drawable.ic_menu_help);
		return super.onCreateOptionsMenu(menu);
	}

	/*****
	 * Option Menu Item Selected
	 */
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Returns false for every item, including the two it handles.
		switch(item.getItemId())
		{
		case 0:
			Intent intent = new Intent(DietTracker.this,Settings.class);
			// Starts Settings in a new task, as the reminder button does for TabWindow.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);				
			break;

		case 1:
			getDescDialog();
			break;
		}
		return false;
	}

	/****
	 * Help Dialog
	 */
	public void getDescDialog()
	{
		dialog = new Dialog(DietTracker.this);
		dialog.setTitle("Diet Tracker");
		dialog.setContentView(R.layout.desc);
		TextView mDesc = (TextView)dialog.findViewById(R.id.uname);
		mDesc.setText(R.string.desc);

		final CheckBox mNoDesc = (CheckBox)dialog.findViewById(R.id.NoDesc);
		// The box stands for the inverse of "show_help", so it starts checked when help was turned
		// off.
		mNoDesc.setChecked(!shrd_pref.getBoolean("show_help", true));

		Button mCancel = (Button)dialog.findViewById(R.id.mCancel);
		mCancel.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Closing writes the inverse of the box back. In this class "show_help" is read
				// only to preset this box.
				if(mNoDesc.isChecked())
				{
					editor.putBoolean("show_help",false);
				}
				else
				{
					editor.putBoolean("show_help",true);
				}
				editor.commit();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/****
	 * ON CLICK CALLS FOR ALL BUTTONS
	 */
	public void onClick(View v) 
	{
		// All dialogs share the one dialog field. Submit and cancel always act on the most
		// recently opened dialog, whose buttons are matched here by identity. Entries are
		// stamped with the time of the click.
		getCurrentDateAndTime();
		// Builds the weight dialog, presets the scrollers, and routes its submit and cancel
		// buttons back into this method.
		if(v==btn_weight)
		{
			dialog = new Dialog(DietTracker.this);
			dialog.setCancelable(true);
			dialog.setTitle("Enter your weight");
			dialog.setContentView(R.layout.weight_dialog);
			dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// Getting the reference of input scrollers

			weight_1 = (Number_Scroller)dialog.findViewById(R.id.scroll_wt_1);
			weight_1.setMinMaxScrollerValue(30, 300); // setting min and max vluues
			weight_2 = (Number_Scroller)dialog.findViewById(R.id.scroll_wt_2);
			weight_2.setMinMaxScrollerValue(0, 9);


			img_smiley = (ImageView) dialog.findViewById(R.id.img_smiley);

			if(!current_weight_entry.getText().toString().equals("no entry available"))
			{
				String temp_curr_wt; // current weight temporary;
				// A label written by weight submit has the form "whole.digit", so splitting at the
				// first "." gives the two scroller values: "72.5" gives 72 and 5.
				temp_curr_wt = current_weight_entry.getText().toString().substring(0, current_weight_entry.getText().toString().indexOf("."));
				weight_1.setScrollerValue(Integer.parseInt(temp_curr_wt)); // Setting current weight

				temp_curr_wt = current_weight_entry.getText().toString().substring(current_weight_entry.getText().toString().indexOf(".")+1,
						current_weight_entry.getText().toString().indexOf(".") + 2);
				weight_2.setScrollerValue(Integer.parseInt(temp_curr_wt)); 
				// Right after presetting, the dialog value equals the label, so getSmiley shows
				// the smiling face.
				getSmiley(); // fetching smily
			}
			else if(shrd_pref.getString("gender", "male").equals("male"))
			{
				// If male then 75 kg starting
				weight_1.setScrollerValue(75); 
				weight_2.setScrollerValue(0); 
			}
			else if(shrd_pref.getString("gender", "male").equals("female"))
			{
				// If female then 55 kg starting
				weight_1.setScrollerValue(55);
				weight_2.setScrollerValue(0);
			}

			txt_wt_in = (TextView) dialog.findViewById(R.id.txt_wt_in);

			// The unit suffix follows "weight_in"; a value other than "kg" or "pound" leaves the
			// text as laid out.
			if(shrd_pref.getString("weight_in", "kg").equals("kg"))
			{
				txt_wt_in.setText(" kg");
			}
			else if(shrd_pref.getString("weight_in", "kg").equals("pound"))
			{
				txt_wt_in.setText(" pound");
			}

			btn_weight_submit = (Button) dialog.findViewById(R.id.btn_weight_submit);
			btn_weight_submit.setOnClickListener(this);

			btn_weight_cancel = (Button) dialog.findViewById(R.id.btn_weight_cancel);
			btn_weight_cancel.setOnClickListener(this);

			dialog.show();
		}

		// The amount and quality texts start as "progress/max", and seek_lsnr keeps them current
		// while the bars move.
		if(v==btn_meal)
		{
			dialog = new Dialog(DietTracker.this);
			dialog.setCancelable(true);
			dialog.setTitle("Enter Meal Details");
			dialog.setContentView(R.layout.meal_dialog);
			dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			seekbar_amount = (SeekBar) dialog.findViewById(R.id.seekbar_amount);
			seekbar_amount.setOnSeekBarChangeListener(seek_lsnr);

			seekbar_quality  = (SeekBar)dialog.findViewById(R.id.seekbar_quality);
			seekbar_quality.setOnSeekBarChangeListener(seek_lsnr);

			btn_meal_submit = (Button) dialog.findViewById(R.id.btn_meal_submit);
			btn_meal_submit.setOnClickListener(this);

			btn_meal_cancel = (Button) dialog.findViewById(R.id.btn_meal_cancel);
			btn_meal_cancel.setOnClickListener(this);

			txt_meal_dia_amount = (TextView) dialog.findViewById(R.id.txt_meal_dia_amount);
			txt_meal_dia_amount.setText(seekbar_amount.getProgress() + "/" + seekbar_amount.getMax());

			txt_meal_dia_quality = (TextView) dialog.findViewById(R.id.txt_meal_dia_quality);
			txt_meal_dia_quality.setText(seekbar_quality.getProgress() + "/" + seekbar_quality.getMax());

			dialog.show();
		}



		// The training texts are bound before the bars so that seek_lsnr can update them as soon
		// as a bar moves.
		if(v==btn_training)
		{
			dialog = new Dialog(DietTracker.this);
			dialog.setCancelable(true);
			dialog.setTitle("Enter Training Details");
			dialog.setContentView(R.layout.training_dialog);
			dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			txt_trng_dia_time = (TextView) dialog.findViewById(R.id.txt_trng_dia_time);
			txt_trng_dia_diff = (TextView) dialog.findViewById(R.id.txt_trng_dia_diff);

			seekbar_duration = (SeekBar) dialog.findViewById(R.id.seekbar_duration);
			seekbar_duration.setOnSeekBarChangeListener(seek_lsnr);

			seekbar_difficulty  = (SeekBar)dialog.findViewById(R.id.seekbar_difficulty);
			seekbar_difficulty.setOnSeekBarChangeListener(seek_lsnr);

			btn_trng_submit = (Button) dialog.findViewById(R.id.btn_trng_submit);
			btn_trng_submit.setOnClickListener(this);

			btn_trng_cancel = (Button) dialog.findViewById(R.id.btn_trng_cancel);
			btn_trng_cancel.setOnClickListener(this);

			dialog.show();
		}

		// The activity is started through the application context, which is why
		// FLAG_ACTIVITY_NEW_TASK is set.
		if(v==btn_reminder)
		{
			// To dispay tabs
			Intent intent = new Intent();
			intent.setClass(DietTracker.this,TabWindow.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

		if(v==btn_weight_submit)
		{
			// recording weight entry
			try
			{
				// A height of 0 means none was entered; getWeightSacle_Y divides by it, so no rows
				// are written until Settings provides one.
				if(shrd_pref.getFloat("height", 0)!=0)
				{
					{
						String temp_wt_str = null;
						// The label and "current_weight" keep the value in the unit the user entered.
						// The database rows always hold kg, so pounds are converted first.
						current_weight_entry.setText(weight_1.getScrollerValue() + "." + weight_2.getScrollerValue());
						if(shrd_pref.getString("weight_in", "kg").equals("kg"))
						{
							temp_wt_str = weight_1.getScrollerValue()+"." + weight_2.getScrollerValue();
							current_weight_in.setText("kg");
						}
						else if(shrd_pref.getString("weight_in", "kg").equals("pound"))
						{
							//Converting pound to Kg
							temp_wt_str = PoundToKg(Float.parseFloat(weight_1.getScrollerValue()+"." + weight_2.getScrollerValue()))+"";
							current_weight_in.setText("pounds");
						}

						// "current_weight" keeps the value in the unit the user entered, which the
						// weight dialog later splits to preset its scrollers.
						editor.putString("current_weight", current_weight_entry.getText().toString());
						editor.commit();		

						db = new DietTracker_DB(context);
						db.open();
						// The weight row holds the chart y value, the date fields and the weight
						// in kg. It uses entered_height as read in initUI, not the preference
						// checked just above.
						db.createAlert(DietTracker_DB.Weight_table, DietTracker_DB.Weight_Int, new String[]{
								getWeightSacle_Y(Float.parseFloat(temp_wt_str),  // temp_wt_str is passed as temp variable because KG/Pound
										entered_height),year,month, date, week_day, week_number, temp_wt_str});

						// Zero-value food and exercise rows are written alongside, so every table
						// has a row for this moment.
						db.createAlert(DietTracker_DB.Food_table, DietTracker_DB.Food_Int, new String[]{"0",year,month, date, week_day, week_number, hour, min, sec});
						db.createAlert(DietTracker_DB.Exercise_table, DietTracker_DB.Exercise_Int, new String[]{"0",year,month, date, week_day, week_number});
						db.close();
						dialog.cancel();
						// Recolors the weight labels against the new row before the graphs redraw.
						changeCurrentWeightBackgroundColor();
						GraphLayout_Combined.refreshGraph(); // Refreshing graph
						GraphLayout_Weight.refreshGraph();
					}

				}
				else
				{
					Toast.makeText(context, "Please enter User Information in Setting first", Toast.LENGTH_SHORT).show();	
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		if(v==btn_weight_cancel)
		{
			dialog.cancel();
		}

		if(v==btn_meal_submit)
		{
			try
			{
				db = new DietTracker_DB(context);
				// The current weight is repeated into the weight table so the weight series also
				// gets a point at this time. The food value written below is (amount + quality) /
				// 2 in integer division: 7 and 4 give 5.
				db.open();

				//first condition for whthere current weight is not set.. then dont enter any weight.
				if(!current_weight_entry.getText().toString().equals("no entry available"))
				{
					if(shrd_pref.getString("weight_in", "kg").equals("kg"))
					{
						db.createAlert(DietTracker_DB.Weight_table, DietTracker_DB.Weight_Int, new String[]{
								getWeightSacle_Y(Float.parseFloat(current_weight_entry.getText().toString()),  // temp_wt_str is passed as temp variable because KG/Pound
										entered_height),year,month, date, week_day, week_number, current_weight_entry.getText().toString()});
					}
					else if(shrd_pref.getString("weight_in", "kg").equals("pound"))
					{
						db.createAlert(DietTracker_DB.Weight_table, DietTracker_DB.Weight_Int, new String[]{
								getWeightSacle_Y(Float.parseFloat(PoundToKg(Float.parseFloat(current_weight_entry.getText().toString())) + ""),  // temp_wt_str is passed as temp variable because KG/Pound
										entered_height),year,month, date, week_day, week_number, PoundToKg(Float.parseFloat(current_weight_entry.getText().toString())) + ""});
					}

				}

				//for entering food values
				db.createAlert(DietTracker_DB.Food_table, DietTracker_DB.Food_Int, new String[]{ ((seekbar_amount.getProgress() + seekbar_quality.getProgress()) / 2) + "",year,month, date, week_day, week_number, hour, min, sec});
				db.createAlert(DietTracker_DB.Exercise_table, DietTracker_DB.Exercise_Int, new String[]{"0",year,month, date, week_day, week_number}); //for ensuring that sparse graph is filled with zero values
				db.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// Recomputed after the insert so that the percentage includes this meal.
			getFoodAteProgress(prog_bar_daily_lmt, txt_food_ate);
			GraphLayout_Combined.refreshGraph(); // Refreshing graph

			dialog.cancel();
		}

		if(v==btn_meal_cancel)
		{
			dialog.cancel();
		}

		if(v==btn_trng_submit)
		{
			try
			{
				db = new DietTracker_DB(context);
				// As for a meal, the current weight is repeated so that the weight series gets a
				// point, converted to kg when the unit is pounds.
				db.open();
				//first condition for whthere current weight is not set.. then dont enter any weight.
				if(!current_weight_entry.getText().toString().equals("no entry available"))
				{
					if(shrd_pref.getString("weight_in", "kg").equals("kg"))
					{
						db.createAlert(DietTracker_DB.Weight_table, DietTracker_DB.Weight_Int, new String[]{
								getWeightSacle_Y(Float.parseFloat(current_weight_entry.getText().toString()),  // temp_wt_str is passed as temp variable because KG/Pound
										entered_height),year,month, date, week_day, week_number, current_weight_entry.getText().toString()});
					}
					else if(shrd_pref.getString("weight_in", "kg").equals("pound"))
					{
						db.createAlert(DietTracker_DB.Weight_table, DietTracker_DB.Weight_Int, new String[]{
								getWeightSacle_Y(Float.parseFloat(PoundToKg(Float.parseFloat(current_weight_entry.getText().toString())) + ""),  // temp_wt_str is passed as temp variable because KG/Pound
										entered_height),year,month, date, week_day, week_number, PoundToKg(Float.parseFloat(current_weight_entry.getText().toString())) + ""});
					}

				}

				//for entering food values
				db.createAlert(DietTracker_DB.Food_table, DietTracker_DB.Food_Int, new String[]{"0",year,month, date, week_day, week_number, hour, min, sec});
				// The exercise value is duration * difficulty / 10 in integer division: 30 and 7
				// give 21.
				db.createAlert(DietTracker_DB.Exercise_table, DietTracker_DB.Exercise_Int, new String[]{ ((seekbar_duration.getProgress() * seekbar_difficulty.getProgress()) / 10) + "",year,month, date, week_day, week_number});
				db.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// Only the combined graph is redrawn after a training entry.
			GraphLayout_Combined.refreshGraph(); // Refreshing graph
			dialog.cancel();
		}
		if(v==btn_trng_cancel)
		{
			dialog.cancel();
		}
	}

	/****
	 *  Changed smiley on the basis of weight diference
	 */
	public static void getSmiley()
	{
		// Works only through static fields, so a weight dialog must have been opened first to bind
		// weight_1, weight_2 and img_smiley.
		float temp_cur_weight_entry = 0;
		if(!current_weight_entry.getText().toString().equals("no entry available"))
		{
			temp_cur_weight_entry = Float.parseFloat(current_weight_entry.getText().toString());
		}

		float temp_dia_weight_entry = Float.parseFloat(weight_1.getScrollerValue() + "." + weight_2.getScrollerValue());
		// With no stored weight, the smiley is left as the layout sets it.
		if(!current_weight_entry.getText().toString().equals("no entry available"))
		{
			// Both values are in the user's chosen unit, so they compare directly: a dialog value
			// of 73.0 against a label of 72.5 gives the sad face.
			if(temp_dia_weight_entry > temp_cur_weight_entry) // Weight is increasing
			{
				img_smiley.setImageResource(R.drawable.face_sad);
			}
			else // for stable and decreasing
			{
				img_smiley.setImageResource(R.drawable.face_smile);
			}
		}
	}

	/***********************************************************************************************************************
	 ***** Meal / Training SeekBar Listener *****************************
	 ***********************************************************************************************************************/
	OnSeekBarChangeListener seek_lsnr = new OnSeekBarChangeListener() 
	{
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
		}
		public void onStartTrackingTouch(SeekBar seekBar) 
		{
		}
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) 
				{
			
			// One listener serves all four bars and picks the matching text by bar reference,
			// writing "progress/max", for example "6/10".
			String max = "/" + seekBar.getMax();
			if(seekBar == seekbar_amount)
			{
				txt_meal_dia_amount.setText(progress + max);
			}
			else if(seekBar == seekbar_quality)
			{
				txt_meal_dia_quality.setText(progress + max);	
			}
			else if(seekBar == seekbar_duration)
			{
				txt_trng_dia_time.setText(progress + max);	
			}
			else if(seekBar == seekbar_difficulty)
			{
				txt_trng_dia_diff.setText(progress + max);	
			}
				}
	};

	/***********************************************************************************************************************
	 ***** COLOR LOGIC FOR CLICK *****************************
	 ***********************************COLOR LOGIC FOR CLICK************************************************************/

	OnClickListener clk_lsnr = new OnClickListener() {
		public void onClick(View v) 
		{
			// Each legend branch lists R.array.color_array. Positions 0 to 4 map to red, green,
			// blue, yellow and cyan, the names initUI decodes; any other position changes nothing
			// but still closes the dialog and redraws.
			if(v==img_exercise ||  v == txt_exercise)
			{
				dialog = new Dialog(DietTracker.this);
				dialog.setCancelable(true);
				dialog.setTitle("Select Exercise Color ");

				list = new ListView(DietTracker.this);
				ArrayAdapter<String> adpt =  new ArrayAdapter<String>(context,
						android.R.layout.simple_list_item_1, res.getStringArray(R.array.color_array));

				list.setAdapter(adpt);
				list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						switch(position)
						{
						case 0:
							editor.putString("exercise_color", "red");
							editor.commit();
							img_exercise.setBackgroundColor(0xffff0000); // setting for red
							break;
						case 1:
							editor.putString("exercise_color", "green");
							editor.commit();
							img_exercise.setBackgroundColor(0xff00ff00); // setting for green 
							break;
						case 2:
							editor.putString("exercise_color", "blue");
							editor.commit();
							img_exercise.setBackgroundColor(0xff0000ff); // setting for blue
							break;
						case 3:
							editor.putString("exercise_color", "yellow");
							editor.commit();							
							img_exercise.setBackgroundColor(0xffffff00); // setting for yellow
							break;
						case 4:
							editor.putString("exercise_color", "cyan");
							editor.commit();	
							img_exercise.setBackgroundColor(0xff00ffff); // setting for Cyan
							break;
						}
						// start graph again..
						dialog.dismiss();
						GraphLayout_Combined.refreshGraph(); // Refreshing graph
					}
				});

				dialog.setContentView(list);
				dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				dialog.show();
			}

			// food click
			else if(v==img_food ||  v == txt_food) 
			{
				dialog = new Dialog(DietTracker.this);
				dialog.setCancelable(true);
				dialog.setTitle("Select Food Color ");

				list = new ListView(DietTracker.this);

				ArrayAdapter<String> adpt =  new ArrayAdapter<String>(context,
						android.R.layout.simple_list_item_1, res.getStringArray(R.array.color_array));

				list.setAdapter(adpt);
				list.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						switch(position)
						{
						case 0:
							editor.putString("food_color", "red");
							editor.commit();
							img_food.setBackgroundColor(0xffff0000); // setting for red color
							break;
						case 1:
							editor.putString("food_color", "green");
							editor.commit();
							img_food.setBackgroundColor(0xff00ff00); // setting for green 
							break;
						case 2: 
							editor.putString("food_color", "blue");
							editor.commit();
							img_food.setBackgroundColor(0xff0000ff); // setting for blue
							break;
						case 3:
							editor.putString("food_color", "yellow");
							editor.commit();	
							img_food.setBackgroundColor(0xffffff00); // setting for yellow
							break;
						case 4:
							editor.putString("food_color", "cyan");
							editor.commit();	
							img_food.setBackgroundColor(0xff00ffff); // setting for Cyan
							break;
						}
						GraphLayout_Combined.refreshGraph(); // Refreshing graph
						dialog.dismiss();
					}
				});

				dialog.setContentView(list);
				dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				dialog.show();
			}

			// weight color code
			else if(v==img_weight ||  v == txt_weight)
			{
				dialog = new Dialog(DietTracker.this);
				dialog.setCancelable(true);
				dialog.setTitle("Select Weight Color ");

				list = new ListView(DietTracker.this);
				ArrayAdapter<String> adpt =  new ArrayAdapter<String>(context,
						android.R.layout.simple_list_item_1, res.getStringArray(R.array.color_array));

				list.setAdapter(adpt);
				list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
							{                                          
						switch(position)
						{
						case 0:
							editor.putString("weight_color", "red");
							editor.commit();	
							img_weight.setBackgroundColor(0xffff0000); // seeting for red colorc
							break;
						case 1:
							editor.putString("weight_color", "green");
							editor.commit();	
							img_weight.setBackgroundColor(0xff00ff00); // setting for green 
							break;
						case 2:
							editor.putString("weight_color", "blue");
							editor.commit();	
							img_weight.setBackgroundColor(0xff0000ff); // setting for blue
							break;
						case 3:
							editor.putString("weight_color", "yellow");
							editor.commit();
							img_weight.setBackgroundColor(0xffffff00); // setting for yellow
							break;
						case 4:
							editor.putString("weight_color", "cyan");
							editor.commit();	
							img_weight.setBackgroundColor(0xff00ffff); // setting for Cyan
							break;
						}

						// The weight color also appears on the separate weight graph, so both
						// graphs are redrawn.
						GraphLayout_Combined.refreshGraph(); // Refreshing graph
						GraphLayout_Weight.refreshGraph();
						dialog.dismiss();
					}
				});

				dialog.setContentView(list);
				dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				dialog.show();
			}

			else if (v==prog_bar_daily_lmt)
			{
				// Today's meal table
				dialog = new Dialog(DietTracker.this);
				dialog.setCancelable(true);
				dialog.setTitle("Today's Meal Table");
				dialog.setContentView(R.layout.meal_table_dialog);
				dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				dialog.show();
			}
		}
	};

	/*****
	 * KEY DOWN
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// The back key asks for confirmation. Only the positive button calls finish; "No" just
		// closes the alert.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//Yes button clicked
					if(which==DialogInterface.BUTTON_POSITIVE){
						finish();
					}
				}
			};

			AlertDialog.Builder b;
			b = getAlert(DietTracker.this, "Exit", "Do you want to exit ?", 0);
			b.setPositiveButton("Yes", finishListener);
			b.setNegativeButton("No", finishListener);
			b.show();
		}
		return false;
	}
	/****
	 * KEY DOWN END
	 */

	/**
	 * All Alerts With listener for yes and no
	 * @param c -> Context of activity
	 * @param title -> title of alert
	 * @param msg -> Message to be written
	 * @param icon -> Select an icon for the purpose
	 * @return
	 */
	public AlertDialog.Builder getAlert(Context c, String title, String msg, int icon)
	{
		// Returns an unshown builder so that the caller can add buttons before showing it.
		return new AlertDialog
		.Builder(c)
		.setMessage(msg)
		.setTitle(title)
		.setIcon(icon);
	}

	/**
	 * It returns true or false on basis of number occur or not
	 * @param s -> String on which is checked whether it is number or not
	 * @param isNumber -> tells for integer(false) or float(true) values
	 * @return
	 */
	public int isNumber(String s, boolean isNumber)
	{
		// Returns 1 or 0 rather than a boolean. An empty string gives 0, and with isNumber false
		// any non-empty string gives 1.
		int i = 1; // for true
		if(s.length()==0)
		{
			i = 0; // for false
		}

		else if(isNumber)
		{
			try
			{
				String str = s;


				// Each comma-separated piece must pass Long.decode, so "12,30" gives 1 while "1.5"
				// throws and gives 0.
				String []arr = str.split(",");
				for(int index = 0; index < arr.length; index++)
				{
					// Only a string with no commas is rejected for being exactly "0".
					if(arr.length == 1)
					{
						if(arr[0].equals("0"))
						{
							return 0; // If single number exist equal to 0
						}
					}
					Long.decode(arr[index]);
				}

				// Long.decode accepts a leading sign, so strings with "-" or "+" are rejected here
				// after parsing.
				if(s.contains("-")) 
				{
					return 0; // If there is a negative sign in between
				}
				else if(s.contains("+")) 
				{
					return 0;
				}
			}
			catch(NumberFormatException exp)
			{
				i = 0;
			}
		}
		return i;
	}

	/****
	 * check current date and time
	 */
	public void getCurrentDateAndTime()
	{
		// Getting Date, Hour and Minutes...
		Calendar cal = Calendar.getInstance();
		date = cal.get(Calendar.DAY_OF_MONTH) + "";
		// Stored zero-based as it is; rows are written and compared in the same form, so today's
		// matching stays consistent.
		month = cal.get(Calendar.MONTH) + ""; // January equal to zero
		year =cal.get(Calendar.YEAR)+"";

		// For AM/PM other wise it give discrepancy whereby it prints 0 am or 0 pm
		if(cal.get(Calendar.AM_PM) == Calendar.AM)
		{
			// AM
			hour = cal.get(Calendar.HOUR)+"";

		}
		else
		{
			// PM
			hour = (cal.get(Calendar.HOUR)+12)+"";
		}

		min = cal.get(Calendar.MINUTE) + "";
		sec = cal.get(Calendar.SECOND)+"";

		Time time = new Time();
		time.setToNow();
		// Time.weekDay counts from Sunday as 0, and getWeekNumber gives the ISO week of the year.
		week_day = time.weekDay+"";
		week_number = time.getWeekNumber()+"";
	}

	/****
	 * For n = Weight in Kg, m = height in cm
	 */
	public String getWeightSacle_Y(float wt_in_kg, float height_in_cm)
	{
		// BMI is kg divided by height in metres squared: 70 kg at 175 cm gives 70/3.0625 ≈ 22.86.
		// A height of 0 makes the float result infinite rather than throwing.
		float bmi = (wt_in_kg)/((height_in_cm/100)*(height_in_cm/100));
		BMIToYValue bmiToY = new BMIToYValue();
		// The BMI is mapped to a chart y value using the "gender" and "body_build" preferences.
		float wt_y = bmiToY.getYValue(bmi,shrd_pref.getString("gender", "male"), shrd_pref.getInt("body_build", 0));
		return wt_y+"";
	}

	/****
	 * For Kilogram to pound
	 */
	public float kgToPound(float wt_in_kg)
	{
		// Multiplies by 2.20462262 pounds per kg: 70 kg gives about 154.32 pounds.
		return (float) (wt_in_kg * 2.20462262);
	}

	/****
	 * For pound to Kilogram
	 */
	public float PoundToKg(float wt_in_pnd)
	{
		// Divides by the same factor: 165 pounds gives about 74.84 kg.
		return (float) (wt_in_pnd / 2.20462262);
	}

	/****
	 * To check wehther value is integer or not
	 * @param input
	 * @return
	 */
	public boolean isInteger( String input ) 
	{
		boolean result = false;
		try
		{
			// Any exception, including one for null input, gives false; "1.5" fails here and gives
			// false.
			Integer.parseInt( input );
			result = true;
		}
		catch( Exception e)
		{
			result =  false;
		}
		return result;
	}

	/****
	 * To check whether value is float or not
	 * @param input
	 * @return
	 */
	public boolean isFloat( String input ) 
	{
		boolean result = false;
		try
		{
			// Float.parseFloat also accepts forms such as "1e3" and "NaN", so those count as
			// floats here.
			Float.parseFloat(input);
			result = true;
		}
		catch( Exception e)
		{
			result =  false;
		}
		return result;
	}

	/****
	 * Finishing the activity
	 */
	public void end()
	{
		// Closes the activity in the same way as confirming the back-key alert.
		finish();	
	}

}
