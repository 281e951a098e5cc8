/*
 * Holds parsed command-line options as a map from each option token to its list of parameter
 * strings; the parser fills it and callers then query it by token. Tokens sit in a HashMap, so
 * getOptions returns them in no defined order.
 */
package com.renlalio.metrica.alarms.alarmmanager.cmdlinetool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommandLineOptions {

    Map _commandLineOptions = new HashMap();


    public CommandLineOptions() {
    }


    /**
     * Registering a token that is already present replaces its list with an empty one, which drops
     * any parameters already collected for it.
     */
    public void addOption(String optionToken) {
        if ((null == optionToken) || 0 == optionToken.length()) {
            throw new IllegalArgumentException("Option token invalid");
        }
        _commandLineOptions.put(optionToken, new ArrayList());
    }


    /**
     * The caller's list is stored as given, so later changes to that list show through this
     * object.
     */
    public void addOption(String optionToken, List optionParameters) {
        if ((null == optionToken) || 0 == optionToken.length()) {
            throw new IllegalArgumentException("Option token invalid");
        }
        if (null == optionParameters) {
            throw new IllegalArgumentException("Option parameters invalid");
        }
        _commandLineOptions.put(optionToken, optionParameters);
    }


    /**
     * Returns false without adding anything when the token was never registered; both token and
     * parameter must be non-null and non-empty.
     */
    public boolean addOptionParameter(String optionToken, String optionParameter) {
        if ((null == optionToken) || 0 == optionToken.length ()) {
            throw new IllegalArgumentException("Option token invalid");
        }
        if ((null == optionParameter) || 0 == optionParameter.length ()) {
            throw new IllegalArgumentException("Option parameter invalid");
        }
        boolean added = false;
        List optionParameters = (List)_commandLineOptions.get(optionToken);
        if (null != optionParameters) {
            added = optionParameters.add(optionParameter);
        }
        _commandLineOptions.put(optionToken, optionParameters);
        return added;
    }


    public boolean isOptionPresent(String optionToken) {
        return _commandLineOptions.containsKey(optionToken);
    }


    public String[] getOptions() {
        Set keys = _commandLineOptions.keySet();
        return (String[])keys.toArray(new String[keys.size()]);
    }


    /**
     * Returns the parameters for a specific option.
     *
     * @param optionToken
     * @return String[]
     */
    public String[] getOptionParameters(String optionToken) {
        List parameters = (List)_commandLineOptions.get(optionToken);
        // An unknown token yields an empty array, never null.
        return (null != parameters)
            ? (String[])parameters.toArray(new String[parameters.size()])
            : new String[0];
    }


    /**
     * Returns the parameters for a specific option as a concatenated string.
     *
     * @param optionToken
     * @return String
     */
    public String getTokenizedOptionParameters(String optionToken) {
        // Stays null for an unknown token, so callers can tell it apart from a registered option
        // with no parameters, which yields an empty string.
        String tokenizedOptions = null;
        StringBuffer sb = new StringBuffer();
        List parameters = (List)_commandLineOptions.get(optionToken);
        if (null != parameters) {
            // Joins with single spaces and no trailing space; for example, parameters ctx and sub
            // give "ctx sub".
            for (int i = 0; i < parameters.size(); i ++) {
                if (i > 0) {
                    sb.append(" ");
                }
                sb.append(parameters.get(i));
            }
            tokenizedOptions = sb.toString();
        }
        return tokenizedOptions;
    }
}
