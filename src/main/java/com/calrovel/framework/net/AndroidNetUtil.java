/*
 * Downloads the body of a POST request to a file and reports progress through a DownloadListener.
 * Nothing happens unless a listener was set first, and failures go to onException instead of being
 * thrown.
 */
package com.calrovel.framework.net;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class AndroidNetUtil {

	private static final String TAG = "AndroidNetUtil";

	private DownloadListener downloadListener;

	public void downloadFile(String url, Map<String, String> params,
			String filePath) throws Exception {
		if (downloadListener != null) {
			try {
				HttpSubmitHelper httpSubmit = new HttpSubmitHelper();
				httpSubmit.post(url, params, true);
				// The content length is passed to onStart as the expected total for progress.
				int allSize = httpSubmit.getContentLength();
				Log.d(TAG, "allSize : " + allSize);
				this.downloadListener.onStart(allSize);
				InputStream in = httpSubmit.getInputStream();
				File f = new File(filePath);
				// An existing file is removed before writing, and FileOutputStream then creates it
				// anew.
				if (f.exists()) {
					f.delete();
				} else {
					f.createNewFile();
				}
				OutputStream out = new FileOutputStream(f);
				byte buf[] = new byte[1024];
				int downLoadFileSize = 0;

				do {
					int numread = in.read(buf);
					if (numread == -1) {
						break;
					}
					downLoadFileSize += numread;
					out.write(buf, 0, numread);
					// Reports the running total, not the chunk size; reads of 1024, 1024 and 452
					// bytes report 1024, 2048 and 2500.
					this.downloadListener.onDownload(downLoadFileSize);
				} while (true);
				out.close();

				if (in != null) {
					in.close();
				}

				httpSubmit.close();
				this.downloadListener.onFinish(f);
			} catch (Exception e) {
				this.downloadListener.onException(e);
			}
		}
	}

	

	public DownloadListener getDownloadListener() {
		return downloadListener;
	}

	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public interface DownloadListener {
		public void onStart(int size);

		public void onException(Exception e);

		public void onFinish(Object msg);

		public void onDownload(int size);
	}

}
