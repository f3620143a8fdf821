/*
 * Static Android helpers for the app's screens: dialogs and message screens, status icons, dates
 * in the São Paulo time zone, colors and gradients, and error reporting through ACRA. The dialog,
 * error and theming paths feed into each other. alertDialog builds its dialog with
 * startAlertDialogBuilder and shows it with finishAlertDialog. newProgressDialog keeps the screen
 * on until dismissDialog clears it. Any handled error goes through handleError, which dismisses
 * the list screen's shared dialog before reporting. Toolbars and action bars are painted with a
 * gradient made from the two theme colors returned by DataManagerOffice.getOI().
 */
package com.ixravel.appandroid.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.ixravel.appandroid.ActivityListProcesso;
import com.ixravel.appandroid.ActivityMessage;
import com.ixravel.appandroid.R;
import com.ixravel.appandroid.customviews.AutoResizeTextView;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.model.Processo;
import com.ixravel.model.StatusProcesso;
import com.ixravel.model.app.OfficeInfo;
import com.bumptech.glide.Glide;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.acra.ACRA;

public class UtilAndroid {

	/**
	 * Asset path of the typeface that newProgressDialog, prepareToolbar and prepareActionBar apply
	 * to their text.
	 */
	public static final String FONT = "fonts/roboto_regular.ttf";

	
	
	/**
	 * Builds and shows an alert with a single OK button, taking a message that may contain HTML.
	 */
	public static void alertDialog(Context cont, String msgHtml) {
		AlertDialog.Builder b = startAlertDialogBuilder(cont,
				msgHtml);
		finishAlertDialog(cont, b);
	}

	/**
	 * Blocks the calling thread for 200 ms; an interruption only ends the wait early.
	 */
	public static void basicDelay() {
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {}
	}

	private static void clearImageCache(Context context) {
		Glide.get(context).clearDiskCache();	// can only be called in a background thread
	}

	/**
	 * Glide clears its memory cache on the calling thread, which must be the main thread, and
	 * clears its disk cache on a separate new thread, so the caller does not block on disk work.
	 */
	public static void clearImageCacheThread(final Context context) {
		Glide.get(context).clearMemory();	// can only be called on the main thread
		Thread t = new Thread() {

			@Override
			public void run() {
				clearImageCache(context);
			}
		};

		t.start();
	}
	
	public static void clearKeepScreenOn(Activity activity) {
		try {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the keep-screen-on flag before checking the dialog, so the flag is cleared even when
	 * pd is null or already hidden.
	 */
	public static void dismissDialog(Activity activity, ProgressDialog pd) {
		clearKeepScreenOn(activity);

		if (pd != null) {
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}
	}

	/**
	 * Converts using the display density, e.g. 16 dp on a screen with density 2.0 gives 32.0 px.
	 */
	public static float dpToPx(Context c, float dp) {
		Resources r = c.getResources();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
	}

	/**
	 * Helper method to determine if a String
	 * is either null, empty, or entirely whitespace.
	 */
	public static boolean empty(String cs) {
		if (cs == null) {
			return true;
		} else {
			String trim = cs.trim();
			return trim.length() == 0;
		}
	}

	/**
	 * Compares two CharSequences char by char; two Strings are
	 * compared with String.equals.
	 */
	public static boolean equals(CharSequence a, CharSequence b) {
		// Same reference, including both null, counts as equal; one null alone does not.
		if (a == b) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		int n = a.length();
		// Lengths are compared first, so e.g. "ab" and "abc" return false without any char
		// comparison.
		if (n == b.length()) {
			if (a instanceof String && b instanceof String) {
				return a.equals(b);
			} else {
				for (int i = 0; i < n; i++) {
					if (a.charAt(i) != b.charAt(i)) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	

	

	/**
	 * The dialog is shown here, so the builder should be fully set up before this call.
	 */
	public static void finishAlertDialog(final Context cont, AlertDialog.Builder b) {
		b.setIcon(android.R.drawable.ic_dialog_alert);
		final AlertDialog dialog = b.create();
		// The title feature is requested after create() and before show(), while the window
		// content is not yet set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The buttons are only reached through getButton once the dialog is showing, so their text
		// color is set in the show listener.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(cont.getResources().getColor(R.color.alert_dialog_channel_color_subText));
				dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cont.getResources().getColor(R.color.alert_dialog_channel_color_subText));
				dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(cont.getResources().getColor(R.color.alert_dialog_channel_color_subText));
			}
		});
		dialog.show();
	}

	public static Calendar getCurrentCalendar() {
		// Goes through getTimeZone, so this call also changes the JVM default time zone to São
		// Paulo.
		Calendar today = Calendar.getInstance(getTimeZone());
		return today;
	}

	/**
	 * These formatters take no time zone and use the default, which getTimeZone sets to São Paulo
	 * once it has been called; a new instance is returned on each call.
	 */
	public static SimpleDateFormat getDateFormatNoTimeNoTZ() {
		return new SimpleDateFormat("dd/MM/yyyy");
	}

	public static SimpleDateFormat getDateFormatWithTimeNoTZ() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	}

	public static SimpleDateFormat getDateFormatWithTimeNoTZNoSec() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm");
	}

