/*
 * Collects the user's name, email and WhatsApp number, checks them, asks the user to confirm, then
 * sends them in a background task and moves on to the process list. onCreate colours the screen
 * from the office info, fills the fields from values stored on the device, and hides the logo and
 * greeting while the keyboard takes up space. onClickCadastrar is reached from the button or from
 * Done/Enter on the phone field. After confirmation, SendUserdataTask stores and sends the data
 * and sets a preference flag that userDataOk reads. The progress dialog is a shared field: the
 * task constructor creates it, onPreExecute shows it, and advanceActivity or onStop dismisses it.
 */
package com.ixravel.appandroid;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.ixravel.appandroid.customviews.CustomRoundButton;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.appandroid.data.ImageOfficeInfo;
import com.ixravel.appandroid.messaging.MyFirebaseMessagingService;
import com.ixravel.appandroid.util.ActivityBaseNav;
import com.ixravel.appandroid.util.DeviceUtil;
import com.ixravel.appandroid.util.Privacy;
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.model.app.OfficeInfo;

public class ActivityCadastroUser extends ActivityBaseNav {
    private static final String TAG = "ActivityCadastroUser";
    private ProgressDialog dialog = null;
    /**
     * Preference key set to true only when DataManagerOffice.sendUserdata returns true;
     * getUserDataSent reads it.
     */
    public static final String PREF_USERDATA_SENT = "PREFUSERDATASENT";

    /**
     * Bound in onCreate; onClickCadastrar reads these, so it must not run before onCreate.
     */
    private EditText editTextNome = null;
    private EditText editTextEmail = null;
    private EditText editTextWhatsapp = null;

