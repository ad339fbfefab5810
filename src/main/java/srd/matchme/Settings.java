/*
 * Shows the app version and a single sound switch backed by SETTINGS_TABLE. loadData reads the
 * stored row, inserting a default row with SOUND "Y" when none exists, and sets the switch from
 * it. The listener is attached only after setChecked, so setting the initial state does not write
 * back; each later toggle stores "Y" or "N".
 */
package srd.matchme;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

public class Settings extends Activity implements CompoundButton.OnCheckedChangeListener{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		TextView tv_about_version = (TextView) findViewById(R.id.tv_SET_Version);
		tv_about_version.setText("Version " + getString(R.string.VERSION_FULL));
		
		loadData();
		
	}

	private void loadData() {
		
		String[] data = GSDB.getRowData(this, "SETTINGS_TABLE", null, null);
		if (data == null){
			GSDB.insertintoTable(this, "SETTINGS_TABLE", new String[]{"SOUND"}, new String[]{"Y"});
		}
		CompoundButton sw_sound = (CompoundButton) findViewById(R.id.sw_SET_Sound);
		// With no row yet, the switch starts on to match the default "Y" just inserted.
		sw_sound.setChecked(data == null || data[0].equals("Y"));
		sw_sound.setOnCheckedChangeListener(this);
	}
	

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked){
			GSDB.updateROW(this, "SETTINGS_TABLE", new String[] {"SOUND"}, new String[] {"Y"}, null,null);
		}
		else{
			GSDB.updateROW(this, "SETTINGS_TABLE", new String[] {"SOUND"}, new String[] {"N"}, null,null);
		}
	}
	
}
