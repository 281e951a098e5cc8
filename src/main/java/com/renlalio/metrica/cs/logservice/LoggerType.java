package com.renlalio.metrica.cs.logservice;

/**
 * The kinds of logger that LogManager makes.
 */
public class LoggerType
{

    /** A logger that prints to System.out. */
    public static final String SYSTEM_OUT = "SYSTEM_OUT";


    private LoggerType()
    {
    }

    /**
     * Returns the name of the logger property that holds the type.
     * @return The property name.
     */
    public static String getPropertyName()
    {
        return "logger.type";
    }
}
