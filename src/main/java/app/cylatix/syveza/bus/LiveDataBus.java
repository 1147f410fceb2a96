/*
 * Gives each event name one process-wide LiveData that any screen can post to or observe; a
 * version counter lets plain observers skip the value left from earlier posts.
 */
package app.cylatix.syveza.bus;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Channels of LiveData keyed by event name. observe and observeForever see only values set after
 * they start; observeSticky also gets the last value at once. value holds the last value.
 */
public final class LiveDataBus
{
    /**
     * Channels are never removed, so they last as long as the process.
     */
    private static final Map<String, Channel<Object>> CHANNELS = new HashMap<>();

    public static Channel<Object> with(String key)
    {
        return with(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Channel<T> with(String key, Class<T> type)
    {
        Channel<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Channel<>();
            CHANNELS.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    public static class Channel<T> extends MutableLiveData<T>
    {
        /**
         * Counts setValue calls; postValue ends in setValue on the main thread, so it counts too.
         */
        private int version;
        private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

        @Override
        public void setValue(T value)
        {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer)
        {
            super.observe(owner, wrap(observer));
        }

        @Override
        public void observeForever(@NonNull Observer<? super T> observer)
        {
            super.observeForever(wrap(observer));
        }

        public void observeSticky(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer)
        {
            // Registered unwrapped, so LiveData hands it the current value as soon as the owner is
            // started.
            super.observe(owner, observer);
        }

        @Override
        public void removeObserver(@NonNull Observer<? super T> observer)
        {
            // Given the original observer, its wrapper is removed; given a wrapper, as LiveData
            // passes when an owner is destroyed, the map entry is dropped by value.
            Observer<T> wrapper = wrappers.remove(observer);
            if (wrapper == null) {
                wrappers.values().remove(observer);
            }
            super.removeObserver(wrapper != null ? wrapper : observer);
        }

        /** Skips the value already set when the observer starts. */
        private Observer<T> wrap(Observer<? super T> observer)
        {
            // With version 3 at registration, the stored value is skipped on start; the next
            // setValue makes 4 and is delivered.
            int start = version;
            Observer<T> wrapper = new Observer<T>()
            {
                private int seen = start;

                @Override
                public void onChanged(T value)
                {
                    if (seen < version) {
                        seen = version;
                        observer.onChanged(value);
                    }
                }
            };
            wrappers.put(observer, wrapper);
            return wrapper;
        }
    }
}
