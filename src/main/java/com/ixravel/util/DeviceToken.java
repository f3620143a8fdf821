/*
 * Subclassing TypeToken<Device> lets Gson read Device from the generic superclass.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.app.Device;

class DeviceToken extends TypeToken<Device>
{
}
