package com.renlalio.metrica.cs.util;

/**
 * A checked exception for a business rule that an operation breaks, such as a missing or an
 * already existing item. The caller is expected to handle it.
 */
public class MetricaBusinessException extends Exception
{

    /**
     * Creates the exception.
     * @param message What went wrong.
     */
    public MetricaBusinessException(String message)
    {
        super(message);
    }
}
