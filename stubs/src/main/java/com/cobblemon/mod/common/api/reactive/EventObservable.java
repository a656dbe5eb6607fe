// Stand-in for Cobblemon's EventObservable (not served here): subscribers by priority; post hands them the event.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<Map.Entry<Priority, Function1<? super T, Unit>>> subscribers = new ArrayList<>();

    public synchronized void subscribe(Priority priority, Function1<? super T, Unit> handler) {
        subscribers.add(Map.entry(priority, handler));
        subscribers.sort(Map.Entry.comparingByKey());
    }

    public void post(T event) {
        List<Map.Entry<Priority, Function1<? super T, Unit>>> current;
        synchronized (this) {
            current = List.copyOf(subscribers);
        }
        current.forEach(subscriber -> subscriber.getValue().invoke(event));
    }
}
