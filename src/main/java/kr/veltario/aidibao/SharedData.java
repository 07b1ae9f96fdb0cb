/*
 * Static fields read and written directly across the package; the class has no methods.
 */
package kr.veltario.aidibao;

public class SharedData {
	static String pushurl = "";
	static String uniqueID;
	static String MODEL;
	static String reg_id = "";
	static boolean auto_login;
	static String pushmsg;
    static String strWebdialog;
}
