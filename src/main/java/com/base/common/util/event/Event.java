package com.base.common.util.event;

/**
 * class represent the data for a event
 * class<T> represent the data type of the event
 */
public class Event<T>
{
    /**
     * This may be null. toString then prints "null" for it.
     */
    public Class<?> target;
    public String name;
    public T data;


    /**
     * constructor that only has a name
     *
     * @param name name of event
     */
    public Event(String name)
    {
        // The data stays null until it is assigned.
        this.name = name;
    }

    public T getData()
    {
        return data;
    }

    @Override
    public String toString()
    {
        return "Event{" +
                "name='" + name + '\'' +
                ", to=" + ((target == null) ? "null" : target.getSimpleName()) +
                ", data=" + data +
                '}';
    }

    /**
     * getter for name
     *
     * @return name of this event
     */
    public String getName()
    {
        return name;
    }

    /**
     * constructor that has both name and data
     *
     * @param name name of event
     * @param data data of event
     */
    public Event(String name, T data)
    {
        // Name and data are stored as given, with no null checks.
        this.name = name;
        this.data = data;
    }
}
