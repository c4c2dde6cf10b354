package app.driver;

/**
 * Callback that receives a request code and a string array through onResult.
 */
public interface PermissionResultCallback {
    public void onResult(int requestCode, String[] grantResults);
}
