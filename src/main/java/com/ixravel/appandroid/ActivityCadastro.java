/*
 * Registration screen where the user enters a 20-digit case number and the app registers it. The
 * number field is masked and zero-padded as the user types. onClickCadastrar validates the number
 * locally and then starts a LoadDataTask. That task registers the number on a background thread
 * and, on success, returns to ActivityListProcesso. onCreate colours and fills every view from the
 * office data in DataManagerOffice. The progress dialog lives in the shared dialog field: the task
 * creates and shows it, and either onPostExecute or onStop dismisses it.
 */
package com.ixravel.appandroid;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.ixravel.appandroid.customviews.CustomRoundButton;
import com.ixravel.appandroid.customviews.GoEditText;
import com.ixravel.appandroid.customviews.GoEditTextListener;
import com.ixravel.appandroid.data.CacheProcesso;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.appandroid.data.DataManagerProcesso;
import com.ixravel.appandroid.data.ImageOfficeInfo;
import com.ixravel.appandroid.messaging.MyFirebaseMessagingService;
import com.ixravel.appandroid.util.ActivityBaseNav;
import com.ixravel.appandroid.util.Privacy;
import com.ixravel.appandroid.util.ResponseChecker;
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.model.NumeroProcesso;
import com.ixravel.model.Processo;
import com.ixravel.model.StatusProcesso;
import com.ixravel.model.app.OfficeInfo;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import androidx.core.app.NavUtils;

/**
 * Extends ActivityBaseNav, which supplies setNav() and the badgeToggle drawer toggle used in
 * onCreate.
 */
public class ActivityCadastro extends ActivityBaseNav {

    private static final String TAG = "ActivityCadastro";
    private GoEditText editTextNumero = null;
    /**
     * Assigned by each LoadDataTask constructor, so it always points at the dialog of the most
     * recently created task.
     */
    private ProgressDialog dialog = null;
    /**
     * Kept only so onStop can cancel the running task.
     */
    private LoadDataTask loadDataTask = null;
    /**
     * Taken from the "noback" intent extra; when true, the screen shows the drawer indicator
     * instead of an up arrow.
     */
    private boolean noback = false;

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so view inflation on this screen goes through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public String getOfficeNameTitle() {
        return DataManagerOffice.getOI().officeTitle;
    }

    private void alert(String msg) {
        UtilAndroid.msgToast(this, msg);
    }

    /**
     * Inner (non-static) class, because it writes the activity's dialog field and calls the
     * activity's getString.
     */
    public class LoadDataTask extends AsyncTask<String, Void, ResponseChecker> {

        private Activity context;
        public NumeroProcesso numeroProcesso;

        public LoadDataTask(Activity context, NumeroProcesso numeroProcesso) {
            this.context = context;
            this.numeroProcesso = numeroProcesso;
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
                MyFirebaseMessagingService.checkAndSendFCMRegistrationToServer(context);

                // The formatted form of the number is the key for both the local duplicate check
                // and the cached Processo.
                String key = numeroProcesso.getNumeroFormatted();
                Processo proc = DataManagerProcesso.getProcByNumber(key);
                // An already-known number is rejected with deny_repeat before any network call is
                // made.
                if(proc!=null) {
                    return ResponseChecker.customClientDeny(getString(R.string.deny_repeat));
                }

                // On success, webResponse is expected to hold the server's decimal code for the
                // new case. A non-numeric body makes parseInt throw, which falls into the catch
                // below and returns clientError.
                ResponseChecker responseChecker = DataManagerProcesso.sendNewProcesso(context, numeroProcesso);
                if(responseChecker.success) {
                    String response = responseChecker.webResponse;
                    int codProc = Integer.parseInt( response );
                    Processo processo = new Processo();
                    processo.setCod(codProc);
                    processo.setNumeroProcesso(numeroProcesso.getNumeroFormatted(), true);
                    // A newly registered case starts in StatusProcesso.ENTRADA.
                    processo.setCodStatusProcesso( StatusProcesso.ENTRADA.getValue() );
                    CacheProcesso.addToCache(context, processo);

                    // Refreshes the static list from the cache so the list screen shows the new
                    // entry without reloading.
                    ActivityListProcesso.listProcesso = CacheProcesso.readCache(context);
                }
                return responseChecker;
            } catch (Exception e) {
                UtilAndroid.handleError(e, TAG + "-ActivityCadastro.LoadDataTask.doInBackground");
            }
            // Reached only when an exception was caught above.
            return ResponseChecker.clientError();
        }

