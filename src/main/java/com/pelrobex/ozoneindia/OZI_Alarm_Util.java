/*
 * Schedules and cancels two daily wake-up alarms that both deliver to
 * OZI_AlarmAlertBroadcastReciever: a pull alarm under request code 12340 and a download alarm
 * under 12341. setalarm reads each time of day from string resources, moves it to the next day if
 * it has already passed, and registers a one-shot RTC_WAKEUP alarm. The receiver calls setalarm
 * again when it starts the download service, which is how the alarms carry on to later days. The
 * computed trigger times are kept in static fields.
 */
package com.pelrobex.ozoneindia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * @description This methods are used to  set the alarm and cancel the alarm
 */
public class OZI_Alarm_Util {

	/**
	 * Trigger times in epoch milliseconds from the latest setalarm call; they stay zero until it
	 * has run in this process.
	 */
	public static long alarmtime = 0;
	public static long alarmtime2 = 0;
	public static long alarmtimedownload = 0;

	/**
	 * Request codes 12340 and 12341 must match those used in setalarm, or cancel will not find the
	 * pending intents.
	 */
	public static void cancelsetalarm(Context context) {

		AlarmManager alarmManager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent alarm1 = new Intent(context, OZI_AlarmAlertBroadcastReciever.class);
		// FLAG_CANCEL_CURRENT drops any existing pending intent with this code and makes a new
		// one; cancel then removes alarms whose pending intent matches it, meaning the same
		// receiver class and request code as in setalarm.
		PendingIntent pullAlarm = PendingIntent.getBroadcast(context, 12340, alarm1, PendingIntent.FLAG_CANCEL_CURRENT);
		alarmManager1.cancel(pullAlarm);
		AlarmManager alarmManagerDownload = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent alarm2 = new Intent(context, OZI_AlarmAlertBroadcastReciever.class);
		PendingIntent downloadAlarm = PendingIntent.getBroadcast(context, 12341, alarm2, PendingIntent.FLAG_CANCEL_CURRENT);
		alarmManagerDownload.cancel(downloadAlarm);

	}

	/**
	 * Calling this again replaces the earlier alarms rather than adding more, since
	 * FLAG_UPDATE_CURRENT returns the same pending intent and AlarmManager.set replaces an alarm
	 * set with an equal one.
	 */
	public static void setalarm(Context context) {
		// Setting Alarm using Calendar
		Calendar PullalarmCal = Calendar.getInstance();
		// The resource strings must parse as integers; otherwise parseInt throws
		// NumberFormatException and the rest of the method is skipped.
		PullalarmCal
				.set(Calendar.HOUR_OF_DAY, Integer.parseInt(context.getResources().getString(R.string.pullalarmhrtime)));
		PullalarmCal
				.set(Calendar.MINUTE, Integer.parseInt(context.getResources().getString(R.string.pullalarmmintime)));
		PullalarmCal.set(Calendar.SECOND, 0);
		PullalarmCal.set(Calendar.MILLISECOND, 0);
		long currentTime = System.currentTimeMillis();
		alarmtime = PullalarmCal.getTimeInMillis();
		// Example: with a pull time of 6:30 and a call at 9:00, today's 6:30 is past, so
		// 86,400,000 ms are added and the alarm fires at 6:30 the next day; a call at exactly
		// 6:30:00.000 keeps today, since the test is strictly greater.
		if (currentTime > alarmtime) {
			alarmtime = alarmtime + (1000 * 60 * 60 * 24);
		}
		Intent intentpull = new Intent(context, OZI_AlarmAlertBroadcastReciever.class);
		PendingIntent pendingIntentpull = PendingIntent.getBroadcast(context, 12340, intentpull, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// set gives one non-repeating alarm, and on newer Android versions the system may deliver
		// it somewhat after the given time.
		alarmManager1.set(AlarmManager.RTC_WAKEUP, alarmtime, pendingIntentpull);

		Calendar DownloadalarmCal = Calendar.getInstance();
		DownloadalarmCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(context.getResources().getString(R.string.downloadalarmtimehr)));
		DownloadalarmCal.set(Calendar.MINUTE, Integer.parseInt(context.getResources().getString(R.string.downloadalarmtimemin)));
		DownloadalarmCal.set(Calendar.SECOND, 0);
		DownloadalarmCal.set(Calendar.MILLISECOND, 0);
		// A fresh clock reading is taken for the download alarm rather than reusing the pull one.
		long currentTimeDownload = System.currentTimeMillis();
		alarmtimedownload = DownloadalarmCal.getTimeInMillis();
		if (currentTimeDownload > alarmtimedownload) {
			alarmtimedownload = alarmtimedownload + ((1000 * 60 * 60 * 24) );
		}
		Intent intentdownload = new Intent(context, OZI_AlarmAlertBroadcastReciever.class);
		// The separate request code 12341 keeps this pending intent apart from the pull one; with
		// the same code, FLAG_UPDATE_CURRENT would return the same pending intent and this alarm
		// would replace the pull alarm.
		PendingIntent pendingIntentdownload = PendingIntent.getBroadcast(context, 12341, intentdownload, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManagerdownload = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManagerdownload.set(AlarmManager.RTC_WAKEUP, alarmtimedownload, pendingIntentdownload);

	}

}
