/*
 * Hosts two tabs, "Bundles" and "Reminders", each running its own activity, Bundle_List and
 * Reminder_List, inside the TabHost set up in onCreate.
 */
package crystal.diet;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

public class TabWindow extends TabActivity{

	TabHost mTabHost;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);

		context = getApplicationContext();
		mTabHost = getTabHost();
		// The tab added first is the one shown when the screen opens.
		mTabHost.addTab(mTabHost.newTabSpec("tab_1").setIndicator("Bundles").setContent(new Intent(this, Bundle_List.class)));
		mTabHost.addTab(mTabHost.newTabSpec("tab_2").setIndicator("Reminders").setContent(new Intent(this, Reminder_List.class)));
	}
}
