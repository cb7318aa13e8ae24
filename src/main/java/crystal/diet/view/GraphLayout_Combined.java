/*
 * Builds and draws a combined line chart of exercise, food and weight, read from three tables of
 * DietTracker_DB. The constructor loads colour and scale preferences, then getGraphView walks each
 * table's cursor. It merges consecutive rows that share a day (days and weeks scales) or a month
 * (months scale), folds days into weeks on the weeks scale, and stores the results in vectors that
 * the inner GraphView_1 reads. It then sizes the x axis to the longest series and makes a fresh
 * GraphView_1 the layout's only child. GraphView_1 draws axes, date labels, optional
 * weight-category bands and the three polylines, and the static refreshGraph reruns the whole load
 * through the graph built last.
 */
package crystal.diet.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import crystal.diet.DietTracker;
import crystal.diet.R;
import crystal.diet.database.DietTracker_DB;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Every instance writes the static graph and division fields, so refreshGraph acts on whichever
 * instance built its graph most recently.
 */
public class GraphLayout_Combined extends FrameLayout {
	Context context;
	DietTracker_DB db;
	Resources res;
	SharedPreferences shrd_pref;
	/**
	 * Static, so shared by every instance: getGraphView sets x to the length of the longest series
	 * and resets y to 10, the height the summed series are capped at.
	 */
	static int graph_division_x=0,graph_division_y=10; // it is the graph division
	/**
	 * Set by each getGraphView call to the view it has just added; refreshGraph goes through it,
	 * so a layout must have been constructed before refreshGraph is called.
	 */
	static GraphView_1 graph;

	/**
	 * Reread from the color_graph_bg preference on every getGraphView call; onDraw draws the
	 * weight bands only when it is true.
	 */
	boolean color_bg = false;
	/**
	 * Value of the radio_check preference, compared against DAY, WEEK and MONTH; it picks how rows
	 * are grouped and how the x-axis labels are written.
	 */
	String scale_measure;
	
	/**
	 * Plotted values, one per group in cursor order; exercise and food hold sums capped at 10,
	 * while weight holds the last reading of each group.
	 */
	Vector<Float>	vect_exercise,
			 		vect_weight,
			 		vect_food;
	/**
	 * Date parts of each weight point, index-aligned with vect_weight; only the weight loop fills
	 * year, month, date and weekday, so the x-axis labels follow the weight series. vect_week_no
	 * is reused by all three loops and cleared between them.
	 */
	Vector<Integer> vect_yr,
			 		vect_mnth,
			 		vect_date,
			 		vect_week_day,
			 		vect_week_no;
	/**
	 * Key of the group being built, as the raw strings of cursor columns 2 to 6; each later row is
	 * compared against them to decide whether it merges or starts a new point.
	 */
	String 	temp_yr=null,
			temp_mnth=null,
			temp_day=null,
			temp_week_day=null,
			temp_week_no=null;
	/**
	 * Running value of the current group, carried from row to row of one cursor and reset before
	 * each table's loop.
	 */
	float temp_avg=0;
	String 	color_food,
			color_exercise,
			color_weight;
	/**
	 * The stored values of the radio_check preference; DAY is also the fallback in getColor.
	 */
	String 	DAY="days",
			WEEK="weeks",
			MONTH="months";
	
	/**
	 * getColor must run before getGraphView, because the grouping loops read scale_measure and the
	 * graph's paints use the colour names it loads.
	 */
	public GraphLayout_Combined(Context context, AttributeSet attrs) 
	{
		super(context,attrs);
		this.context = context;
		res = this.context.getResources();
		shrd_pref = this.context.getSharedPreferences(res.getString(R.string.PREF_NAME), Context.MODE_PRIVATE);
		getColor();			
		getGraphView();
	}
	
	/**
	 * Starts a new group from the cursor's current row: column 1 is the value, columns 2 to 6 are
	 * year, month, day, weekday and week number. A value Float.parseFloat cannot read throws
	 * NumberFormatException; when called from getGraphView that ends loading in its catch block.
	 */
	public void getCursorValues(Cursor cur)
	{
		temp_avg 	= Float.parseFloat( cur.getString(1) );
		temp_yr		= cur.getString(2);
		temp_mnth	= cur.getString(3);
		temp_day	= cur.getString(4);
		temp_week_day=cur.getString(5);
		temp_week_no = cur.getString(6);
	}
	
	/**
	 * Falls back to grey colours and the days scale when the preferences are absent;
	 * refreshGraphView calls it again so changed preferences take effect.
	 */
	public void getColor()
	{
		color_food 		= shrd_pref.getString("food_color", "grey");
		color_exercise 	= shrd_pref.getString("exercise_color", "grey");
		color_weight 	= shrd_pref.getString("weight_color", "grey");
		scale_measure	= shrd_pref.getString("radio_check", DAY);
	}
	
