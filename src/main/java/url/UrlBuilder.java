package url;

import com.ixravel.api.WebClient;

/**
 * Addresses of the office's files on the server.
 */
public abstract class UrlBuilder {
    /**
     * Prefix of the office's images, e.g. prefix(pin) + "banner.png".
     */
    public static String prefix(String pin) {
        return WebClient.SERVER_ADDRESS_APP + "/img/" + pin + "/";
    }
}
