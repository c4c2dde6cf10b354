package app.driver;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Mirrors the fragment lifecycle callbacks so they can be forwarded. The order they are called in
 * is decided by the caller.
 */
public interface LifecycleFragment extends Delegate<LifecycleFragment>
{

    void onCreate(Bundle savedInstanceState);

    void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroyView();

    void onDestroy();

    void onStart();

    void onStop();

    void onLowMemory();

    void onSaveInstanceState(Bundle outState);

}
