/*
 * Shows the stored list of Processo records, or opens a registration screen when user data or the
 * list is missing. onCreate reads the cached list into the shared static listProcesso and builds
 * the views. onResume then starts LoadDataTask, which refreshes the list on a pool thread and
 * rebinds the adapter on the UI thread. Long-press menu actions and the new button run
 * RemoveOrForceTask or NewCheckTask, which share the one static progress dialog with the load
 * task. Push extras are read at startup and can open one process or the message list after the
 * next load, and a local broadcast of a received notification forces a reload.
 */
package com.ixravel.appandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixravel.appandroid.adapter.ProcessoAdapter;
import com.ixravel.appandroid.customviews.CustomRoundButton;
import com.ixravel.appandroid.data.CacheProcesso;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.appandroid.data.DataManagerProcesso;
import com.ixravel.appandroid.messaging.MyFirebaseMessagingService;
import com.ixravel.appandroid.util.ActivityBaseNav;
import com.ixravel.appandroid.util.DeviceUtil;
import com.ixravel.appandroid.util.ResponseChecker;
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.model.Processo;
import com.ixravel.model.StatusProcesso;
import com.ixravel.model.app.OfficeInfo;
import com.ixravel.util.NotificationType;

import java.util.ArrayList;

public class ActivityListProcesso extends ActivityBaseNav {
	private static final String TAG = "ActivityListProcesso";
	private ListView listView = null;
	private ProcessoAdapter adapter = null;
	private LoadDataTask loadDataTask = null;
	private NewCheckTask newCheckTask = null;
	private RemoveOrForceTask removeOrForceTask = null;

	/**
	 * Static, so it outlives this instance. Successful LoadDataTask and NewCheckTask runs set it
	 * to true, forceUpdate clears it, and startLoad skips loading while it is true unless a
	 * notification is pending.
	 */
	public static boolean updated = false;
	/**
	 * Shared by all three tasks: each task constructor overwrites it with a new dialog, so the
	 * task created last owns it. onStop and onDestroy dismiss it and set it to null.
	 */
	public static ProgressDialog dialog = null;
	/**
	 * Filled from the cache in onCreate, replaced by LoadDataTask and shortened by a successful
	 * remove. loadSimpleData calls size() on it, so it must be non-null once the screen is built.
	 */
	public static ArrayList<Processo> listProcesso = null;

	/**
	 * These three come from the launching intent's extras in initMainScreen. advanceActivity
	 * resets notification and pushType, and LoadDataTask sets notificationProc to null once it has
	 * been looked up.
	 */
	private boolean notification = false;
	private String notificationProc = "";
	private String pushType = "";
	/**
	 * Set to true only at the end of initVisualMainScreen. startLoad requires it, and LoadDataTask
	 * waits for it before loading.
	 */
	private boolean screenReady = false;

	private CustomRoundButton buttonNovoProcesso = null;

