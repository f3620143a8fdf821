/*
 * Base for activities with a navigation drawer: setNav wires up the toolbar, the drawer toggle and
 * the menu, and onNavigationItemSelected turns each drawer item into an intent built from the
 * office data in DataManagerOffice. setNav looks up drawer_layout and nav_view, so it must run
 * after the content view holding them is set. It must also run before updateCountMessages, which
 * writes to the navMessages view and the badgeToggle that setNav creates. The subclass type
 * changes behaviour: ActivityCadastroUser hides the messages item and gets no unread count, and
 * only ActivityListProcesso shows the new-process item and handles its click.
 */
package com.ixravel.appandroid.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixravel.appandroid.ActivityCadastroUser;
import com.ixravel.appandroid.ActivityListMessageOffice;
import com.ixravel.appandroid.ActivityListProcesso;
import com.ixravel.appandroid.R;
import com.ixravel.appandroid.customviews.BadgeDrawerToggle;
import com.ixravel.appandroid.data.DataManagerMsgOffice;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.appandroid.data.ImageOfficeInfo;
import com.ixravel.model.app.OfficeInfo;
import com.google.android.material.navigation.NavigationView;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ActivityBaseNav extends ActivityBase implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "ActivityBaseNav";

    /**
     * Drawer toggle that also shows the unread badge; it is null until setNav creates it, and it
     * is protected so subclasses can reach it.
     */
    protected BadgeDrawerToggle badgeToggle;

    /**
     * Action view of the messages menu item, where the unread count is written; it is assigned in
     * setNav.
     */
    private TextView navMessages;

    /**
     * When no app can handle the URI, startActivity throws ActivityNotFoundException; the catch in
     * onNavigationItemSelected turns that into a user message.
     */
    private void actionViewUri(String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Decides whether a contact field counts as absent, in which case setNav leaves its menu item
     * in the state the menu resource gives it.
     */
    private boolean menuEmpty(String val) {

        return UtilAndroid.empty(val);
    }

    /**
     * For example, 3 unread messages writes "3" to the drawer item and the toggle badge, and
     * passes 3 to the launcher icon badge. Zero leaves both texts empty and passes 0 to
     * ShortcutBadger.
     */
    private void updateCountMessages() {

        int qtMsgs = 0;

        // The user registration screen never asks for the unread count, so its count stays 0.
        if(!(this instanceof ActivityCadastroUser)) {
            qtMsgs = DataManagerMsgOffice.getUnreadMessages(this);
        }

        String countText = "";
        if (qtMsgs > 0) {
            countText = String.valueOf(qtMsgs);
        }

        ShortcutBadger.applyCount(this, qtMsgs);

        navMessages.setText(countText);
        badgeToggle.setBadgeText(countText);
    }

    /**
     * Used by setNav as the toolbar title; it reads officeTitle from the non-nullable getOI
     * accessor.
     */
    public String getOfficeNameTitle() {

        return DataManagerOffice.getOI().officeTitle;
    }

    @Override
    public void onBackPressed() {

        UtilAndroid.logDebug("onbackpresend", "onbackpressed");
        // A subclass layout may lack the drawer, so a null lookup simply falls through to normal
        // back handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            boolean isDrawerOpen = drawer.isDrawerOpen(GravityCompat.START);
            // An open drawer takes the back press: it is closed and the activity stays.
            if (isDrawerOpen) {
                drawer.closeDrawers();
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {


        // Reloads the cached office data so that every getOI call in the cases below has data to
        // read.
        DataManagerOffice.tryLoadFromCache(this);

        try{

            switch (item.getItemId()) {
                case R.id.navMsgs:
                    startActivity(new Intent(this, ActivityListMessageOffice.class));
                    break;
                case R.id.navPrivacy: {

                    Privacy.show(this);
                    break;
                }
                case R.id.navNewProcess:

                    // Only the process list handles this item; setNav hides it in every other
                    // activity.
                    if(this instanceof ActivityListProcesso) {

                        ((ActivityListProcesso)this).onClickNew(null);
                    }
                    break;

                case R.id.navWhatsapp: {

                    // Opens a chat with the office's WhatsApp number, with a URL-encoded greeting
                    // already filled in as the message text.
                    String url = "whatsapp://send?phone=" + DataManagerOffice.getOI().whatsapp + "&text=Ol\u00e1!%20Necessito%20que%20entrem%20em%20contato.%20Aguardo%20retorno!";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    break;
                }

                case R.id.navEmail: {
                    // The message/rfc822 type aims the send intent at email apps, and the chooser
                    // lets the user pick one each time.
                    Intent in = new Intent(Intent.ACTION_SEND);
                    in.setType("message/rfc822");
                    in.putExtra(Intent.EXTRA_EMAIL, new String[]{DataManagerOffice.getOI().email});
                    in.putExtra(Intent.EXTRA_SUBJECT, "");
                    in.putExtra(Intent.EXTRA_TEXT, "");

                    startActivity(Intent.createChooser(in, "Enviar e-mail usando:"));
                    break;
                }

                case R.id.navWebsite:

                    actionViewUri(DataManagerOffice.getOI().website);
                    break;

                case R.id.navInstagram: {

                    actionViewUri("https://www.instagram.com/" + DataManagerOffice.getOI().instagram);
                    break;
                }
                case R.id.navFacebook: {
                    final String FacebookFeedUrl = "https://www.facebook.com/" + DataManagerOffice.getOI().facebook;

                    try {
                        Intent intent = null;
                        try {
                            this.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                            String facebookUrl = "fb://facewebmodal/f?href=" + FacebookFeedUrl;
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                        } catch (Exception e) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FacebookFeedUrl));
                        }
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        UtilAndroid.msgNeutralUsuario(this, getString(R.string.msg_open_app));
                    }
                    break;
                }
                case R.id.navTwitter:
                    actionViewUri("https://twitter.com/" + DataManagerOffice.getOI().twitter);
                    break;
                case R.id.navLinkedin:
                    actionViewUri(DataManagerOffice.getOI().linkedin);
                    break;
                case R.id.navYoutube:
                    actionViewUri(DataManagerOffice.getOI().youtube);
                    break;
                case R.id.navLocation: {

                    // The stored location is trimmed and prefixed with "geo:0,0?q=" unless it
                    // already has that prefix; for example "Rua A, 10" becomes "geo:0,0?q=Rua A,
                    // 10", which map apps treat as a search.
                    String loc = DataManagerOffice.getOI().location.trim();
                    if (!loc.startsWith("geo:0,0?q=")) {
                        loc = "geo:0,0?q=" + loc;
                    }

                    actionViewUri(loc);

                    break;
                }
            }

        }
        catch (ActivityNotFoundException e) {
            UtilAndroid.msgNeutralUsuario(this, getString(R.string.msg_open_app));
        }

        // The drawer is closed after every item, including ones that failed; returning true marks
        // the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawers();

        return true;
    }

    public void setNav() {

        // The true argument asks prepareToolbar for the navigation variant; the title is the
        // office name.
        Toolbar myToolbar = UtilAndroid.prepareToolbar(this, getOfficeNameTitle(), true);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);

        final NavigationView navigationView = findViewById(R.id.nav_view);

        final Menu menu = navigationView.getMenu();

        View actionView = menu.findItem(R.id.navMsgs).getActionView();
        // The messages item's action view must be a TextView in the menu layout, or this cast
        // fails.
        navMessages = (TextView) actionView;

        if(this instanceof ActivityCadastroUser) {
            menu.findItem(R.id.navMsgs).setVisible(false);
        }
        else {
            menu.findItem(R.id.navMsgs).setVisible(true);
        }

        // The toggle is registered as a drawer listener so it follows open and close events.
        // syncState then matches the toolbar indicator to the drawer's current state.
        badgeToggle = new BadgeDrawerToggle(this, drawer, myToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(badgeToggle);

        badgeToggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        // Shown only in the process list, the one activity whose click handler acts on it.
        menu.findItem(R.id.navNewProcess).setVisible(this instanceof ActivityListProcesso);

        DataManagerOffice.tryLoadFromCache(this);

        // Null when no office data has been loaded; then the banner and all contact items are
        // skipped, and the drawer shows only the menu defaults.
        OfficeInfo office = DataManagerOffice.getOInullable();

        if (office != null)
        {
            // The banner is loaded into the first header view; a missing header or image view is
            // logged and does not stop the rest of the setup.
            String officeImageBanner = ImageOfficeInfo.getUrlImageBanner(this);
            if (!UtilAndroid.empty(officeImageBanner)) {

                View navHeader = navigationView.getHeaderView(0);
                if (navHeader != null) {

                    ImageView navImage = navHeader.findViewById(R.id.imageViewNavHeader);
                    if (navImage != null) {
                        UtilAndroid.loadImage(this, officeImageBanner, navImage);
                    }
                    else {
                        Log.w(TAG, "imageViewNavHeader null");
                    }
                }
                else {
                    Log.w(TAG, "navHeader null");
                }

            }
            else {
                Log.e(TAG, "ERROR bannerChk empty");
            }

            // Each contact item is only ever made visible here, never hidden, so an empty field
            // leaves the item as the menu resource defines it.
            String website = office.website;
            if (menuEmpty(website)) {

            } else {

                MenuItem navWebsite = menu.findItem(R.id.navWebsite);
                navWebsite.setVisible(true);
            }

            String whatsapp = office.whatsapp;
            if (menuEmpty(whatsapp)) {

            } else {

                MenuItem whatsaItem = menu.findItem(R.id.navWhatsapp);
                whatsaItem.setVisible(true);
            }

            String facebook = office.facebook;
            if (menuEmpty(facebook)) {

            } else {

                MenuItem facebItem = menu.findItem(R.id.navFacebook);
                facebItem.setVisible(true);
            }

            String email = office.email;
            if (menuEmpty(email)) {

            } else {

                MenuItem emailItem = menu.findItem(R.id.navEmail);
                emailItem.setVisible(true);
            }

            String twitter = office.twitter;
            if (menuEmpty(twitter)) {

            } else {

                MenuItem item = menu.findItem(R.id.navTwitter);
                item.setVisible(true);
            }

            String insta = office.instagram;
            if (menuEmpty(insta)) {

            } else {

                MenuItem item = menu.findItem(R.id.navInstagram);
                item.setVisible(true);
            }

            String youtube = office.youtube;
            if (menuEmpty(youtube)) {

            } else {

                MenuItem item = menu.findItem(R.id.navYoutube);
                item.setVisible(true);
            }

            String linkedin = office.linkedin;
            if (menuEmpty(linkedin)) {

            } else {

                MenuItem item = menu.findItem(R.id.navLinkedin);
                item.setVisible(true);
            }

            String location = office.location;
            if (menuEmpty(location)) {

            } else {

                MenuItem item = menu.findItem(R.id.navLocation);
                item.setVisible(true);
            }

            // A location of exactly "##" keeps the item visible but disabled, so it cannot be
            // tapped.
            if("##".equals(location)) {
                MenuItem navItem = menu.findItem(R.id.navLocation);
                navItem.setEnabled(false);
            }

        }

        MenuItem item = menu.findItem(R.id.navVersion);
        // For example, a version "2.4.1-prod" gives the title "<app name> 2.4.1".
        String title = getString(R.string.app_name) + " " + DeviceUtil.getVersionSimple(this);
        item.setTitle(title);


        // Called last because it needs navMessages and badgeToggle, which are assigned above.
        updateCountMessages();



    }
}
