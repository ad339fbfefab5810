/*
 * Static helpers shared by the game's screens: parsing server replies and tagged text, formatting
 * times and font sizes, deleting files, measuring the screen, showing a custom dialog and toast,
 * and turning a result into a rank. State lives in static fields. loadScreenResolution fills width
 * and height, which showCustomAlertBox and other screens read. setRank writes Properties.rank,
 * which getRankMsg later turns into a word, so setRank must run first for the message to match the
 * current result.
 */
package srd.matchme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

// GAME SUPPORT HELPER CLASS
@SuppressLint("SimpleDateFormat")
public class GSHelper {

	public static String BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

	/**
	 * height and width hold the last screen size in pixels from loadScreenResolution; a width of 0
	 * means it has not been measured yet, which showCustomAlertBox checks.
	 */
	public static int		 reqWidth=320,reqHeight=240,height=0,width = 0;
	public static Vector<String> L_SPN_VAL = new Vector<String>();
	public static String 	 spChar="*^$@#";
	/**
	 * key and values are parallel arrays: a reply containing key[j], compared case-insensitively,
	 * is replaced by values[j] in responseFromServer, so both must keep the same length and order.
	 */
	public final static String[] key={"net.connectexception","io.FileNotFoundException","java.net.SocketException"};
	public final static String[] values={"GPRS Connection Error..!\nPlease Check your Internet Connection.",
										 "Server Error..!\nServer is under construction.\nPlease try again after some time."
										 ,"Server is Busy.\nPlease try again."};

	/**
	 * Holds the most recently shown custom alert; each showCustomAlertBox call replaces it.
	 */
	public static Dialog dialog = null;
	/**
	 * Check the special characters
	 */
	public static boolean checkSPCharacters(String data) {
		// Returns true as soon as any one character of spChar occurs in data; an empty string
		// yields false, and "a#b" returns true once '#' is reached.
		boolean isPresent=false;

		for (int i = 0; i < spChar.length(); i++) {
			if(data.contains(spChar.charAt(i)+"")){
				isPresent=true;
				break;
			}
		}
		return isPresent;
	}

	// Convert Seconds to Min:Sec
	public static String convertSecToMinSec(long secs) {
		// Splits a count of seconds into two-digit minute and second fields: 125 gives "02:05",
		// anything under 60 gets a "00" minute field, and minutes are not capped, so 6000 gives
		// "100:00".
		long mins = secs;
		String MinsStr = "", SecStr = "";
		if (secs >= 60) {
			mins = secs / 60;
			secs = secs % 60;
		} else
			mins = 0;
		
		if (mins < 10)
			MinsStr = 0 + "" + mins;
		else
			MinsStr = mins + "";
		if (secs < 10)
			SecStr = 0 + "" + secs;
		else
			SecStr = secs + "";

		return MinsStr + ":" + SecStr;

	}

	public static void setRank(int level, int size) {
		// Levels 4, 5 and 6 set the best count to 5, 8 and 10; any other level keeps 5.
		int bestIter = 5;
		if (level == 4)
			bestIter = 5;
		else if (level == 5)
			bestIter = 8;  
		else if (level == 6)
			bestIter = 10;

		// Each two beyond the best count costs one star: at level 5 (best 8), sizes up to 8 give
		// 5, 9–10 give 4, 11–12 give 3, 13–14 give 2, and 15 or more give 1.
		if (size <= bestIter)
			Properties.rank = 5;
		else if (size <= (bestIter + 2))
			Properties.rank = 4;
		else if (size <= (bestIter + 4))
			Properties.rank = 3;
		else if (size <= (bestIter + 6))
			Properties.rank = 2;
		else if (size > (bestIter + 6))
			Properties.rank = 1;
	}

	public static String getRankMsg() {
		// Rank 5 maps to "Excellent", rank 4 to "Good", and every other value, including 0, to
		// "Nice".
		String remarkStr = "Nice";
		if (Properties.rank == 5)
			remarkStr = "Excellent";
		else if (Properties.rank == 4)
			remarkStr = "Good";

		return remarkStr;
	}

