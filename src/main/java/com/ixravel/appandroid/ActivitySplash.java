/*
 * Shows the launch screen while startup data loads, then hands off to ActivityListProcesso.
 * onCreate chooses how loading begins. Debug builds start at once. Other builds check Play
 * Services first, then ask for the notification permission, then start; if the check fails, a
 * button on a fallback layout starts loading instead. start launches two tasks that run side by
 * side: LoadDataTask does the loading, and LoadDataWatch waits two seconds and shows the progress
 * dialog only if loading is still running. The tasks share the dialog and task fields, and
 * stopping cancels both tasks.
 */
package com.ixravel.appandroid;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.ixravel.appandroid.data.CacheProcesso;
import com.ixravel.appandroid.data.DataManagerMsgOffice;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.appandroid.data.DataManagerProcesso;
import com.ixravel.appandroid.messaging.MyFirebaseMessagingService;
import com.ixravel.appandroid.util.ActivityBase;
import com.ixravel.appandroid.util.ResponseChecker;
import com.ixravel.appandroid.util.UtilAndroid;

public class ActivitySplash extends ActivityBase {

	private static final String TAG = "ActivitySplash";

	private ProgressDialog dialog = null;

	/**
	 * Kept as a string, not a boolean, because it is copied as-is from the launching intent into
	 * the next activity's intent.
	 */
	private String notification = "false";

	private String notificationProc = "";

	private String pushType = "";

	public static Boolean didPreviouslyLaunch = false;

	/**
	 * Null when no load is in progress; onResume checks this to decide whether to start loading
	 * again.
	 */
	private LoadDataTask loadDataTask = null;

	private LoadDataWatch loadDataWatch = null;

	/**
	 * Registered as a field initializer because the result API must be registered before the
	 * activity starts. The callback calls start whether or not permission is granted, so a denial
	 * never blocks loading.
	 */
	private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
		// Without the permission, warn the user but continue anyway.
		if (!isGranted) {
			UtilAndroid.alertDialog(ActivitySplash.this,
					getString(R.string.splash_need_notification_permission));
		}

