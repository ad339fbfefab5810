/*
 * Lists time-trial records from TIME_TRIAL_TABLE and starts timed games. Each row shows the chosen
 * duration, the completed time when one exists and a rank, and carries a "ROW_ID$TIME" tag;
 * tapping a row sends that tag to GameMainActivity as the TIME_TRIAL extra, with BASE_LEVEL as the
 * level. The New button opens a dialog with a duration spinner; confirming finds or creates the
 * record for that duration through saveNewTimeTrial and starts a game with a tag of the same
 * format. When a game returns, RES_REFRESH reloads the list and RES_RELOAD starts another game
 * with the TIME_TRIAL value handed back. An interstitial ad is requested on creation and shown
 * once loaded.
 */
package srd.matchme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class TimeTrial extends Activity implements View.OnClickListener,View.OnLongClickListener{

	TextView tv_SAL_header;
	LinearLayout ll_SavedList_dyn;
	private InterstitialAd interstitial;
	/**
	 * These labels are stored verbatim in the TIME column and used in row tags, so
	 * saveNewTimeTrial matches existing records by the exact label text.
	 */
	private String timeItems[] = {"1 Minute","2 Minutes","3 Minutes","4 Minutes","5 Minutes",
			"10 Minutes","15 Minutes","20 Minutes","25 Minutes","30 Minutes"
			};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timetrial);
		ll_SavedList_dyn = (LinearLayout) findViewById(R.id.ll_SavedTime_Dyn);
		loadData();
		loadAdd();
	}
	
	 /*
	  *Implement Google Adds 
	 */	
	private void loadAdd() {
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(GSHelper.INTERSTITIAL_ID);
	 
	    // Create ad request. 
	    AdRequest adRequest = new AdRequest.Builder().build();
	         
	    // Begin loading your interstitial. 
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {
	    	@Override
	    	public void onAdLoaded() {
	            super.onAdLoaded();
	            // Shows the ad over the screen as soon as loading completes.
	            interstitial.show();
	        }
	    });		
	}
	
	private void loadData(){
		ll_SavedList_dyn.removeAllViews();
		// Column order fixes the indexes used in addViews: 0 ROW_ID, 1 TIME, 2 RANK, 3 DATE_TIME,
		// 4 COMPLETED_TIME.
		list = GSDB.getColumnsData(TimeTrial.this, "TIME_TRIAL_TABLE", new String[]{"ROW_ID","TIME","RANK","DATE_TIME","COMPLETED_TIME"}, null, null);
		// With no records the list is simply left empty and, unlike SavedList, the screen stays
		// open.
		if (list != null && list.size() != 0){
			addViews();
		}
	}
	
	List<String[]> list = null;
	private void addViews() {
		for (int i = 0; i < list.size(); i ++){
			View view = getLayoutInflater().inflate(R.layout.list_row_time,ll_SavedList_dyn,false);
			
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_LRT_Main);
			// The tag joins row id and label with "$", e.g. "7$2 Minutes", which is exactly what
			// onClick passes on as TIME_TRIAL.
			ll.setTag(list.get(i)[0] + "$" + list.get(i)[1]);
			ll.setOnClickListener(this);
			
			TextView tvTime = (TextView) view.findViewById(R.id.tv_LRT_Time);
			tvTime.setText("  "+list.get(i)[1]);
			
			TextView tvCompTime = (TextView) view.findViewById(R.id.tv_LRT_BestTime);
			// COMPLETED_TIME is null until a run is completed; when present it is parsed as a long
			// and formatted by convertSecToMinSec.
			if (list.get(i)[4] != null){
				tvCompTime.setVisibility(View.VISIBLE);
				tvCompTime.setText(GSHelper.convertSecToMinSec(Long.parseLong(list.get(i)[4].trim())) + " *");
			}
			else{
				tvCompTime.setVisibility(View.GONE);
			}
			
			TextView tvRank = (TextView) view.findViewById(R.id.tv_LRT_Score);
			// "-" is the RANK written by saveNewTimeTrial for a new record; INVISIBLE keeps the
			// row's layout in place, and otherwise only the first character is shown, so a RANK of
			// "2.5" displays as "2x".
			if (list.get(i)[2].trim().equals("-")){
				tvRank.setVisibility(View.INVISIBLE);
			}
			else
				tvRank.setText(list.get(i)[2].substring(0,1) + "x");
			ll_SavedList_dyn.addView(view);
		}
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		setResult(Properties.RES_REFRESH, intent);
		finish();
	}

	public void Fire(View view){
		// Only the New control is handled; clicks from any other view are ignored.
		if (view.getId() == R.id.rl_TT_New){
			GSHelper.loadScreenResolution(this);
			final Dialog dialog = new Dialog(this,R.style.myCoolDialog);
			dialog.setContentView(R.layout.time_setting);
			
			LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll_TS_main);
			// The dialog is nine tenths of the screen width using integer steps, so a width of
			// 1080 gives 108 * 9 = 972; loadScreenResolution must run first to fill
			// GSHelper.width.
			ll.getLayoutParams().width = (GSHelper.width / 10) * 9;
			//Spinner
			final Spinner spn_time = (Spinner)dialog.findViewById(R.id.spn_TimeSet);
	    	ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, timeItems);
			adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spn_time.setAdapter(adp);
			Button btnclose = (Button) dialog.findViewById(R.id.btn_TS_Close);
			btnclose.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			Button btnAgain = (Button) dialog.findViewById(R.id.btn_TS_SET);
			btnAgain.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					dialog.dismiss();
					loadData();
					// The new game's tag is built as "rowId$label", the same format as the list
					// rows, so a fresh start and a tapped row pass identical TIME_TRIAL values for
					// the same duration.
					String rowID = saveNewTimeTrial(spn_time.getSelectedItem().toString());
					startGame(rowID + "$" + spn_time.getSelectedItem().toString());
				}
			});
			
			// Back does not dismiss the dialog, so it closes only through Close or Set.
			dialog.setCancelable(false);
			dialog.show();
		}
	}
	
	/**
	 * Looks up the record whose TIME equals the label, inserts one with RANK "-" and the current
	 * date if none exists, then reads it again and returns its first column trimmed as the row id;
	 * choosing "5 Minutes" twice therefore reuses one record.
	 */
	private String saveNewTimeTrial(String time) {
		String[] data = GSDB.getRowData(this, "TIME_TRIAL_TABLE", new String[]{"TIME"}, new String[]{time});
		if (data == null){
			GSDB.insertintoTable(this, "TIME_TRIAL_TABLE", new String[]{"TIME","RANK","DATE_TIME"}, new String[]{time,"-",GSHelper.getTodayDate("dd/MM/yyyy HH:mm")});
		}
		data = GSDB.getRowData(this, "TIME_TRIAL_TABLE", new String[]{"TIME"}, new String[]{time});
		return data[0].trim();
	}

	private void startGame(String time) {
		Intent intent = new Intent(TimeTrial.this,GameMainActivity.class);
		intent.putExtra("NAME","");
		intent.putExtra(Properties.IN_STR,"");
		intent.putExtra(Properties.EX_STR,"");
		// Time trials always start at BASE_LEVEL, converted to a string.
		intent.putExtra(Properties.LEVEL,Properties.BASE_LEVEL + "");
		intent.putExtra(Properties.TIME_TRIAL, time);
		startActivityForResult(intent, Properties.REQ_ACTIVITY);
	}

	/**
	 * Holds the tag of the most recently tapped row.
	 */
	private String selTime = "";
	@Override
	public void onClick(View view) {
		selTime = view.getTag().toString().trim();
		startGame(selTime);
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Properties.REQ_ACTIVITY ){
			if (resultCode == Properties.RES_REFRESH)
				loadData();
			else if (resultCode == Properties.RES_RELOAD){
				// A reload restarts with the TIME_TRIAL value returned by the game, keeping the
				// same "rowId$label" format.
				startGame(data.getStringExtra(Properties.TIME_TRIAL));
			}
		}
	}

	@Override
	public boolean onLongClick(View view) {
		final String s = view.getTag().toString().trim();
		final String name = s.split("\\,")[2].trim();
		
		new AlertDialog.Builder(this).setTitle("Are you sure").setMessage("You want to delete this Recorded game ?")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				deleteRecord(name);
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).show();
		
		return false;
	}

	private void deleteRecord(String name) {
		GSDB.deleteRows(this, "SAVED_TABLE", "NAME", name);
		GSHelper.showCustomToast(this, "ok", name + " deleted", Toast.LENGTH_SHORT, -1);
		loadData();
	}
}