	/**
	 * Maps the status code of p to an icon, a message and a hint. The active and archived statuses
	 * get a green icon and no text; the blocked and rejected ones get a red icon and the hold
	 * message. Entry and not-found statuses get a yellow icon and keep the inactive text. Any
	 * other status gets a white icon. The hint always ends with the raw code: status code 3 in a
	 * non-default group gives " (S3)", and in the default branch "empty (S3)".
	 */
	public static StatusStuff getStatusStuff(Context c, Processo p) {

		String hintSub = "";
		String msg = c.getString(R.string.getstatus_inactive);
		final String msgPatherError = c.getString(R.string.msg_wow_hold);

		// The result of fromId feeds the switch, so it must not be null, or the switch throws a
		// NullPointerException.
		StatusProcesso statusProcesso = StatusProcesso.fromId(p.getCodStatusProcesso());
		
		int res;
		switch (statusProcesso) {
			case ARQUIVADO_ESCRITORIO:
			case ARQUIVADO_APP:
			case ARQUIVADO_AUTOMATICAMENTE:
			case ATIVO:
			case ERRO_ATIVO:
			case PENDENTE_APROVACAO:
			{
				res = R.drawable.gre;
				msg = "";
			}
			break;
			case BLOQUEADO_LIMITE:
			case REJEITADO_MANUALMENTE:
			case SEGREDO_JUSTICA:
			case TRIBUNAL_NAO_SUPORTADO:
			{
				res = R.drawable.red1;
				msg = msgPatherError;
			}
			break;
			case ENTRADA:
			case ERRO_PROCESSO_ENTRADA:
			case PROCESSO_NAO_ENCONTRADO:
			{
				res = R.drawable.yel1;
			}
			break;
			default:
			{
				res = R.drawable.white1;
				msg = "yellow error";
				hintSub = "empty";
			}
			break;
		}

		StatusStuff ss = new StatusStuff();
		ss.icon = res;
		ss.text = msg;
		ss.hint = hintSub + " (S"+p.getCodStatusProcesso()+")";
		return ss;
	}

	/**
	 * Side effect: sets the JVM default time zone to America/Sao_Paulo on every call, which
	 * affects every date formatter that relies on the default.
	 */
	public static TimeZone getTimeZone() {
		TimeZone localtime = TimeZone.getTimeZone("America/Sao_Paulo");
		TimeZone.setDefault(localtime);
		return localtime;
	}




	/**
	 * Logs the comment, closes ActivityListProcesso's static progress dialog, then reports. The
	 * dialog is set to null so that a later call does not dismiss it again. A failure while
	 * dismissing is only printed, so reporting still happens.
	 */
	public static void handleError(Exception e, String comment) {
		Log.e("ERROR", "Error: "+comment);
		if (e != null) {
			e.printStackTrace();
		}

		try {
			if (ActivityListProcesso.dialog != null) {
				ActivityListProcesso.dialog.dismiss();
				ActivityListProcesso.dialog = null;
			}
		} catch (Exception dialogBugError) {
			dialogBugError.printStackTrace();
		}

		informUnexpectedStateToDev(e, comment);
	}

	/**
	 * Use this method to inform the developer that an unexpected state of the app has occurred.
	 * 
	 * @category Use this method wherever a failure may occur and the app must continue normal
	 * operations.
	 * 
	 * @param e - error generated.
	 * @param comment - optional custom comment about the error.
	 */
	public static void informUnexpectedStateToDev(Exception e, String comment) {
		// Every failure inside is caught, so reporting can never throw back into the caller; a
		// null e is only logged and nothing is sent.
		try {
			if (e != null) {
				e.printStackTrace();
				// inform developer
				Log.w("INFORM_ERROR",
						"Error detected - sending to dev (" + comment + "): "
								+ e.getMessage());
				// Sends the exception through ACRA without ending the app.
				ACRA.getErrorReporter().handleSilentException(e);
				Log.w("INFORM_ERROR", "Error sent to dev success");
			} else {
				Log.w("INFORM_ERROR", "Error null");
			}
		} catch (Exception myError) {
			Log.e("INFORM_ERROR", "CRITICAL: ERROR WHILE INFORMING ERROR");
			myError.printStackTrace();
		}
	}

