/*
 * Lists each row of GAME_LEVELS_TABLE as a tappable level tile and starts GameMainActivity for the
 * tapped level, or for level "4" in demo mode from a separate tile. The game reports back through
 * onActivityResult, which refreshes the list, replays selLevel or closes this screen, and back
 * always returns RES_REFRESH to the caller. An interstitial ad is requested on creation and shown
 * once it loads.
 */
package srd.matchme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class GameLevels extends Activity implements View.OnClickListener,View.OnLongClickListener{
	
	LinearLayout ll_SavedList_dyn;
	TextView tv_SAL_header;
	/**
	 * Level passed to the game; it is kept after launch so RES_RELOAD can replay the same level.
	 */
	String selLevel ="";
	List<String[]> list = null;
	private FrameLayout ll_GL_demoplay;
	private InterstitialAd interstitial;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_levels);
		// The demo flag is cleared on creation and again in onResume, so returning from a demo
		// game resets it.
		Properties.isDemoPlay	=	false;
		ll_GL_demoplay 		= (FrameLayout) findViewById(R.id.ll_GL_demoplay);
		ll_GL_demoplay.setOnClickListener(this);
		
		ll_SavedList_dyn = (LinearLayout) findViewById(R.id.ll_SavedList_dyn);
		loadData();
		loadAdd();
	}
	@Override
	protected void onResume() {
		super.onResume();
		Properties.isDemoPlay	=	false;
	}
	private void loadAdd() {
		// Create the interstitial.
	    interstitial = new InterstitialAd(GameLevels.this);
	    interstitial.setAdUnitId(GSHelper.INTERSTITIAL_ID);
	    
	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    
	    // Show the interstitial as soon as it is loaded.
	    interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitial.show();
            }
        });
	}

	private void loadData() {
		// Old tiles are cleared first so a reload does not duplicate them; the column order LEVEL,
		// RANK, COMPLETED_TIME fixes the indices read in addViews.
		ll_SavedList_dyn.removeAllViews();
		list = GSDB.getColumnsData(GameLevels.this, 
												"GAME_LEVELS_TABLE",
									new String[]{"LEVEL","RANK","COMPLETED_TIME"}, 
									null, 
									null);
		addViews();
	}

	private void addViews() {
		for(int i=0;i<list.size();i++){
			View view = getLayoutInflater().inflate(R.layout.gamelevel_list_item,ll_SavedList_dyn,false);
			
			LinearLayout ll_item= (LinearLayout) view.findViewById(R.id.ll_GLLI_main);
			// The tag carries the LEVEL value that onClick reads back as selLevel, while the level
			// number shown comes from the row position, so the third row reads "Level 3".
			ll_item.setTag(""+list.get(i)[0]);
			TextView tv_Digits=(TextView)view.findViewById(R.id.tv_GLLI_Digits);
			tv_Digits.setText(list.get(i)[0]+" digits");
			
			TextView tv_levels=(TextView)view.findViewById(R.id.tv_GLLI_Levels);
			tv_levels.setText("Level "+(i+1));
			
			TextView tv_Rank=(TextView)view.findViewById(R.id.tv_GLLI_Rank);
			// Only the first character of RANK is shown, e.g. "4" from "4.0"; rows without a rank
			// hide the field.
			if(list.get(i)[1].length() > 0 ){
				tv_Rank.setText(list.get(i)[1].substring(0, 1));
			}else
				tv_Rank.setVisibility(View.GONE);
			
			ll_item.setOnClickListener(GameLevels.this);
			ll_SavedList_dyn.addView(view);
		}
	}
	@Override
	public void onBackPressed(){
		Intent intent=new Intent();
		// RES_REFRESH makes HomePage reload its rank and saved count.
		setResult(Properties.RES_REFRESH, intent);
		finish();
	}
	
	@Override
	public void onClick(View view) {
		if(view == ll_GL_demoplay){
			Properties.isDemoPlay=true;
			selLevel="4";		
			startGame();
		}else{
			selLevel = view.getTag().toString().trim();
			startGame();
		}
	}
	
	private void startGame(){
		Intent intent = new Intent(GameLevels.this,GameMainActivity.class);
		// Only the level carries a value; the name, IN_STR, EX_STR and time-trial extras are sent
		// empty.
		intent.putExtra("NAME","");
		intent.putExtra(Properties.IN_STR,"");
		intent.putExtra(Properties.EX_STR,"");
		intent.putExtra(Properties.LEVEL,selLevel);		
		intent.putExtra(Properties.TIME_TRIAL,"");
		// Started for a result with REQ_ACTIVITY so onActivityResult handles the game's outcome.
		startActivityForResult(intent,Properties.REQ_ACTIVITY);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == Properties.REQ_ACTIVITY){
			// RES_REFRESH refreshes the list, RES_RELOAD replays selLevel, and RES_FINISH closes
			// this screen.
			if(resultCode==Properties.RES_REFRESH)
				loadData();
			else if(resultCode==Properties.RES_RELOAD) 
				startGame();
			else if(resultCode==Properties.RES_FINISH)// if want to exit
				finish();
		}
	}
	@Override
	public boolean onLongClick(View v) {
		// Expects a tag of at least three comma-separated fields and uses the third, trimmed, as
		// the saved game name; deletion runs only after Yes is chosen.
		final String name=v.getTag().toString().trim().split("\\,")[2].trim();
		new AlertDialog.Builder(GameLevels.this)
		.setTitle("Are you sure")
		.setMessage("You want to delete this saved game ?")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				deleteRecord(name);
			}})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}})
				.show();
		// Returning false leaves the long press unconsumed, so a click on the same view may still
		// be handled.
		return false;
	}
	
	private void deleteRecord(String name){
		// Deletes the SAVED_TABLE rows whose NAME matches, confirms with a toast, then rebuilds
		// the list.
		GSDB.deleteRows(GameLevels.this, "SAVED_TABLE", "NAME", name);
		GSHelper.showCustomToast(GameLevels.this, "ok",name+" deleted", Toast.LENGTH_SHORT, -1);
		loadData();
	}
	
	
}
