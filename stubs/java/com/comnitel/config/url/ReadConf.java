/*
 * Stand-in for the conf_read program, which the tool runs in a child JVM from
 * <virtuo.home>/lib/vlnt-util.jar to read its settings. It reads plain properties files only.
 */
package com.comnitel.config.url;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * conf_read: <code>ReadConf section conf</code> prints the settings in
 * <code>section/conf.properties</code> under the URL given as
 * <code>-Dcom.comnitel.config.root</code>, in Properties format, on stdout. Its exit status is 1
 * when they cannot be read.
 */
public class ReadConf
{

    /**
     * Prints a section's configuration.
     * @param args The section and the configuration.
     */
    public static void main(String[] args)
    {
        try
        {
            URL root = new URL(System.getProperty("com.comnitel.config.root"));
            URL conf = new URL(root, args[0] + "/" + args[1] + ".properties");
            Properties props = new Properties();
            InputStream in = conf.openStream();
            try
            {
                props.load(in);
            }
            finally
            {
                in.close();
            }
            props.store(System.out, null);
        }
        catch (IOException e)
        {
            System.err.println("conf_read: " + e);
            System.exit(1);
        }
    }
}