	/**
	 * Each call allocates new vectors, so points never pile up across refreshes; it ends by
	 * replacing the child graph view.
	 */
	public void getGraphView()
	{	
		// The local shadows the field but opens the same preferences file.
		final SharedPreferences shrd_pref = context.getSharedPreferences(res.getString(R.string.PREF_NAME), Context.MODE_PRIVATE);
		if(shrd_pref.getBoolean("color_graph_bg",false)==true)
		{
			color_bg=true;
		}
		else{
			color_bg=false;
		}
		// The vectors are created before the database is touched, so if loading fails they are
		// empty rather than null; the size comparisons after the catch depend on that.
		try{
			vect_exercise	= new Vector<Float>();
			vect_food 		= new Vector<Float>();
			vect_weight 	= new Vector<Float>();
			vect_yr 		= new Vector<Integer>();
			vect_mnth 		= new Vector<Integer>();
			vect_date 		= new Vector<Integer>();
			vect_week_day	= new Vector<Integer>();
			vect_week_no 	= new Vector<Integer>();
			db = new DietTracker_DB(context);
			db.open();
			// Rows merge only into the group directly before them, so the grouping below expects
			// the cursor to return rows of one day or month next to each other.
			Cursor cur_exercise = db.fetchAllAlerts(DietTracker_DB.Exercise_table, DietTracker_DB.Exercise_Int);		
			// An empty table leaves vect_exercise empty, and onDraw then skips that series.
			if( cur_exercise.getCount()!=0)
			{
				temp_avg = 0;
				cur_exercise.moveToFirst();
				// Every scale branch below moves the cursor exactly once per pass, so the loop
				// advances one row at a time.
				while( !cur_exercise.isAfterLast() )
				{	
					// On the weeks scale rows are first merged per day here and folded into weeks
					// after the loop.
					if(scale_measure.equals(DAY) || scale_measure.equals(WEEK))
					{
						// The first row always opens a group, since there is no earlier key to
						// compare it with.
						if( cur_exercise.isFirst() )
						{
							getCursorValues( cur_exercise );
							
							vect_exercise.addElement(temp_avg);
							vect_week_no.addElement( Integer.parseInt(cur_exercise.getString(6)) );
							
							cur_exercise.moveToNext();
						}
						else
						{
							// Same year, month, day and weekday strings as the current group, so
							// the value is added into the last point instead of starting a new
							// one. Example: rows of 4, 5 and 3 on one day give 4, then 9, then 12,
							// which is capped to 10.
							if(temp_yr.equals(cur_exercise.getString(2)) && temp_mnth.equals(cur_exercise.getString(3)) && temp_day.equals(cur_exercise.getString(4)) && temp_week_day.equals(cur_exercise.getString(5)))
							{
								temp_avg+= Float.parseFloat(cur_exercise.getString(1));
								// The cap keeps the point within the ten y-axis divisions.
								if(temp_avg>=10)
								{
									temp_avg = 10;
								}
								// The last element is replaced rather than appended, keeping one
								// entry per day; the week number is replaced the same way so both
								// vectors stay aligned.
								vect_exercise.remove(vect_exercise.size()-1);
								vect_exercise.addElement(temp_avg);
								
								vect_week_no.remove(vect_week_no.size()-1);
								vect_week_no.addElement( Integer.parseInt(cur_exercise.getString(6)) );
							}
							else
							{
								// A new day: getCursorValues resets the key and sets temp_avg to
								// this row's value, which becomes the new point.
								getCursorValues( cur_exercise );
								
								vect_exercise.addElement(temp_avg);
								vect_week_no.addElement( Integer.parseInt(cur_exercise.getString(6)) );
							}
							cur_exercise.moveToNext();
						}
					}
					else if(scale_measure.equals(MONTH))
					{
						if( cur_exercise.isFirst() )
						{
							getCursorValues( cur_exercise );
							
							vect_exercise.addElement(temp_avg);
							vect_week_no.addElement( Integer.parseInt(cur_exercise.getString(6)) );
							
							cur_exercise.moveToNext();
						}
						else
						{
							// On the months scale only year and month are compared, so every row
							// of a month sums into one point; here vect_week_no grows only when a
							// new month starts.
							if(temp_yr.equals(cur_exercise.getString(2)) && temp_mnth.equals(cur_exercise.getString(3)))
							{
								temp_avg+= Float.parseFloat(cur_exercise.getString(1));
								if(temp_avg>=10)
								{
									temp_avg = 10;
								}
								vect_exercise.remove(vect_exercise.size()-1);
								vect_exercise.addElement(temp_avg);
							}
							else
							{
								getCursorValues( cur_exercise );
								
								vect_exercise.addElement(temp_avg);
								vect_week_no.addElement( Integer.parseInt(cur_exercise.getString(6)) );
							}
							cur_exercise.moveToNext();
						}
					}
				}
				
				// Weekly fold: consecutive day points with the same week number are summed into
				// one, again capped at 10. Example: day points 2, 3 and 7 in one week give 2, then
				// 5, then 12 capped to 10, leaving a single entry in vect_exercise_temp.
				int temp_week_no=0;
				Vector<Float> vect_exercise_temp = new Vector<Float>();
				Vector<Integer> vect_week_no_temp = new Vector<Integer>();
				
				if( scale_measure.equals(WEEK) )
				{
					temp_avg = 0;
					if( vect_exercise.size()>0 )
					{
						for(int i=0;i<vect_exercise.size();i++)
						{
							if(i==0)
							{
								temp_week_no = vect_week_no.elementAt(i);
								temp_avg = vect_exercise.elementAt(i);
								
								vect_exercise_temp.add(temp_avg);
								vect_week_no_temp.add(temp_week_no);
								
								continue;
							}
							
							// Each point is compared only with the previous week number, so days
							// of one week must be adjacent to fold together.
							if( temp_week_no == vect_week_no.elementAt(i) )
							{
								temp_avg += vect_exercise.elementAt(i);
								
								if( temp_avg >= 10 )
								{
									temp_avg = 10;
								}
								
								vect_exercise_temp.remove( vect_exercise_temp.size()-1 );
								vect_exercise_temp.addElement(temp_avg);
								
								vect_week_no_temp.remove( vect_week_no_temp.size()-1 );
								vect_week_no_temp.addElement(temp_week_no);
							}
							else{
								temp_week_no = vect_week_no.elementAt(i);
								temp_avg = vect_exercise.elementAt(i);
								
								vect_exercise_temp.add(temp_avg);
								vect_week_no_temp.add(temp_week_no);
							}
						}
						
						// The weekly vectors replace the daily ones from here on.
						vect_exercise.removeAllElements();
						vect_exercise = vect_exercise_temp;
						
						vect_week_no.removeAllElements();
						vect_week_no=vect_week_no_temp;
					}
				}
			}
			
			// Each cursor is closed before the next query; the database stays open until all three
			// tables are read.
			cur_exercise.close();
			vect_week_no.removeAllElements(); // each series folds its own week numbers
			Cursor cur_food = db.fetchAllAlerts( DietTracker_DB.Food_table, DietTracker_DB.Food_Int );
			
			// The same day or month grouping and weekly fold as for exercise, applied to the food
			// table and vect_food.
			if( cur_food.getCount()!=0 )
			{
				temp_avg=0;
				cur_food.moveToFirst();
				while( !cur_food.isAfterLast() )
				{
					if(scale_measure.equals(DAY) || scale_measure.equals(WEEK))
					{
						if( cur_food.isFirst() )
						{
							getCursorValues( cur_food );
							vect_food.addElement(temp_avg);
							vect_week_no.addElement( Integer.parseInt(cur_food.getString(6)) );
							
							cur_food.moveToNext();
						}
						else
						{
							if(temp_yr.equals(cur_food.getString(2)) && temp_mnth.equals(cur_food.getString(3)) && temp_day.equals(cur_food.getString(4)) && temp_week_day.equals(cur_food.getString(5)))
							{
								temp_avg+= Float.parseFloat(cur_food.getString(1));
								if(temp_avg>=10)
								{
									temp_avg = 10;
								}
								vect_food.remove(vect_food.size()-1);
								vect_food.addElement(temp_avg);
								
								vect_week_no.remove(vect_week_no.size()-1);
								vect_week_no.addElement( Integer.parseInt(cur_food.getString(6)) );
							}
							else
							{
								getCursorValues( cur_food );
								
								vect_food.addElement(temp_avg);
								vect_week_no.addElement( Integer.parseInt(cur_food.getString(6)) );
							}
							cur_food.moveToNext();
						}
					}
					
					else if(scale_measure.equals(MONTH))
					{
						if( cur_food.isFirst() )
						{
							getCursorValues( cur_food );
							
							vect_food.addElement(temp_avg);
							vect_week_no.addElement( Integer.parseInt(cur_food.getString(6)) );
							
							cur_food.moveToNext();
						}
						else
						{
							// Food rows of one month sum into one point capped at 10; the week
							// number kept is that of the month's latest row.
							if(temp_yr.equals(cur_food.getString(2)) && temp_mnth.equals(cur_food.getString(3)))
							{
								temp_avg+= Float.parseFloat(cur_food.getString(1));
								if(temp_avg >= 10)
								{
									temp_avg = 10;
								}
								vect_food.remove(vect_food.size()-1);
								vect_food.addElement(temp_avg);
			
								vect_week_no.remove(vect_week_no.size()-1);
								vect_week_no.addElement( Integer.parseInt(cur_food.getString(6)) );
							}
							else
							{
								getCursorValues( cur_food );
								
								vect_food.addElement(temp_avg);
								vect_week_no.addElement( Integer.parseInt(cur_food.getString(6)) );
							}
							cur_food.moveToNext();
						}
					}
				}
				
				// Weekly fold for food, working exactly as the exercise fold.
				int temp_week_no=0;
				Vector<Float> vect_food_temp = new Vector<Float>();
				Vector<Integer> vect_week_no_temp = new Vector<Integer>();
				
				if( scale_measure.equals(WEEK) )
				{
					temp_avg = 0;
					if( vect_food.size()>0 )
					{
						for(int i=0;i<vect_food.size();i++)
						{
							if(i==0)
							{
								temp_week_no = vect_week_no.elementAt(i);
								temp_avg = vect_food.elementAt(i);
								
								vect_food_temp.add(temp_avg);
								vect_week_no_temp.add(temp_week_no);
								
								continue;
							}
							
							if( temp_week_no == vect_week_no.elementAt(i) )
							{
								temp_avg += vect_food.elementAt(i);
								
								if( temp_avg >= 10 )
								{
									temp_avg = 10;
								}
								
								vect_food_temp.remove( vect_food_temp.size()-1 );
								vect_food_temp.addElement(temp_avg);
								
								vect_week_no_temp.remove( vect_week_no_temp.size()-1 );
								vect_week_no_temp.addElement(temp_week_no);
							}
							else{
								temp_week_no = vect_week_no.elementAt(i);
								temp_avg = vect_food.elementAt(i);
								
								vect_food_temp.add(temp_avg);
								vect_week_no_temp.add(temp_week_no);
							}
						}
						
						vect_food.removeAllElements();
						vect_food = vect_food_temp;
						
						vect_week_no.removeAllElements();
						vect_week_no=vect_week_no_temp;
					}
				}
			}
			
			cur_food.close();
			// Cleared again so that after the weight loop vect_week_no holds weight entries only
			// and lines up with the date vectors used for labels.
			vect_week_no.removeAllElements();
			// Weight rows are grouped like the others, but a merged row replaces the value instead
			// of adding to it, so each day or month shows its last recorded weight, with no cap.
			Cursor cur_weight = db.fetchAllAlerts( DietTracker_DB.Weight_table, DietTracker_DB.Weight_Int );
			
			if( cur_weight.getCount()!=0 )
			{
				temp_avg = 0;
				cur_weight.moveToFirst();
				while( !cur_weight.isAfterLast() )
				{
					if(scale_measure.equals(DAY) || scale_measure.equals(WEEK))
					{
						if( cur_weight.isFirst() )
						{
							getCursorValues( cur_weight );
							
							vect_weight.addElement(temp_avg);
							// Only the weight series records dates; these vectors give onDraw its
							// x-axis labels.
							vect_yr.addElement( Integer.parseInt(cur_weight.getString(2)) );
							vect_mnth.addElement( Integer.parseInt(cur_weight.getString(3)) );
							vect_date.addElement( Integer.parseInt(cur_weight.getString(4)) );
							vect_week_day.addElement( Integer.parseInt(cur_weight.getString(5)) );
							vect_week_no.addElement( Integer.parseInt(cur_weight.getString(6)) );
							
							cur_weight.moveToNext();
						}
						else
						{
							if(temp_yr.equals(cur_weight.getString(2)) && temp_mnth.equals(cur_weight.getString(3)) && temp_day.equals(cur_weight.getString(4)) && temp_week_day.equals(cur_weight.getString(5)))
							{
								// Replacement, not a sum: readings of 6.5 and then 6.8 on one day
								// leave 6.8.
								temp_avg = Float.parseFloat(cur_weight.getString(1));
								
								vect_weight.remove(vect_weight.size()-1);
								vect_weight.addElement(temp_avg);
								
								// The last entry of every date vector is replaced too, keeping all
								// six vectors the same length.
								vect_yr.remove(vect_yr.size()-1);
								vect_yr.addElement( Integer.parseInt(cur_weight.getString(2)) );
								
								vect_mnth.remove(vect_mnth.size()-1);
								vect_mnth.addElement( Integer.parseInt(cur_weight.getString(3)) );
								
								vect_date.remove(vect_date.size()-1);
								vect_date.addElement( Integer.parseInt(cur_weight.getString(4)) );
								
								vect_week_day.remove(vect_week_day.size()-1);
								vect_week_day.addElement( Integer.parseInt(cur_weight.getString(5)) );
								
								vect_week_no.remove(vect_week_no.size()-1);
								vect_week_no.addElement( Integer.parseInt(cur_weight.getString(6)) );
							}
							else
							{
								getCursorValues( cur_weight );
								
								vect_weight.addElement(temp_avg);
								vect_yr.addElement( Integer.parseInt(cur_weight.getString(2)) );
								vect_mnth.addElement( Integer.parseInt(cur_weight.getString(3)) );
								vect_date.addElement( Integer.parseInt(cur_weight.getString(4)) );
								vect_week_day.addElement( Integer.parseInt(cur_weight.getString(5)) );
								vect_week_no.addElement( Integer.parseInt(cur_weight.getString(6)) );
							}
							cur_weight.moveToNext();	
						}
					}
					else if(scale_measure.equals(MONTH))
					{
						if( cur_weight.isFirst() )
						{
							getCursorValues( cur_weight );
							
							vect_weight.addElement(temp_avg);
							vect_yr.addElement( Integer.parseInt(cur_weight.getString(2)) );
							vect_mnth.addElement( Integer.parseInt(cur_weight.getString(3)) );
							vect_date.addElement( Integer.parseInt(cur_weight.getString(4)) );
							vect_week_day.addElement( Integer.parseInt(cur_weight.getString(5)) );
							vect_week_no.addElement( Integer.parseInt(cur_weight.getString(6)) );
							
							cur_weight.moveToNext();
						}
						else
						{
							// Each month keeps its latest reading together with that reading's
							// full date.
							if(temp_yr.equals(cur_weight.getString(2)) && temp_mnth.equals(cur_weight.getString(3)))
							{
								temp_avg = Float.parseFloat(cur_weight.getString(1));
								
								vect_weight.remove(vect_weight.size()-1);
								vect_weight.addElement(temp_avg);
								
								vect_yr.remove(vect_yr.size()-1);
								vect_yr.addElement( Integer.parseInt(cur_weight.getString(2)) );
								
								vect_mnth.remove(vect_mnth.size()-1);
								vect_mnth.addElement( Integer.parseInt(cur_weight.getString(3)) );
								
								vect_date.remove(vect_date.size()-1);
								vect_date.addElement( Integer.parseInt(cur_weight.getString(4)) );
								
								vect_week_day.remove(vect_week_day.size()-1);
								vect_week_day.addElement( Integer.parseInt(cur_weight.getString(5)) );
								
								
								vect_week_no.remove(vect_week_no.size()-1);
								vect_week_no.addElement( Integer.parseInt(cur_weight.getString(6)));
							}
							else
							{
								getCursorValues( cur_weight );
								
								vect_weight.addElement(temp_avg);
								vect_yr.addElement( Integer.parseInt(cur_weight.getString(2)) );
								vect_mnth.addElement( Integer.parseInt(cur_weight.getString(3)) );
								vect_date.addElement( Integer.parseInt(cur_weight.getString(4)) );
								vect_week_day.addElement( Integer.parseInt(cur_weight.getString(5)) );
								vect_week_no.addElement( Integer.parseInt(cur_weight.getString(6)) );
							}
							cur_weight.moveToNext();
						}
					}
				}
				
				// The weekly fold for weight keeps the last day's value of each week rather than a
				// sum.
				int temp_week_no=0;
				Vector<Float> vect_weight_temp = new Vector<Float>();
				Vector<Integer> vect_week_no_temp = new Vector<Integer>();
				
				if( scale_measure.equals(WEEK) )
				{
					temp_avg = 0;
					if( vect_weight.size()>0 )
					{
						for(int i=0;i<vect_weight.size();i++)
						{
							if(i==0)
							{
								temp_week_no = vect_week_no.elementAt(i);
								temp_avg = vect_weight.elementAt(i);
								
								vect_weight_temp.add(temp_avg);
								vect_week_no_temp.add(temp_week_no);
								continue;
							}
							if( temp_week_no == vect_week_no.elementAt(i) )
							{
								// Example: day points d0 and d1 in one week, d2 in the next. At
								// i=1 the temp vector has one entry, so index 0 is removed from
								// the date vectors, leaving d1, d2; at i=2 a new week is appended
								// and the date vectors already match the two weekly points.
								temp_avg = vect_weight.elementAt(i);
								
								vect_weight_temp.remove( vect_weight_temp.size()-1 );
								vect_weight_temp.addElement(temp_avg);
								
								// This day's date takes the place of the week's previous day, so the
								// date vectors keep one entry a week as well.
								vect_yr.remove( vect_weight_temp.size()-1 );
								vect_mnth.remove( vect_weight_temp.size()-1 );
								vect_date.remove( vect_weight_temp.size()-1 );
								vect_week_day.remove( vect_weight_temp.size()-1 );
								
								vect_week_no_temp.remove( vect_week_no_temp.size()-1 );
								vect_week_no_temp.addElement(temp_week_no);
							}
							else{
								// A new week keeps its day's date entry, since only merged days
								// are removed from the date vectors.
								temp_week_no = vect_week_no.elementAt(i);
								temp_avg = vect_weight.elementAt(i);
								
								vect_weight_temp.add(temp_avg);
								
								vect_week_no_temp.add(temp_week_no);
							}
						}
						
						// vect_week_no now holds one week number per weekly weight point, which
						// onDraw passes to getFirstDayofWeek.
						vect_weight.removeAllElements();
						vect_weight = vect_weight_temp;
						
						vect_week_no.removeAllElements();
						vect_week_no = vect_week_no_temp;
					}
				}
			}
			
			cur_weight.close();
			db.close();
		}
		catch(Exception e){
			// Any failure while reading, such as an unparsable number, prints the stack trace and
			// closes the database; the series filled so far are kept and drawn.
			e.printStackTrace();
			db.close();
		}
		
		// One x division per point of the longest series. Example: weight 5, food 7 and exercise 3
		// give 7; on ties either branch yields the same count.
		if(vect_weight.size()>vect_food.size())
		{
			if(vect_weight.size()>vect_exercise.size())
			{
				graph_division_x = vect_weight.size();
			}
			else
			{
				graph_division_x = vect_exercise.size();
			}
		}
		else{
			if(vect_food.size()>vect_exercise.size())
			{
				graph_division_x = vect_food.size();
			}
			else
			{
				graph_division_x = vect_exercise.size();
			}
		}
		
		// Fixed at ten to match the cap on the summed series.
		graph_division_y=10;
		
		// A new view on every call; its field initialisers read the screen size from DietTracker
		// at this moment.
		graph = new GraphView_1( context );
				
		// With every series empty the call is skipped and the view keeps its default of one x
		// division, so only axes and background are drawn.
		if( graph_division_x!=0 && graph_division_y!=0 )
		{
			graph.setNumberOfDivisions(graph_division_x, graph_division_y);		
		}
		
		// setGraphPaint reruns init, recreating the base paints; the series paints it has selected
		// keep their colours.
		graph.setGraphPaint(color_food,color_exercise,color_weight);
		removeAllViews(); // the new graph takes the place of the one drawn before
		addView( graph );
		graph.setVisibility(View.VISIBLE);
	}

