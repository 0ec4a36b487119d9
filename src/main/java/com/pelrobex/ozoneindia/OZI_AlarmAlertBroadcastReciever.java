package com.pelrobex.ozoneindia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * 
 * @description Restarts the data retrieve service when the download alarm
 *              fires (and the pull alarm does not), then reschedules the alarms
 * 
 */
public class OZI_AlarmAlertBroadcastReciever extends BroadcastReceiver {
	/**
	 * Restarts the data service when it wakes at the download time but not at the pull time, then
	 * sets the next alarms.
	 */
	public Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Takes the shared wake lock first so the device stays awake while the service starts.
		// Nothing in this method releases it.
		OZI_Alarm_StaticWakeLock.lockOn(context);
		boolean pullflag = false;
		boolean downloadflag = false;

		// Builds today's pull, notification and download times from string resources. Each
		// resource must parse as an integer, or parseInt throws before any flag is set.
		Calendar PullalarmCal = Calendar.getInstance();
		PullalarmCal
				.set(Calendar.HOUR_OF_DAY, Integer.parseInt(context.getResources().getString(R.string.pullalarmhrtime)));
		PullalarmCal
				.set(Calendar.MINUTE, Integer.parseInt(context.getResources().getString(R.string.pullalarmmintime)));
		PullalarmCal.set(Calendar.SECOND, 0);
		PullalarmCal.set(Calendar.MILLISECOND, 0);

		// The notification time is built but never read in this method.
		Calendar NotificationalarmCal = Calendar.getInstance();
		NotificationalarmCal.set(Calendar.HOUR_OF_DAY,
				Integer.parseInt(context.getResources().getString(R.string.notificationalarmhrtime)));
		NotificationalarmCal.set(Calendar.MINUTE,
				Integer.parseInt(context.getResources().getString(R.string.notificationalarmmintime)));
		NotificationalarmCal.set(Calendar.SECOND, 0);
		NotificationalarmCal.set(Calendar.MILLISECOND, 0);

		Calendar DownloadalarmCal = Calendar.getInstance();
		DownloadalarmCal.set(Calendar.HOUR_OF_DAY,
				Integer.parseInt(context.getResources().getString(R.string.downloadalarmtimehr)));
		DownloadalarmCal.set(Calendar.MINUTE,
				Integer.parseInt(context.getResources().getString(R.string.downloadalarmtimemin)));
		DownloadalarmCal.set(Calendar.SECOND, 0);
		DownloadalarmCal.set(Calendar.MILLISECOND, 0);

		Calendar CurrentTime = Calendar.getInstance();

		// The pull time needs the exact hour and minute. The download time counts from that minute
		// on, so a download alarm delivered late still runs; the service refreshes at most once a
		// day.
		if (PullalarmCal.get(Calendar.HOUR_OF_DAY) == CurrentTime.get(Calendar.HOUR_OF_DAY)
				&& PullalarmCal.get(Calendar.MINUTE) == CurrentTime.get(Calendar.MINUTE)) {
			pullflag = true;
		}

		if (!CurrentTime.before(DownloadalarmCal)) {
			downloadflag = true;
		}
		// If the pull and download times are configured the same, nothing runs, because the pull
		// match takes precedence.
		if (!pullflag && downloadflag) {
			try {
				Intent backgroundservice = new Intent(context, OZI_Data_Retrieve_Service.class);
				// Stopping before starting makes the service run a fresh start even if it was
				// already running.
				context.stopService(backgroundservice);
				context.startService(backgroundservice);
			} catch (Exception e) {

			}
			// The alarms are set only once each, so they must be set again here for the next
			// day, even when the service could not be started.
			OZI_Alarm_Util.setalarm(context);
		}
	}

}
