/*
 * Stand-in for RxActivityResult (com.natewickstrom.rxactivityresult), which no registry serves: a
 * small working replacement on RxJava 2 that starts an activity for its result and emits that
 * result. See the README.
 */
package com.natewickstrom.rxactivityresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Starts an activity for its result when the returned Observable is subscribed to. A headless
 * fragment in the calling activity starts it and receives the result, which the Observable emits
 * once before it completes.
 */
public class Launchable {
    private static final String TAG = "rx_activity_result_";

    private final Activity activity;

    Launchable(Activity activity) {
        this.activity = activity;
    }

    public Observable<ActivityResult> startActivityForResult(final Intent intent, final int requestCode) {
        return Observable.create(new ObservableOnSubscribe<ActivityResult>() {
            @Override
            public void subscribe(ObservableEmitter<ActivityResult> emitter) {
                ResultFragment fragment = new ResultFragment();
                fragment.intent = intent;
                fragment.requestCode = requestCode;
                fragment.emitter = emitter;
                FragmentManager manager = activity.getFragmentManager();
                manager.beginTransaction().add(fragment, TAG + requestCode).commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        });
    }

    /**
     * Starts the intent as soon as it is added and removes itself when the result is in.
     */
    public static class ResultFragment extends Fragment {
        Intent intent;
        int requestCode;
        ObservableEmitter<ActivityResult> emitter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                // re-created without a request: nothing waits for a result here
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != this.requestCode || emitter == null) {
                return;
            }
            ObservableEmitter<ActivityResult> e = emitter;
            emitter = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            e.onNext(new ActivityResult(requestCode, resultCode, data));
            e.onComplete();
        }
    }
}
