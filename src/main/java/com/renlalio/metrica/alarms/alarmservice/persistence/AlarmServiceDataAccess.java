package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentSummary;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The Alarm Service's persistence bean. It keeps the document contexts, dotted paths such as
 * "net.core", and in each of them alarm templates, keyed by alarm ID and version.
 */
public interface AlarmServiceDataAccess extends EJBObject
{

    /**
     * Returns a description of a stored alarm template.
     */
    String getAlarmTemplateDescription(String alarmID, String contextName, String versionID)
            throws RemoteException, DocumentContextNotFoundException, AlarmTemplateNotFoundException;

    /**
     * Returns a summary of each alarm in each context, with its versions.
     */
    AlarmDocumentSummary[] getAllAlarmTemplates()
            throws RemoteException, DocumentContextNotFoundException;

    /**
     * Returns the XML document of a stored alarm template.
     */
    String getAlarmTemplate(String alarmID, String contextName, String versionID)
            throws RemoteException, DocumentContextNotFoundException, AlarmTemplateNotFoundException;

    /**
     * Creates a document context and any of its parents that are missing.
     */
    void createDocumentContext(String contextPath)
            throws RemoteException, DocumentContextAlreadyExistsException;

    /**
     * Removes a document context that has no child contexts and holds no templates.
     */
    void deleteDocumentContext(String contextPath)
            throws RemoteException, DocumentContextNotFoundException, DocumentContextInUseException,
            DocumentContextHasChildrenException;

    /**
     * Removes a document context and all its child contexts, none of which may hold templates.
     */
    void deleteDocumentContextTree(String contextPath)
            throws RemoteException, DocumentContextNotFoundException, DocumentContextInUseException;

    /**
     * Stores an alarm template's XML document, replacing any stored under the same keys.
     */
    void saveAlarmTemplate(String alarmID, String contextName, String versionID, String xmlDocument)
            throws RemoteException, AlarmTemplateAlreadyExistsException, DocumentContextNotFoundException,
            AlarmTemplateVersionException;

    /**
     * Removes a stored alarm template.
     */
    void deleteAlarmTemplate(String alarmID, String contextName, String versionID)
            throws RemoteException, DocumentContextNotFoundException, AlarmTemplateNotFoundException;
}