		start();
	});

	/**
	 * Cancels both tasks before leaving so that LoadDataWatch cannot show the dialog after the
	 * splash has finished.
	 */
	private void advanceActivity()
	{
		UtilAndroid.logDebug(TAG, "ActivitySplash.advanceActivity");

		Intent i = new Intent(this, ActivityListProcesso.class);
		// NEW_TASK together with CLEAR_TASK empties the back stack, so the process list becomes
		// the task's root.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Forwards the extras read in start, which default to "", "false" and "" when the
		// launching intent had none.
		i.putExtra("type", pushType);
		i.putExtra("notification", notification);
		i.putExtra("proc", notificationProc);

		if (loadDataWatch != null)
		{
			loadDataWatch.cancel(true);
			loadDataWatch = null;
		}

		if (loadDataTask != null)
		{
			loadDataTask.cancel(true);
			loadDataTask = null;
		}

		//Dismiss dialogs _before_ redirect.
		UtilAndroid.dismissDialog(this, dialog);

		startActivity(i);
		finish(); //kill splash, back button won't reopen
	}

	/**
	 * On API 33 and above, an already granted permission goes straight to start; both other
	 * branches launch the same request, and its callback calls start. Older versions need no
	 * runtime permission.
	 */
	private void askNotificationPermission() {
		// This is only necessary for API level >= 33 (TIRAMISU)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
					PackageManager.PERMISSION_GRANTED) {
				// FCM SDK (and your app) can post notifications.

				start();
			} else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
				requestPermissionLauncher.launch(
						Manifest.permission.POST_NOTIFICATIONS);
			} else {
				// Directly ask for the permission
				requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
			}
		} else {
			start();
		}
	}

	/**
	 * Resets the extras to their defaults before reading them again, so a restart from onResume
	 * reads the same launching intent. Each call creates a new dialog.
	 */
	private void start() {
		UtilAndroid.logDebug(TAG, "ActivitySplash.start");

		dialog = UtilAndroid.newProgressDialog(this);
		notification = "false";
		notificationProc = "";
		pushType = "";

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			notification = extras.getString("notification", "false");
			notificationProc = extras.getString("proc", "");
			pushType = extras.getString("type", "");
		}

		loadDataTask = new LoadDataTask(this);
		// Uses the thread pool executor because AsyncTask.execute runs tasks one after another.
		// With it, the watch would only start after loading had already finished.
		loadDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); // start async task

		loadDataWatch = new LoadDataWatch(this);
		loadDataWatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); // start async task
	}

	/**
	 * cancel(true) interrupts the watch's sleep. Setting loadDataTask to null is what lets
	 * onResume restart the load.
	 */
	private void stopping()
	{		
		UtilAndroid.logDebug(TAG, "ActivitySplash.stopping");
		
		try
		{
			if (loadDataWatch != null)
			{						
				loadDataWatch.cancel(true);
				loadDataWatch = null;
			}
			
			if (loadDataTask != null)
			{						
				loadDataTask.cancel(true);
				loadDataTask = null;
			}

			// A cancelled load never reaches onPostExecute, which would dismiss the dialog.
			UtilAndroid.dismissDialog(this, dialog);
		}
		catch (Exception er)
		{
			er.printStackTrace();
		} 
	}
	
    /** Called when the user clicks the Proceder button */
    public void onClickProceder(View view)
    {
		// The fallback layout's button, shown when the Play Services check fails, calls this.
		start();
    }    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
		
		UtilAndroid.logDebug(TAG, "ActivitySplash.onCreate");
		
		// Ignoring the sensor means rotating the device does not change the configuration, which
		// would recreate the activity while its tasks run.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		UtilAndroid.keepScreenOn(this);
		
		//If in debug mode skip firebase
		if (UtilAndroid.isDebug()) {
			start();
		}
		else
		{
			if (MyFirebaseMessagingService.checkPlayServices(this))
			{
				askNotificationPermission();
			}
			else
			{
				// On this path nothing loads until the user presses the button.
				setContentView(R.layout.activity_chat);

				Button btProceder = (Button) findViewById(R.id.btProceder);
				btProceder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onClickProceder(v);
					}
				});
			}
		}
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		UtilAndroid.logDebug(TAG, "ActivitySplash.onDestroy");		
		
		// Debug builds clean up only here; other builds already did it in onStop.
		if (UtilAndroid.isDebug()) {
			stopping();
		}
	}
	
	@Override
	public void onResume() {
	 super.onResume();
	 // A load that was started and then cancelled by onStop starts again.
	 if (dialog != null && loadDataTask == null) {
		 start();
	 }
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		UtilAndroid.logDebug(TAG, "ActivitySplash.onStop");		
		
		// In non-debug builds loading is cancelled once the splash stops being visible, and
		// onResume restarts it.
		if (!UtilAndroid.isDebug()) {
			stopping();
		}		
	}
	
	/**
	 * Shows the dialog only for slow loads. Say a load takes 1.5 s: LoadDataTask is FINISHED when
	 * the watch wakes at 2 s, so no dialog appears. Say it takes 5 s: the dialog shows at 2 s and
	 * LoadDataTask.onPostExecute dismisses it.
	 */
	public class LoadDataWatch extends AsyncTask<String, Void, Boolean> {		
		
		private Activity context;
		
		public LoadDataWatch(Activity context) {
			this.context = context;
		}
		
	    @Override
	    public Boolean doInBackground(String... params) {

			UtilAndroid.logDebug(TAG, "ActivitySplash.LoadDataWatch.onStop");
			
			try 
			{
				Thread.sleep(2000L);

				return true;
			}
			catch (final InterruptedException e) 
			{
				// Reached when cancel(true) interrupts the sleep. A cancelled AsyncTask does not
				// call onPostExecute.
				return false;
			}
	    }
	    
	    @Override
	    public void onPostExecute(Boolean result) {
	    	
			UtilAndroid.logDebug(TAG, "ActivitySplash.LoadDataWatch.onPostExecute");
	    	
			// A task's status changes to FINISHED only after its onPostExecute has run, so RUNNING
			// here means loading is still in progress.
			if (loadDataTask != null && loadDataTask.getStatus() == AsyncTask.Status.RUNNING) { //enquanto estiver carregando as procs mostra progress
				dialog.show();
			}
	    }	    
	}	
	
	/**
	 * Works in a fixed order: FCM registration, office info, then the local process cache. The
	 * process list is refreshed only when the cache has entries, and office messages load only if
	 * that refresh succeeds.
	 */
	public class LoadDataTask extends AsyncTask<String, Void, ResponseChecker> {
		
		private Activity context;
		
		public LoadDataTask(Activity context) {
			this.context = context;
		}
		
	    @Override
	    public ResponseChecker doInBackground(String... params) {

			UtilAndroid.logDebug(TAG, "ActivitySplash.LoadDataTask.doInBackground");
			
			try 
			{
				//ativar push server
				MyFirebaseMessagingService.checkAndSendFCMRegistrationToServer(context);				

				DataManagerOffice.getOfficeInfoOrCache(context); //synchronous
				ResponseChecker response;
				// A static field shared with ActivityListProcesso; it is replaced again after the
				// refresh below.
				ActivityListProcesso.listProcesso = CacheProcesso.readCache(context);

				if (ActivityListProcesso.listProcesso != null && ActivityListProcesso.listProcesso.size() > 0) {
					response = DataManagerProcesso.loadProcListOrCache(context);

					ActivityListProcesso.listProcesso = DataManagerProcesso.getProcs();

					if (response.success) {
						response = DataManagerMsgOffice.loadMessageOfficeListOrCache(context); //synchronous
					}
				}
				else
				{
					// The "NA" marker means an empty cache; onPostExecute shows no warning for it
					// and still moves on.
					response = new ResponseChecker("NA", false);
				}

				return response;
			}
			catch (Exception er) 
			{
				UtilAndroid.handleError(er, "ActivitySplash-ActivityListProcesso.LoadDataTask.doInBackground");
				
				// Every exception becomes a failed response, which onPostExecute handles like any
				// other failure.
				return ResponseChecker.clientError();
			}
	    }
	    
	    @Override
	    public void onPostExecute(ResponseChecker response) {
	    	
			UtilAndroid.logDebug(TAG, "ActivitySplash.LoadDataTask.onPostExecute");
	    	
			// Dismissed first so the dialog the watch may have shown is gone before a warning
			// appears or the activity changes.
			UtilAndroid.dismissDialog(context, dialog);
	    	
			if (response.success)
			{
				// The flag is set only on success.
				ActivityListProcesso.updated = true;
			}
			else
			{
		    	// Warns the user only about failures other than an empty cache ("NA") or
		    	// "NO_INTERNET".
		    	if (!response.webResponse.equals("NA") && !response.webResponse.equals("NO_INTERNET"))
		    	{
					String msg = response.getUserMessage(context);
					UtilAndroid.msgWarningUsuario(context, msg, response);
		    	}				
			}
			
			// Moves on to the process list whether or not loading succeeded.
			advanceActivity();
	    }	    
	}	
}
