/*
 * Drives AlarmTemplateCmdLineApp.main end to end and checks what it prints. startAlarmService runs
 * AlarmServiceStandIn once for the whole class, so every test talks to the same running service.
 * JUnit does not fix the order of the tests, so each one uses alarm names and context paths that
 * no other test touches. run captures System.out and assertPrints looks for a substring, so the
 * checks rely on the tool's logger printing its INFO and WARNING messages.
 */
package com.renlalio.metrica.alarms.alarmmanager.cmdlinetool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlalio.metrica.alarms.alarmmanager.common.AlarmTemplateWrapperTest;
import com.renlalio.metrica.standin.AlarmServiceStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each command through main, against the Alarm Service stand-in started in this JVM. Each
 * test keeps to alarms and contexts of its own.
 */
public class AlarmTemplateCmdLineAppTest
{

    /**
     * Gives each test a fresh folder, removed after it, for the template files it writes.
     */
    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    @BeforeClass
    public static void startAlarmService() throws Exception
    {
        AlarmServiceStandIn.main(new String[0]);
    }

    /**
     * Runs the tool with the words of a command, and returns what it printed.
     */
    private static String run(String command)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try
        {
            // Words are split on single spaces, so a path holding a space would reach main as two
            // words.
            AlarmTemplateCmdLineApp.main(command.split(" "));
        }
        finally
        {
            // Restored in finally so that a failing command does not leave later tests printing
            // into this buffer.
            System.setOut(stdout);
        }
        return out.toString();
    }

    private String load(String name, String context) throws Exception
    {
        return run("-load " + AlarmTemplateWrapperTest.writeTemplate(_folder.getRoot(), name, context));
    }

    private static void assertPrints(String expected, String output)
    {
        assertTrue("expected \"" + expected + "\" in:\n" + output, output.indexOf(expected) >= 0);
    }

    @Test
    public void loadCreatesATemplateThenUpdatesIt() throws Exception
    {
        // The first load creates the missing context as well as the template; loading the same
        // name, context and version again reports an update rather than a conflict.
        String first = load("LoadAlarm", "load.ctx");
        assertPrints("Document context load.ctx created", first);
        assertPrints("Alarm template load.ctx.LoadAlarm version 1.0 created", first);

        assertPrints("Alarm template load.ctx.LoadAlarm version 1.0 updated", load("LoadAlarm", "load.ctx"));
    }

    @Test
    public void loadReportsAMissingOrUnreadableFile() throws Exception
    {
        assertPrints("Alarm template file nosuch.xml not found", run("-load nosuch.xml"));

        File bad = _folder.newFile("bad.xml");
        // An unclosed root element, so the file is found but unmarshalling fails.
        Files.write(bad.toPath(), "<alarmTemplate>".getBytes());
        assertPrints("Alarm template XML could not be read", run("-load " + bad));
    }

    @Test
    public void listPrintsEachAlarmWithItsVersions() throws Exception
    {
        load("ListAlarm", "list.ctx");
        // The header is followed by a blank line, and each alarm is listed as [context.name] with
        // its versions below it, indented by two spaces.
        assertPrints("Alarm Template Summary\n\n", run("-list"));
        assertPrints("[list.ctx.ListAlarm]\n  Version 1.0\n", run("-list"));
    }

    @Test
    public void unloadWritesTheTemplateToTheFile() throws Exception
    {
        load("UnloadAlarm", "unload.ctx");
        File file = new File(_folder.getRoot(), "out.xml");
        // The file is read back below to check that the context, name and version survive the
        // round trip through the service.
        run("-unload -context unload.ctx -name UnloadAlarm -version 1.0 -file " + file);

        String xml = new String(Files.readAllBytes(file.toPath()));
        assertPrints("<alarmName>UnloadAlarm</alarmName>", xml);
        assertPrints("<alarmContext>unload.ctx</alarmContext>", xml);
        assertPrints("<versionID>1.0</versionID>", xml);
    }

    @Test
    public void dropDeletesTheTemplate() throws Exception
    {
        load("DropAlarm", "drop.ctx");
        String drop = "-drop -context drop.ctx -name DropAlarm -version 1.0";
        assertPrints("Alarm template drop.ctx.DropAlarm version 1.0 deleted", run(drop));
        // Dropping the same keys a second time finds nothing.
        assertPrints("Alarm template drop.ctx.DropAlarm version 1.0 not found", run(drop));
    }

    @Test
    public void createContextCreatesItOnce()
    {
        assertPrints("Document context create.ctx created", run("-createcontext create.ctx"));
        assertPrints("Document context create.ctx already exists", run("-createcontext create.ctx"));
    }

    @Test
    public void removeContextRemovesAnEmptyContextAndWithRTheTree()
    {
        // Creates remove and remove.a as well, since missing parents are made along the way.
        run("-createcontext remove.a.b");
        // A context with children is refused without -r; once its leaf is gone, -r removes remove
        // and remove.a together.
        assertPrints("Document context remove.a has child contexts", run("-removecontext remove.a"));
        assertPrints("Document context remove.a.b deleted", run("-removecontext remove.a.b"));
        assertPrints("Document context remove and its child contexts deleted", run("-removecontext remove -r"));
        assertPrints("Document context remove not found", run("-removecontext remove"));
    }

    @Test
    public void listTakesAConfiguration() throws Exception
    {
        load("ConfAlarm", "conf.ctx");
        assertPrints("[conf.ctx.ConfAlarm]\n  Version 1.0\n", run("-list -c default"));
    }

    @Test
    public void removeContextTakesThePathAfterR()
    {
        run("-createcontext tree.a.b");
        // -r may also come before the path; the check after it shows that the descendants went
        // with the root.
        assertPrints("Document context tree and its child contexts deleted", run("-removecontext -r tree"));
        assertPrints("Document context tree.a.b not found", run("-removecontext tree.a.b"));
    }

    @Test
    public void syntaxErrorsAreReported()
    {
        assertPrints("Syntax Error: Invalid option \"-bogus\"", run("-bogus"));
        assertPrints("Syntax Error: Only one option is allowed", run("-list -createcontext x"));
        // -r is refused on any option but -removecontext.
        assertPrints("Syntax Error: -r can only be specified with the -removecontext option", run("-createcontext x -r"));
        assertPrints("Syntax Error: File name is missing", run("-load"));
        assertPrints("Syntax Error: Document context path is missing", run("-createcontext"));
        // -drop needs all three of -context, -name and -version; here -context is left out.
        assertPrints("Syntax Error: Required option (-context, -name, or -version) is missing",
                     run("-drop -name x -version 1.0"));
    }
}
