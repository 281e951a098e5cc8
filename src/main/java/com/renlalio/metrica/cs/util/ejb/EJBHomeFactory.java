package com.renlalio.metrica.cs.util.ejb;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks EJB homes up over JNDI. The naming environment comes from the system properties
 * (java.naming.factory.initial, java.naming.provider.url, ...).
 */
public class EJBHomeFactory
{

    private static EJBHomeFactory _factory = new EJBHomeFactory();


    private EJBHomeFactory()
    {
    }

    /**
     * Returns the factory.
     * @return The one EJBHomeFactory.
     */
    public static EJBHomeFactory getFactory()
    {
        return _factory;
    }

    /**
     * Looks a home up by its JNDI name.
     * @param jndiName  The name the home is bound under.
     * @param homeClass The home interface expected.
     * @return The home.
     * @throws NamingException If the name cannot be looked up.
     */
    public Object lookup(String jndiName, Class homeClass) throws NamingException
    {
        InitialContext ctx = new InitialContext();
        try
        {
            return homeClass.cast(ctx.lookup(jndiName));
        }
        finally
        {
            ctx.close();
        }
    }
}
