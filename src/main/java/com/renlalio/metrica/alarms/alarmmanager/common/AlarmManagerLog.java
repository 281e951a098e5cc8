/*
 * Holds the Alarm Manager's log messages as shared constants, each a LogMessage that pairs a
 * LogLevel with a text. Logger fills {0}, {1}, ... with MessageFormat, taking the
 * LogMessageParameters in the order they were added. It prints a message only when the message's
 * level ranks at or above the logger's own level, so the DEBUG entries appear only at level DEBUG.
 * AlarmTemplateCmdLineAppTest matches several of these texts word for word, so rewording one
 * breaks those tests.
 */
package com.renlalio.metrica.alarms.alarmmanager.common;

import com.renlalio.metrica.cs.logservice.LogLevel;
import com.renlalio.metrica.cs.logservice.LogMessage;

/**
 * The messages the Alarm Manager logs. {0}, {1}, ... stand for the parameters logged with them.
 */
public class AlarmManagerLog
{

    /**
     * Messages without placeholders still pass through MessageFormat, which treats a single quote
     * as a quoting character, so an apostrophe added to any text here would vanish from the
     * output.
     */
    public static final LogMessage CMD_LINE_TOOL_STARTED =
        new LogMessage(LogLevel.INFO, "Alarm template command line tool started");
    public static final LogMessage CMD_LINE_TOOL_FINISHED =
        new LogMessage(LogLevel.INFO, "Alarm template command line tool finished");
    /**
     * {0} is the name of the operation; at rank 0, these two print only when the logger's level is
     * DEBUG.
     */
    public static final LogMessage OPERATION_START =
        new LogMessage(LogLevel.DEBUG, "Start of {0}");
    public static final LogMessage OPERATION_END =
        new LogMessage(LogLevel.DEBUG, "End of {0}");
    /**
     * When one of these is logged together with an exception, the text is not formatted; it is
     * followed by ": " and the exception's string form.
     */
    public static final LogMessage FATAL_EXCEPTION =
        new LogMessage(LogLevel.ERROR, "Fatal exception");
    public static final LogMessage RECOVERABLE_EXCEPTION =
        new LogMessage(LogLevel.WARNING, "Recoverable exception");

    public static final LogMessage CMD_LINE_TOOL_XML_FILE_NOT_FOUND =
        new LogMessage(LogLevel.ERROR, "Alarm template file {0} not found");
    public static final LogMessage CMD_LINE_TOOL_TEMPLATE_LOADED =
        new LogMessage(LogLevel.INFO, "Alarm template read from {0}");
    public static final LogMessage CMD_LINE_TOOL_XML_UNMARSHAL_FAILURE =
        new LogMessage(LogLevel.ERROR, "Alarm template XML could not be read");
    public static final LogMessage CMD_LINE_TOOL_XML_MARSHAL_FAILURE =
        new LogMessage(LogLevel.ERROR, "Alarm template XML could not be written");

    /**
     * {0} is the context and alarm name joined by a dot, and {1} is the version, as in
     * "load.ctx.LoadAlarm" and "1.0".
     */
    public static final LogMessage CMD_LINE_TOOL_TEMPLATE_CREATED =
        new LogMessage(LogLevel.INFO, "Alarm template {0} version {1} created");
    public static final LogMessage CMD_LINE_TOOL_TEMPLATE_UPDATED =
        new LogMessage(LogLevel.INFO, "Alarm template {0} version {1} updated");
    public static final LogMessage CMD_LINE_TOOL_TEMPLATE_DELETED =
        new LogMessage(LogLevel.INFO, "Alarm template {0} version {1} deleted");
    public static final LogMessage CMD_LINE_TOOL_TEMPLATE_ALREADY_EXISTS =
        new LogMessage(LogLevel.WARNING, "Alarm template {0} version {1} already exists");
    public static final LogMessage CMD_LINE_TOOL_TEMPLATE_NOT_FOUND =
        new LogMessage(LogLevel.WARNING, "Alarm template {0} version {1} not found");
    public static final LogMessage CMD_LINE_VERSION_FORMAT_ERROR =
        new LogMessage(LogLevel.WARNING, "Alarm template {0} has an invalid version {1}");
    public static final LogMessage CMD_LINE_TOOL_NO_TEMPLATES_LOADED =
        new LogMessage(LogLevel.INFO, "No alarm templates are loaded");

    public static final LogMessage CMD_LINE_TOOL_CONTEXT_CREATED =
        new LogMessage(LogLevel.INFO, "Document context {0} created");
    public static final LogMessage CMD_LINE_TOOL_CONTEXT_ALREADY_EXISTS =
        new LogMessage(LogLevel.WARNING, "Document context {0} already exists");
    public static final LogMessage CMD_LINE_TOOL_CONTEXT_DELETED =
        new LogMessage(LogLevel.INFO, "Document context {0} deleted");
    /**
     * Reported for a removal with -r, which takes the child contexts along with the named one.
     */
    public static final LogMessage CMD_LINE_TOOL_CONTEXT_TREE_DELETED =
        new LogMessage(LogLevel.INFO, "Document context {0} and its child contexts deleted");
    public static final LogMessage CMD_LINE_TOOL_CONTEXT_NOT_FOUND =
        new LogMessage(LogLevel.WARNING, "Document context {0} not found");
    public static final LogMessage CMD_LINE_TOOL_CONTEXT_HAS_CHILDREN =
        new LogMessage(LogLevel.WARNING, "Document context {0} has child contexts");
    public static final LogMessage CMD_LINE_TOOL_CONTEXT_IN_USE =
        new LogMessage(LogLevel.WARNING, "Document context {0} holds alarm templates");


    /**
     * No instances; the class only holds constants.
     */
    private AlarmManagerLog()
    {
    }
}
