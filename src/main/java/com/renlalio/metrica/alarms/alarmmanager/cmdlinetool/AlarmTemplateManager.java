/*
 * Gives the alarm-manager command-line tool one object through which it reads, creates, saves and
 * deletes alarm templates and creates or deletes document contexts. Each call is passed unchanged
 * to a remote AlarmServiceDataAccess bean. The constructor obtains that bean once, through a JNDI
 * lookup and create(), and every later method uses the stored reference, so no method runs on an
 * object whose lookup failed. getInstance hands out one shared instance built on first use, though
 * the public constructor also lets callers build their own.
 */
package com.renlalio.metrica.alarms.alarmmanager.cmdlinetool;

import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmServiceDataAccess;
import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmServiceDataAccessHome;
import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmTemplateAlreadyExistsException;
import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmTemplateNotFoundException;
import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmTemplateVersionException;
import com.renlalio.metrica.alarms.alarmservice.persistence.DocumentContextAlreadyExistsException;
import com.renlalio.metrica.alarms.alarmservice.persistence.DocumentContextHasChildrenException;
import com.renlalio.metrica.alarms.alarmservice.persistence.DocumentContextInUseException;
import com.renlalio.metrica.alarms.alarmservice.persistence.DocumentContextNotFoundException;
import com.renlalio.metrica.cs.util.MetricaSystemException;
import com.renlalio.metrica.cs.util.ejb.EJBHomeFactory;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.NamingException;

public class AlarmTemplateManager {

    /**
     * Remote bean reference, set only by lookupAlarmServiceDataAccessBean; every public method
     * delegates through it.
     */
    AlarmServiceDataAccess _alarmDataPersistence;

    private static AlarmTemplateManager _singletonInstance = null;


    /**
     * The lookup runs here, so a naming, creation or remote failure surfaces at construction as a
     * MetricaSystemException rather than on a later call.
     */
    public AlarmTemplateManager() {
        lookupAlarmServiceDataAccessBean();
    }


    public String getAlarmTemplateDescription(String alarmID,
                                              String contextName,
                                              String versionID)
            throws RemoteException,
            DocumentContextNotFoundException,
            AlarmTemplateNotFoundException
    {
        return _alarmDataPersistence.getAlarmTemplateDescription(alarmID, contextName, versionID);
    }


    /**
     * Arrays.asList wraps the bean's array in a fixed-size list, so callers can read it, but add
     * or remove throws UnsupportedOperationException.
     */
    public List getAllTemplates()
            throws RemoteException,
            DocumentContextNotFoundException
    {
        return Arrays.asList(_alarmDataPersistence.getAllAlarmTemplates());
    }


    public String getAlarmTemplate(String alarmID,
                                   String contextName,
                                   String versionID)
            throws RemoteException,
            DocumentContextNotFoundException,
            AlarmTemplateNotFoundException
    {
        return _alarmDataPersistence.getAlarmTemplate(alarmID, contextName, versionID);
    }


    public void createDocumentContext(String contextPath)
            throws RemoteException,
            DocumentContextAlreadyExistsException
    {
        _alarmDataPersistence.createDocumentContext(contextPath);
    }


    public void deleteDocumentContext(String contextPath) throws
            RemoteException,
            DocumentContextNotFoundException,
            DocumentContextInUseException,
            DocumentContextHasChildrenException
    {
        _alarmDataPersistence.deleteDocumentContext(contextPath);
    }


    public void deleteDocumentContextTree(String contextPath) throws
            RemoteException,
            DocumentContextNotFoundException,
            DocumentContextInUseException
    {
        _alarmDataPersistence.deleteDocumentContextTree(contextPath);
    }


    /**
     * Goes through the same saveAlarmTemplate call as updateAlarmTemplate, so the bean decides
     * which of the declared exceptions arises for an existing or missing template.
     */
    public void createAlarmTemplate(String alarmID,
                                    String contextName,
                                    String versionID,
                                    String xmlDocument)
            throws RemoteException,
            AlarmTemplateAlreadyExistsException,
            DocumentContextNotFoundException,
            AlarmTemplateVersionException
    {
        _alarmDataPersistence.saveAlarmTemplate(alarmID, contextName, versionID, xmlDocument);
    }


    public void updateAlarmTemplate(String alarmID,
                                    String contextName,
                                    String versionID,
                                    String xmlDocument)
            throws RemoteException,
            DocumentContextNotFoundException,
            AlarmTemplateNotFoundException,
            AlarmTemplateAlreadyExistsException,
            AlarmTemplateVersionException
    {
        _alarmDataPersistence.saveAlarmTemplate(alarmID, contextName, versionID, xmlDocument);
    }


    public void deleteAlarmTemplate(String alarmID,
                                    String contextName,
                                    String versionID)
            throws RemoteException,
            DocumentContextNotFoundException,
            AlarmTemplateNotFoundException
    {
        _alarmDataPersistence.deleteAlarmTemplate(alarmID, contextName, versionID);
    }


    private void lookupAlarmServiceDataAccessBean()
            throws MetricaSystemException
    {
        // Cleared first, so a failed lookup leaves the field null rather than holding an earlier
        // bean.
        _alarmDataPersistence = null;
        try {
            // The JNDI name is resolved through the shared EJBHomeFactory, and the home's create()
            // returns the reference that all delegating methods use.
            AlarmServiceDataAccessHome home = (AlarmServiceDataAccessHome)
                    EJBHomeFactory.getFactory().
                    lookup("metrica/alarms/alarmservice/persistence/AlarmServiceDataAccess", AlarmServiceDataAccessHome.class);
            _alarmDataPersistence = home.create();
        } catch (NamingException ne) {
            throw new MetricaSystemException("NamingException", ne);
        } catch (CreateException ce) {
            throw new MetricaSystemException("CreateException", ce);
        } catch (RemoteException re) {
            throw new MetricaSystemException("RemoteException", re);
        }

    }


    /**
     * Synchronized, so concurrent first calls cannot each construct an instance and perform
     * separate bean lookups; if construction throws, the field stays null and the next call tries
     * again.
     */
    synchronized public static AlarmTemplateManager getInstance() {
        if (null == _singletonInstance) {
            _singletonInstance = new AlarmTemplateManager();
        }
        return _singletonInstance;
    }

}