	/**
	 * Hard-coded to false, so logDebug, isInterno and the debug logging in WebClientAndroid all
	 * stay off.
	 */
	public static boolean isDebug() {
		return false;
	}

	public static boolean isEmailValid(String email) {
		Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
			"^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
			Pattern.CASE_INSENSITIVE
		);



		return EMAIL_ADDRESS_PATTERN.matcher(email).find();
	}

	public static boolean isInterno() {
		if (isDebug()) {
			return true;
		} else {
			return false;
		}
	}

	public static void keepScreenOn(Activity activity) {
		try {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void loadImage(Context c,
			String url, ImageView ivFoto) {
		Glide.with(c).load(url)	.into(ivFoto);
	}

	public static void logDebug(String tag, String message) {
		if (isDebug()) {
			Log.i(tag, message);
		}
	}

	public static GradientDrawable makeGradientDrawable(String c1, String c2) {
		return makeGradientDrawable(parseColor(c1), parseColor(c2));
	}

	/**
	 * Reports an exception built from the message, then shows the same message on the message
	 * screen.
	 */
	public static void msgErrorUsuario(Context ctx,
			String mensagemInteressada) {
		// An exception carrying the message, so the error is reported and not only logged.
		informUnexpectedStateToDev(new Exception(mensagemInteressada), mensagemInteressada + ctx.getString(R.string.msg_lemos_arquivos));

		msgWarningUsuario(ctx, mensagemInteressada, null);
	}

	public static void msgInfoUsuario(Context mContext,
			String mensagemInteressada) {
		alertDialog(mContext, mensagemInteressada);
	}

	/**
	 * Shows the message as a full screen ActivityMessage rather than a dialog.
	 */
	public static void msgNeutralUsuario(Context ctx,
			String mensagemInteressada) {
		Intent i = new Intent(ctx, ActivityMessage.class);
		i.putExtra("message", mensagemInteressada);
		ctx.startActivity(i);
	}

	public static void msgToast(Context mContext, String mensagemInteressada) {
		Toast.makeText(mContext, mensagemInteressada, Toast.LENGTH_LONG).show();
	}

	/**
	 * When checker carries infoText, it is passed along as well. If it equals INFOTEXT_DISABLED,
	 * the current task is cleared, so the message screen becomes the only screen and back cannot
	 * return to the app.
	 */
	public static void msgWarningUsuario(final Context ctx,
			String mensagemInteressada, ResponseChecker checker) {
		Intent i = new Intent(ctx, ActivityMessage.class);
		i.putExtra("message", mensagemInteressada);
		if (checker != null) {
			if (checker.infoText != null) {
				i.putExtra("infotext", checker.infoText);
				if (checker.infoText.equals(ResponseChecker.INFOTEXT_DISABLED)) {
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			}
		}
		ctx.startActivity(i);
	}

	/**
	 * Sets keep-screen-on while loading, so callers should close the dialog with dismissDialog to
	 * clear that flag again. The dialog is returned without being shown, and the back key cannot
	 * cancel it.
	 */
	public static ProgressDialog newProgressDialog(Activity activity) {
		keepScreenOn(activity);
		// cria progress dialog
		ProgressDialog pd = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
		String loading = activity.getString(R.string.msg_wow_loading);
		Spannable wordtoSpan = new SpannableString(
			Html
				.fromHtml("<b><big>"+loading+"</big></b>"));

		// Html.fromHtml drops the b and big tags, so the span runs from 0 to the length of the
		// plain loading text.
		wordtoSpan.setSpan(new CalligraphyTypefaceSpan(
			TypefaceUtils.load(activity.getAssets(), UtilAndroid.FONT)),
			0,
			loading.length(),
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		pd.setMessage(wordtoSpan);
		pd.setCancelable(false);

		return pd;
	}

	/**
	 * A leading "#" is optional: "ff0000" and "#ff0000" both parse to red, and null or blank input
	 * gives black. Text that is not a valid color makes Color.parseColor throw
	 * IllegalArgumentException.
	 */
	public static int parseColor(String c) {
		if (UtilAndroid.empty(c)) {
			Log.e("parseColor", "parseColor param empty");

			return Color.parseColor("#000000");
		} else {
			return Color.parseColor("#" + c.replace("#", ""));
		}
	}

	public static void prepareActionBar(Activity activity, ActionBar actionBar, String text) {
		// Shortcut with an up arrow and the custom font enabled.
		prepareActionBar(activity, actionBar, text, true, true);
	}

	/**
	 * The layout must contain R.id.toolbar with an AutoResizeTextView text_tollbar_1, or the cast
	 * or lookup fails.
	 */
	public static Toolbar prepareToolbar(final ActivityBase activity, String text, boolean customFont) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);

		OfficeInfo oi = DataManagerOffice.getOI();
		GradientDrawable gd = UtilAndroid.makeGradientDrawable(oi.colorTema1, oi.colorTema2);

		toolbar.setBackground(gd);

		TextView text_tollbar_1 = (AutoResizeTextView) toolbar.findViewById(R.id.text_tollbar_1);
		text_tollbar_1.setText(Html.fromHtml("<b>"+text+"</b>"));

		// roboto by default
		if (customFont) {
			Typeface tf = Typeface.createFromAsset(activity.getAssets(), UtilAndroid.FONT);

			text_tollbar_1.setTypeface(tf);
		}

		// The toolbar has to be installed before getSupportActionBar can return it and its
		// built-in title can be hidden, leaving only the custom text view.
		activity.setSupportActionBar(toolbar);


		activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

		return toolbar;
	}

	/**
	 * Returns the builder unshown, so callers can add buttons before passing it to
	 * finishAlertDialog. The OK listener does nothing, because the dialog closes itself on a
	 * button press.
	 */
	public static AlertDialog.Builder
	startAlertDialogBuilder(Context cont, String msgHtml) {
		AlertDialog.Builder ad = new AlertDialog.Builder(cont, android.R.style.Theme_Material_Light_Dialog_Alert);

        DialogInterface.OnClickListener okListener =
            new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog, int which) {
            		// just dismiss
            	}
                
            };

		ad.setPositiveButton(android.R.string.ok, okListener);
		// Line breaks are turned into br tags because Html.fromHtml would collapse them, e.g.
		// "a\r\nb" becomes "a<br><br>b". A null msgHtml throws here.
		msgHtml = msgHtml.replace("\r", "<br>");
		msgHtml = msgHtml.replace("\n", "<br>");
        ad.setMessage(Html.fromHtml(msgHtml));
		return ad;
	}

	/**
	 * A left-to-right linear gradient from c1 to c2, used as the background of the toolbar and the
	 * action bar.
	 */
	public static GradientDrawable makeGradientDrawable(int c1, int c2) {
		GradientDrawable ret = new GradientDrawable(
			GradientDrawable.Orientation.LEFT_RIGHT,
			new int[] {c1, c2});

		ret.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		return ret;
	}

	public static void prepareActionBar(final Activity activity, ActionBar actionBar, String text, boolean down, boolean customFont) {
		actionBar.setElevation(0);
		actionBar.setDisplayShowCustomEnabled(true);
		OfficeInfo oi = DataManagerOffice.getOI();
		actionBar.setBackgroundDrawable(makeGradientDrawable(oi.colorTema1, oi.colorTema2));
		
		LayoutInflater inf = LayoutInflater.from(activity);
		
		// Inflated with no parent, so its size comes from lp, which is passed to setCustomView.
		View v = inf.inflate(R.layout.actionbar_xml, null);
		TextView text_tollbar_1 = (AutoResizeTextView) v.findViewById(R.id.GlobalText);
		// The title is upper-cased with the default locale and shown in bold.
		text_tollbar_1.setText(Html.fromHtml("<b>"+text.toUpperCase()+"</b>"));

		// roboto by default
		if (customFont) {
			Typeface tf = Typeface.createFromAsset(activity.getAssets(), UtilAndroid.FONT);

			text_tollbar_1.setTypeface(tf);
		}

		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

		lp.gravity = Gravity.CENTER;
		actionBar.setCustomView(v, lp);

		actionBar.setDisplayShowCustomEnabled(true);

		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(down);

		actionBar.show();
		actionBar.setHomeButtonEnabled(true);
	}
}
