/*
 * Keeps a process-wide list of type-to-subject registrations behind a singleton created on first
 * use. register adds a serialized PublishSubject and returns it as the Observable. post delivers
 * to every subject whose type the event is an instance of, and unregister and unregisterAll remove
 * registrations and complete their subjects. The list is guarded by its own lock, and subjects are
 * called only after that lock is released.
 */
package com.melvoza.independence.util;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A small event bus on RxJava. register(type) gives an Observable of the events of that type
 * posted after the call; unregisterAll completes every registered stream, which ends their
 * subscriptions.
 */
public class RxBus {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built bus to other
     * threads.
     */
    private static volatile RxBus instance;

    private final List<Registration> registrations = new ArrayList<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 注册事件类型
     */
    public <T> Observable<T> register(Class<T> eventType) {
        // toSerialized lets posts from different threads call onNext on the same subject without
        // overlapping. A PublishSubject gives a late subscriber nothing from before it subscribed.
        Subject<T> subject = PublishSubject.<T>create().toSerialized();
        synchronized (registrations) {
            registrations.add(new Registration(eventType, subject));
        }
        return subject;
    }

    /**
     * 发送事件: every stream registered for the event's class (or a supertype of it) receives it.
     */
    @SuppressWarnings("unchecked")
    public void post(Object event) {
        if (event == null) {
            return;
        }
        List<Registration> targets;
        synchronized (registrations) {
            // The snapshot lets subscribers register or unregister during delivery without
            // changing the list being walked.
            targets = new ArrayList<>(registrations);
        }
        for (Registration registration : targets) {
            if (registration.type.isInstance(event)) {
                ((Subject<Object>) registration.subject).onNext(event);
            }
        }
    }

    /**
     * 取消某一类型的全部注册
     */
    public void unregister(Class<?> eventType) {
        List<Registration> removed = new ArrayList<>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                // Matching here is by exact class, unlike post, so unregistering a supertype
                // leaves its subtypes' registrations in place.
                if (registration.type == eventType) {
                    removed.add(registration);
                }
            }
            registrations.removeAll(removed);
        }
        for (Registration registration : removed) {
            registration.subject.onComplete();
        }
    }

    /**
     * 取消全部注册
     */
    public void unregisterAll() {
        List<Registration> removed;
        synchronized (registrations) {
            removed = new ArrayList<>(registrations);
            registrations.clear();
        }
        for (Registration registration : removed) {
            registration.subject.onComplete();
        }
    }

    public boolean hasObservers() {
        synchronized (registrations) {
            return !registrations.isEmpty();
        }
    }

    private static class Registration {
        final Class<?> type;
        final Subject<?> subject;

        Registration(Class<?> type, Subject<?> subject) {
            this.type = type;
            this.subject = subject;
        }
    }
}
