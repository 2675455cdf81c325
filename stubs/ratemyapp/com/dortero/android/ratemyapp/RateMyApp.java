/*
 * Stand-in for the rate-my-app library, which no registry serves: the members MainActivity calls,
 * written from its callers and the committed R. start() counts launches and keeps the first
 * launch's date; once both thresholds are passed it asks the user to rate the app.
 */
package com.dortero.android.ratemyapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

public class RateMyApp {

	private static final long DAY = 24L * 60 * 60 * 1000;

	private final Context context;
	private final String appName;
	private final int minLaunches, minDays;
	private final SharedPreferences prefs;

	public RateMyApp(Context context, String appName, int minLaunches, int minDays) {
		this.context = context;
		this.appName = appName;
		this.minLaunches = minLaunches;
		this.minDays = minDays;
		this.prefs = context.getSharedPreferences("ratemyapp", Context.MODE_PRIVATE);
	}

	public void start() {
		if (prefs.getBoolean("dont_show", false))
			return;
		long now = System.currentTimeMillis();
		int launches = prefs.getInt("launches", 0) + 1;
		long first = prefs.getLong("first_launch", now);
		prefs.edit().putInt("launches", launches).putLong("first_launch", first).apply();
		if (launches >= minLaunches && now - first >= minDays * DAY)
			showDialog();
	}

	private void showDialog() {
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
		new AlertDialog.Builder(context)
			.setTitle(appName)
			.setView(view)
			.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean("dont_show", true).apply();
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				}
			})
			.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					boolean never = ((CheckBox) view.findViewById(R.id.do_not_show)).isChecked();
					prefs.edit().putBoolean("dont_show", never).apply();
				}
			})
			.show();
	}
}
