// Stand-in for the camera device SDK (com.company.NetSDK): the device information a login fills.
// The app reads none of it, so the stand-in holds no fields.
package com.company.NetSDK;

public class NET_DEVICEINFO {
}
