// Stand-in for Play Services' DataHolder (not served by any registry): only the members this app calls.
package com.google.android.gms.common.data;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.driver.DataHolderCreator;

import java.util.ArrayList;
import java.util.HashMap;

/** Rows of named columns held in cursor windows, with a status code and a metadata bundle. */
public final class DataHolder implements Parcelable {
    public static final Parcelable.Creator<DataHolder> CREATOR = new DataHolderCreator();

    private final int versionCode;
    private final String[] columns;
    private final CursorWindow[] windows;
    private final int statusCode;
    private final Bundle metadata;
    private Bundle columnIndices;
    private int[] windowRowOffsets;
    private int rowCount;

    public DataHolder(int versionCode, String[] columns, CursorWindow[] windows, int statusCode, Bundle metadata) {
        this.versionCode = versionCode;
        this.columns = columns;
        this.windows = windows;
        this.statusCode = statusCode;
        this.metadata = metadata;
    }

    /** Indexes the columns by name and counts the rows of the windows. */
    public final void zznf() {
        columnIndices = new Bundle();
        for (int i = 0; i < columns.length; i++) {
            columnIndices.putInt(columns[i], i);
        }
        windowRowOffsets = new int[windows.length];
        int rows = 0;
        for (int i = 0; i < windows.length; i++) {
            windowRowOffsets[i] = rows;
            rows += windows[i].getNumRows();
        }
        rowCount = rows;
    }

    public final int getCount() {
        return rowCount;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String[] zzng() {
        return columns;
    }

    public final CursorWindow[] zznh() {
        return windows;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final Bundle zznb() {
        return metadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        DataHolderCreator.writeToParcel(this, parcel, flags);
    }

    /** Collects rows for a DataHolder with the given columns. */
    public static class zza {
        private final String[] columns;
        private final String uniqueColumn;
        private final ArrayList<HashMap<String, Object>> rows;

        protected zza(String[] columns, String uniqueColumn, ArrayList<HashMap<String, Object>> rows) {
            this.columns = columns;
            this.uniqueColumn = uniqueColumn;
            this.rows = rows != null ? rows : new ArrayList<HashMap<String, Object>>();
        }
    }
}
