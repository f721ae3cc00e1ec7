// Stand-in for the Google Mobile Ads SDK (not served here): an empty request, plus the test switch and the shared "answer later" logic.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;

public class AdRequest {
    /** The stand-in's test switch: when true, every load answers with a "No fill." error. */
    public static volatile boolean failLoads;

    /** Answers a load later on the main thread: onLoaded on success, onFailed (code 3, "No fill.") on failure. */
    public static void answerLater(final Runnable onLoaded, final Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoads) {
                onFailed.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            } else {
                onLoaded.run();
            }
        });
    }

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
