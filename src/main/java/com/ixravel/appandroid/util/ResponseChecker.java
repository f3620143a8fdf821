/*
 * Classifies a server reply string, or a client-side marker such as "NO_INTERNET", into three
 * flags, a MessageType and a log text, all set in the constructor through create. getUserMessage
 * then maps those fields to a localized message for the user. Fields are public and mutable;
 * customClientDeny overwrites infoText after the object is built. Every ERROR result is logged and
 * also passed to informUnexpectedStateToDev.
 */
package com.ixravel.appandroid.util;

import android.content.Context;
import android.util.Log;

import com.ixravel.appandroid.R;

public class ResponseChecker {
    private static final String TAG = "ResponseChecker";

    /**
     * Public so callers can compare infoText with it to detect the disabled state.
     */
    public static final String INFOTEXT_DISABLED = "Server denied connection (DISABLED) (44B)";

    public String webResponse;
    /**
     * False only for the client-side markers NO_INTERNET, CLIENT_ERROR, CLIENT_CUSTOM_DENY and NA.
     */
    public boolean reachedServer;
    /**
     * True when the server answered with a reply it recognised: DISABLED, DENY, MAX, OK, INVALID,
     * TRIBUNAL_INVALID, or an unknown string.
     */
    public boolean connectionSuccess;
    public boolean success;
    public String infoText = "";
    public MessageType messageType;

    /**
     * checkCustom decides whether an unknown response counts as a success payload or as an error.
     */
    public ResponseChecker(String webResponse, boolean checkCustom) {

        create(webResponse, checkCustom);
    }

    public static ResponseChecker check(String webResponse, boolean checkCustom) {

        return new ResponseChecker(webResponse, checkCustom);
    }

    public static ResponseChecker clientError() {

        return new ResponseChecker("CLIENT_ERROR", false);
    }

    /**
     * The constructor leaves infoText empty for this marker, so the warning logged during
     * construction carries empty text; the text set here is what getUserMessage returns.
     */
    public static ResponseChecker customClientDeny(String infoText) {

        ResponseChecker checker = new ResponseChecker("CLIENT_CUSTOM_DENY", true);
        checker.infoText = infoText;
        return checker;
    }




