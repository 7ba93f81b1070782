package com.teldezo.dlrbase.base;

import android.support.v7.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity base of the request layer: the requests an api (BaseApi) runs for this activity are
 * registered here and dropped when it is destroyed, so no result reaches a dead screen.
 */
public class CommonBaseActivity extends AppCompatActivity {
    private final CompositeDisposable requests = new CompositeDisposable();

    public void addRequest(Disposable request) {
        requests.add(request);
    }

    public void removeRequest(Disposable request) {
        requests.delete(request);
    }

    @Override
    protected void onDestroy() {
        requests.clear();
        super.onDestroy();
    }
}
