/*
 * Shows a message from the intent extras as HTML in a centered text view with clickable links,
 * plus a close button drawn with the office theme colors. The "infotext" extra decides what
 * closing does: when it equals ResponseChecker.INFOTEXT_DISABLED, onClickOk finishes the screen
 * and then ends the whole process; otherwise it only finishes this screen.
 */
package com.ixravel.appandroid;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import androidx.core.content.ContextCompat;
import androidx.core.app.NavUtils;

import com.ixravel.appandroid.customviews.CustomRoundButton;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.appandroid.util.ActivityBase;
import com.ixravel.appandroid.util.ResponseChecker;
import com.ixravel.model.app.OfficeInfo;

public class ActivityMessage extends ActivityBase {

    private static final String TAG = "ActivityMessage";

    private ProgressDialog dialog = null;

    private TextView textViewContent;
    /**
     * Set from the "infotext" extra in onCreate and read only by onClickOk; it starts as "" so a
     * click with no extra just finishes.
     */
    private String infotext = "";

    @Override
    public void attachBaseContext(Context ctx) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(ctx));
    }


    //button events
    public void onClickOk(View view) {
        // The null check comes first because equals is called on infotext itself.
        if (infotext!=null && infotext.equals(ResponseChecker.INFOTEXT_DISABLED))
        {
            finish();
            // Runs after finish and ends the process itself, so any other activity of the app on
            // the back stack goes too.
            System.exit(0);
        }
        else
        {
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView; Android throws if it is called once
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_message);

        // Without extras both values stay "", so the text view shows nothing and the button only
        // finishes.
        Bundle extras = getIntent().getExtras();
        String message = "";
        infotext = "";
        if (extras != null) {
            message = extras.getString("message", "");
            infotext = extras.getString("infotext", "");
        }

        // Html.fromHtml folds raw line breaks into spaces, so each \r and each \n becomes <br>; a
        // "\r\n" pair therefore gives two breaks.
        String conteudoFormated = message.replace("&nbsp;", " ");
        conteudoFormated = conteudoFormated.replace("\r", "<br>");
        conteudoFormated = conteudoFormated.replace("\n", "<br>");

        textViewContent = (TextView) findViewById(R.id.messageContent);
        textViewContent.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        textViewContent.setClickable(true);
        // LinkMovementMethod is what makes the anchors from the HTML respond to taps.
        textViewContent.setMovementMethod(LinkMovementMethod.getInstance());
        textViewContent.setText(Html.fromHtml(conteudoFormated));
        OfficeInfo officeInfo = DataManagerOffice.getOI();

        CustomRoundButton buttonClose = (CustomRoundButton) findViewById(R.id.saveButton);
        buttonClose.setGradientBackground(officeInfo.colorTema1,officeInfo.colorTema2);
        buttonClose.setOnClickListener(view -> onClickOk(view));

        ImageView iconImageView = (ImageView) this.findViewById(R.id.iconHome);
        int fonteColor = ContextCompat.getColor(this, R.color.fontecolor);
        textViewContent.setTextColor(fonteColor);
        iconImageView.setVisibility(View.VISIBLE);
        buttonClose.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idItem = item.getItemId();
        switch (idItem) {
            //back do appbar
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
