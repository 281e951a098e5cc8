package com.renlalio.metrica.cs.util;

/**
 * An unchecked exception for a system failure, wrapping the exception that caused it.
 */
public class MetricaSystemException extends RuntimeException
{

    private Exception _exception;

    /**
     * Creates the exception.
     * @param message   What went wrong.
     * @param exception The exception that caused it.
     */
    public MetricaSystemException(String message, Exception exception)
    {
        super(message, exception);
        _exception = exception;
    }

    /**
     * Returns the wrapped exception.
     * @return The exception that caused this one.
     */
    public Exception getException()
    {
        return _exception;
    }
}
