package com.renlalio.metrica.cs.logservice;

import java.text.MessageFormat;

/**
 * Prints the messages at or above its level to System.out.
 */
public class Logger
{

    private LogLevel _level;


    Logger(LogLevel level)
    {
        _level = level;
    }

    /**
     * Logs a message that has no parameters.
     * @param message The message.
     */
    public void log(LogMessage message)
    {
        log(message, new LogMessageParameters());
    }

    /**
     * Logs a message with its parameters filled into its text.
     * @param message    The message.
     * @param parameters Its parameters.
     */
    public void log(LogMessage message, LogMessageParameters parameters)
    {
        print(message, MessageFormat.format(message._text, parameters._parameters.toArray()));
    }

    /**
     * Logs a message followed by an exception.
     * @param message   The message.
     * @param exception The exception.
     */
    public void log(LogMessage message, Exception exception)
    {
        print(message, message._text + ": " + exception);
    }

    private void print(LogMessage message, String text)
    {
        if (message._level._rank >= _level._rank)
        {
            System.out.println(message._level + " " + text);
        }
    }
}
