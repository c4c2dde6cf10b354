package app.driver;

import com.google.android.gms.common.data.DataHolder;

public final class StringDataHolder extends DataHolder.zza {

    /**
     * Only the column names are supplied; both other superclass arguments are null.
     */
    public StringDataHolder(String[] columns) {
        super(columns, null, null);
    }
}
