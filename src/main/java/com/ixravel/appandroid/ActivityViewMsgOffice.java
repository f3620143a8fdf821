/*
 * Shows one office message, passed in the intent extras, as HTML in a TextView under a banner, and
 * reports the message as read. onCreate cleans up the text, loads the banner with Glide and
 * renders the HTML through linkifyHtml. While parsing, Html.fromHtml calls getDrawable for each
 * image; getDrawable returns an empty LevelListDrawable placeholder and starts a LoadImageTask to
 * download the image. When a bitmap arrives it is scaled to the TextView's width and put into its
 * placeholder, and the text is set again so the layout updates. The image tasks share one progress
 * dialog, and MessageReadTask sends the read receipt in the background.
 */
package com.ixravel.appandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import androidx.core.content.ContextCompat;
import androidx.core.app.NavUtils;

import com.ixravel.appandroid.data.DataManagerMsgOffice;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.appandroid.data.ImageOfficeInfo;
import com.ixravel.appandroid.util.ActivityBase;
import com.ixravel.appandroid.util.UtilAndroid;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ActivityViewMsgOffice extends ActivityBase implements Html.ImageGetter {
    private static final String TAG = "ActivityViewMsgOffice";

    /**
     * Assigned in onCreate before the HTML is parsed; image tasks started during parsing read its
     * width when they finish.
     */
    private TextView textViewContent;
    /**
     * Created by the first LoadImageTask and shared by all of them; whichever task finishes first
     * dismisses it.
     */
    private ProgressDialog dialog = null;
    /**
     * Set to true only by the banner listener in onCreate.
     */
    public boolean imagesReady = false;

    public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {
        private Activity context;

        private LevelListDrawable mDrawable;

        /**
         * Runs on the UI thread before the download starts; the isShowing check stops several
         * images from showing the dialog more than once.
         */
        @Override
        public void onPreExecute() {
            dialog.setMessage("Carregando...");
            if (!dialog.isShowing())
                dialog.show();
        }


        /**
         * Only getDrawable creates these tasks, and it uses this constructor.
         */
        private LoadImageTask(Activity context) {
            this.context = context;
            if (dialog == null) {
                dialog = new ProgressDialog(context);
            }

        }

        @Override
        public Bitmap doInBackground(Object... args) {
            if (isCancelled())
                return null;

            // The arguments match getDrawable's execute(source, d): a URL string, then the
            // placeholder to fill.
            String source = (String) args[0];
            mDrawable = (LevelListDrawable) args[1];

            Log.i(TAG, "doInBackground " + source);
            Bitmap bitmap = null;
            // The stream is closed automatically. Any failure, or data that BitmapFactory cannot
            // decode, leaves bitmap null, and onPostExecute then only dismisses the dialog.
            try (InputStream stream = new URL(source).openStream()) {
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            Log.i(TAG, "onPostExecute bitmap ");

            if (isCancelled())
                return;

            if (bitmap != null) {
                try {
                    // Keeps the aspect ratio at the text width, using integer division before the
                    // cast. For a 1080-pixel-wide view and a 400x300 bitmap: 1080*300/400 = 810.
                    // If the view is still 0 wide, createScaledBitmap throws, and the catch below
                    // handles it.
                    int newHeight = (int) Math.round(
                            (double) ((textViewContent.getWidth() * bitmap.getHeight()) / bitmap.getWidth()));
                    Bitmap resizedBitmap =
                            Bitmap.createScaledBitmap(bitmap, textViewContent.getWidth(), newHeight, false);

                    BitmapDrawable d = new BitmapDrawable(context.getResources(), resizedBitmap);
                    d.setGravity(Gravity.CENTER_HORIZONTAL);
                    // LevelListDrawable starts at level 0, so adding the bitmap for levels 0 to 0
                    // makes it visible at once.
                    mDrawable.addLevel(0, 0, d);
                    mDrawable.setBounds(0, 0, textViewContent.getWidth(), resizedBitmap.getHeight());
                    // Setting the same text again makes the TextView lay out again with the
                    // placeholder's new bounds.
                    CharSequence t = textViewContent.getText();
                    textViewContent.setText(t);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            } else {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        }
    }

    /**
     * Reports messageCod as read; it is 0 when the extra was missing. Exceptions turn into false,
     * and the result is only logged.
     */
    public class MessageReadTask extends AsyncTask<String, Void, Boolean> {

        private Activity context;
        private int messageCod;

        public MessageReadTask(Activity context, int messageCod) {
            this.context = context;
            this.messageCod = messageCod;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(String... params) {

            Boolean success = false;

            try {
                success = DataManagerMsgOffice.sendReadMessage(context, messageCod);
            } catch (Exception er) {
                UtilAndroid.handleError(er, "ActivityViewMsgOffice-MessageReadTask.doInBackground");
            }
            return success;
        }

        @Override
        public void onPostExecute(Boolean response) {
            UtilAndroid.logDebug(TAG, "MessageReadTask onPostExecute response=" + response);
        }
    }

    /**
     * Parses the HTML with this activity as the image getter, which starts the image downloads. It
     * collects the HTML's URL spans, runs Linkify on a copy, and then puts the original spans back
     * at their old positions. Linkify.addLinks removes existing URLSpans before adding its own.
     */
    private Spannable linkifyHtml(String html, int linkifyMask) {
        Spanned spannedText;
        // FROM_HTML_MODE_LEGACY needs API 24; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedText = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, this, null);
        } else {
            spannedText = Html.fromHtml(html, this, null);
        }

        URLSpan[] currentSpans = spannedText.getSpans(0, spannedText.length(), URLSpan.class);

        SpannableString buffer = new SpannableString(spannedText);
        Linkify.addLinks(buffer, linkifyMask);

        // Restore the links from the HTML that Linkify removed
        for (URLSpan span : currentSpans) {
            int end = spannedText.getSpanEnd(span);
            int start = spannedText.getSpanStart(span);
            buffer.setSpan(span, start, end, 0);
        }
        return buffer;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Returns right away with an empty placeholder. It has zero bounds, so it takes no space until
     * LoadImageTask fills it.
     */
    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable d = new LevelListDrawable();
        LoadImageTask backgroundTask = new LoadImageTask(ActivityViewMsgOffice.this);
        backgroundTask.execute(source, d);
        return d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        UtilAndroid.prepareActionBar(this, getSupportActionBar(), DataManagerOffice.getOI().officeTitle, true, false);

        setContentView(R.layout.activity_view_msgoffice);

        String message = "";
        int messageCod = 0;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            message = extras.getString("message", "");
            messageCod = extras.getInt("messagecod", 0);
        }

        // Turns each carriage return and each line feed into its own <br>, so "a\r\nb" becomes
        // "a<br><br>b", and turns &nbsp; into a plain space.
        message = message.replace("&nbsp;", " ").replace("\r", "<br>").replace("\n", "<br>");

        //load banner
        imagesReady = false;

        String bannerChk = ImageOfficeInfo.getUrlImageBanner(this);

        // The banner loads only when a URL is set.
        if (!UtilAndroid.empty(bannerChk)) {
            final ImageView mBannerView = (ImageView) findViewById(R.id.imgBannerViewMsg);
            Glide.with(this).load(bannerChk)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e(TAG, "ERROR ImageLoader onLoadingFailed");
                            // Returning false leaves Glide's default handling of the target in
                            // place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            imagesReady = true;
                            return false;
                        }
                    }).into(mBannerView);
        } else {
            Log.e(TAG, "ERROR bannerChk empty");
        }

        textViewContent = (TextView) findViewById(R.id.msgoffice_content);
        textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textViewContent.setClickable(true);
        // Links in the TextView respond to taps only with LinkMovementMethod.
        textViewContent.setMovementMethod(LinkMovementMethod.getInstance());
        textViewContent.setText(linkifyHtml(message, Linkify.ALL));
        textViewContent.setTextColor(ContextCompat.getColor(this, R.color.white));

        // Sends the read receipt every time the activity is created.
        MessageReadTask messageReadTask = new MessageReadTask(this, messageCod);
        messageReadTask.execute(new String[]{});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }
}
