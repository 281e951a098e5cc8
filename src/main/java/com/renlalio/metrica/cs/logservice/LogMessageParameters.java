package com.renlalio.metrica.cs.logservice;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters filled into a message's text, in order.
 */
public class LogMessageParameters
{

    List _parameters = new ArrayList();

    /**
     * Creates an empty list of parameters.
     */
    public LogMessageParameters()
    {
    }

    /**
     * Creates a list holding one parameter.
     * @param parameter The parameter.
     */
    public LogMessageParameters(String parameter)
    {
        add(parameter);
    }

    /**
     * Adds a parameter.
     * @param parameter The parameter.
     */
    public void add(String parameter)
    {
        _parameters.add(parameter);
    }
}
