/*
 * Keeps the latest combined graph and weight graph bitmaps in static fields so any code can set or
 * read them. Both stay null until set.
 */
package crystal.diet.model;

import android.graphics.Bitmap;

public class GraphBitmap {

	static Bitmap bitmap_combined = null;
	static Bitmap bitmap_weight = null;

	public static void setCombineGraphBitmap(Bitmap bitmap) {
		bitmap_combined = bitmap;
	}

	public static void setWeightGraphBitmap(Bitmap bitmap) {
		bitmap_weight = bitmap;
	}

	public static Bitmap getCombineGraphBitmap() {
		return bitmap_combined;
	}

	public static Bitmap getWeightGraphBitmap() {
		return bitmap_weight;
	}
}
