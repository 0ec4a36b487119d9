package com.pelrobex.ozoneindia;

import android.app.DownloadManager;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * The platform's DownloadManager.Request as a device runs it for this app (target 28, legacy external storage): any
 * directory under the external storage, created when missing. Robolectric's own shadow allows only the standard ones
 * from API 29 on, and puts them in another folder than Environment.getExternalStorageDirectory().
 */
@Implements(DownloadManager.Request.class)
public class HostDownloadRequest extends ShadowDownloadManager.ShadowRequest {

	@RealObject
	DownloadManager.Request request;

	@Implementation
	@Override
	protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
		if (!Environment.isExternalStorageLegacy()) return super.setDestinationInExternalPublicDir(dirType, subPath);
		File dir = new File(Environment.getExternalStorageDirectory(), dirType);
		if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("Unable to create directory: " + dir);
		setDestinationFromBase(dir, subPath);
		return request;
	}
}