	/**
	 * Static entry point that reaches the last built graph; graph is null until a layout has been
	 * constructed.
	 */
	public static void refreshGraph()
	{
		graph.refreshGraphView();
	}
	
	/**
	 * Inner, non-static class: it reads the outer layout's vectors, scale_measure and color_bg
	 * directly, so it draws whatever getGraphView last stored there.
	 */
	class GraphView_1 extends View
	{
		/**
		 * Plot corners in view pixels: graph_origin is the bottom-left where the axes meet,
		 * graph_right_corner the top-right; init recomputes both.
		 */
		PointF graph_origin,graph_right_corner;
		
		int x;
		int y;
		/**
		 * The width leaves out DietTracker's padding on both sides.
		 */
		int ScreenWidth 	= DietTracker.width_combined-(DietTracker.padding*2);
		int ScreenHeight	= DietTracker.height_combined;
		/**
		 * Margins in pixels: 15 left and right, 5 above and six times 5, that is 30, below for the
		 * x-axis labels. diff_x and diff_y are pixels per division; diff_y_graph_bg is always a
		 * tenth of the plot height, whatever division_y is.
		 */
		float graph_spacing_x=15,graph_spacing_y=5,diff_x,diff_y,diff_y_graph_bg;
		
		/**
		 * Defaults used until setNumberOfDivisions is called; one x division keeps init's divisor
		 * non-zero.
		 */
		float 	division_x=1,
				division_y=10;
		
