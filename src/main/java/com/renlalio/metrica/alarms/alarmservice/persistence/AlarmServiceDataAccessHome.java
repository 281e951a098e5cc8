package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home of the Alarm Service's persistence bean.
 */
public interface AlarmServiceDataAccessHome extends EJBHome
{

    /**
     * Creates the persistence bean.
     * @return The bean.
     * @throws CreateException If the bean cannot be created.
     * @throws RemoteException If the Alarm Service cannot be reached.
     */
    AlarmServiceDataAccess create() throws CreateException, RemoteException;
}
