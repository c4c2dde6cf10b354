// Stand-in for Crashlytics' com.crashlytics.android.core.CrashlyticsCore kit (not served by any registry): only the members this app calls; it reports nothing.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit<Void> {

    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
