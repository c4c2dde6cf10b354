package com.jeremyfeinstein.slidingmenu.lib;

import android.database.Cursor;

import app.driver.RefCountedDatabase;

/**
 * The app's own cursor holder: a query's cursor together with the store that opened it. The store
 * stays acquired until close(), which closes the cursor and releases the store once.
 */
public class CursorHolder {
    private RefCountedDatabase store;
    private Cursor cursor;

    public CursorHolder(RefCountedDatabase store, Cursor cursor) {
        this.store = store;
        this.cursor = cursor;
    }

    public Cursor getCursor() {
        return this.cursor;
    }

    public synchronized void close() {
        if (this.cursor != null) {
            if (!this.cursor.isClosed()) {
                this.cursor.close();
            }
            this.cursor = null;
        }
        if (this.store != null) {
            this.store.release();
            this.store = null;
        }
    }
}