    /**
     * Checks run in order, and the first failing one shows a toast and returns, so at most one
     * message appears. The view argument is not used and may be null when called from the keyboard
     * action.
     */
    public void onClickCadastrar(View view) {
        Log.i(TAG, "onClickCadastrar()");
        final String nome = editTextNome.getText().toString().trim();
        final String email = editTextEmail.getText().toString().trim();
        final String whatsapp = editTextWhatsapp.getText().toString().trim();

        Log.i(TAG, "nome: '" + nome + "'");
        Log.i(TAG, "email: '" + email + "'");
        Log.i(TAG, "whatsapp: '" + whatsapp + "'");

        // The name must have at least 4 characters after trimming; "Ana" (3) is rejected with the
        // same message as an empty name.
        if (UtilAndroid.empty(nome)) {
            alert(getString(R.string.nome_vazio));
            return;
        } else if (nome.length() < 4) {
            alert(getString(R.string.nome_vazio));
            return;
        }

        // All three email checks share one message, so the user is not told which rule failed.
        if (UtilAndroid.empty(email)) {
            alert(getString(R.string.email_vazio));
            return;
        } else if (email.length() < 4) {
            alert(getString(R.string.email_vazio));
            return;
        } else if (!UtilAndroid.isEmailValid(email)) {
            alert(getString(R.string.email_vazio));
            return;
        }

        // Length is counted on the text as displayed, including any spaces, parentheses or dashes
        // added by the formatting watcher; "(11) 9999" has 9 characters and is rejected.
        if (UtilAndroid.empty(whatsapp)) {
            alert(getString(R.string.telefone_vazio));
            return;
        } else if (whatsapp.length() < 11) {
            alert(getString(R.string.telefone_vazio));
            return;
        }

        // getCurrentFocus is null when no view has focus, hence the check before hiding the
        // keyboard.
        final InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            keyboard.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Only the positive button starts the task; the negative button matches no case, so the
        // dialog just closes.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // Sends the trimmed values captured at validation time, not whatever the
                        // fields hold when the user confirms.
                        new SendUserdataTask(ActivityCadastroUser.this, nome, email, whatsapp).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                }
            }
        };

        String msg = getString(R.string.confirmacao_dados);
        // Shows the exact values that will be sent, one per line under the confirmation text.
        msg += "\n\n"+nome+"\n"+email+"\n"+whatsapp+"\n";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setPositiveButton(R.string.sim, dialogClickListener)
                .setNegativeButton(getString(R.string.nao), dialogClickListener)
                .show();
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wrapping the base context makes views inflated by this activity pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    private void alert(String msg) {
        UtilAndroid.msgToast(this,msg);
    }

    private static boolean getUserDataSent(Context context) {
        // Returns false when the flag was never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_USERDATA_SENT, false);
    }

    /**
     * Inner, non-static class, so it can assign the activity's dialog field and call
     * advanceActivity.
     */
    public class SendUserdataTask extends AsyncTask<String, Void, Boolean> {
        private Activity context;
        private String nomePessoa;
        private String emailPessoa;
        private String whatsappPessoa;
        public SendUserdataTask(Activity context, final String nomePessoa, final String emailPessoa, final String whatsappPessoa) {
            this.context = context;
            this.nomePessoa = nomePessoa;
            this.emailPessoa = emailPessoa;
            this.whatsappPessoa = whatsappPessoa;
            // Builds the dialog when the task is constructed, on the UI thread in the click
            // handler, so onPreExecute only has to show it.
            dialog = UtilAndroid.newProgressDialog(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                // Order: values are stored on the device first, then the FCM registration check
                // runs, then the data is sent; the flag is written only after a successful send.
                DeviceUtil.saveNomeEmailWhatsapp(context, this.nomePessoa, this.emailPessoa, this.whatsappPessoa);
                MyFirebaseMessagingService.checkAndSendFCMRegistrationToServer(this.context);
                boolean ok = DataManagerOffice.sendUserdata(this.context, this.nomePessoa, this.emailPessoa, this.whatsappPessoa);
                if (ok) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(PREF_USERDATA_SENT, true);
                    // commit writes synchronously, which is acceptable here because doInBackground
                    // runs off the UI thread.
                    editor.commit();
                }
                return ok;
            } catch (Exception e) {
                // Any exception is reported and the send counts as failed.
                UtilAndroid.handleError(e, "ActivityCadastroUser-"+TAG+".SendUserdataTask.doInBackground");
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Moves on whatever the result. After a failed send the flag stays false, so
            // userDataOk keeps returning false.
            advanceActivity();
        }
    }

    private void advanceActivity() {
        UtilAndroid.logDebug(TAG,"SendUserdataTask.advanceActivity");
        Intent intent = new Intent(this, ActivityListProcesso.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back does not return to this form.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Dismisses the dialog before this activity finishes, so the dialog window does not
        // outlive it.
        UtilAndroid.dismissDialog(this, dialog);
        startActivity(intent);
        finish();
    }

    @Override
    public String getOfficeNameTitle() {
        return DataManagerOffice.getOI().officeTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_user);

        // setNav runs before the toggle is used below; the drawer indicator then replaces the up
        // arrow.
        setNav();

        ActionBar actionBar = getSupportActionBar();
        Activity activity = this;
        badgeToggle.setDrawerIndicatorEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        badgeToggle.syncState();

        ImageView ivBackground = findViewById(R.id.ivCadastroBkg);
        final ImageView ivLogo = findViewById(R.id.ivCadastroLogo);
        final OfficeInfo oi = DataManagerOffice.getOI();

        // Uses the background image URL when one is set; otherwise it draws a left-to-right
        // gradient from the office's two background colours.
        String bkgCheck = ImageOfficeInfo.getUrlImageBackground(activity);
        if (!UtilAndroid.empty(bkgCheck)) {
            UtilAndroid.loadImage(activity, bkgCheck, ivBackground);
        } else {
            int color1 = UtilAndroid.parseColor(oi.colorFundo1);
            int color2 = UtilAndroid.parseColor(oi.colorFundo2);
            int[] colors = {color1, color2};
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gd.setCornerRadius(0f);
            ivBackground.setBackground(gd);
        }

        String logoChk = ImageOfficeInfo.getUrlImageLogo(activity);
        if (!UtilAndroid.empty(logoChk)) {
            UtilAndroid.loadImage(activity, logoChk, ivLogo);
        } else {
            // layout ruim ?
            Log.e(TAG, "ERROR logoChk empty");
        }

        final TextView tvSaudacao = findViewById(R.id.tvSaudacao);
        tvSaudacao.setTextColor(UtilAndroid.parseColor(oi.colorTexto));

        final TextView tvSaudacaoTipo = findViewById(R.id.tvSaudacaoTipo);
        tvSaudacaoTipo.setTextColor(UtilAndroid.parseColor(oi.colorTexto));

        final CustomRoundButton roundButton = findViewById(R.id.btnCadastrar);
        roundButton.setGradientBackground(oi.colorBotao1, oi.colorBotao2);
        roundButton.setTextColor(UtilAndroid.parseColor(oi.colorTextoBotao));
        roundButton.setOnClickListener(view -> onClickCadastrar(view));

        editTextNome = findViewById(R.id.edDadoNome);
        editTextEmail = findViewById(R.id.edDadoEmail);
        editTextWhatsapp = findViewById(R.id.edDadoTelefone);

        // Fields are cleared, then filled from stored values. The formatting watcher is attached
        // before the stored phone is set, so that value is formatted too.
        editTextNome.setText("");
        editTextEmail.setText("");
        editTextWhatsapp.setText("");
        editTextWhatsapp.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        final String nomePessoa = DeviceUtil.getNomePessoa(this);
        final String emailPessoa = DeviceUtil.getEmailPessoa(this);
        final String whatsappPessoa = DeviceUtil.getWhatsappPessoa(this);

        if (!UtilAndroid.empty(nomePessoa))
            editTextNome.setText(nomePessoa);
        if (!UtilAndroid.empty(emailPessoa))
            editTextEmail.setText(emailPessoa);
        if (!UtilAndroid.empty(whatsappPessoa))
            editTextWhatsapp.setText(whatsappPessoa);

        editTextWhatsapp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // && binds tighter than ||, so this fires on any Enter key event or on
                // IME_ACTION_DONE. Returning false lets the default editor handling continue.
                if (keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    Log.i(TAG, "Enter/Done pressed");
                    onClickCadastrar(null);
                }
                return false;
            }
        });

        final View activityRootView = findViewById(R.id.rlCadastro);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root view height minus the layout height approximates the keyboard height.
                // For example, 1920 px − 1100 px = 820 px, which exceeds 200 dp at density 3 (600
                // px), so the logo and greeting are hidden.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > UtilAndroid.dpToPx(activity, 200f)) { // if more than 200 dp, it's probably a keyboard...
                    ivLogo.setVisibility(View.GONE);
                    tvSaudacao.setVisibility(View.GONE);
                } else {
                    ivLogo.setVisibility(View.VISIBLE);
                    tvSaudacao.setVisibility(View.VISIBLE);
                }
            }
        });

        // Debug builds fill only the fields that are still empty with sample values, leaving
        // stored data untouched.
        if (UtilAndroid.isDebug()) {
            if (UtilAndroid.empty(editTextNome.getText().toString()))
                editTextNome.setText("Test");
            if (UtilAndroid.empty(editTextEmail.getText().toString()))
                editTextEmail.setText("a@a.com");
            if (UtilAndroid.empty(editTextWhatsapp.getText().toString()))
                editTextWhatsapp.setText("0000000000");
        }

        // Runs the privacy check once the screen is fully set up.
        Privacy.privacyCheckAndStart(this);
    }

    /**
     * True only when the sent flag is set and all three stored values are non-empty.
     */
    public static boolean userDataOk(Context context) {
        return getUserDataSent(context) &&
                !UtilAndroid.empty(DeviceUtil.getNomePessoa(context)) &&
                !UtilAndroid.empty(DeviceUtil.getEmailPessoa(context)) &&
                !UtilAndroid.empty(DeviceUtil.getWhatsappPessoa(context));
    }

    @Override
    public void onStop() {
        // Dismissing here keeps the dialog window from staying attached if the activity stops
        // while the task runs; errors are reported and onStop still completes.
        try {
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            UtilAndroid.handleError(e, "ActivityCadastroUser-"+TAG+".onStop");
        }
        super.onStop();
    }
}
