package com.renlalio.metrica.cs.logservice;

/**
 * The levels a message is logged at, from the lowest to the highest.
 */
public class LogLevel
{

    /** Traces of the steps an operation takes. */
    public static final LogLevel DEBUG = new LogLevel("DEBUG", 0);
    /** The outcome of an operation. */
    public static final LogLevel INFO = new LogLevel("INFO", 1);
    /** An operation that could not be done, or a failure that was recovered from. */
    public static final LogLevel WARNING = new LogLevel("WARNING", 2);
    /** A failure that ends the operation. */
    public static final LogLevel ERROR = new LogLevel("ERROR", 3);

    private static final LogLevel[] LEVELS = {DEBUG, INFO, WARNING, ERROR};

    private String _name;
    int _rank;


    private LogLevel(String name, int rank)
    {
        _name = name;
        _rank = rank;
    }

    /**
     * Returns the name of the logger property that holds the level.
     * @return The property name.
     */
    public static String getPropertyName()
    {
        return "log.level";
    }

    /**
     * Returns the level of a name.
     * @param name A level's name, such as "INFO".
     * @return The level, or <code>null</code> if no level has that name.
     */
    public static LogLevel getLevel(String name)
    {
        for (int i = 0; i < LEVELS.length; i++)
        {
            if (LEVELS[i]._name.equals(name))
            {
                return LEVELS[i];
            }
        }
        return null;
    }

    /**
     * Returns the level's name.
     * @return The name.
     */
    public String toString()
    {
        return _name;
    }
}
