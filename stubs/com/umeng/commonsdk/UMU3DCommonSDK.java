// Stand-in for Umeng's Unity bridge, which no registry serves: it hands init on to Umeng's common SDK
// (com.umeng.umsdk:common), which does the work.
package com.umeng.commonsdk;

import android.content.Context;

public class UMU3DCommonSDK {
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.init(context, appkey, channel, deviceType, pushSecret);
    }
}
