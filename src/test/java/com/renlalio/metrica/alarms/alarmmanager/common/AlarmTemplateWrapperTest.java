/*
 * Checks that a template file read through JAXB comes out of AlarmTemplateWrapper with its name,
 * context and version. It also checks that toXML writes a document that reads back to the same
 * values. AlarmTemplateCmdLineAppTest uses writeTemplate as well, to make the files it passes to
 * -load.
 */
package com.renlalio.metrica.alarms.alarmmanager.common;

import static org.junit.Assert.assertEquals;

import com.renlalio.metrica.alarms.alarmxml.AlarmTemplate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AlarmTemplateWrapperTest
{

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /**
     * Writes a template of version 1.0 into a folder, as name.xml.
     */
    public static File writeTemplate(File folder, String name, String context) throws IOException
    {
        // The file is named after the alarm, so writing the same name twice into one folder
        // overwrites it.
        File file = new File(folder, name + ".xml");
        FileWriter w = new FileWriter(file);
        // The name and context are put in unescaped, so they must not hold XML markup characters
        // such as < or &.
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<alarmTemplate>\n"
                + "  <general>\n    <alarmName>" + name + "</alarmName>\n"
                + "    <alarmContext>" + context + "</alarmContext>\n  </general>\n"
                + "  <versionID>1.0</versionID>\n</alarmTemplate>\n");
        // Closing flushes the writer before the file is returned to be read.
        w.close();
        return file;
    }

    @Test
    public void readsATemplateFileAndWritesItBackAsXML() throws Exception
    {
        File file = writeTemplate(_folder.getRoot(), "LinkDown", "net.core");
        Unmarshaller u = JAXBContext.newInstance("com.renlalio.metrica.alarms.alarmxml").createUnmarshaller();
        XMLInputFactory xif = XMLInputFactory.newInstance();
        // Set before createXMLStreamReader, since the setting applies to readers made afterward.
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        AlarmTemplateWrapper wrapper = new AlarmTemplateWrapper(
                (AlarmTemplate)u.unmarshal(xif.createXMLStreamReader(new FileInputStream(file))));

        assertEquals("LinkDown", wrapper.getAlarmName());
        assertEquals("net.core", wrapper.getAlarmTemplate().getGeneral().getAlarmContext());
        assertEquals("1.0", wrapper.getAlarmTemplate().getVersionID());

        // Parses toXML's output with the same unmarshaller, showing that the formatted output is
        // valid for the same JAXB context.
        AlarmTemplate again = (AlarmTemplate)u.unmarshal(new StringReader(wrapper.toXML()));
        assertEquals("LinkDown", again.getGeneral().getAlarmName());
        assertEquals("net.core", again.getGeneral().getAlarmContext());
        assertEquals("1.0", again.getVersionID());
    }
}
