/*
 * Builds a white vertical table of today's food entries as soon as the view is constructed.
 * fillFoodList first stores today's date parts through getCurrentDateAndTime, then walks every row
 * of the food table in DietTracker_DB. Rows whose year, month and day columns equal today and
 * whose level column is not "0" become Time and Food level rows, and their levels are summed into
 * a gray Total row. An empty table, or one with no matching row, gives the gray heading followed
 * by a "No food entry available for today" line.
 */
package crystal.diet.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import crystal.diet.database.DietTracker_DB;

import java.util.Calendar;

public class FoodTableView extends LinearLayout {

	DietTracker_DB db;
	Context context;
	/**
	 * Each new cell is assigned to these fields and then added to a row; the added views stay in
	 * place, so reassigning the fields removes nothing already shown.
	 */
	TextView txt_1,txt_2;
	/**
	 * Today's date parts are kept as text and compared with the cursor columns by equals, so a
	 * stored row matches only in the same unpadded, 0-based-month form: on the fifth day of the
	 * third month, date is "5" and month is "2".
	 */
	private String date;
	private String month;
	private String year;
	/**
	 * getCurrentDateAndTime sets these, but fillFoodList reads only date, month and year.
	 */
	private String hour;
	private String min;
	private String sec;
	
	/**
	 * The table is filled during construction, so it reflects the database as it stands when the
	 * view is created. Calling fillFoodList again appends a second heading and new rows below the
	 * existing views rather than replacing them.
	 */
	public FoodTableView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		LayoutParams mainparams1 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(mainparams1);
		this.setPadding(5, 3, 5, 3);
    	this.setBackgroundColor(Color.WHITE);
		this.setOrientation(LinearLayout.VERTICAL);
		fillFoodList();
		this.setVisibility(VISIBLE);
	}
	
	public void fillFoodList(){
		try{
			// The sum of the levels of today's shown rows; it decides between the Total row and
			// the no-entry message.
			int total_food_ate =0;
			getCurrentDateAndTime();
			db = new DietTracker_DB(context);
			db.open();
			// As used below, column 1 is the food level, columns 2 to 4 are year, month and day,
			// and columns 7 to 9 are hour, minute and second.
			Cursor cur_food = db.fetchAllAlerts(DietTracker_DB.Food_table,DietTracker_DB.Food_Int);
			// With a non-empty table the heading is added before filtering, so it appears even
			// when no row turns out to be today's.
			if(cur_food.getCount()>0){
				    	// ===== heading ===========
				        LinearLayout.LayoutParams lnrlay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				        LinearLayout lnr_lay_heading = new LinearLayout(context);
				        lnr_lay_heading.setLayoutParams(lnrlay);
				        lnr_lay_heading.setOrientation(LinearLayout.HORIZONTAL);
				        lnr_lay_heading.setBackgroundColor(Color.GRAY);
				        
				        txt_1 = new TextView(context);
				        txt_1.setLayoutParams(new LinearLayout.LayoutParams(120,LayoutParams.WRAP_CONTENT));
				        txt_1.setText("Time");
				        txt_1.setTextSize(16);
				        txt_1.setGravity(Gravity.CENTER_HORIZONTAL);
				        txt_1.setTextColor(Color.WHITE);
				        
				        txt_2 = new TextView(context);
				        txt_2.setLayoutParams(new LinearLayout.LayoutParams(140,LayoutParams.WRAP_CONTENT));
				        txt_2.setText("Food level");
				        txt_2.setTextSize(16);
				        txt_2.setGravity(Gravity.CENTER_HORIZONTAL);
				        txt_2.setTextColor(Color.WHITE);
				        
				        lnr_lay_heading.addView(txt_1);
		        		lnr_lay_heading.addView(txt_2);
		        		this.addView(lnr_lay_heading);
		        		
				cur_food.moveToFirst();
				while(!cur_food.isAfterLast()){
					System.out.println("cur_food.getString(1) : "+cur_food.getString(1));
					// A row is shown only if all three date strings match today and its level is
					// not the text "0", so zero-level entries never appear in the list or the
					// total.
					if(year.equals(cur_food.getString(2))&&month.equals(cur_food.getString(3))&&date.equals(cur_food.getString(4))&&!cur_food.getString(1).equals("0")){
						//Creating a row
				        LinearLayout lnr_lay_entry = new LinearLayout(context);
				        lnr_lay_entry.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				        lnr_lay_entry.setOrientation(LinearLayout.HORIZONTAL);
				        lnr_lay_entry.setBackgroundColor(Color.WHITE);
				        
				        txt_1 = new TextView(context);
				        txt_1.setLayoutParams(new LinearLayout.LayoutParams(120,LayoutParams.WRAP_CONTENT));
				        txt_1.setTextSize(12);
				        txt_1.setGravity(Gravity.CENTER_HORIZONTAL);
				        txt_1.setTextColor(Color.BLACK);
				        String temp_hr,temp_min,temp_sec;
				        // Values below 10 get a leading zero: "7" becomes "07" and "15" stays as
				        // it is. Non-numeric text makes parseInt throw, and the outer catch ends
				        // the fill, keeping the rows already added.
				        if (Integer.parseInt(cur_food.getString(7)) < 10) {
	                        temp_hr = "0" + cur_food.getString(7);
	                    } else
	                        temp_hr = cur_food.getString(7);
				        if (Integer.parseInt(cur_food.getString(8)) < 10) {
	                        temp_min = "0" + cur_food.getString(8);
	                    } else
	                        temp_min = cur_food.getString(8);
				        if (Integer.parseInt(cur_food.getString(9)) < 10) {
	                        temp_sec = "0" + cur_food.getString(9);
	                    } else
	                        temp_sec = cur_food.getString(9);
				        // For example, hour 9, minute 5 and second 30 show as "09:05:30".
				        txt_1.setText(temp_hr+":"+temp_min+":"+temp_sec);
				        
				        txt_2 = new TextView(context);
				        txt_2.setLayoutParams(new LinearLayout.LayoutParams(140,LayoutParams.WRAP_CONTENT));
				        txt_2.setTextSize(12);
				        txt_2.setGravity(Gravity.CENTER_HORIZONTAL);
				        txt_2.setTextColor(Color.BLACK);
				        txt_2.setText(cur_food.getString(1));
				        
				        lnr_lay_entry.addView(txt_1);
		        		lnr_lay_entry.addView(txt_2);
		        		this.addView(lnr_lay_entry);
		        		// The level is parsed as an int for the sum even though the cell above
		        		// shows it as raw text.
		        		total_food_ate = total_food_ate + Integer.parseInt(cur_food.getString(1));
					}
					cur_food.moveToNext();
				}
				// Because rows with level "0" are filtered out, a total of zero is what remains
				// when no row matched, and the message is shown in place of a Total row.
				if(total_food_ate==0){
					//no entry available
					txt_2 = new TextView(context);
			        txt_2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			        txt_2.setTextSize(12);
			        txt_2.setGravity(Gravity.CENTER_HORIZONTAL);
			        txt_2.setTextColor(Color.BLACK);
			        txt_2.setText("No food entry available for today");
			        this.addView(txt_2);
				}
				else{
					//Creating a row for total
			        LinearLayout lnr_lay_total = new LinearLayout(context);
			        lnr_lay_total.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			        lnr_lay_total.setOrientation(LinearLayout.HORIZONTAL);
			        lnr_lay_total.setBackgroundColor(Color.GRAY);
			        
			        txt_1 = new TextView(context);
			        txt_1.setLayoutParams(new LinearLayout.LayoutParams(120,LayoutParams.WRAP_CONTENT));
			        txt_1.setTextSize(12);
			        txt_1.setGravity(Gravity.CENTER_HORIZONTAL);
			        txt_1.setTextColor(Color.WHITE);
			        txt_1.setText("Total");
			        
			        txt_2 = new TextView(context);
			        txt_2.setLayoutParams(new LinearLayout.LayoutParams(140,LayoutParams.WRAP_CONTENT));
			        txt_2.setTextSize(12);
			        txt_2.setGravity(Gravity.CENTER_HORIZONTAL);
			        txt_2.setTextColor(Color.WHITE);
			        // Concatenating with an empty string turns the int total into its text.
			        txt_2.setText(""+total_food_ate);
			        
			        lnr_lay_total.addView(txt_1);
	        		lnr_lay_total.addView(txt_2);
	        		this.addView(lnr_lay_total);
				}
			}
			else{
				// ===== heading ===========
		        LinearLayout.LayoutParams lnrlay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		        // With an empty table this branch builds the same heading and message as the
		        // no-match case above, so both situations look alike.
		        LinearLayout lnr_lay_heading = new LinearLayout(context);
		        lnr_lay_heading.setLayoutParams(lnrlay);
		        lnr_lay_heading.setOrientation(LinearLayout.HORIZONTAL);
		        lnr_lay_heading.setBackgroundColor(Color.GRAY);
		        
		        txt_1 = new TextView(context);
		        txt_1.setLayoutParams(new LinearLayout.LayoutParams(120,LayoutParams.WRAP_CONTENT));
		        txt_1.setText("Time");
		        txt_1.setTextSize(16);
		        txt_1.setGravity(Gravity.CENTER_HORIZONTAL);
		        txt_1.setTextColor(Color.WHITE);
		        
		        txt_2 = new TextView(context);
		        txt_2.setLayoutParams(new LinearLayout.LayoutParams(140,LayoutParams.WRAP_CONTENT));
		        txt_2.setText("Food level");
		        txt_2.setTextSize(16);
		        txt_2.setGravity(Gravity.CENTER_HORIZONTAL);
		        txt_2.setTextColor(Color.WHITE);
		        
		        lnr_lay_heading.addView(txt_1);
        		lnr_lay_heading.addView(txt_2);
        		this.addView(lnr_lay_heading);
        		
        		//not available entry
				txt_2 = new TextView(context);
		        txt_2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		        txt_2.setTextSize(12);
		        txt_2.setGravity(Gravity.CENTER_HORIZONTAL);
		        txt_2.setTextColor(Color.BLACK);
		        txt_2.setText("No food entry available for today");
		        this.addView(txt_2);
			}
			// Closed only after every view is built, because each row's cells are read straight
			// from the cursor.
			cur_food.close();
			db.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Fills date, month, year, hour, min and sec from a single Calendar instance, so all the parts
	 * describe the same moment.
	 */
	public void getCurrentDateAndTime() {
		Calendar cal = Calendar.getInstance();
		date = cal.get(Calendar.DATE)+"";// return values from 1 to 31  (max is month dependant)
		month = cal.get(Calendar.MONTH)+"";// return values from 0 to 11
		year = cal.get(Calendar.YEAR)+"";// returns the full year
		// In the PM branch, HOUR + 12 gives 13-23, so only AM hours get the leading
		// zero: 9 PM becomes "21", 9 AM becomes "09".
		if (cal.get(Calendar.AM_PM) == Calendar.AM) {
            hour = cal.get(Calendar.HOUR) < 10 ? "0" + cal.get(Calendar.HOUR): cal.get(Calendar.HOUR)+"";
        } else {
            hour = (cal.get(Calendar.HOUR) + 12) < 10 ? "0" + (cal.get(Calendar.HOUR) + 12) : (cal.get(Calendar.HOUR) + 12)+"";
        }
        // Unlike hour, minute and second get no leading zero: 5 minutes is stored as "5".
        min = cal.get(Calendar.MINUTE)+"";
        sec = cal.get(Calendar.SECOND)+"";
    }

}
