/*
 * Receivers live in one static list shared by all callers. post() picks the thread, and deliver()
 * walks the list in the order receivers were registered.
 */
package h2;

import android.os.Handler;
import android.os.Looper;

import com.base.common.util.event.Event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus: each Event posted goes to receiverEvent of every registered receiver, on
 * the main thread (at once when posted there, otherwise through the main looper).
 */
public final class EventBus
{
    public interface Receiver
    {
        void receiverEvent(Event<?> event);
    }

    /**
     * Copy-on-write lets a receiver register or unregister while an event is being delivered. The
     * loop runs over the list as it was when delivery began. Receivers are held until unregister
     * is called.
     */
    private static final List<Receiver> RECEIVERS = new CopyOnWriteArrayList<>();

    public static void register(Receiver receiver)
    {
        // Duplicates are found with equals(), so registering the same receiver twice still
        // delivers each event to it once.
        if (!RECEIVERS.contains(receiver)) {
            RECEIVERS.add(receiver);
        }
    }

    public static void unregister(Receiver receiver)
    {
        RECEIVERS.remove(receiver);
    }

    public static void post(Event<?> event)
    {
        // On the main thread, delivery finishes before post() returns. From other threads, post()
        // returns at once and delivery waits its turn in the main looper's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(event));
        }
    }

    private static void deliver(Event<?> event)
    {
        for (Receiver receiver : RECEIVERS) {
            receiver.receiverEvent(event);
        }
    }
}