	// DELETE ALL IMAGES
	public static void deleteImages(List<String> filePath) {
		// Empty paths are skipped; each other path goes to deleteImage, which only logs when the
		// file is missing or cannot be deleted.
		for (int i = 0; i < filePath.size(); i++)
			if (filePath.get(i).length() > 0) {
				deleteImage(filePath.get(i));
			}
	}
	//Parse XML Data into String Arr
	public static String[] getXMLData(String data,String key){
		// Splitting on the opening tag leaves any text before the first tag in element 0, which is
		// dropped, and each later piece is cut at its first "</". For "<a>1</a><a>2</a>" with key
		// "a" the pieces are "", "1</a>", "2</a>", giving {"1","2"}; data without the tag gives an
		// empty array.
		String[] arr= data.split("\\<"+key+">");
		String[] dataArr = new String[arr.length-1];
		for(int i=1;i<arr.length;i++){
			dataArr[(i-1)] = arr[i].substring(0,arr[i].indexOf("</"));
		}
		return dataArr;
	}

	// DELETE Single image
	public static void deleteImage(String filePath) {
		File file = new File(filePath);

		if (file.exists()) {
			boolean deleted = file.delete();
			if (deleted) {
				System.out.println("Image Deleted at :" + filePath);
			} else {
				System.out.println("not able to delete Image at :" + filePath);
			}
		} else {
			System.out.println("Image not exist at :" + filePath);
		}
	}

	@SuppressLint("DefaultLocale")
	public static String responseFromServer(String message) {
		// Replies starting with "$" keep the text between the first "-" and the first "<", or the
		// end; without a "-" the cut starts at index 0. Other replies are cut before "<", or
		// mapped through key and values when they hold a ":". Replies with neither are only
		// trimmed.
		message = message.trim();
		if(message.startsWith("$")){
			if(message.contains("<"))
				message = message.substring(message.indexOf("-")+1,message.indexOf("<"));
			else
	         	message = message.substring(message.indexOf("-")+1);
		}else{
			if(message.contains("<")){
				message = message.substring(0,message.indexOf("<"));
			}else if(message.contains(":")){
				// flag stays true when no known exception name matched, and if several match the
				// last one in key wins. "java.net.SocketException: reset" becomes values[2], while
				// "Foo: bar" becomes "Error..!\n\nFoo".
				boolean flag = true;
				for(int j=0;j<key.length;j++)
					if(message.toLowerCase().contains(key[j].toLowerCase())){
						message = values[j];
						flag=false;
					}
				if(flag)
					message = "Error..!\n\n"+message.substring(0,message.indexOf(":"));
			}
		}
		return message;
	}
	// SET FOCUS TO Control
	public static void setFocus(View view) {
		// Making the view focusable in touch mode first lets requestFocus succeed while the device
		// is in touch mode.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	public static String removeBGColorForCalender(String text) {
		// Needs at least eight "^"-separated fields. Fields 5 to 7 are rebuilt trimmed, and every
		// occurrence of that run is replaced with field 6 emptied, so "a^b^c^d^e^F^G^H" becomes
		// "a^b^c^d^e^F^^H".
		String[] arr = text.split("\\^") ;
		String strTemp = arr[5].trim()+"^"+arr[6].trim()+"^"+arr[7].trim();
		String replaceStr = arr[5].trim()+"^^"+arr[7].trim();
		return text.replace(strTemp, replaceStr);
	}

	public static String removeDotAtFontSize(String text) {
		// A value with a dot becomes a whole number by comparing the digits after the dot, read as
		// an integer, with 50: "12.75" becomes "13" and "12.40" becomes "11". Text without a dot
		// is returned unchanged.
		if(text.contains(".")){
			String[] arr = text.split("\\.");
			int before = Integer.parseInt(arr[0]);
			if(Integer.parseInt(arr[1]) > 50)
				before++;
			else
				before--;
			text = before+"";
		}
		return text;
	}

