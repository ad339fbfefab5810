/*
 * Holds constants and mutable static values shared across the app: request and result codes passed
 * between activities, intent extra keys, and the starting level.
 */
package srd.matchme;

public class Properties {

	public static final String VERSION = "1.0.1";
	public static final String MOBILE_TYPE = "AM";
	/**
	 * Sent as the LEVEL extra (as a string, e.g. "4") when TimeTrial starts a game.
	 */
	public static final int BASE_LEVEL = 4;
	
	/**
	 * SavedList and TimeTrial start games with REQ_ACTIVITY; their onActivityResult reacts to
	 * RES_REFRESH, and TimeTrial also to RES_RELOAD.
	 */
	public static final int REQ_ACTIVITY = 1100;
	public static final int RES_FINISH = 2233;
	public static final int RES_NOTHING = 3344;
	public static final int RES_REFRESH = 1122;
	public static final int RES_RELOAD = 4455;
	
	public static final int REQ_CAM = 1234;
	
	
	public static boolean isDemoPlay = false;
	public static boolean track = true;
	public static boolean valide = true;
	public static boolean isReal = true;
	
	public static String USERNAME = "USER";
	
	/**
	 * Keys for the intent extras read and written by SavedList, TimeTrial and the game activity.
	 */
	public static String IN_STR = "IN_STR";
	public static String EX_STR = "EX_STR";
	public static String TIME_TRIAL = "TIME_TRIAL";
	public static String LEVEL = "LEVEL";
	
	public static float rank = 0;
	
	
	public static int width = 0;
}
