package com.renlalio.metrica.alarms.alarmxml;

/**
 * The general part of an alarm template: the alarm's name and the document context it is kept in.
 */
public class General
{

    private String _alarmName;
    private String _alarmContext;

    /**
     * Returns the alarm's name.
     * @return The name.
     */
    public String getAlarmName()
    {
        return _alarmName;
    }

    /**
     * Sets the alarm's name.
     * @param alarmName The name.
     */
    public void setAlarmName(String alarmName)
    {
        _alarmName = alarmName;
    }

    /**
     * Returns the document context, a dotted path such as "net.core".
     * @return The context.
     */
    public String getAlarmContext()
    {
        return _alarmContext;
    }

    /**
     * Sets the document context.
     * @param alarmContext The context.
     */
    public void setAlarmContext(String alarmContext)
    {
        _alarmContext = alarmContext;
    }
}
