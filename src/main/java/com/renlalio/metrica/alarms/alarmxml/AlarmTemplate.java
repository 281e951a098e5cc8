package com.renlalio.metrica.alarms.alarmxml;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root element of an alarm template document.
 */
@XmlRootElement
public class AlarmTemplate
{

    private String _versionID;
    private General _general;

    /**
     * Returns the template's version, such as "1.0".
     * @return The version.
     */
    public String getVersionID()
    {
        return _versionID;
    }

    /**
     * Sets the template's version.
     * @param versionID The version.
     */
    public void setVersionID(String versionID)
    {
        _versionID = versionID;
    }

    /**
     * Returns the general part of the template: the alarm's name and context.
     * @return The general part.
     */
    public General getGeneral()
    {
        return _general;
    }

    /**
     * Sets the general part of the template.
     * @param general The general part.
     */
    public void setGeneral(General general)
    {
        _general = general;
    }
}
