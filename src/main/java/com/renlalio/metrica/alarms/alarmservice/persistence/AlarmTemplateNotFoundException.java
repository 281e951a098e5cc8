package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.cs.util.MetricaBusinessException;

/**
 * Thrown by the Alarm Service when no such alarm template exists.
 */
public class AlarmTemplateNotFoundException extends MetricaBusinessException
{

    /**
     * Creates the exception.
     * @param message What went wrong.
     */
    public AlarmTemplateNotFoundException(String message)
    {
        super(message);
    }
}
