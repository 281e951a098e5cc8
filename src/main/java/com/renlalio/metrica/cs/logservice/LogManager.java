package com.renlalio.metrica.cs.logservice;

import com.renlalio.metrica.cs.util.MetricaBusinessException;

import java.util.Properties;

/**
 * Makes loggers.
 */
public class LogManager
{

    private LogManager()
    {
    }

    /**
     * Makes a logger from its properties: its level under {@link LogLevel#getPropertyName()} and
     * its type under {@link LoggerType#getPropertyName()}.
     * @param name       The name of the logger.
     * @param properties The logger's properties.
     * @return The logger.
     * @throws MetricaBusinessException If the level or the type is not known.
     */
    public static Logger createLoggerFromProperties(String name, Properties properties)
            throws MetricaBusinessException
    {
        String levelName = properties.getProperty(LogLevel.getPropertyName());
        LogLevel level = LogLevel.getLevel(levelName);
        if (null == level)
        {
            throw new MetricaBusinessException("Unknown log level \"" + levelName + "\" for " + name);
        }
        String type = properties.getProperty(LoggerType.getPropertyName());
        if (!LoggerType.SYSTEM_OUT.equals(type))
        {
            throw new MetricaBusinessException("Unknown logger type \"" + type + "\" for " + name);
        }
        return new Logger(level);
    }
}
