/*
 * Acts as the entry screen. On every start it either shows a help dialog or goes straight to
 * DietTracker, depending on the show_help preference. The dialog's button stores whether help
 * should appear again, then starts DietTracker and finishes this activity. Back asks for
 * confirmation before closing.
 */
package crystal.diet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class WelcomeScreen extends Activity {
	Resources res;
	Context context;
    Dialog dialog;
	float entered_height = 0;
	SharedPreferences.Editor editor;
	SharedPreferences shrd_pref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Welcome");
		setContentView(R.layout.main);
		context = getApplicationContext();
		res = context.getResources();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// The preferences are read in onStart rather than onCreate, so a changed show_help value
		// takes effect each time the screen starts.
		shrd_pref = getSharedPreferences(res.getString(R.string.PREF_NAME),Context.MODE_PRIVATE);
        editor = shrd_pref.edit();
		
		if(shrd_pref.getBoolean("show_help", true)){
			if(dialog != null) dialog.dismiss(); // the help shown before this start makes way for the new one
			dialog = new Dialog(this);
            dialog.setTitle("Diet Tracker");
            dialog.setContentView(R.layout.desc);

            TextView mDesc = (TextView)dialog.findViewById(R.id.uname);
            mDesc.setText(R.string.desc);
            final CheckBox mNoDesc = (CheckBox)dialog.findViewById(R.id.NoDesc);
            // The checkbox starts unchecked every time, so closing the dialog without ticking it
            // keeps help turned on.
            mNoDesc.setChecked(false);

            Button mCancel = (Button)dialog.findViewById(R.id.mCancel);
            mCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("mNoDesc.isChecked() ::: "+mNoDesc.isChecked());
					if(mNoDesc.isChecked()){
						editor.putBoolean("show_help", false);
					}else{
						editor.putBoolean("show_help", true);
					}
					editor.commit();
					// The choice is committed before DietTracker starts. This screen is then
					// finished and the dialog dismissed.
					startActivity(new Intent(WelcomeScreen.this, DietTracker.class));
		    		finish();
		            dialog.dismiss();
				}
			});
            dialog.show();
		}else{
			startActivity(new Intent(WelcomeScreen.this, DietTracker.class));
    		finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Both Yes and No use this listener, but only the positive button finishes the
					// activity.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						finish();
					}
				}
			};

			AlertDialog.Builder b = getAlert(WelcomeScreen.this, "Exit","Do you want to exit ?", 0);
			b.setPositiveButton("Yes", finishListener);
			b.setNegativeButton("No", finishListener);
			b.show();
		}
		// Consumes every key, so back never closes this screen directly; only choosing Yes does.
		return true;
	}
	
	/**
	 * Builds an alert with the given message, title and icon resource. The caller adds the buttons
	 * and shows it.
	 */
	public AlertDialog.Builder getAlert(Context c, String title, String msg, int icon) {
		return new AlertDialog.Builder(c).setMessage(msg).setTitle(title).setIcon(icon);
	}
}
