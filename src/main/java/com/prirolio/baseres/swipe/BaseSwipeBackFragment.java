/*
 * A swipe-back fragment that takes add and remove callbacks from its host context while it is
 * attached. It answers back presses by asking the host to remove it or, when the host gives no
 * remove callback, by passing them to BackHandlerHelper.
 */
package com.prirolio.baseres.swipe;

import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseSwipeBackFragment extends SwipeBackFragment implements IFragmentBackHandler {

    public interface OnAddFragmentListener {
        void onAddFragment(Fragment fragment, Fragment toFragment);
    }

    public interface OnRemoveFragmentListener {
        void onRemoveFragment();
    }

    protected OnAddFragmentListener mAddFragmentListener;
    protected OnRemoveFragmentListener mRemoveFragmentListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host keeps a listener role only if it implements that interface, so either field can
        // stay null.
        if (context instanceof OnAddFragmentListener) {
            mAddFragmentListener = (OnAddFragmentListener) context;
        }
        if (context instanceof OnRemoveFragmentListener) {
            mRemoveFragmentListener = (OnRemoveFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing both fields at detach keeps the fragment from calling or holding a host it has
        // left.
        mAddFragmentListener = null;
        mRemoveFragmentListener = null;
    }

    @Override
    public boolean onBackPressed() {
        // A host with a remove callback always consumes the press, and BackHandlerHelper is then
        // never consulted.
        if (mRemoveFragmentListener != null) {
            mRemoveFragmentListener.onRemoveFragment();
            return true;
        }
        return BackHandlerHelper.handleBackPress(this);
    }
}
