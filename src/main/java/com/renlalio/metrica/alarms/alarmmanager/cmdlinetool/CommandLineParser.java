/*
 * Splits an argument array into options and their parameters. Any argument that starts with one of
 * the configured prefixes opens a new option, and each argument after it is attached to the most
 * recently opened option.
 */
package com.renlalio.metrica.alarms.alarmmanager.cmdlinetool;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CommandLineParser {

    private List _validOptionPrefixes;


    /**
     * Private, so a parser cannot be built without a prefix list.
     */
    private CommandLineParser() {
    }


    public CommandLineParser(String[] validOptionPrefixes) {
        _validOptionPrefixes = Arrays.asList(validOptionPrefixes);
    }


    public CommandLineOptions parseOptions(String[] cmdLineArgs) {
        List argList = Arrays.asList(cmdLineArgs);
        Iterator argWalk = argList.iterator();
        CommandLineOptions cmdLineOptions = new CommandLineOptions();
        String currentOption = null;

        // With prefixes {"-"}, the args {"-c", "ctx", "-v"} give -c with [ctx] and -v with no
        // parameters. An argument before any option, or an empty argument that matches no prefix,
        // makes addOptionParameter throw IllegalArgumentException.
        while (argWalk.hasNext()) {
            String nextToken = (String)argWalk.next();
            if (startsWithValidOptionPrefix(nextToken)) {
                currentOption = nextToken;
                cmdLineOptions.addOption(currentOption);
            } else {
                cmdLineOptions.addOptionParameter(currentOption, nextToken);
            }
        }
        return cmdLineOptions;
    }

    /**
     * Returns true at the first prefix the token starts with.
     */
    private boolean startsWithValidOptionPrefix(String token) {
        Iterator i = _validOptionPrefixes.iterator();
        boolean isValidOptionPrefix = false;
        while (i.hasNext()) {
            String nextPrefix = (String)i.next();
            if (token.startsWith(nextPrefix)) {
                isValidOptionPrefix = true;
                break;
            }
        }
        return isValidOptionPrefix;
    }

}