		Paint 	paintBlack_line,
				paintBlack_word,
				paintRed,
				paintGreen,
				paintBlue,
				paintYellow,
				paintCyan;
		
		/**
		 * The series paints refer to paint objects chosen elsewhere rather than owning copies.
		 */
		Paint 	paint_food,
				paint_exercise,
				paint_weight;
		
		/**
		 * Band paints are translucent so the series lines stay visible over them; paint_bg_white
		 * clears the view in both background modes.
		 */
		Paint 	paint_bg_white,
				paint_bg_purple,
				paint_bg_blue,
				paint_bg_orange,
				paint_bg_red,
				paint_bg_darkRed,
				paint_bg_text;
				
		/**
		 * init must run first so that paintBlue exists to be copied.
		 */
		public GraphView_1(Context context)
		{
			super(context);
			init();
			// Series whose colour name setGraphPaint does not map, such as the "grey" default, are
			// drawn in grey.
			paint_food = paint_exercise = paint_weight = new Paint(paintBlue);
			// All three fields point at the one copied Paint, so this call turns every series
			// grey, not only food.
			paint_food.setColor(Color.GRAY);
		}
		
		// set the graph divisions
		public void setNumberOfDivisions(int graph_div_x,int graph_div_y)
		{
			// init recomputes diff_x and diff_y from these counts and also resets the origin,
			// undoing any setPosition. Example: a plot 270 pixels wide with 7 divisions gives a
			// diff_x of about 38.6.
			division_x = graph_div_x;
			division_y = graph_div_y;
			
			init();
			invalidate();
		}
		
