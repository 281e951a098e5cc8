package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.cs.util.MetricaBusinessException;

/**
 * Thrown by the Alarm Service when an alarm template's version is missing or not well formed.
 */
public class AlarmTemplateVersionException extends MetricaBusinessException
{

    /**
     * Creates the exception.
     * @param message What went wrong.
     */
    public AlarmTemplateVersionException(String message)
    {
        super(message);
    }
}
