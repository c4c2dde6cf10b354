/*
 * Shares one DatabaseManager connection across nested uses. Only the first acquire asks the
 * manager for the database; later calls just raise openCount. The release that reaches zero drops
 * the reference and closes the manager once. config must be set before acquire is called.
 */
package app.driver;

import android.database.sqlite.SQLiteDatabase;

public abstract class RefCountedDatabase {
  private DatabaseManager databaseManager;
  protected AppContext config;
  protected SQLiteDatabase database;
  private int openCount = 0;

  protected final synchronized void acquire() {
    if(this.database == null) {
      this.databaseManager = DatabaseManager.getInstance(this.config);
      this.database = this.databaseManager.getWritableDatabase();
    }

    ++this.openCount;
  }

  public final synchronized void release() {
    if(this.openCount > 0) {
      --this.openCount;
    }

    if(this.openCount == 0) {
      this.database = null;
      if(this.databaseManager != null) {
        this.databaseManager.close();
        this.databaseManager = null;
      }
    }

  }
}
