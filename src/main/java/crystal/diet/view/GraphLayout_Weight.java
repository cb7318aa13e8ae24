package crystal.diet.view;

import android.content.Context;
import android.util.AttributeSet;
import crystal.diet.DietTracker;

/**
 * Weight graph of the main screen. It loads the rows as GraphLayout_Combined does and keeps only
 * the weight series, sized by DietTracker.width_weight and height_weight.
 */
public class GraphLayout_Weight extends GraphLayout_Combined {
	static GraphView_1 graph_weight;

	public GraphLayout_Weight(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}

	@Override
	public void getGraphView()
	{
		// The combined graph stays the one GraphLayout_Combined.refreshGraph acts on.
		GraphView_1 graph_combined = graph;
		super.getGraphView();
		graph_weight = graph;
		graph = graph_combined;
		vect_food.removeAllElements();
		vect_exercise.removeAllElements();
		graph_weight.ScreenWidth = DietTracker.width_weight-(DietTracker.padding*2);
		graph_weight.ScreenHeight = DietTracker.height_weight;
		graph_weight.setNumberOfDivisions(Math.max(vect_weight.size(), 1), graph_division_y);
	}

	public static void refreshGraph()
	{
		graph_weight.refreshGraphView();
	}
}
