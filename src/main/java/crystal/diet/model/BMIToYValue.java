/*
 * Turns a BMI into a position on a 0 to 10 scale, adjusted for build and gender. The BMI range is
 * split into ten bands, and band k runs from YToAMap[k] up to YToBMap[k]. getYValue finds the
 * band, adds k to the BMI's fraction of the way through it, then shifts that value by build and
 * gender and clamps it to 0..10.
 */
package crystal.diet.model;

import java.util.HashMap;

public class BMIToYValue {

	/**
	 * Lower band bounds are here and upper bounds in YToBMap, both keyed by band index 0 to 9.
	 * They must match the thresholds in getBMIToYValue.
	 */
	private HashMap<Integer, Float> YToAMap = new HashMap<Integer, Float>();
	private HashMap<Integer, Float> YToBMap = new HashMap<Integer, Float>();
	
	public final int VERY_WEAK = 0;
	public final int WEAK = 1;
	public final int NORMAL = 2;
	public final int STRONG = 3;
	public final int VERY_STRONG = 4;
	public final int BODY_BULDER = 5;
	
	public String MALE = "male";
	public String FEMALE = "female";
	
	public BMIToYValue()
	{
		YToAMap.put(0, 0.0f); YToBMap.put(0, 10.0f);
		
		YToAMap.put(1, 10.0f); YToBMap.put(1, 16.5f);
		
		YToAMap.put(2, 16.5f); YToBMap.put(2, 18.5f);
		
		YToAMap.put(3, 18.5f); YToBMap.put(3, 21.75f);
		
		YToAMap.put(4, 21.75f); YToBMap.put(4, 25.0f);
		
		YToAMap.put(5, 25.0f); YToBMap.put(5, 27.5f);
		
		YToAMap.put(6, 27.5f); YToBMap.put(6, 30.0f);
		
		YToAMap.put(7, 30.0f); YToBMap.put(7, 35.0f);
		
		YToAMap.put(8, 35.0f); YToBMap.put(8, 40.0f);
		
		YToAMap.put(9, 40.0f); YToBMap.put(9, 50.0f);
		
		
	}
	
	private int getBMIToYValue(float bmi)
	{
		// The thresholds equal the band lower bounds, so each BMI falls in the band whose range
		// holds it. A BMI of 50 or more still lands in band 9, where its fraction goes past 1.
		return (bmi < 10.0f)?0:
				(bmi < 16.5)?1:
				(bmi < 18.5)?2:
				(bmi < 21.75)?3:
				(bmi < 25.0f)?4:
				(bmi < 27.5)?5:
				(bmi < 30.0f)?6:
				(bmi < 35.0f)?7:
				(bmi < 40.0f)?8:
				9;
	}
	
	/**
	 * Lighter builds raise Y and heavier builds lower it, and men get the larger shift. Any gender
	 * other than "male" takes the female offset, and a buildType outside 0 to 5 leaves Y
	 * unchanged.
	 */
	private float baseYToBuildAndGender(float noramlY, String gender, int buildType)
	{
		float ret = noramlY;
		switch(buildType)
		{
		case VERY_WEAK:
			if(gender.equals(MALE))
				ret += 1.5;
			else
				ret += 1;
			break;
		case WEAK:
			if(gender.equals(MALE))
				ret += 0.75;
			else
				ret += 0.5;
			break;
		case NORMAL:
			break;
		case STRONG:
			if(gender.equals(MALE))
				ret -= 1;
			else
				ret -= 0.5;
			break;
		case VERY_STRONG:
			if(gender.equals(MALE))
				ret -= 2;
			else
				ret -= 1;
			break;
		case BODY_BULDER:
			if(gender.equals(MALE))
				ret -= 3;
			else
				ret -= 1.5;
			break;
		}
		return ret;
	}
	
	public float getYValue(float bmi, String gender, int buildType)
	{
		int baseYValue = this.getBMIToYValue(bmi);
		// Example: bmi 20 falls in band 3 (18.5 to 21.75), so normalY = 3 + 1.5/3.25 ≈ 3.46, and a
		// male STRONG build then gives 2.46.
		float normalY = baseYValue + ((bmi - YToAMap.get(baseYValue))/(YToBMap.get(baseYValue) - YToAMap.get(baseYValue)));
		float afterY = this.baseYToBuildAndGender(normalY, gender, buildType);
		
		// Needed because the shifts and very high BMIs leave the range: bmi 55 gives 9 + 15/10 =
		// 10.5, which is cut to 10.
		if(afterY < 0.0f )
			afterY = 0.0f;
		else if(afterY > 10.0f)
			afterY = 10.0f;
		
		return afterY;
	}

}