		/**
		 * Each series takes one of the five base paints; two series given the same name draw with
		 * the same Paint object.
		 */
		public void setGraphPaint(String color_food,String color_exercise,String color_weight)
		{
			// Only red, green, blue, yellow and cyan are mapped. Any other name, including the
			// "grey" default from getColor, leaves that paint at the constructor's grey.
			if(color_food.equals("red"))
			{
				paint_food = paintRed;
			}
			else if(color_food.equals("green"))
			{
				paint_food = paintGreen;
			}
			else if(color_food.equals("blue"))
			{
				paint_food = paintBlue;
			}
			else if(color_food.equals("yellow"))
			{
				paint_food = paintYellow;
			}
			else if(color_food.equals("cyan"))
			{
				paint_food = paintCyan;
			}
			
			if(color_exercise.equals("red"))
			{
				paint_exercise = paintRed;
			}
			else if(color_exercise.equals("green"))
			{
				paint_exercise = paintGreen;
			}
			else if(color_exercise.equals("blue"))
			{
				paint_exercise = paintBlue;
			}
			else if(color_exercise.equals("yellow"))
			{
				paint_exercise = paintYellow;
			}
			else if(color_exercise.equals("cyan"))
			{
				paint_exercise = paintCyan;
			}
			
			if(color_weight.equals("red"))
			{
				paint_weight = paintRed;
			}
			else if(color_weight.equals("green"))
			{
				paint_weight = paintGreen;
			}
			else if(color_weight.equals("blue"))
			{
				paint_weight = paintBlue;
			}
			else if(color_weight.equals("yellow"))
			{
				paint_weight = paintYellow;
			}
			else if(color_weight.equals("cyan"))
			{
				paint_weight = paintCyan;
			}
			
			// init replaces paintRed and the other base paints with new objects; the series fields
			// still hold the ones picked above, whose colours are unchanged.
			init();
			invalidate();
		}
		
