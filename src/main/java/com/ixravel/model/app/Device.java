/*
 * Device data carried as the device field of several parcel classes. toString covers appVersion,
 * officePin, uID, otok, fcmToken, os, deviceName and email, but leaves out imei, whatsapp and
 * nome.
 */
package com.ixravel.model.app;

public class Device {
    public String uID;
    public String fcmToken;
    public String deviceName;
    public String appVersion;
    public String os;
    public String officePin;
    public String imei;
    public String whatsapp;
    public String email;
    public String nome;
    public String otok;

    public String toString(){
        return "appVersion: " + appVersion +
                " officePin: " + officePin +
                " uID: " + uID +
                " otok: " + otok +
                " fcmToken: " + fcmToken +
                " os: " + os +
                " deviceName: " + deviceName +
                " email: " + email;
    }
}
