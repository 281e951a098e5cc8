/*
 * Stand-in for the Alarm Service: exports the home of its persistence bean over Java RMI, bound
 * in an RMI registry on localhost under the JNDI name the tool looks up.
 */
package com.renlalio.metrica.standin;

import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmServiceDataAccess;
import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmServiceDataAccessHome;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

/**
 * The home: <code>create()</code> hands out the one persistence bean.
 */
public class AlarmServiceStandIn implements AlarmServiceDataAccessHome
{

    /** The name the home is bound under. */
    public static final String JNDI_NAME = "metrica/alarms/alarmservice/persistence/AlarmServiceDataAccess";

    // Held here so that the exported objects stay exported while the process runs
    private static Registry _registry;
    private static AlarmServiceStandIn _home;

    private AlarmServiceDataAccess _bean;

    /**
     * Starts the Alarm Service stand-in: an RMI registry on port 1099 holding the home.
     * @param args None.
     * @throws RemoteException If the registry or the objects cannot be exported.
     */
    public static void main(String[] args) throws RemoteException
    {
        System.setProperty("java.rmi.server.hostname", "localhost");
        _home = new AlarmServiceStandIn();
        _home._bean = (AlarmServiceDataAccess)
                UnicastRemoteObject.exportObject(new AlarmServiceDataAccessStandIn(), 0);
        _registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
        _registry.rebind(JNDI_NAME, UnicastRemoteObject.exportObject(_home, 0));
        System.out.println("Alarm Service stand-in: " + JNDI_NAME
                + " bound at rmi://localhost:" + Registry.REGISTRY_PORT);
    }

    /**
     * Returns the persistence bean.
     * @return The bean.
     */
    public AlarmServiceDataAccess create()
    {
        return _bean;
    }

    // The EJBHome members, which the tool never calls

    public EJBMetaData getEJBMetaData()
    {
        return null;
    }

    public HomeHandle getHomeHandle()
    {
        return null;
    }

    public void remove(Handle handle)
    {
    }

    public void remove(Object primaryKey)
    {
    }
}