		/**
		 * Rebuilds every paint and the plot geometry; the constructor and both setters call it so
		 * diff_x and diff_y follow the current division counts.
		 */
		private void init() 
		{
			paint_bg_white = new Paint();
			paint_bg_white.setAntiAlias(true);
			paint_bg_white.setTextSize(20);
			paint_bg_white.setARGB(255, 255, 255, 255);
			
			paint_bg_purple = new Paint();
			paint_bg_purple.setARGB(180, 221, 160, 221);
			
			paint_bg_blue = new Paint();
			paint_bg_blue.setColor(Color.BLUE);
			paint_bg_blue.setAlpha(70);
			
			paint_bg_orange = new Paint();
			paint_bg_orange.setARGB(100, 255, 165, 0);
			
			paint_bg_red = new Paint();
			paint_bg_red.setColor(Color.RED);
			paint_bg_red.setAlpha(50);
			
			paint_bg_darkRed = new Paint();
			paint_bg_darkRed.setColor(Color.RED);
			paint_bg_darkRed.setAlpha(100);
			
			paint_bg_text = new Paint();
			paint_bg_text.setAntiAlias(true);
			paint_bg_text.setTextSize(25);
			paint_bg_text.setARGB(255, 0, 0, 0);
			
			paintBlack_line = new Paint();
			paintBlack_line.setAntiAlias(true);
			paintBlack_line.setStrokeWidth(2);
			paintBlack_line.setTextSize(20);
			paintBlack_line.setColor(Color.BLACK);

			paintBlack_word = new Paint();
			paintBlack_word.setAntiAlias(true);
			paintBlack_word.setStrokeWidth(1);
			// Small 7-pixel text for axis numbers and rotated date labels; the second setTypeface
			// replaces the bold face set just before.
			paintBlack_word.setTextSize(7);
			paintBlack_word.setTypeface(Typeface.DEFAULT_BOLD);
			paintBlack_word.setTypeface(Typeface.SANS_SERIF);
			paintBlack_word.setColor(Color.BLACK);
			
			paintRed = new Paint();
			paintRed.setTextSize(20);
			paintRed.setStrokeWidth(1);
			paintRed.setAntiAlias(true);
			paintRed.setColor(Color.RED);
			
			paintGreen = new Paint();
			paintGreen.setTextSize(16);
			paintGreen.setStrokeWidth(1);
			paintGreen.setAntiAlias(true);
			paintGreen.setColor(Color.GREEN);
			
			paintBlue = new Paint();
			paintBlue.setAntiAlias(true);
			paintBlue.setStrokeWidth(1);
			paintBlue.setTextSize(20);
			paintBlue.setColor(Color.BLUE);
			
			paintYellow = new Paint();
			paintYellow.setAntiAlias(true);
			paintYellow.setStrokeWidth(1);
			paintYellow.setTextSize(20);
			paintYellow.setColor(Color.YELLOW);
			
			paintCyan = new Paint();
			paintCyan.setAntiAlias(true);
			paintCyan.setStrokeWidth(1);
			paintCyan.setTextSize(20);
			paintCyan.setColor(Color.CYAN);
			
			// Example: a 300 by 200 view gives an origin of (15, 170) and a top-right corner of
			// (285, 5), a plot 270 wide and 165 high.
			graph_origin = new PointF();
			graph_origin.x = graph_spacing_x;
			graph_origin.y = ScreenHeight - 6*graph_spacing_y;
			graph_right_corner = new PointF();
			graph_right_corner.x = ScreenWidth - graph_spacing_x;
			graph_right_corner.y = graph_spacing_y;
			
			// With division_y at 10 and the 165-pixel plot above, diff_y is 16.5, so a value of 10
			// lands exactly on the top edge.
			diff_x = (graph_right_corner.x - graph_origin.x)/division_x;
			diff_y= (graph_origin.y - graph_right_corner.y)/division_y;
			diff_y_graph_bg = (graph_origin.y - graph_right_corner.y)/10;
		}
		
		/**
		 * Moves only the origin; the right corner and division sizes are not recomputed, and the
		 * next init puts the origin back.
		 */
		protected void setPosition(float x,float y)
		{
			graph_origin.x = x;
			graph_origin.y = y;
			
			invalidate();
		}
		
