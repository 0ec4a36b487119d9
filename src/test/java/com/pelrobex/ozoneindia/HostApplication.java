package com.pelrobex.ozoneindia;

import com.google.firebase.FirebaseApp;

/**
 * The app's own OZI_Application, started as the host starts it: on a device FirebaseInitProvider runs before
 * Application.onCreate, which Robolectric does not do for manifest providers, so it is done here first.
 */
public class HostApplication extends OZI_Application {

	@Override
	public void onCreate() {
		// This must come before super.onCreate, keeping the same order as on a device.
		FirebaseApp.initializeApp(this);
		super.onCreate();
	}
}
