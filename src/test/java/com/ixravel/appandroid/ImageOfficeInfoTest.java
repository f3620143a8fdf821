/*
 * Checks that the office image URLs are built from the server address, the office pin folder and
 * fixed file names. It also checks that a changed banner checksum empties Glide's photo cache
 * folder in the background.
 */
package com.ixravel.appandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bumptech.glide.Glide;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.appandroid.data.ImageOfficeInfo;
import com.ixravel.model.app.OfficeInfo;

import org.junit.Test;

import java.io.File;

public class ImageOfficeInfoTest extends AppTestBase {

    @Test
    public void urlsFollowTheOfficePinAndAChangedChecksumClearsTheImageCache() throws Exception {
        OfficeInfo office = DataManagerOffice.getOfficeInfoOrCache(app);
        String prefix = System.getProperty("ixravel.server") + "/img/4242/";
        assertEquals(prefix + "banner.png", ImageOfficeInfo.getUrlImageBanner(app));
        assertEquals(prefix + "logo_screen.png", ImageOfficeInfo.getUrlImageLogo(app));
        assertEquals(prefix + "custom_bg.png", ImageOfficeInfo.getUrlImageBackground(app));

        Glide.tearDown(); // Glide is a singleton: drop an earlier test's app and cache folder
        // A file placed in Glide's cache folder lets the test see when that folder gets cleared.
        File cachedImage = new File(Glide.getPhotoCacheDir(app), "banner-before");
        cachedImage.createNewFile();
        // The office sends a new banner: a new checksum, and the md5 of nothing for the logo.
        office.bannerChk = "0cc175b9c0f1b6a831c399e269772661";
        office.logoChk = "d41d8cd98f00b204e9800998ecf8427e";
        assertEquals(prefix + "banner.png", ImageOfficeInfo.getUrlImageBanner(app));
        // With that checksum the logo URL is null, so no logo is requested.
        assertNull(ImageOfficeInfo.getUrlImageLogo(app));
        // The clearing happens off the calling thread, so the test polls until the file is gone.
        waitFor(() -> !cachedImage.exists());
        DataManagerOffice.getOfficeInfoOrCache(app);
    }
}
