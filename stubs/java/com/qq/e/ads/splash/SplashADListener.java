/* Stand-in for the splash-ad SDK's listener (no ads are served here). */
package com.qq.e.ads.splash;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(int reason);

    void onADPresent();

    void onADClicked();
}
