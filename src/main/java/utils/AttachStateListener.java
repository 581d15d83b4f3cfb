/*
 * Listens on a container view and, the first time that view leaves the window, detaches the given
 * fragment through its parent fragment manager.
 */
package utils;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Detaches a fragment when the container it was put in leaves the window, so a list that
 * recycles the container does not keep the fragment running there. Runs once.
 */
public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final View parent;
    public final Fragment fragment;

    public AttachStateListener(View parent, Fragment fragment) {
        this.parent = parent;
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        parent.removeOnAttachStateChangeListener(this);
        // The detach is skipped when the fragment is no longer added or its state is already
        // saved, because committing a transaction after state is saved throws.
        if (fragment.isAdded() && !fragment.isStateSaved()) {
            fragment.getParentFragmentManager().beginTransaction().detach(fragment).commit();
        }
    }
}
