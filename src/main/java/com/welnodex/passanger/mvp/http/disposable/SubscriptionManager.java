/*
 * Groups RxJava Disposables under string tags, keeping one CompositeDisposable per tag in a
 * HashMap so a caller can drop one entry, dispose a whole tag, or dispose everything at once.
 * getInstance builds one shared instance on its first call. add, cancel and cancelTag all reach
 * their group through getOrCreateDisposable, which makes an empty group for a tag not seen before.
 * cancelall disposes every group and then empties the map.
 */
package com.welnodex.passanger.mvp.http.disposable;

import com.welnodex.passanger.common.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionManager implements SubscriptionHelper {
    public static SubscriptionHelper subscriptionManager;
    /**
     * Each tag maps to its own group; HashMap accepts a null tag as an ordinary key.
     */
    private Map<String, CompositeDisposable> tagDisposables;

    public SubscriptionManager() {
        if (tagDisposables == null) {
            tagDisposables = new HashMap<>();
        }
    }

    public static SubscriptionHelper getInstance() {
        if (subscriptionManager == null) {
            synchronized (SubscriptionManager.class) {
                if (subscriptionManager == null) {
                    subscriptionManager = new SubscriptionManager();
                }
            }
        }
        return subscriptionManager;
    }

    /**
     * Never returns null: an unknown tag gets a new empty group stored under it, so even cancel or
     * cancelTag on a fresh tag leaves an entry in the map.
     */
    private CompositeDisposable getOrCreateDisposable(String tag) {
        if (tagDisposables == null) {
            tagDisposables = new HashMap<>();
        }
        CompositeDisposable disposable = tagDisposables.get(tag);
        if (disposable == null) {
            disposable = new CompositeDisposable();
            tagDisposables.put(tag, disposable);
        }
        return disposable;
    }

    @Override
    public void add(String tag, Disposable disposable) {
        LogUtil.d("tag=======================" + tag);
        // A null disposable is ignored, and no group is created for the tag in that case.
        if (disposable != null) {
            CompositeDisposable compositeDisposable = getOrCreateDisposable(tag);
            if (compositeDisposable != null) {
                compositeDisposable.add(disposable);
            }
        }
    }

    @Override
    public void cancel(String tag, Disposable disposable) {
        CompositeDisposable compositeDisposable = getOrCreateDisposable(tag);
        if (compositeDisposable != null) {
            // delete takes the disposable out of the group without disposing it.
            compositeDisposable.delete(disposable);
        }
    }

    @Override
    public void cancelTag(String tag) {
        LogUtil.d("tag=======================" + tag);
        CompositeDisposable disposable = getOrCreateDisposable(tag);
        if (disposable != null) {
            // clear disposes every member and empties the group, but the group stays in the map
            // and still accepts later add calls under the same tag.
            disposable.clear();
        }
    }

    @Override
    public void cancelall() {
        for (CompositeDisposable disposables : tagDisposables.values()) {
            if (disposables != null) {
                disposables.clear();
            }
        }
        // Emptying the map after clearing means later calls start again with fresh groups.
        tagDisposables.clear();
    }
}
