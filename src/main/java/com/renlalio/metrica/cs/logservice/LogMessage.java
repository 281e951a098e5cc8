package com.renlalio.metrica.cs.logservice;

/**
 * A message to log: its level and its text, in which {0}, {1}, ... stand for its parameters.
 */
public class LogMessage
{

    LogLevel _level;
    String _text;

    /**
     * Creates a message.
     * @param level The level it is logged at.
     * @param text  Its text.
     */
    public LogMessage(LogLevel level, String text)
    {
        _level = level;
        _text = text;
    }
}
