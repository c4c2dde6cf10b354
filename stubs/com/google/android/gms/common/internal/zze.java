// Stand-in for Play Services' client settings (not served by any registry), under the name the app's files import: the app's files only pass it on.
package com.google.android.gms.common.internal;

public final class zze {
}
