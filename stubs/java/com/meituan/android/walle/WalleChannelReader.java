// Stand-in for Meituan Walle's channel reader (com.meituan.android.walle.WalleChannelReader), which no
// registry serves. Builds are not signed with a Walle channel block, so the default is the channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
