/*
 * Lists the update rows and acts on a tap: row 1 opens the offline map screen, and any other row
 * toasts the installed package's versionName.
 */
package com.obredex.bicycle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

/**
 * The update screen: 版本更新 shows the installed version, 离线地图更新 opens the offline map download.
 */
public class settingActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		ListView more_List = (ListView) findViewById(R.id.more_List);
		more_List.setAdapter(new updateAdapt(this));
		more_List.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 1) {
			startActivity(new Intent(this, offLineMapActivity.class));
			// Without this return, a tap on row 1 would also toast the version.
			return;
		}
		// Reached for every position except 1. If the package lookup fails, only a stack trace is
		// printed and no toast appears.
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			Toast.makeText(this, "当前版本：" + version, Toast.LENGTH_SHORT).show();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
