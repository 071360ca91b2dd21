/*
 * Process-wide statics: a Handler bound to the thread that loads this class, a cached thread pool,
 * and the debug flag WannianliActivity sets.
 */
package me.iweek.wannianli;

import android.app.Application;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Iweek extends Application {

	public static final String defaultUrl = null;
	public static final Handler handler = new Handler();

	public static ExecutorService executor = Executors.newCachedThreadPool();
	public static boolean debug;

}
