/*
 * Holds public static app settings read elsewhere: the app name, a numeric app ID, and web
 * addresses for the store page, the publisher page, a registration service and the privacy page.
 */
package lorranor.laserlightsimulator.Subfile;

public class Glob {
    public static String app_link = "https://play.google.com/store/apps/details?id=samplestudio.laserlightsimulator&hl=en";
    public static String acc_link="https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en";
    public static String app_name = "Laser Light Simulator";
    public static int appID = 568;
    public static String GSM_link = "http://api.samplestudio.example/service/storeGCM/sample_studio";
    public static String privacy_link = "https://samplestudio.example/";
}
