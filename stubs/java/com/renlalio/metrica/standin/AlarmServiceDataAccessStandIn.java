/*
 * Stand-in for the Alarm Service's persistence bean: keeps the document contexts and the alarm
 * templates in memory, for as long as the Alarm Service stand-in runs.
 */
package com.renlalio.metrica.standin;

import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmServiceDataAccess;
import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmTemplateNotFoundException;
import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmTemplateVersionException;
import com.renlalio.metrica.alarms.alarmservice.persistence.DocumentContextAlreadyExistsException;
import com.renlalio.metrica.alarms.alarmservice.persistence.DocumentContextHasChildrenException;
import com.renlalio.metrica.alarms.alarmservice.persistence.DocumentContextInUseException;
import com.renlalio.metrica.alarms.alarmservice.persistence.DocumentContextNotFoundException;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentSummary;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentVersion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

/**
 * The persistence bean. Each document context, a dotted path such as "net.core", maps its alarm
 * IDs to their versions, and each version to its XML document.
 */
public class AlarmServiceDataAccessStandIn implements AlarmServiceDataAccess
{

    private Map _contexts = new TreeMap();

    /**
     * Returns a description of a stored template: its context, alarm ID and version.
     */
    public synchronized String getAlarmTemplateDescription(String alarmID, String contextName, String versionID)
            throws DocumentContextNotFoundException, AlarmTemplateNotFoundException
    {
        getVersions(alarmID, contextName, versionID);
        return "Alarm template " + contextName + "." + alarmID + " version " + versionID;
    }

    /**
     * Returns a summary of each alarm in each context, with its versions.
     */
    public synchronized AlarmDocumentSummary[] getAllAlarmTemplates()
    {
        List summaries = new ArrayList();
        for (Iterator c = _contexts.keySet().iterator(); c.hasNext(); )
        {
            String contextName = (String)c.next();
            Map alarms = (Map)_contexts.get(contextName);
            for (Iterator a = alarms.keySet().iterator(); a.hasNext(); )
            {
                AlarmDocumentSummary summary = new AlarmDocumentSummary();
                summary.contextName = contextName;
                summary.alarmID = (String)a.next();
                Map versions = (Map)alarms.get(summary.alarmID);
                List documentVersions = new ArrayList();
                for (Iterator v = versions.keySet().iterator(); v.hasNext(); )
                {
                    AlarmDocumentVersion version = new AlarmDocumentVersion();
                    version.versionID = (String)v.next();
                    documentVersions.add(version);
                }
                summary.documentVersions = (AlarmDocumentVersion[])
                        documentVersions.toArray(new AlarmDocumentVersion[documentVersions.size()]);
                summaries.add(summary);
            }
        }
        return (AlarmDocumentSummary[])summaries.toArray(new AlarmDocumentSummary[summaries.size()]);
    }

    /**
     * Returns the XML document of a stored template.
     */
    public synchronized String getAlarmTemplate(String alarmID, String contextName, String versionID)
            throws DocumentContextNotFoundException, AlarmTemplateNotFoundException
    {
        return (String)getVersions(alarmID, contextName, versionID).get(versionID);
    }

    /**
     * Creates a document context and its missing parents.
     */
    public synchronized void createDocumentContext(String contextPath)
            throws DocumentContextAlreadyExistsException
    {
        if (_contexts.containsKey(contextPath))
        {
            throw new DocumentContextAlreadyExistsException(contextPath);
        }
        int dot = -1;
        do
        {
            dot = contextPath.indexOf('.', dot + 1);
            String path = (dot < 0) ? contextPath : contextPath.substring(0, dot);
            if (!_contexts.containsKey(path))
            {
                _contexts.put(path, new TreeMap());
            }
        }
        while (dot >= 0);
    }

    /**
     * Removes a document context that has no child contexts and holds no templates.
     */
    public synchronized void deleteDocumentContext(String contextPath)
            throws DocumentContextNotFoundException, DocumentContextInUseException,
            DocumentContextHasChildrenException
    {
        if (getTree(contextPath).size() > 1)
        {
            throw new DocumentContextHasChildrenException(contextPath);
        }
        if (!((Map)_contexts.get(contextPath)).isEmpty())
        {
            throw new DocumentContextInUseException(contextPath);
        }
        _contexts.remove(contextPath);
    }

    /**
     * Removes a document context and all its child contexts, when none of them holds templates.
     */
    public synchronized void deleteDocumentContextTree(String contextPath)
            throws DocumentContextNotFoundException, DocumentContextInUseException
    {
        List tree = getTree(contextPath);
        for (int i = 0; i < tree.size(); i++)
        {
            if (!((Map)_contexts.get(tree.get(i))).isEmpty())
            {
                throw new DocumentContextInUseException((String)tree.get(i));
            }
        }
        _contexts.keySet().removeAll(tree);
    }

    /**
     * Stores a template's XML document, or replaces the one stored under the same keys.
     */
    public synchronized void saveAlarmTemplate(String alarmID, String contextName, String versionID,
                                               String xmlDocument)
            throws DocumentContextNotFoundException, AlarmTemplateVersionException
    {
        Map alarms = getAlarms(contextName);
        if ((null == versionID) || !versionID.matches("[0-9]+(\\.[0-9]+)*"))
        {
            throw new AlarmTemplateVersionException(contextName + "." + alarmID + " version " + versionID);
        }
        Map versions = (Map)alarms.get(alarmID);
        if (null == versions)
        {
            versions = new TreeMap();
            alarms.put(alarmID, versions);
        }
        versions.put(versionID, xmlDocument);
    }

    /**
     * Removes a stored template.
     */
    public synchronized void deleteAlarmTemplate(String alarmID, String contextName, String versionID)
            throws DocumentContextNotFoundException, AlarmTemplateNotFoundException
    {
        Map versions = getVersions(alarmID, contextName, versionID);
        versions.remove(versionID);
        if (versions.isEmpty())
        {
            getAlarms(contextName).remove(alarmID);
        }
    }

    private Map getAlarms(String contextName) throws DocumentContextNotFoundException
    {
        Map alarms = (Map)_contexts.get(contextName);
        if (null == alarms)
        {
            throw new DocumentContextNotFoundException(contextName);
        }
        return alarms;
    }

    private Map getVersions(String alarmID, String contextName, String versionID)
            throws DocumentContextNotFoundException, AlarmTemplateNotFoundException
    {
        Map versions = (Map)getAlarms(contextName).get(alarmID);
        if ((null == versions) || !versions.containsKey(versionID))
        {
            throw new AlarmTemplateNotFoundException(contextName + "." + alarmID + " version " + versionID);
        }
        return versions;
    }

    /**
     * Returns the path of a context and of each of its child contexts.
     */
    private List getTree(String contextPath) throws DocumentContextNotFoundException
    {
        getAlarms(contextPath);
        List tree = new ArrayList();
        for (Iterator i = _contexts.keySet().iterator(); i.hasNext(); )
        {
            String path = (String)i.next();
            if (path.equals(contextPath) || path.startsWith(contextPath + "."))
            {
                tree.add(path);
            }
        }
        return tree;
    }

    // The EJBObject members, which the tool never calls

    public EJBHome getEJBHome()
    {
        return null;
    }

    public Object getPrimaryKey()
    {
        return null;
    }

    public void remove()
    {
    }

    public Handle getHandle()
    {
        return null;
    }

    public boolean isIdentical(EJBObject obj)
    {
        return false;
    }
}