		/**
		 * Layers are drawn in order so later ones sit on top: background and bands, axes, x ticks
		 * with labels, y ticks with numbers, then the food, exercise and weight lines.
		 */
		protected void onDraw(Canvas g)
		{
			super.onDraw(g);
			
			if(color_bg)
			{
				g.drawRect(0, 0, ScreenWidth, ScreenHeight, paint_bg_white);
				System.out.println(diff_y_graph_bg);
				// Bands stack down from the top edge in tenths of the plot height: 1 for Obesity,
				// 2 each for Fat, Over Weight and Normal, and 3 for Under Weight, ten in all; each
				// label sits at the middle of its band.
				g.drawRect(graph_origin.x, graph_right_corner.y, graph_right_corner.x, graph_right_corner.y+diff_y_graph_bg, paint_bg_darkRed);
				g.drawText("Obesity", graph_origin.x+5, graph_right_corner.y+(diff_y_graph_bg/2), paintBlack_word);
				
				g.drawRect(graph_origin.x, graph_right_corner.y+diff_y_graph_bg, graph_right_corner.x, graph_right_corner.y+3*diff_y_graph_bg, paint_bg_red);
				g.drawText("Fat", graph_origin.x+5, graph_right_corner.y+diff_y_graph_bg+ ((2*diff_y_graph_bg)/2), paintBlack_word);
				
				g.drawRect(graph_origin.x, graph_right_corner.y+3*diff_y_graph_bg, graph_right_corner.x, graph_right_corner.y+5*diff_y_graph_bg, paint_bg_orange);
				g.drawText("Over Weight", graph_origin.x+5, graph_right_corner.y+3*diff_y_graph_bg+ ((2*diff_y_graph_bg)/2), paintBlack_word);
				
				g.drawRect(graph_origin.x, graph_right_corner.y+5*diff_y_graph_bg, graph_right_corner.x, graph_right_corner.y+7*diff_y_graph_bg, paint_bg_blue);
				g.drawText("Normal", graph_origin.x+5, graph_right_corner.y+5*diff_y_graph_bg+ ((2*diff_y_graph_bg)/2), paintBlack_word);
				
				g.drawRect(graph_origin.x, graph_right_corner.y+7*diff_y_graph_bg, graph_right_corner.x, graph_right_corner.y+10*diff_y_graph_bg, paint_bg_purple);
				g.drawText("Under Weight", graph_origin.x+5, graph_right_corner.y+7*diff_y_graph_bg+ ((3*diff_y_graph_bg)/2), paintBlack_word);
			}
			else
			{
				// Without bands the white fill still clears the whole view.
				g.drawRect(0, 0, ScreenWidth, ScreenHeight, paint_bg_white);
			}
			
			
			//vertical
			g.drawLine(graph_origin.x,graph_right_corner.y, graph_origin.x, graph_origin.y+10, paintBlack_line);
			//horizontal
			g.drawLine(graph_origin.x-10,graph_origin.y,graph_right_corner.x, graph_origin.y, paintBlack_line);
			
			// Labels read entry i-1 of the date vectors, which the weight series alone fills, so
			// divisions past the last weight entry get no label.
			for(int i=1;i<=division_x;i++)
			{	
				// Tick i marks the x position of point i-1 of every series.
				g.drawLine(graph_origin.x+i*diff_x, graph_origin.y-2, graph_origin.x+i*diff_x, graph_origin.y+2, paintBlack_line);
				
				if(scale_measure.equals(DAY))
				{
					if(vect_date.size()>=i && vect_yr.size()>=i)
					{
						// The label is day/month/two-digit year; for example, 2013 becomes 13.
						// substring(2) expects a year of at least three digits. Months are stored
						// zero-based.
						String tempStr_dt = String.valueOf(vect_date.elementAt(i-1))+"/"+String.valueOf(vect_mnth.elementAt(i-1)+1)+"/"+vect_yr.elementAt(i-1).toString().substring(2);
						Rect rect = new Rect();
						paintBlack_word.getTextBounds(tempStr_dt, 0, tempStr_dt.length(), rect);
						int tempStr_dt_width = rect.right-rect.left;
						int tempStr_dt_height = rect.bottom-rect.top;
						Path path = new Path();
						// The path runs upward from the view's bottom edge, so drawTextOnPath
						// writes the label rotated to read bottom to top; half the text height
						// centres it on the tick.
						path.moveTo(graph_origin.x+i*diff_x + tempStr_dt_height/2, ScreenHeight);
						path.lineTo(graph_origin.x+i*diff_x + tempStr_dt_height/2, ScreenHeight-tempStr_dt_width-5);
						g.drawTextOnPath(tempStr_dt, path, 0, 0, paintBlack_word);
					}
				}
				if(scale_measure.equals(MONTH))
				{
					if(vect_date.size()>=i && vect_yr.size()>=i)
					{
						// The month label is getMonth's three-letter name followed by the last two
						// digits of the year.
						String yr = (""+String.valueOf(vect_yr.elementAt(i-1))).substring(2);
						String tempStr_dt = String.valueOf(getMonth(vect_mnth.elementAt(i-1)))+" "+yr;
						Rect rect = new Rect();
						paintBlack_word.getTextBounds(tempStr_dt, 0, tempStr_dt.length(), rect);
						int tempStr_dt_width = rect.right-rect.left;
						int tempStr_dt_height = rect.bottom-rect.top;
						
						Path path = new Path();
						// Month labels hang from just below the x axis instead of rising from the
						// view's bottom edge; the path still runs upward.
						path.moveTo(graph_origin.x+i*diff_x + tempStr_dt_height/2, graph_origin.y+3+tempStr_dt_width);
						path.lineTo(graph_origin.x+i*diff_x + tempStr_dt_height/2, graph_origin.y+3);
						
						g.drawTextOnPath(tempStr_dt, path, 0, 0, paintBlack_word);
					}
				}
				if(scale_measure.equals(WEEK))
				{
					// After the weekly fold vect_week_no and the date vectors hold one entry per
					// weight week, so index i-1 is read from all of them.
					if(vect_week_no.size()>=i)
					{
						// Date.getYear counts from 1900 and Date.getMonth is zero-based, so the label
						// reads day/month/two-digit year like the days labels.
						Date temp_date = getFirstDayofWeek(vect_week_no.elementAt(i-1),vect_date.elementAt(i-1),vect_mnth.elementAt(i-1),vect_yr.elementAt(i-1));
						String s = (temp_date.getYear()+1900+"").substring(2);
						String tempStr_dt = temp_date.getDate()+"/"+(temp_date.getMonth()+1)+"/"+s;
						Rect rect = new Rect();
						paintBlack_word.getTextBounds(tempStr_dt, 0, tempStr_dt.length(), rect);
						int tempStr_dt_width = rect.right-rect.left;
						int tempStr_dt_height = rect.bottom-rect.top;
						Path path = new Path();
						path.moveTo(graph_origin.x+i*diff_x + tempStr_dt_height/2, ScreenHeight);
						path.lineTo(graph_origin.x+i*diff_x + tempStr_dt_height/2, ScreenHeight-tempStr_dt_width-5);
						g.drawTextOnPath(tempStr_dt, path, 0, 0, paintBlack_word);
					}
				}
			}
			
			// Ten ticks and numbers up the y axis, one per diff_y; each number is placed left of
			// the axis by its measured width and centred on the tick by half its height.
			for(int i=1;i<=division_y;i++)
			{
				Rect bounds_vert = new Rect();
				paintBlack_word.getTextBounds(""+i, 0, (""+i).length(), bounds_vert);
				int paint_height_vert = bounds_vert.height();
				int paint_width_vert = bounds_vert.width();
				
				g.drawLine(graph_origin.x-2, graph_origin.y-i*diff_y, graph_origin.x+2, graph_origin.y-i*diff_y, paintBlack_line);
				g.drawText(""+ i,graph_origin.x-paint_width_vert+paintBlack_line.getStrokeWidth()-8 , graph_origin.y-i*diff_y+paint_height_vert/2, paintBlack_word);
			}
			
				if(vect_food.size()>0)
				{
					for(int i=0;i<vect_food.size();i++)
					{
						if(i==0)
						{
							g.drawLine(graph_origin.x, graph_origin.y-vect_food.elementAt(i)*diff_y, graph_origin.x+(i+1)*diff_x,graph_origin.y-vect_food.elementAt(i)*diff_y,paint_food);				
						}
						if(i!=(vect_food.size()-1))
						{
							g.drawLine(graph_origin.x+(i+1)*diff_x, graph_origin.y-vect_food.elementAt(i)*diff_y, graph_origin.x+(i+2)*diff_x ,graph_origin.y-vect_food.elementAt(i+1)*diff_y, paint_food);
						}
					}
				}
				
				// Exercise and weight are drawn the same way; weight comes last and so lies over
				// the others.
				if(vect_exercise.size()>0)
				{
					for(int i=0;i<vect_exercise.size();i++)
					{
						if(i==0)
						{
							g.drawLine(graph_origin.x, graph_origin.y-vect_exercise.elementAt(i)*diff_y, graph_origin.x+(i+1)*diff_x,graph_origin.y-vect_exercise.elementAt(i)*diff_y,paint_exercise);				
						}
						if(i!=(vect_exercise.size()-1))
						{
							g.drawLine(graph_origin.x+(i+1)*diff_x, graph_origin.y-vect_exercise.elementAt(i)*diff_y, graph_origin.x+(i+2)*diff_x ,graph_origin.y-vect_exercise.elementAt(i+1)*diff_y, paint_exercise);
						}
					}
				}
				
				if(vect_weight.size()>0)
				{
					for(int i=0;i<vect_weight.size();i++)
					{
						if(i==0)
						{
							g.drawLine(graph_origin.x, graph_origin.y-vect_weight.elementAt(i)*diff_y, graph_origin.x+(i+1)*diff_x,graph_origin.y-vect_weight.elementAt(i)*diff_y,paint_weight);				
						}
						if(i!=(vect_weight.size()-1))
						{
							g.drawLine(graph_origin.x+(i+1)*diff_x, graph_origin.y-vect_weight.elementAt(i)*diff_y, graph_origin.x+(i+2)*diff_x ,graph_origin.y-vect_weight.elementAt(i+1)*diff_y, paint_weight);
						}
					}
				}
		}
		
