/*
 * Presenter that holds the context and view of the resume screen and defines no further behaviour.
 */
package com.melvoza.independence.clean.fair;

import android.content.Context;

public class FairResumePresenter{
    private Context context;
    private FairResumeView view;
    public FairResumePresenter(Context context, FairResumeView view){
        this.context = context;
        this.view = view;
    }
}
