/*
 * A static bus for posting events to subscribers by type, created lazily with double-checked
 * locking.
 */
package app.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus; subscribers receive only the events posted after they subscribe.
 */
public class RxBus {

    private static volatile RxBus instance;
    /**
     * Serialized so that post can be called from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType filters and casts, so a subscriber sees only events of the class it asked for.
        return bus.ofType(type);
    }
}