	private BroadcastReceiver mRegistrationBroadcastReceiver;
	/**
	 * Guards against registering twice: registerReceiver runs from both initMainScreen and
	 * onResume, and onPause clears the flag when it unregisters.
	 */
	private boolean isReceiverRegistered;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		UtilAndroid.logDebug(TAG, "onCreate");
		// Cleared before any early return, so a screen that is sent to registration never loads
		// data in onResume.
		screenReady = false;
		super.onCreate(savedInstanceState);
		MyFirebaseMessagingService.prepareOnStartMainActivity(this);
		if (!ActivityCadastroUser.userDataOk(this) && !UtilAndroid.isDebug()) {
			loadCadastroUserNoBack();
			return;
		}
		try {
			// The cache is read only when no earlier instance left a list in the static field, so
			// a list already in memory is reused as is.
			if (ActivityListProcesso.listProcesso == null) {
				ActivityListProcesso.listProcesso = CacheProcesso.readCache(this);
			}
			// A non-empty list builds the screen. An empty one opens registration, except in debug
			// builds, which show the empty screen.
			if (ActivityListProcesso.listProcesso != null && ActivityListProcesso.listProcesso.size() > 0) {
				initMainScreen();
			} else {
				if (UtilAndroid.isDebug()) {
					initMainScreen();
				} else {
					loadCadastroNoBack();
				}
			}
		} catch (Exception e) {
			// A failed cache read counts like an empty list and sends the user to registration
			// with no way back.
			UtilAndroid.handleError(e, TAG + "-Erro durante leitura de cache-onCreate");
			loadCadastroNoBack();
		}
	}
	
	/**
	 * Runs at the end of every LoadDataTask, whether the load succeeded or failed.
	 */
	private void advanceActivity() {
		// Caso seja proc com tipo Office como de push
		if (pushType.equals(NotificationType.MENSAGEM.toString())) {
			ActivityListMessageOffice.updated = false;
			Intent intent = new Intent(this, ActivityListMessageOffice.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("type", pushType);
			intent.putExtra("notification", notification);
			UtilAndroid.dismissDialog(this, dialog);
			this.startActivity(intent);
		} 
		// The push is handled once: later resumes and taps act as on a list opened by hand.
		notification = false;
		pushType = "";
	}

	private void initMainScreen() {
		UtilAndroid.logDebug(TAG, "loadMainScreen()");
		// The notification flag arrives as text and is parsed, so any value other than "true"
		// (case ignored) leaves it false.
		Bundle bd = getIntent().getExtras();
		notification = false;
		notificationProc = "";
		pushType = "";
		if (bd != null) {
			notification = Boolean.parseBoolean(bd.getString("notification", "false"));
			notificationProc = bd.getString("proc", "");
			pushType = bd.getString("type", "");
		}
		// Any RECEIVED_NOTIFICATION broadcast on the local manager triggers a full reload through
		// forceUpdate while the receiver is registered.
		mRegistrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				forceUpdate(null);
			}
		};
		registerReceiver();
		initVisualMainScreen();
	}

	private void initVisualMainScreen() {
		setContentView(R.layout.list_processo);
		setNav();
		OfficeInfo oi = DataManagerOffice.getOI();
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");
		buttonNovoProcesso = (CustomRoundButton) this.findViewById(R.id.buttonNovoProcesso);
		buttonNovoProcesso.setVisibility(View.VISIBLE);
		buttonNovoProcesso.setTypeface(font);
		buttonNovoProcesso.setGradientBackground(oi.colorTema1, oi.colorTema2);
		buttonNovoProcesso.setOnClickListener(v -> onClickNew(v));
		Button buttonRefresh = (Button) this.findViewById(R.id.buttonRefresh);
		buttonRefresh.setOnClickListener(v -> forceUpdate(v));
		listView = (ListView) findViewById(R.id.processos);
		// Binds the list before registering the context menu and click listener, and may already
		// start the registration screen if the list is empty.
		loadSimpleData();
		registerForContextMenu(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
				Processo currentProcesso = (Processo) listView.getItemAtPosition(position);
				// Clears the item's new marker in memory before opening it.
				currentProcesso.setNovo(false);
				UtilAndroid.logDebug(TAG, "clicked in " + position + "(" + currentProcesso.getNumeroProcesso() + ")");
				viewProcessoItem(currentProcesso);
			}
		});
		// Enable SwipeRefreshLayout
		final SwipeRefreshLayout mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swiperefresh);
		mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				UtilAndroid.logDebug(TAG, "onRefresh called from SwipeRefreshLayout");
				forceUpdate(null);
				// The swipe spinner is hidden right away, and the task's progress dialog shows the
				// load instead.
				mySwipeRefreshLayout.setRefreshing(false);
			}
		});
		// Set last so startLoad and the waiting LoadDataTask only go ahead once every view exists.
		screenReady = true;
	}

	private void loadCadastroNoBack() {
		UtilAndroid.logDebug(TAG, "loadCadastroNoBack");
		Intent intent = new Intent(this, ActivityCadastro.class);
		// Clears the task stack, so the registration screen cannot go back to this list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("noback", true);
		this.startActivity(intent);
	}
	
	private void loadCadastroNormal() {
		// Keeps this screen on the back stack, so the user can return from registration.
		Intent intent = new Intent(this,ActivityCadastro.class);
		intent.putExtra("noback", false);
		this.startActivity(intent);
	}

	private void loadCadastroUserNoBack() {
		UtilAndroid.logDebug(TAG, "loadCadastroUserNoBack");
		Intent intent = new Intent(this,ActivityCadastroUser.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		this.startActivity(intent);
	}

	/**
	 * A new adapter is built over the current static list on each call, so it also refreshes the
	 * list after a load or removal.
	 */
	private void loadSimpleData() {
		this.adapter = new ProcessoAdapter(this, listProcesso);
		listView.setAdapter(adapter);
		this.adapter.notifyDataSetChanged();
		if (listProcesso.size() == 0 && !UtilAndroid.isDebug()) {
			loadCadastroNoBack();
		}
		// Hides the new button above 20 entries. For example, 21 entries hide it and 20 show it.
		if (listProcesso.size() > 20) {
			buttonNovoProcesso.setVisibility(View.GONE);
		} else {
			buttonNovoProcesso.setVisibility(View.VISIBLE);
		}
	}

	// Informa que o processo ainda nao esta pronto
	private void messageNotAvailableYet() {
		UtilAndroid.dismissDialog(this, ActivityListProcesso.dialog);
		UtilAndroid.msgNeutralUsuario(this, this.getString(R.string.info_process_no_ready_yet));
	}
	
	private void registerReceiver() {
		if (!isReceiverRegistered) {
			LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter(MyFirebaseMessagingService.RECEIVED_NOTIFICATION));
			isReceiverRegistered = true;
		}
	}
	
	private void startLoad() {
		// Loads only when no successful load has happened since the last reset, or when the screen
		// was opened from a notification. forceUpdate clears updated to force a reload. A screen
		// that onCreate left unbuilt, for a registration screen, loads nothing.
		if (screenReady && (!updated || notification)) {
			// A load still running is cancelled and its dialog closed, so only the newest is left.
			if (loadDataTask != null && loadDataTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadDataTask.cancel(false);
				UtilAndroid.dismissDialog(this, dialog);
			}
			loadDataTask = new LoadDataTask(this);
			loadDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * The view argument is ignored, so the button, swipe, broadcast, menu and forcing code all
	 * share this path. Clearing updated makes startLoad run even without a notification.
	 */
	public void forceUpdate(View v) {
		updated = false;
		startLoad();
	}

	/**
	 * A server check runs before any registration screen opens; NewCheckTask decides which one
	 * from its result.
	 */
	public void onClickNew(View v) {
		UtilAndroid.logDebug(TAG, "onClickNew()");
		newCheckTask = new NewCheckTask(this);
		newCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (v.getId() == R.id.processos) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.listprocesso, menu);
			// Extra entries for internal builds use the ids Menu.FIRST + 2 to + 4, which
			// onContextItemSelected matches below. The status entry is added only in debug builds.
			if (UtilAndroid.isInterno()) {
				menu.add(3, Menu.FIRST + 2, 3, R.string.force_process);
				menu.add(4, Menu.FIRST + 3, 4, R.string.simulate_notification);
				if (UtilAndroid.isDebug()) {
					menu.add(5, Menu.FIRST + 4, 5, R.string.show_status);
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// The long-pressed row's position picks the item and is also passed to RemoveOrForceTask.
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		final Processo currentProcesso = (Processo) listView.getItemAtPosition(info.position);
		int itemId = item.getItemId();
		if (itemId == R.id.copy_clipboard) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(this.getString(R.string.process_number), currentProcesso.getNumeroProcesso().getNumeroFormatted());
			clipboard.setPrimaryClip(clip);
			UtilAndroid.msgToast(this, this.getString(R.string.process_number_copied));
			return true;
		} else if (itemId == R.id.set_remove) {
			// Pede confirmacao antes de remover
			AlertDialog.Builder builder = UtilAndroid.startAlertDialogBuilder(this,
					this.getString(R.string.confirm_remove_process, currentProcesso.getNumeroProcesso().getNumeroFormatted()));
			builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					// Only the position is passed; the task reads the item from listProcesso by
					// that index when it runs.
					removeOrForceTask = new RemoveOrForceTask(ActivityListProcesso.this, info.position, false);
					removeOrForceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			});
			builder.setNegativeButton(android.R.string.no, null);
			UtilAndroid.finishAlertDialog(this, builder);
			return true;
		} else if (itemId == Menu.FIRST + 2) {
			// Forcing runs at once, with no confirmation dialog.
			removeOrForceTask = new RemoveOrForceTask(this, info.position, true);
			removeOrForceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			return true;
		} else if (itemId == Menu.FIRST + 3) {
			MyFirebaseMessagingService.simulateNotification(this, currentProcesso.getNumeroProcesso().getNumeroFormatted());
			return true;
		} else if (itemId == Menu.FIRST + 4) {
			StatusProcesso status = StatusProcesso.fromId(currentProcesso.getCodStatusProcesso());
			UtilAndroid.msgInfoUsuario(this, 
					"Cod: " + currentProcesso.getCod() + "<br>Status: " + status.getValue() + "-" + status.name()
					+ "<br>Forcar: " + currentProcesso.getForcar());
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean interno = UtilAndroid.isInterno();
		if (interno) {
			UtilAndroid.isDebug();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu.FIRST reloads the list. Menu.FIRST + 1 shows device data only in internal builds
		// but is consumed in every build.
		if (item.getItemId() == Menu.FIRST) {
			forceUpdate(null);
			return true;
		}
		if (item.getItemId() == Menu.FIRST + 1) {
			if (UtilAndroid.isInterno()) {
				UtilAndroid.msgInfoUsuario(this, DeviceUtil.getDevice(this).toString());
			}
			return true;
		}
		if (item.getItemId() == Menu.FIRST + 2) {
			if (UtilAndroid.isDebug()) {
				int result = 1/0;
			}
			return true;
		}
		if (item.getItemId() == Menu.FIRST + 3) {
			if (UtilAndroid.isDebug()) {
				UtilAndroid.msgNeutralUsuario(this, this.getString(R.string.string_null));
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		// Closes whatever task dialog is still open before the activity goes away.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		UtilAndroid.logDebug(TAG, "onPause");
		// Pairs with registerReceiver: broadcasts received while paused do not trigger reloads.
		if (isReceiverRegistered) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
			isReceiverRegistered = false;
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UtilAndroid.logDebug(TAG, "onResume");
		// The receiver is registered again on each resume, and startLoad then reloads only if no
		// load has succeeded since the last reset or a notification is pending.
		registerReceiver();
		startLoad();
	}

	public void viewProcessoItem(Processo processo) {
		// Items still being processed only get the not-ready message, whatever their status.
		if (processo.isProcessingApp()) {
			messageNotAvailableYet();
		} else {
			StatusProcesso status = StatusProcesso.fromId(processo.getCodStatusProcesso());
			// Allowed statuses open the detail screen with the formatted number and current push
			// type. Other statuses show a message chosen below, and any status not listed shows
			// nothing.
			if (StatusProcesso.allowAccessInformation(status)) {
				Intent intent = new Intent(this, ActivityProcesso.class);
				intent.putExtra("proc", processo.getNumeroProcesso().getNumeroFormatted());
				intent.putExtra("type", pushType);
				UtilAndroid.dismissDialog(this, dialog);
				this.startActivity(intent);
			} else {
				UtilAndroid.dismissDialog(this, dialog);
				switch (status) {
				case REJEITADO_MANUALMENTE:
					UtilAndroid.msgWarningUsuario(this, this.getString(R.string.info_status_rejected_man), null);
					break;
				case TRIBUNAL_NAO_SUPORTADO:
					UtilAndroid.msgWarningUsuario(this, this.getString(R.string.info_court_not_supported), null);
					break;
				case PROCESSO_NAO_ENCONTRADO:
					UtilAndroid.msgNeutralUsuario(this, this.getString(R.string.info_process_not_found));
					break;
				case BLOQUEADO_LIMITE:
					UtilAndroid.msgNeutralUsuario(this, this.getString(R.string.info_status_blocked_dup_proc));
					break;
				case ERRO_PROCESSO_ENTRADA:
					UtilAndroid.msgNeutralUsuario(this, this.getString(R.string.info_status_wrong_process_number));
					break;
				case SEGREDO_JUSTICA:
					UtilAndroid.msgWarningUsuario(this, this.getString(R.string.info_status_justice_secret), null);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Removes a process or asks the server to force it, depending on isForcing. Results are
	 * applied to the shared list and cache on the UI thread.
	 */
	public class RemoveOrForceTask extends AsyncTask<String, Void, ResponseChecker> {
		private Activity context;
		private int position;
		private boolean isForcing;

		public RemoveOrForceTask(Activity context, int position, boolean isForcing) {
			this.context = context;
			this.position = position;
			this.isForcing = isForcing;
			ActivityListProcesso.dialog = UtilAndroid.newProgressDialog(context);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			ActivityListProcesso.dialog.show();
		}

		@Override
		public ResponseChecker doInBackground(String... params) {
			try {
				// The index refers to listProcesso as it is when the background step runs.
				Processo processo = ActivityListProcesso.listProcesso.get(position);
				return isForcing ? DataManagerProcesso.requestForcar(this.context, processo) : DataManagerProcesso.removeProcesso(this.context, processo);
			} catch (Exception e) {
				UtilAndroid.handleError(e, TAG + "-ActivityListProcesso.RemoveTask.doInBackground");
				return ResponseChecker.clientError();
			}
		}

		@Override
		public void onPostExecute(ResponseChecker result) {
			LinearLayout layoutProgressBar = (LinearLayout) context.findViewById(R.id.layout_progressbar);

			UtilAndroid.dismissDialog(context, ActivityListProcesso.dialog);
			// A successful call that returns "NO" means the server refused. Otherwise forcing
			// shows a toast and reloads, while removal deletes the same index locally, saves the
			// cache and rebinds.
			if (result.success) {
				layoutProgressBar.setVisibility(View.GONE);
				if (result.webResponse.equals("NO")) {
					UtilAndroid.msgWarningUsuario(context,ActivityListProcesso.this.getString(R.string.erro_excluir_processo),result);
				} else {
					if (isForcing) {
						UtilAndroid.msgToast(context,ActivityListProcesso.this.getString(R.string.process_urgency_set));
						forceUpdate(null);
					} else {
						listProcesso.remove(position);
						try {
							CacheProcesso.saveCache(context,ActivityListProcesso.listProcesso);
						} catch (Exception e) {
							UtilAndroid.handleError(e,TAG+ "-ActivityListProcesso.RemoveTask.onPostExecute response success - saving cache");
						}
						UtilAndroid.msgToast(context,ActivityListProcesso.this.getString(R.string.process_removed));
						loadSimpleData();
					}
				}
			} else {
				// On failure the layout_progressbar view is shown together with the error message.
				layoutProgressBar.setVisibility(View.VISIBLE);
				String msgError = result.getUserMessage(context);
				UtilAndroid.msgWarningUsuario(context, msgError, result);
			}
		}
	}
	
	/**
	 * Refreshes the list from the server or the cache, then decides on the UI thread whether to
	 * open a notified process or show the not-ready message.
	 */
	public class LoadDataTask extends AsyncTask<String, Void, ResponseChecker> {
		private Activity context;
		private boolean notifyNotReadyYet = false;
		private Processo processoNotification = null;

		public LoadDataTask(Activity context) {
			this.context = context;
			ActivityListProcesso.dialog = UtilAndroid.newProgressDialog(context);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			processoNotification = null;
			ActivityListProcesso.dialog.show();
		}

		@Override
		public ResponseChecker doInBackground(String... params) {
			try {
				// Polls every 500 ms until the screen is built, and ignores interrupts while
				// waiting.
				while (!screenReady) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
				// The messaging registration is checked before the list load on each run.
				MyFirebaseMessagingService.checkAndSendFCMRegistrationToServer(context);
				ResponseChecker resultLoad = DataManagerProcesso.loadProcListOrCache(context);
				// The static list is replaced with the data manager's list whatever the load
				// result was.
				ActivityListProcesso.listProcesso = DataManagerProcesso.getProcs();
				processoNotification = null;
				notifyNotReadyYet = true;
				// The flag ends true only if every process is still processing. For example,
				// [processing, processing] gives true, while [done, processing] turns false at the
				// first item and stays false.
				for (Processo p : listProcesso) {
					if (!p.isProcessingApp() || !notifyNotReadyYet) {
						notifyNotReadyYet = false; // Pra cada processo
					} else {
						notifyNotReadyYet = true;
					}
				}
				// Contorna problema se não tiver processo cadastrado
				if (listProcesso.size() == 0) {
					notifyNotReadyYet = false;
				}
				// The notified number is looked up once; clearing it stops later loads from
				// opening it again.
				if (!UtilAndroid.empty(notificationProc)) {
					processoNotification = DataManagerProcesso.getProcByNumber(notificationProc);
					notificationProc = null;
				}
				return resultLoad;
			} catch (Exception e) {
				UtilAndroid.handleError(e, TAG + "-ActivityListProcesso.LoadDataTask.doInBackground");
				return ResponseChecker.clientError();
			}
		}

		@Override
		public void onPostExecute(ResponseChecker result) {
			LinearLayout layoutProgressBar = (LinearLayout) context.findViewById(R.id.layout_progressbar);
			if (result.success) {
				// Marks the data fresh so resumes skip reloading. A notified process is opened
				// before the not-ready message is considered, so at most one of them is shown.
				ActivityListProcesso.updated = true;
				layoutProgressBar.setVisibility(View.GONE);
				loadSimpleData();
				UtilAndroid.dismissDialog(context, ActivityListProcesso.dialog);
				if (processoNotification != null) {
					viewProcessoItem(processoNotification);
					processoNotification = null;
				} else if (notifyNotReadyYet) {
					messageNotAvailableYet();
				}
			} else {
				UtilAndroid.dismissDialog(context, ActivityListProcesso.dialog);
				layoutProgressBar.setVisibility(View.VISIBLE);
				// A NO_INTERNET failure shows no message, only the layout_progressbar view.
				if (!result.webResponse.equals("NO_INTERNET")) {
					String msgError = result.getUserMessage(context);
					UtilAndroid.msgWarningUsuario(context, msgError, result);
				}
			}
			// Runs after both outcomes, so a MENSAGEM push opens the message list even when the
			// load failed.
			advanceActivity();
		}
	}

	/**
	 * Asks the server whether a new process may be registered, then opens the matching
	 * registration screen.
	 */
	public class NewCheckTask extends AsyncTask<String, Void, ResponseChecker> {
		private Activity context;

		public NewCheckTask(Activity context) {
			this.context = context;
			ActivityListProcesso.dialog = UtilAndroid.newProgressDialog(context);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			ActivityListProcesso.dialog.show();
		}

		@Override
		public ResponseChecker doInBackground(String... arg0) {
			try {
				return DataManagerProcesso.newCheck(this.context);
			} catch (Exception e) {
				UtilAndroid.handleError(e, TAG + "-ActivityListProcesso.NewCheckTask.doInBackground");
				return ResponseChecker.clientError();
			}
		}

		@Override
		public void onPostExecute(ResponseChecker result) {
			LinearLayout layoutProgressBar = (LinearLayout) context.findViewById(R.id.layout_progressbar);
			UtilAndroid.dismissDialog(context, ActivityListProcesso.dialog);
			if (result.success) {
				ActivityListProcesso.updated = true;
				layoutProgressBar.setVisibility(View.GONE);
				// A "NO" response shows an info message and opens nothing.
				if (result.webResponse.equals("NO")) {
					UtilAndroid.msgNeutralUsuario(context,ActivityListProcesso.this.getString(R.string.erro_cadastro_processo));
				} else {
					// Debug builds and an empty list open registration with no way back. Otherwise
					// the user can return to this list.
					if (UtilAndroid.isDebug()) {
						loadCadastroNoBack();
					} else {
						if (ActivityListProcesso.listProcesso.size() == 0) {
							loadCadastroNoBack();
						} else {
							loadCadastroNormal();
						}
					}
				}
			} else {
				layoutProgressBar.setVisibility(View.VISIBLE);
				String msgError = result.getUserMessage(context);
				UtilAndroid.msgWarningUsuario(context, msgError, result);
			}
		}
	}

	@Override
	public void onStop() {
		try {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			if (loadDataTask != null) {
				loadDataTask.cancel(true);
				loadDataTask = null;
			}
			if (newCheckTask != null) {
				newCheckTask.cancel(true);
				newCheckTask = null;
			}
			if (removeOrForceTask != null) {
				removeOrForceTask.cancel(true);
				removeOrForceTask = null;
			}
		} catch (Exception e) {
			UtilAndroid.handleError(e, TAG + "-ActivityListProcesso.onStop");
		}
		super.onStop();
	}

}