    private void create(String response, boolean checkCustom){

        webResponse = response; // lo que vino do servidor

        // A null or empty reply is classed as the server answering with nothing: reachedServer is
        // true but connectionSuccess is false.
        if(UtilAndroid.empty(response)) {

            infoText = "ERROR: Server return NULL (40)";
            messageType = MessageType.ERROR;
            success = false;
            connectionSuccess = false;
            reachedServer = true;
        } else {

            switch (response) {

                case "NO_INTERNET":
                    infoText = "Server connection problem (server connection NO_INTERNET) (43)";
                    success = false;
                    connectionSuccess = false;
                    reachedServer = false;
                    messageType = MessageType.WARN;
                    break;
                case "CLIENT_ERROR":
                    infoText = "ERROR: Client Error (47)";
                    success = false;
                    connectionSuccess = false;
                    reachedServer = false;
                    messageType = MessageType.ERROR;
                    break;

                case "ERROR":
                    infoText = "ERROR: Server Error (server ERROR) (45)";
                    success = false;
                    connectionSuccess = false;
                    reachedServer = true;
                    messageType = MessageType.ERROR;
                    break;

                case "CLIENT_CUSTOM_DENY":
                    success = false;
                    connectionSuccess = false;
                    reachedServer = false;
                    messageType = MessageType.WARN;
                    break;
                case "DISABLED":
                    infoText = INFOTEXT_DISABLED;
                    success = false;
                    connectionSuccess = true;
                    reachedServer = true;
                    messageType = MessageType.WARN;
                    break;
                case "DENY":
                    infoText = "Server denied connection (server DENY) (44A)";
                    success = false;
                    connectionSuccess = true;
                    reachedServer = true;
                    messageType = MessageType.WARN;
                    break;
                case "MAX":
                    infoText = "Limite alcancado";
                    success = false;
                    connectionSuccess = true;
                    reachedServer = true;
                    messageType = MessageType.WARN;
                    break;
                case "OK":
                    infoText = "Server connection OK (41)";
                    success = true;
                    connectionSuccess = true;
                    reachedServer = true;
                    messageType = MessageType.INFO;
                    break;
                case "NA":
                    success = false;
                    connectionSuccess = false; // eh estado client (prenchido sem cosneccao com server)
                    reachedServer = false;
                    infoText = "NA NOT APPLICABLE (40B)"; // eh estado client (prenchido sem cosneccao com server)
                    messageType = MessageType.INFO;
                    break;

                case "RECNULL":
                    infoText = "ERROR: Sent NULL (server RECEIVED_NULL) (46)";
                    success = false;
                    connectionSuccess = false;
                    reachedServer = true;
                    messageType = MessageType.ERROR;
                    break;

                case "INVALID":
                    infoText = "Server denied data as INVALID (42)";
                    success = false;
                    connectionSuccess = true;
                    reachedServer = true;
                    messageType = MessageType.INFO;
                    break;
                case "TRIBUNAL_INVALID":
                    infoText = "Tribunal Invalido";
                    success = false;
                    connectionSuccess = true;
                    reachedServer = true;
                    messageType = MessageType.INFO;
                    break;

                default:

                    // With checkCustom, any unknown string, such as a data payload, counts as
                    // success. The full reply goes into infoText only when isInterno is true.
                    if (checkCustom) {
                        success = true;
                        connectionSuccess = true;
                        reachedServer = true;
                        messageType = MessageType.INFO;
                        if(UtilAndroid.isInterno())
                            infoText = "Server Custom Return(48): " + response;
                        else
                            infoText = "Server Custom Return(48)";
                    } else {
                        success = false;
                        connectionSuccess = true;
                        reachedServer = true;
                        messageType = MessageType.ERROR;
                        infoText = "ERROR: Server Custom Return(49): " + response;
                    }

                    break;
            }
        }

        // Every branch above sets messageType, so exactly one log level is used.
        switch (messageType) {
            case INFO:
                Log.i(TAG, infoText);
                break;
            case WARN:
                Log.w(TAG, infoText);
                break;
            case ERROR:
                Log.e(TAG, infoText);
                UtilAndroid.informUnexpectedStateToDev(null, infoText);
                break;
        }
    }


    /**
     * Checks run in order, and the order matters. CLIENT_ERROR must be tested before the general
     * not-reached case, which would otherwise return the no-internet text. For example,
     * "NO_INTERNET" reaches the error_nointernet line, while "ERROR" or "RECNULL" fall through to
     * the default message.
     */
    public String getUserMessage(Context context) {

        if(success) {
            return context.getString(R.string.msg_success);
        }

        // Only possible when the reply was null, since create copies it unchanged into
        // webResponse.
        if(this.webResponse == null) {
            return context.getString(R.string.error_qualquer);
        }

        if(webResponse.equals("CLIENT_CUSTOM_DENY")) {

            return infoText; // Acontece quando fazemos um tratamento "hard deny"
        }

        if(webResponse.equals("DISABLED")) { // Quando desabilitar , servidor responde isso
            String pin = context.getString(R.string.office_pin);
            // Two specific office pins get a different disabled message from all other offices.
            if("escritorioum".equals(pin) || "escritoriodois".equals(pin)) {
                return context.getString(R.string.error_disabled_proc);
            }
            else {
                return context.getString(R.string.error_disabled);
            }
        }

        if(connectionSuccess && webResponse.equals("INVALID")) {

            return context.getString(R.string.error_invalid);
        }

        if(!reachedServer && webResponse.equals("CLIENT_ERROR")) {
            return context.getString(R.string.error_client_error);
        }


        if(!reachedServer) {

            return context.getString(R.string.error_nointernet);
        }

        if(connectionSuccess && webResponse.equals("MAX")) {

            return context.getString(R.string.msg_denied_max);
        }

        // Ultima opcao
        return context.getString(R.string.error_defalt);
    }



}
