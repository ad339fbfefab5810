/*
 * Lists saved games from SAVED_TABLE, one inflated row per record, and lets the user resume or
 * delete one. Each row's tag holds its record array, in the column order NAME, INCLUDE_DATA,
 * EXCLUDE_DATA, DATE_TIME, LEVEL. onClick passes name, include data, exclude data and level to
 * GameMainActivity, and onLongClick asks for confirmation before deleteRecord removes the record
 * by name. loadData rebuilds the list after a deletion and when the game returns RES_REFRESH, and
 * finishes with RES_REFRESH once no records remain. An interstitial ad is requested on creation
 * and shown as soon as it loads.
 */
package srd.matchme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class SavedList extends Activity implements View.OnClickListener,View.OnLongClickListener{

	TextView tv_SAL_header;
	LinearLayout ll_SavedList_dyn;
	/**
	 * One String[] per saved record, indexed in the column order requested in loadData.
	 */
	List<String[]> list = null;
	private InterstitialAd interstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved_list);
		ll_SavedList_dyn = (LinearLayout) findViewById(R.id.ll_SavedList_dyn);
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
	            // Shows the ad over the list as soon as loading completes.
	            interstitial.show();
	        }
	    });		
	}
	
	private void loadData(){
		// Clearing first keeps reloads from appending duplicate rows.
		ll_SavedList_dyn.removeAllViews();
		list = GSDB.getColumnsData(SavedList.this, "SAVED_TABLE", new String[]{"NAME","INCLUDE_DATA","EXCLUDE_DATA","DATE_TIME","LEVEL"}, null, null);
		// With no records left, for example after the last saved game is deleted, the caller gets
		// the same RES_REFRESH result as a back press and the screen closes.
		if (list == null || list.size() == 0){
			Intent intent = new Intent();
			setResult(Properties.RES_REFRESH, intent);
			finish();
		}
		else{
			addViews();
		}
		
	}
	private void addViews() {
		for (int i = 0; i < list.size(); i ++){
			View view = getLayoutInflater().inflate(R.layout.saved_list_row,ll_SavedList_dyn,false);
			
			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_SavedLisrRow);
			// The whole record rides on the row, so onClick and onLongClick read its columns
			// without querying again.
			rl.setTag(list.get(i));
			rl.setOnClickListener(this);
			rl.setOnLongClickListener(this);
			
			TextView tvName = (TextView) view.findViewById(R.id.tv_SaveListRow_Name);
			tvName.setText(list.get(i)[0]);
			
			TextView tvDate = (TextView) view.findViewById(R.id.tv_SaveListRow_Date);
			// Index 3 is DATE_TIME because of the column order requested in loadData.
			tvDate.setText(list.get(i)[3]);
			
			ll_SavedList_dyn.addView(view);
		}
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		setResult(Properties.RES_REFRESH, intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		// Array indexes follow the query order: 0 is NAME, 1 INCLUDE_DATA, 2 EXCLUDE_DATA, 4
		// LEVEL; TIME_TRIAL is sent empty here, whereas TimeTrial sends a "rowId$time" value.
		String[] arr = (String[]) view.getTag();
		Intent intent = new Intent(this,GameMainActivity.class);
		intent.putExtra("NAME",arr[0].trim());
		intent.putExtra(Properties.IN_STR,arr[1].trim());
		intent.putExtra(Properties.EX_STR,arr[2].trim());
		intent.putExtra(Properties.LEVEL,arr[4].trim());
		intent.putExtra(Properties.TIME_TRIAL, "");
		startActivityForResult(intent, Properties.REQ_ACTIVITY);
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Other result codes leave the list as it is.
		if (requestCode == Properties.REQ_ACTIVITY && resultCode == Properties.RES_REFRESH){
			loadData();
		}
	}

	@Override
	public boolean onLongClick(View view) {
		
		final String[] arr = (String[]) view.getTag();
		final String name = arr[0].trim();
		new AlertDialog.Builder(this).setTitle("Are you sure").setMessage("You want to delete this saved game ?")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				deleteRecord(name);
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).show();
		
		// Returning true consumes the long press, so the row's click listener does not also start
		// the game.
		return true;
	}

	private void deleteRecord(String name) {
		// Removes the record(s) whose NAME matches, then reloads; if that was the last one,
		// loadData closes the screen.
		GSDB.deleteRows(this, "SAVED_TABLE", "NAME", name);
		GSHelper.showCustomToast(this, "ok", name + " deleted", Toast.LENGTH_SHORT, -1);
		loadData();
	}
}
