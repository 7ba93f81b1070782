/*
 * Adds nothing to the support-library Fragment, so subclasses get its behaviour unchanged.
 */
package com.teldezo.common.fragment;

import android.support.v4.app.Fragment;

/**
 * 所有Fragment的基类(support Fragment).
 */
public class BaseFragmentF extends Fragment {

    public BaseFragmentF() {
    }
}
