package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.cs.util.MetricaBusinessException;

/**
 * Thrown by the Alarm Service when the document context holds alarm templates.
 */
public class DocumentContextInUseException extends MetricaBusinessException
{

    /**
     * Creates the exception.
     * @param message What went wrong.
     */
    public DocumentContextInUseException(String message)
    {
        super(message);
    }
}
