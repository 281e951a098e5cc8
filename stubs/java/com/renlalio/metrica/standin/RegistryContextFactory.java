/*
 * Stand-in for the application server's naming client: a JNDI context that looks names up in
 * the RMI registry at java.naming.provider.url, each name taken whole as one registry name.
 */
package com.renlalio.metrica.standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * Makes contexts that support <code>lookup</code> and <code>close</code> only.
 */
public class RegistryContextFactory implements InitialContextFactory, InvocationHandler
{

    private Registry _registry;

    /**
     * Makes a context over the registry that the environment's provider URL names.
     * @param environment The naming environment.
     * @return The context.
     * @throws NamingException If the registry cannot be located.
     */
    public Context getInitialContext(Hashtable environment) throws NamingException
    {
        URI url = URI.create((String)environment.get(Context.PROVIDER_URL));
        RegistryContextFactory handler = new RegistryContextFactory();
        try
        {
            handler._registry = LocateRegistry.getRegistry(url.getHost(), url.getPort());
        }
        catch (RemoteException re)
        {
            throw communicationException(re);
        }
        return (Context)Proxy.newProxyInstance(getClass().getClassLoader(),
                                               new Class[] {Context.class}, handler);
    }

    /**
     * Carries out a call on a context.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        if (method.getName().equals("close"))
        {
            return null;
        }
        if (!method.getName().equals("lookup"))
        {
            throw new OperationNotSupportedException(method.getName());
        }
        try
        {
            return _registry.lookup(args[0].toString());
        }
        catch (NotBoundException nbe)
        {
            throw new NameNotFoundException(args[0].toString());
        }
        catch (RemoteException re)
        {
            throw communicationException(re);
        }
    }

    private static NamingException communicationException(RemoteException re)
    {
        NamingException ne = new CommunicationException(re.toString());
        ne.setRootCause(re);
        return ne;
    }
}
