/*
 * Shows the app's settings screen, built from the pref_general XML preference resource.
 */
package jp.cyladex.diabeteslite;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Config extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.pref_general);

	}

}
