package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.cs.util.MetricaBusinessException;

/**
 * Thrown by the Alarm Service when the alarm template already exists.
 */
public class AlarmTemplateAlreadyExistsException extends MetricaBusinessException
{

    /**
     * Creates the exception.
     * @param message What went wrong.
     */
    public AlarmTemplateAlreadyExistsException(String message)
    {
        super(message);
    }
}
