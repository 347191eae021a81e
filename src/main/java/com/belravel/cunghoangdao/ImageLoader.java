/*
 * Downloads and decodes each image on a thread pool shared by all loaders, then posts the bitmap
 * back to the main looper, because views may only be changed there. A failed download or
 * undecodable data leaves the view as it was.
 */
package com.belravel.cunghoangdao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images off the UI thread and sets them into their views on the UI thread.
 */
public class ImageLoader {
	/**
	 * Static, so at most three downloads run at once across every ImageLoader, and later requests
	 * wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private Handler handler;

	public ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		executor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							// decodeStream returns null for data it cannot decode, and then
							// nothing is set.
							if (bitmap != null)
								imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// the view keeps its image
				}
			}
		});
	}
}
