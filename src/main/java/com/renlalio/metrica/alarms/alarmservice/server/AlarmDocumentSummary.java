package com.renlalio.metrica.alarms.alarmservice.server;

import java.io.Serializable;

/**
 * An alarm stored in the Alarm Service: its context, its ID and its versions.
 */
public class AlarmDocumentSummary implements Serializable
{

    /** The document context the alarm is kept in. */
    public String contextName;
    /** The alarm's ID, its name. */
    public String alarmID;
    /** The stored versions of the alarm's template. */
    public AlarmDocumentVersion[] documentVersions;
}
