// Stand-in for ByteDance's analytics config (an analytics service, not rebuilt here): the values
// that TeaConfigBuilder collects for TeaAgent.init.
package com.ss.android.common.applog;

public class TeaConfig {
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(String appName, String channel, int aid) {
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }
}
