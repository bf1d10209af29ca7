// Stand-in for the camera device SDK (com.company.NetSDK): one channel's state, as
// SDKDEV_USER_NET_INFO declares it. Nothing reads it, so the stand-in holds no fields.
package com.company.NetSDK;

public class SDKDEV_USE_CHANNEL_STATE {
}
