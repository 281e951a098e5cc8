package com.renlalio.metrica.cs.util;

/**
 * An unchecked exception for a system failure, wrapping the exception that caused it.
 */
public class MetricaSystemException extends RuntimeException
{

    /**
     * Creates the exception.
     * @param message   What went wrong.
     * @param exception The exception that caused it.
     */
    public MetricaSystemException(String message, Exception exception)
    {
        super(message, exception);
    }

    /**
     * Returns the wrapped exception.
     * @return The exception that caused this one.
     */
    public Exception getException()
    {
        return (Exception)getCause();
    }
}
