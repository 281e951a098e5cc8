package com.renlalio.metrica.alarms.alarmservice.server;

import java.io.Serializable;

/**
 * One stored version of an alarm template.
 */
public class AlarmDocumentVersion implements Serializable
{

    /** The version, such as "1.0". */
    public String versionID;
}
