/*
 * Supplies ViewModel instances to ViewModelProvider, building only CreditListViewModel from the
 * activity and repository given at construction; any other requested class throws
 * IllegalArgumentException.
 */
package com.melvoza.independence.module.credit;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Factory for ViewModels
 */

public class ViewModelFactory implements ViewModelProvider.Factory {
    private Context context;
    private CreditRepository creditRepository;
    public ViewModelFactory(Activity activity, CreditRepository creditRepository) {
        context = activity;
        this.creditRepository = creditRepository;
    }

    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, and a
        // CreditListViewModel is still returned in that case.
        if (modelClass.isAssignableFrom(CreditListViewModel.class)) {
            //noinspection unchecked
            return (T) new CreditListViewModel(context,creditRepository);
        }
        throw new IllegalArgumentException("Unknown class name");
    }
}
