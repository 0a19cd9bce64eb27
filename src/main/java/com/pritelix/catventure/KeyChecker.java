/*
 * Reports, on Android, whether the package named by key_ is installed and passes checks. hasKey()
 * returns STATE_NOKEY when the package is absent. It returns STATE_BADKEY when the versionName
 * doesn't split into three dot parts, when the signature differs from this app's, or when the
 * installer is missing or is not the market. Otherwise it returns STATE_HASKEY. isMyVendorValid()
 * checks this app's own installer.
 */
package com.pritelix.catventure;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class KeyChecker {
	static final int STATE_HASKEY=0;
	static final int STATE_BADKEY=1;
	static final int STATE_NOKEY=2;
	private static final String TAG = "KeyChecker";
	private static final String key_="com.pritelix.catventure.unlock";
	
	static int hasKey(Context context)
	{   
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(key_, PackageManager.GET_ACTIVITIES);
			// Only the part count matters: "1.2.3" gives three parts and passes, while "1.2" gives
			// two and returns STATE_BADKEY.
			String[] parts=pi.versionName.split("\\.");
			if (parts.length!=3){
				kLog("Version splitted badly: "+pi.versionName);
				return STATE_BADKEY;
			}

		} catch (PackageManager.NameNotFoundException e) {
			kLog("Key not found.");
			return STATE_NOKEY;
		}
		
		// the key counts only if it shares our signature and came from the market
		if (pm.checkSignatures(context.getPackageName(), key_)==PackageManager.SIGNATURE_MATCH){
			kLog("signature match.");
			String installler_name=pm.getInstallerPackageName(key_);
			if (installler_name==null)
			{
				kLog("null installer package name"); 
				return STATE_BADKEY;
			}
			else
			if (installler_name.equals("com.android.vending")){
				kLog("market install.");
				return STATE_HASKEY;
			}
			else{
				kLog("Not market install "+pm.getInstallerPackageName(key_));
				return STATE_BADKEY;
			}
		}else{
			kLog("signature mismatch.");
			return STATE_BADKEY;
		}
	} 

	static boolean isMyVendorValid(Context context) {
		PackageManager pm = context.getPackageManager();
		String installler_name=pm.getInstallerPackageName(context.getPackageName());
		// True when no installer is recorded or when the installer is the market package; any
		// other installer gives false.
		return (installler_name==null || installler_name.equals("com.android.vending"));
	}

    private static void kLog(String msg){
    }

}
