package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.cs.util.MetricaBusinessException;

/**
 * Thrown by the Alarm Service when the document context already exists.
 */
public class DocumentContextAlreadyExistsException extends MetricaBusinessException
{

    /**
     * Creates the exception.
     * @param message What went wrong.
     */
    public DocumentContextAlreadyExistsException(String message)
    {
        super(message);
    }
}
