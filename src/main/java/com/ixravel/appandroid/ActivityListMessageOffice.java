/*
 * Lists office messages from a static list that the background load replaces, then rebuilds the
 * adapter from it. The static updated flag skips reloads on resume once a load has succeeded.
 * Opening from a notification, pull-to-refresh, a local broadcast, or the menu forces a reload.
 * Tapping an unread message asks for confirmation, then opens it, marks it read, and saves the
 * cache and launcher badge through updateBadges. The broadcast receiver is registered in onCreate
 * and onResume and unregistered in onPause, with isReceiverRegistered preventing double
 * registration.
 */
package com.ixravel.appandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixravel.appandroid.adapter.MessageOfficeAdapter;
import com.ixravel.appandroid.data.CacheMessageOffice;
import com.ixravel.appandroid.data.DataManagerMsgOffice;
import com.ixravel.appandroid.messaging.MyFirebaseMessagingService;
import com.ixravel.appandroid.util.ActivityBase;
import com.ixravel.appandroid.util.ResponseChecker;
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.model.MessageOffice;

import java.text.ParseException;
import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ActivityListMessageOffice extends ActivityBase {
    private static final String TAG = "ActivityListMessageOffice";

    /**
     * Static, so it survives across instances. A successful load sets it; a notification start,
     * forceUpdate and clearing the cache reset it.
     */
    public static boolean updated = false;

    /**
     * Reassigned, not mutated, by doInBackground on a worker thread and by reloadCache, so the
     * adapter must be rebuilt afterwards to show the new reference.
     */
    public static ArrayList<MessageOffice> listMessageOffice = new ArrayList<MessageOffice>();

    private ProgressDialog dialog = null;
    private LoadDataTask loadDataTask = null;
    private ListView listView = null;
    protected MessageOfficeAdapter messageOfficeAdapter;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private boolean isReceiverRegistered;

    private String pushType = "";
    /**
     * When true, startLoad reloads on every resume even after a successful load.
     */
    private boolean notification = false;

    private void executeLoadDataTask() {
        // A load still running is cancelled and its dialog closed, so only the newest is left.
        if (loadDataTask != null && loadDataTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadDataTask.cancel(false);
            UtilAndroid.dismissDialog(this, dialog);
        }
        loadDataTask = new LoadDataTask(this);
        loadDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A new adapter is created because listMessageOffice may now point to a different list than
     * the old adapter holds.
     */
    private void loadSimpleData() {
        messageOfficeAdapter = new MessageOfficeAdapter(this, listMessageOffice);
        listView.setAdapter(messageOfficeAdapter);
        messageOfficeAdapter.notifyDataSetChanged();
    }

    private void openMessage(final MessageOffice messageOffice) {
        try {
            // getDateAsDate may throw ParseException; the message is then neither opened nor
            // marked read.
            final String msg = "" + getString(R.string.mensagem_fmt, UtilAndroid.getDateFormatWithTimeNoTZNoSec().format(messageOffice.getDateAsDate()), messageOffice.message);

            Intent intent = new Intent(this, ActivityViewMsgOffice.class);
            intent.putExtra("message", msg);
            intent.putExtra("messagecod", messageOffice.cod);
            startActivity(intent);

            // The message is marked read after the viewer starts, and updateBadges saves that
            // change and refreshes the badge.
            messageOffice.setNovo(false);
            updateBadges();
        } catch (ParseException e) {
            UtilAndroid.handleError(e, "date ParseException ActivityListMessageOffice listView.onItemClick");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_msgoffice);

        notification = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra is read as a string; only "true" (ignoring case) gives true, and a missing
            // extra gives false.
            notification = Boolean.parseBoolean(extras.getString("notification", "false"));
            pushType = extras.getString("type", "");
        }

        // A launch from a notification discards the earlier loaded state.
        if (notification) {
            updated = false;
        }

        ActionBar actionBar = getSupportActionBar();
        UtilAndroid.prepareActionBar(this, actionBar, getString(R.string.title_activity_messages), true, false);

        listView = findViewById(R.id.listViewList);
        listView.setEmptyView(findViewById(R.id.emptyTextView));
        // Shows the list already in memory at once, before any load finishes.
        loadSimpleData();
        registerForContextMenu(listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                final MessageOffice messageOffice = (MessageOffice) listView.getItemAtPosition(position);

                // Unread messages need confirmation before they open; read ones open directly.
                if (messageOffice.isNovo()) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    openMessage(messageOffice);
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityListMessageOffice.this);
                    builder.setMessage(getString(R.string.abrir_msg_office_msg)).setPositiveButton(R.string.sim, dialogClickListener)
                            .setNegativeButton(getString(R.string.nao), dialogClickListener)
                            .show();
                } else {
                    openMessage(messageOffice);
                }
            }
        });

        final SwipeRefreshLayout mySwipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        forceUpdate(null);
                        // The refresh spinner is stopped at once because the task's progress
                        // dialog shows the loading instead.
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        // Each RECEIVED_NOTIFICATION_MESSAGE broadcast forces a reload while the receiver is
        // registered.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                forceUpdate(null);
            }
        };

        registerReceiver();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v.getId() == R.id.listViewList) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_message_office, menu);
            if (UtilAndroid.isDebug()) {
                // Debug-only items with ids 1 and 2; id 1 is handled the same as marcar_nao_lida.
                menu.add(1, 1, 1, getString(R.string.notificar_novamente));
                menu.add(2, 2, 2, getString(R.string.exibir_debug));
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The context menu position maps to the long-pressed message.
        final MessageOffice messageOffice = (MessageOffice) listView.getItemAtPosition(info.position);

        switch (item.getItemId()) {
            case 1:
            case R.id.marcar_nao_lida:
                // Marks the message unread, then saves the cache and badge count.
                messageOffice.setNovo(true);
                updateBadges();
                return true;
            case 2:
                final String msgInfo = "Cod: " + messageOffice.cod + "" +
                        "<br>Novo: " + messageOffice.isNovo();
                UtilAndroid.msgInfoUsuario(this, msgInfo);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only internal builds get these items, and clearing the cache is further limited to debug
        // builds. Ids 1–3 reuse the context-menu ids but are handled in a separate callback.
        if (UtilAndroid.isInterno()) {
            menu.add(1, 1, 1, R.string.forcar_atualizacao);
            menu.add(2, 2, 2, R.string.recarregar);
            if (UtilAndroid.isDebug()) {
                menu.add(3, 3, 3, R.string.limpar_cache);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            case 1:
                forceUpdate(null);
                return true;
            case 2:
                reloadCache();
                return true;
            case 3:
                try {
                    // Clears the cache, reloads the list from it and resets updated, so the next
                    // startLoad runs a load.
                    CacheMessageOffice.clearCache(this);
                    reloadCache();
                    updated = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void forceUpdate(View view) {
        // Clearing updated guarantees that startLoad runs the task.
        updated = false;
        startLoad();
    }

    private void reloadCache() {
        try {
            // Takes the list from DataManagerMsgOffice's getter after refilling it from the cache;
            // failures are only printed.
            DataManagerMsgOffice.messagesOffice = CacheMessageOffice.readCache(this);
            listMessageOffice = DataManagerMsgOffice.getMessagesOffice();
            loadSimpleData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            // A cancelled task never reaches onPostExecute, so the dialog is dismissed here
            // instead.
            if (loadDataTask != null)
                loadDataTask.cancel(true);

            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            UtilAndroid.handleError(e, "ActivityListMessageOffice-onStop");
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        if (isReceiverRegistered) {
            // Unregistering while paused stops broadcasts from starting loads in the background;
            // onResume registers the receiver again.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            isReceiverRegistered = false;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        registerReceiver();
        // onResume also follows onCreate, so the first load of a new instance starts here when
        // updated is false.
        startLoad();
    }

    private void registerReceiver() {
        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter(MyFirebaseMessagingService.RECEIVED_NOTIFICATION_MESSAGE));
            isReceiverRegistered = true;
        }
    }

    private void startLoad() {
        // Loads when no load has succeeded yet, or on every resume of an instance started from a
        // notification.
        if (!updated || notification)
            executeLoadDataTask();
    }

    public class LoadDataTask extends AsyncTask<String, Void, ResponseChecker> {
        private Activity context;

        public LoadDataTask(Activity context) {
            this.context = context;
            // Replaces the shared dialog; executeLoadDataTask has already dismissed the previous
            // task's dialog before building this one.
            dialog = UtilAndroid.newProgressDialog(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        public ResponseChecker doInBackground(String... params) {
            try {
                // Runs on a worker thread. Any exception becomes ResponseChecker.clientError,
                // which onPostExecute treats as a failure.
                ResponseChecker rc = DataManagerMsgOffice.loadMessageOfficeListOrCache(this.context);
                listMessageOffice = DataManagerMsgOffice.getMessagesOffice();
                return rc;
            } catch (Exception e) {
                UtilAndroid.handleError(e, "ActivityListMessageOffice-LoadMessageOfficeTask.doInBackground");
            }
            return ResponseChecker.clientError();
        }

        @Override
        public void onPostExecute(ResponseChecker result) {
            // On success, the activity marks itself updated and rebuilds the adapter. On failure,
            // "NA" shows nothing, "NO_INTERNET" shows an error, and any other response shows its
            // user message as a warning.
            if (result.success) {
                updated = true;
                loadSimpleData();
                UtilAndroid.dismissDialog(context, dialog);
            } else {
                UtilAndroid.dismissDialog(context, dialog);
                if (!result.webResponse.equals("NA")) {
                    if (result.webResponse.equals("NO_INTERNET")) {
                        UtilAndroid.msgErrorUsuario(this.context, getString(R.string.sem_acesso_a_internet));
                    } else {
                        final String message = result.getUserMessage(context);
                        UtilAndroid.msgWarningUsuario(this.context, message, result);
                    }
                }
            }
        }
    }

    private void updateBadges() {
        // Makes DataManagerMsgOffice hold the displayed list, saves it to the cache, then sets the
        // launcher badge to the unread count. The adapter is refreshed even if any of these steps
        // throws.
        try {
            DataManagerMsgOffice.messagesOffice = listMessageOffice;
            CacheMessageOffice.saveCache(this, listMessageOffice);
            int nroNaoLidos = DataManagerMsgOffice.getUnreadMessages(this);
            ShortcutBadger.applyCount(this, nroNaoLidos);
        } catch (Exception e) {
            UtilAndroid.handleError(e, "ActivityListMessageOffice-listView.onItemClick messageOffice");
        }
        messageOfficeAdapter.notifyDataSetChanged();
    }
}
