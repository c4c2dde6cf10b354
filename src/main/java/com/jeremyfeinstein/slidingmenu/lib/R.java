package com.jeremyfeinstein.slidingmenu.lib;

import android.database.Cursor;

import app.driver.RefCountedDatabase;

/**
 * The app's own cursor holder (the files import it under this name): a query's cursor together
 * with the store that opened it. The store stays acquired until close(), which closes the cursor
 * and releases the store once.
 */
public class R {
    private RefCountedDatabase store;
    private Cursor cursor;

    public R(RefCountedDatabase store, Cursor cursor) {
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
