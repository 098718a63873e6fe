/*
 * Holds global mutable settings and a shared MoreHolder list in public static fields, read and
 * changed directly without an instance.
 */
package lorranor.laserlightsimulator.moreapps;

import java.util.ArrayList;

public class Apis {
	public static String Host = "http://moreapps.example/diversity/service/app_link/";

	public static String GLOB_ID = "YOUR_GLOB_ID";
	public static String DEVICE_ID = "";
	public static String APIKEY = "YOUR_API_KEY";
	/**
	 * One list shared by all callers.
	 */
	public static ArrayList<MoreHolder> apps_list = new ArrayList<MoreHolder>();

	public static String PRIVACY_POLICY = "";
	public static String MORE_APPS = "";

}
