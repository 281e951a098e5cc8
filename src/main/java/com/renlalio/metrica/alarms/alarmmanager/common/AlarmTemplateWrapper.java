package com.renlalio.metrica.alarms.alarmmanager.common;

import com.renlalio.metrica.alarms.alarmxml.AlarmTemplate;
import com.renlalio.metrica.cs.util.MetricaSystemException;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Wraps an alarm template for storing it in the Alarm Service: its name and its XML document.
 */
public class AlarmTemplateWrapper
{

    private AlarmTemplate _alarmTemplate;

    /**
     * Wraps a template.
     * @param alarmTemplate The template.
     */
    public AlarmTemplateWrapper(AlarmTemplate alarmTemplate)
    {
        _alarmTemplate = alarmTemplate;
    }

    /**
     * Returns the wrapped template.
     * @return The template.
     */
    public AlarmTemplate getAlarmTemplate()
    {
        return _alarmTemplate;
    }

    /**
     * Returns the name of the alarm, as the template holds it.
     * @return The alarm's name.
     */
    public String getAlarmName()
    {
        return _alarmTemplate.getGeneral().getAlarmName();
    }

    /**
     * Returns the template as an XML document.
     * @return The XML document.
     * @throws MetricaSystemException If the template cannot be marshalled.
     */
    public String toXML()
    {
        try
        {
            Marshaller m = JAXBContext.newInstance("com.renlalio.metrica.alarms.alarmxml").createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            StringWriter sw = new StringWriter();
            m.marshal(_alarmTemplate, sw);
            return sw.toString();
        }
        catch (JAXBException e)
        {
            throw new MetricaSystemException("JAXBException", e);
        }
    }
}
