package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.cs.util.MetricaBusinessException;

/**
 * Thrown by the Alarm Service when the document context has child contexts.
 */
public class DocumentContextHasChildrenException extends MetricaBusinessException
{

    /**
     * Creates the exception.
     * @param message What went wrong.
     */
    public DocumentContextHasChildrenException(String message)
    {
        super(message);
    }
}