        @Override
        public void onPostExecute(ResponseChecker responseChecker) {
            // The dialog is dismissed before branching, so it closes on both success and failure.
            UtilAndroid.dismissDialog(context, dialog);

            if (responseChecker.success) {
                goToMainScreen();
            }
            else {
                String userMsg;
                // "INVALID" and "TRIBUNAL_INVALID" are response bodies with their own messages;
                // any other failure uses the checker's generic user message.
                if( responseChecker.webResponse.equals("INVALID") ) {
                    userMsg = getString(R.string.err_invaliddev);
                }
                else if( responseChecker.webResponse.equals("TRIBUNAL_INVALID") ) {
                    userMsg = getString(R.string.err_tribunal_invalido);
                }
                else {
                    userMsg = responseChecker.getUserMessage(context);
                }
                UtilAndroid.msgWarningUsuario(context, userMsg, responseChecker);
            }
        }
    }

    private void goToMainScreen() {
        Log.i(TAG, "goToMainScreen()");
        // Clearing updated before the list screen starts.
        ActivityListProcesso.updated = false;
        Intent i = new Intent(this, ActivityListProcesso.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the list cannot return to
        // this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public void onClickCadastrar(View view) {
        Log.i(TAG, "onClickCadastrar()");

        // Removes the mask's "_" placeholders and spaces, leaving the digits and the "-" and "."
        // separators.
        String numero = editTextNumero.getText().toString().replace("_", "").replace(" ", "");
        Log.i(TAG, "numero: '"+numero+"'");

        if( UtilAndroid.empty(numero) ) {
            alert(getString(R.string.alert_informe_num_processo));
            return;
        }

        // The zero-padding in onUpdate can leave an all-zero number in the field, so that value
        // counts as nothing entered.
        if( numero.equals("0000000-00.0000.0.00.0000") ) {
            alert(getString(R.string.alert_informe_num_processo));
            return;
        }

        NumeroProcesso np = new NumeroProcesso();
        np.setNumeroFormatted(numero);

        // The three checks run in order: size, then year, then the check calculation. The first
        // one that fails shows its own message and stops.
        if( !np.validaSize() ) {
            alert(getString(R.string.formato_invalido));
            return;
        }

        if( !np.validaAno() ) {
            alert(getString(R.string.formato_invalido_ano));
            return;
        }

        if( !np.validaNumeroCalculo() ) {
            alert(getString(R.string.formato_invalido_calculo));
            return;
        }

        // Hides the soft keyboard before the dialog appears; this step is skipped when no view has
        // focus.
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (this.getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        loadDataTask = new LoadDataTask(this, np);
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // waiting on the default serial executor.
        loadDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro);

        setNav();

        Bundle b = getIntent().getExtras();
        noback = false;
        if(b!=null) {
            noback = b.getBoolean("noback", false);
        }
        boolean canBack = !noback;
        ActionBar actionBar = getSupportActionBar();
        // With noback, the drawer indicator shows and the up arrow is hidden; otherwise the up
        // arrow shows.
        badgeToggle.setDrawerIndicatorEnabled(noback);
        actionBar.setDisplayHomeAsUpEnabled(canBack);
        badgeToggle.syncState();
        badgeToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon acts as Back only while the drawer indicator is off, that
                // is, when the up arrow is shown.
                boolean enabled = badgeToggle.isDrawerIndicatorEnabled();
                if(!enabled) {
                    onBackPressed();
                }
            }
        });

        ImageView imageViewCadastroFundo = (ImageView) findViewById(R.id.imageViewCadastroFundo);
        ImageView imageViewCadastroLogo = (ImageView) findViewById(R.id.imageViewCadastroLogo);
        OfficeInfo oi = DataManagerOffice.getOI();

        // A background image URL wins; without one, a left-to-right gradient from colorFundo1 to
        // colorFundo2 with square corners is used.
        String urlBack = ImageOfficeInfo.getUrlImageBackground(this);
        if( !UtilAndroid.empty(urlBack) ) {
            UtilAndroid.loadImage(this, urlBack, imageViewCadastroFundo);
        }
        else {
            int colorBg1 = UtilAndroid.parseColor(oi.colorFundo1);
            int colorBg2 = UtilAndroid.parseColor(oi.colorFundo2);
            int[] colors = {colorBg1, colorBg2};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gradientDrawable.setCornerRadius(0);
            imageViewCadastroFundo.setBackground(gradientDrawable);
        }

        String urlLogo = ImageOfficeInfo.getUrlImageLogo(this);
        if( !UtilAndroid.empty(urlLogo) ) {
            UtilAndroid.loadImage(this, urlLogo, imageViewCadastroLogo);
        }
        else {
            Log.e(TAG, "ERROR logoChk empty");
        }

        CustomRoundButton buttonCadastrarProcesso = (CustomRoundButton) findViewById(R.id.buttonCadastrarProcesso);
        buttonCadastrarProcesso.setGradientBackground(oi.colorBotao1, oi.colorBotao2);
        buttonCadastrarProcesso.setTextColor( UtilAndroid.parseColor(oi.colorTextoBotao) );
        buttonCadastrarProcesso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCadastrar(v);
            }
        });

        editTextNumero = (GoEditText) findViewById(R.id.editTextNumero);
        // The mask holds 7+2+4+1+2+4 = 20 digits. The braced "-" and "." separators are kept in
        // the field value, and autocomplete is on.
        final MaskedTextChangedListener listener = new MaskedTextChangedListener("[0000000]{-}[00]{.}[0000]{.}[0]{.}[00]{.}[0000]",
                true, editTextNumero, null, null);
        editTextNumero.addTextChangedListener(listener);
        editTextNumero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Forwards focus changes to the mask listener, because setting this listener replaces
            // any earlier one.
            public void onFocusChange(View view, boolean hasFocus) { listener.onFocusChange(view, hasFocus); }
        });
        editTextNumero.setHint(listener.placeholder());
        editTextNumero.addListener(new GoEditTextListener() {

            public void onUpdate() {
                // left-pad the typed digits with zeroes
                String txt = editTextNumero.getText().toString().replace("-","").replace(".","").replace(" ","");
                final String zeroes = "00000000000000000000";
                txt = (zeroes+txt).substring(txt.length());
                editTextNumero.setText(txt);
            }
        });
        editTextNumero.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // && binds tighter than ||, so this reads as (event present and ENTER) or DONE.
                // Returning false lets the default editor action still run.
                if (keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (action == EditorInfo.IME_ACTION_DONE)) {
                    Log.i(TAG, "Enter/Done pressed");
                    onClickCadastrar(null);
                }
                return false;
            }
        });

        TextView textChamarWhatsapp = (TextView) findViewById(R.id.textChamarWhatsapp);
        textChamarWhatsapp.setTextColor( UtilAndroid.parseColor(oi.colorTexto) );
        TextView textViewChamarWhatsapp = (TextView) findViewById(R.id.textViewChamarWhatsapp);
        textViewChamarWhatsapp.setTextColor( UtilAndroid.parseColor(oi.colorTexto) );
        textViewChamarWhatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The text is already percent-encoded; the office's phone number is appended
                    // as it is.
                    String message = "Desejo%20contato";
                    String send = DataManagerOffice.getOI().whatsapp;
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    Uri data = Uri.parse("whatsapp://send?phone=" + send + "&text=" + message);
                    sendIntent.setData(data);
                    startActivity(sendIntent);
                }
                catch (ActivityNotFoundException e) {
                    UtilAndroid.msgToast(ActivityCadastro.this, getString(R.string.app_not_installed));
                }
            }
        });
        // The contact link is hidden when the office has no number.
        if( UtilAndroid.empty(DataManagerOffice.getOI().whatsapp) ) {
            textViewChamarWhatsapp.setVisibility(View.GONE);
        }
        else {
            textViewChamarWhatsapp.setVisibility(View.VISIBLE);
        }

        final View activityRootView = findViewById(R.id.constraintLayoutActivity);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The difference between the window height and the layout height is the space
                // taken by the keyboard. Above 200 dp the logo is hidden to make room.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > UtilAndroid.dpToPx(ActivityCadastro.this, 200.0F)) { // if more than 200 dp, its probably a keyboard...
                    imageViewCadastroLogo.setVisibility(View.GONE);
                }
                else {
                    imageViewCadastroLogo.setVisibility(View.VISIBLE);
                }
            }
        });

        // Debug builds only: a double tap on the number field fills in the office's test number,
        // and a long press on the button skips straight to the list.
        if( UtilAndroid.isDebug() ) {

            final GestureDetector gestureNumeroDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                public boolean onDoubleTap(MotionEvent e) {
                    OfficeInfo oi = DataManagerOffice.getOInullable();
                    // With no office data the test number is empty, so the length check below logs
                    // a warning and leaves the field alone.
                    String numProcTeste = oi!=null ? oi.processoTeste : "";
                    numProcTeste = numProcTeste.replace("-","").replace(".","").replace(" ","");
                    Log.i(TAG, "numero processo teste: '"+numProcTeste+"'");
                    if( numProcTeste.length() != 20 ) {
                        Log.i(TAG, "WARNING numero processo teste: '"+numProcTeste+"' INVALIDO (string!=20)");
                    }
                    else {
                        NumeroProcesso np = new NumeroProcesso();
                        np.setNumeroWithoutFormat(numProcTeste);
                        // Setting the raw 20 digits passes them through the mask listener, which
                        // inserts the separators.
                        editTextNumero.setText(numProcTeste);
                    }
                    return true;
                }
            });
            editTextNumero.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touches go through the gesture detector so the double tap can be caught.
                    return gestureNumeroDetector.onTouchEvent(motionEvent);
                }
            });

            buttonCadastrarProcesso.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    goToMainScreen();
                    return true;
                }
            });
        }

        // Runs after all views are set up.
        Privacy.privacyCheckAndStart(ActivityCadastro.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up goes to the parent activity declared for this one, not to the previous screen.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        try {
            // cancel(true) may interrupt the background work. A cancelled task skips
            // onPostExecute, so the dialog is dismissed here instead.
            if(loadDataTask!=null)
                loadDataTask.cancel(true);

            if (dialog != null) {
                dialog.dismiss();
            }
        }
        catch (Exception e) {
            // Errors are only logged, so super.onStop() still runs.
            UtilAndroid.handleError(e, TAG+"-ActivityCadastro.onStop");
        }
        super.onStop();
    }
}
