package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.cs.util.MetricaBusinessException;

/**
 * Thrown by the Alarm Service when no such document context exists.
 */
public class DocumentContextNotFoundException extends MetricaBusinessException
{

    /**
     * Creates the exception.
     * @param message What went wrong.
     */
    public DocumentContextNotFoundException(String message)
    {
        super(message);
    }
}
