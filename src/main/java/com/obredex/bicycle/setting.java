/*
 * Shows the settings screen built from the setpreference XML and reads the preference keys from
 * string resources, so the code and the XML use the same keys. The preference hierarchy must be
 * loaded before any key is looked up, and both listener callbacks answer false for every
 * preference.
 */
package com.obredex.bicycle;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.EditText;

public class setting extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	String preference_alarm_key;
	String preference_time_key;
	String preference_15min_key;
	String preference_10min_key;
	String preference_5min_key;
	
	ListPreference bicycle_time_pref;
	
   private EditText editText;

   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before findPreference below, which can only find preferences once this
		// hierarchy is loaded.
		addPreferencesFromResource(R.xml.setpreference); 
		this.preference_alarm_key=getResources().getString(R.string.preference_alarm);
		this.preference_time_key=getResources().getString(R.string.preference_time);
		this.preference_15min_key=getResources().getString(R.string.preference_15min);
		this.preference_10min_key=getResources().getString(R.string.preference_10min);
		this.preference_5min_key=getResources().getString(R.string.preference_5min);
		bicycle_time_pref = (ListPreference)findPreference(preference_time_key);
	}

	/**
	 * Returning false tells the framework not to store newValue.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}

}
