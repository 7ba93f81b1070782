/*
 * Base for each wizard page; the activity calls isReady, with a context for toasts, before letting
 * the user move past the page.
 */
package com.melvoza.independence.module.resume.base;

import android.content.Context;

import com.melvoza.independence.base.BaseFragment;

public abstract class ResumeBasicInfoFragment extends BaseFragment{
    public abstract boolean isReady(Context context);
}
