package com.pelrobex.ozoneindia;

import android.content.Context;
import android.os.PowerManager;

/**
 * @description This is use to wake lock and wake lock off using power manager
 * 
 */
public class OZI_Alarm_StaticWakeLock {

	/**
	 * A single wake lock shared by the whole process. It is created once and reused on every call.
	 */
	public static  PowerManager.WakeLock wl=null;

	public static void lockOn(Context context){

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

		if(wl==null){
			wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,"MATH_ALARM");
		}
		// Each call acquires again. Since lockOff releases only once, repeated lockOn calls may
		// leave the lock held.
		wl.acquire();
	}

	public static void lockOff(Context context){
		try{

			if (wl!=null) {
				// Any exception from release, such as releasing a lock that is not held, is
				// swallowed.
				wl.release();
			}

		}
		catch(Exception e){

		}
	}
}