		/**
		 * Maps a zero-based month to a three-letter name; any value outside 0 to 11 returns null.
		 */
		public String getMonth(Integer mnth)
		{
			String temp_month=null;
			switch(mnth)
			{
				case 0:
					temp_month = "JAN";
					break;
				case 1:
					temp_month = "FEB";
					break;
				case 2:
					temp_month = "MAR";
					break;
				case 3:
					temp_month = "APR";
					break;
				case 4:
					temp_month = "MAY";
					break;
				case 5:
					temp_month = "JUN";
					break;
				case 6:
					temp_month = "JUL";
					break;
				case 7:
					temp_month = "AUG";
					break;
				case 8:
					temp_month = "SEP";
					break;
				case 9:
					temp_month = "OCT";
					break;
				case 10:
					temp_month = "NOV";
					break;
				case 11:
					temp_month = "DEC";
					break;
			}
			return temp_month;
		}
		
		/**
		 * Returns the Monday of week week_no. The week numbers come from Time.getWeekNumber, so
		 * they are ISO 8601 weeks: Monday first, week 1 holding 4 January. The day, with mnth
		 * zero-based as Calendar.set expects, is one of that week and gives the week's year.
		 * clear() drops the current time of day so only the date fields count.
		 */
		public Date getFirstDayofWeek(int week_no,int day,int mnth,int year)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
			calendar.setMinimalDaysInFirstWeek(4);
			calendar.set( year,mnth,day );
			// Using getWeekYear rather than year lets a day in early January that belongs to the
			// last week of the previous year resolve to that year's week.
			calendar.setWeekDate(calendar.getWeekYear(), week_no, Calendar.MONDAY);
			
			return calendar.getTime();
		}
		
		/**
		 * Reloads preferences and data through the outer layout; getGraphView swaps in a new
		 * GraphView_1, so this view leaves the layout and graph then refers to its replacement.
		 */
		public void refreshGraphView()
		{
			getColor();
			getGraphView();
			
			invalidate();
		}
	}
}