	public static boolean checkCameraHardware(Context context) {
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)){
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	public static void setAutoOrientationEnabled(ContentResolver resolver, boolean enabled){
		// Writes the system-wide auto-rotate setting as 1 or 0; Android requires the
		// WRITE_SETTINGS permission for this.
		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}
	/*-------------------Custom Alert box-------------------------*/
	public static void showCustomAlertBox(Activity act,String header,String message){
		// The screen is measured only on first use, then reused from the static fields.
		if(width==0)
			loadScreenResolution(act);
		dialog = new Dialog(act,R.style.myCoolDialog);
		dialog.setContentView(R.layout.custom_alertbox);
		LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll_CAB_main);
		// Content is 90% of the screen width, with integer division first: 1080 px gives 108 * 9 =
		// 972.
		ll.getLayoutParams().width = (width/10)*9;
		TextView tv_HEADER 		= (TextView)dialog.findViewById(R.id.tv_CAB_Header);
		tv_HEADER.setText(header);
		TextView tv_MSG 		= (TextView)dialog.findViewById(R.id.tv_CAB_Msg);
		tv_MSG.setText(message);
		Button btnOK        		= 	(Button)dialog.findViewById(R.id.btn_CAB_OK);
		final Dialog alert = dialog;

		btnOK.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Closes this alert, even when a newer one has replaced the static dialog.
				alert.dismiss();
			}

		});
		// Not cancelable, so back and outside taps do nothing and the OK button is the only way to
		// close it.
		dialog.setCancelable(false);
		dialog.show();	
	}

	public static void loadScreenResolution(Activity act) {
		DisplayMetrics  dm = new DisplayMetrics();
		act.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm); 
		height = dm.heightPixels; 
		width = dm.widthPixels;
	}

	public static int getPopupWidth(Activity act){
		// Re-measures on every call, unlike showCustomAlertBox, so a changed orientation is picked
		// up.
		loadScreenResolution(act);
		return width/10*9;
	}
	
	
	public static void showCustomToast(Activity ctx,String key,String message,int duration,int gravity){
		// The message's first letter is capitalised before display.
		message = getAlertFormet(message);
		// Get the layout inflater
		LayoutInflater inflater = ctx.getLayoutInflater();
		
		// Inflate the Layout
		View layout = inflater.inflate(R.layout.custom_toast,(ViewGroup) ctx.findViewById(R.id.toast_layout));
		// Set the Text to show in TextView
		((TextView) layout.findViewById(R.id.tv_toast)).setText(message);
		// "ok" shows the ok icon, "invisible" hides the icon, and any other key shows the caution
		// icon.
		if(key.equals("ok"))
			layout.findViewById(R.id.img_toast).setBackgroundResource(R.drawable.ok);
		else if(key.equals("invisible"))
			layout.findViewById(R.id.img_toast).setVisibility(View.GONE);
		else
			layout.findViewById(R.id.img_toast).setBackgroundResource(R.drawable.caution);
		Toast toast = new Toast(ctx.getBaseContext());
		toast.setDuration(duration);
		toast.setView(layout);
		
		// A gravity of -1 keeps the default toast position.
		if(gravity != -1)
			toast.setGravity(gravity,0,0);

		toast.show();	

	}

	//Get Current date
	public static String getTodayDate(String format){
		// format is a SimpleDateFormat pattern applied in the default locale, for example
		// "dd/MM/yyyy".
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date());
	}

	public static String getAlertFormet(String text){
		// Only a lowercase first character is changed; empty text is returned as is.
		if(text.length()>0)
			if (Character.isLowerCase(text.charAt(0)))
				text = (Character.toUpperCase(text.charAt(0)) + text.substring(1));
		return  text;
	}
	public static String readTxt(Activity activity, int id) {
		// Reads the raw resource one byte at a time and decodes it with the platform default
		// charset. On an IOException the stack trace is printed and whatever bytes were read so
		// far are returned.
		InputStream inputStream =  activity.getResources().openRawResource(id);

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int i;
		try {
			i = inputStream.read();
			while (i != -1)
			{
				byteArrayOutputStream.write(i);
				i = inputStream.read();
			}
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}


		return byteArrayOutputStream.toString();
	}

	public static String getET(EditText et){
		return et.getText().toString().trim();
	}
}
