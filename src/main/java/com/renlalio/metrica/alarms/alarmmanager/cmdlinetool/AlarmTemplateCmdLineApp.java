package com.renlalio.metrica.alarms.alarmmanager.cmdlinetool;

import com.renlalio.metrica.alarms.alarmmanager.common.AlarmManagerLog;
import com.renlalio.metrica.alarms.alarmmanager.common.AlarmTemplateWrapper;
import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmTemplateAlreadyExistsException;
import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmTemplateNotFoundException;
import com.renlalio.metrica.alarms.alarmservice.persistence.AlarmTemplateVersionException;
import com.renlalio.metrica.alarms.alarmservice.persistence.DocumentContextAlreadyExistsException;
import com.renlalio.metrica.alarms.alarmservice.persistence.DocumentContextHasChildrenException;
import com.renlalio.metrica.alarms.alarmservice.persistence.DocumentContextInUseException;
import com.renlalio.metrica.alarms.alarmservice.persistence.DocumentContextNotFoundException;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentSummary;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentVersion;
import com.renlalio.metrica.alarms.alarmxml.AlarmTemplate;
import com.renlalio.metrica.cs.logservice.LogLevel;
import com.renlalio.metrica.cs.logservice.LogManager;
import com.renlalio.metrica.cs.logservice.LogMessageParameters;
import com.renlalio.metrica.cs.logservice.Logger;
import com.renlalio.metrica.cs.logservice.LoggerType;
import com.renlalio.metrica.cs.util.MetricaBusinessException;
import com.renlalio.metrica.cs.util.MetricaSystemException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * The Alarm Manager Command Line Tool is a command line utility for managing alarm templates
 * deployed in the Alarm Manager.  The command line formats are:
 * <p>
 * -load    filename
 *          filename = [path/]filename.xml
 *
 * -drop    -context [branch.]context -name name -version version
 *          context = [branch.]context : Context in which the template belongs
 *          name    = name             : Name of the template
 *          version = version          : Version of the template
 *
 * -unload  -context [branch.]context -name name -version version -file filename.xml
 *          context = [branch.]context   : Context in which the template belongs
 *          name    = name               : Name of the template
 *          version = version            : Version of the template
 *          filename = [path/]filename.xml : File the template is written to
 *
 * -list                                   : List the alarms loaded in the Alarm Manager
 *
 * -createcontext    [branch.]context      : Create a new document context
 * -removecontext -r [branch.]context      : Remove document context and, potentially, its contents
 *          -r      : remove document context and all child contexts recursively
 *
 * There is one argument that is common to all formats,
 * <ul>
 * <li><code>-c &lt;config&gt;</code> : optional parameter: explicitly specify a configuration.
 *     If it is missing or empty, the configuration "default" is used.</li>
 * </ul>
 * </p>
 * <p>
 * The command line is parsed by the {@link CommandLineParser} class.
 * </p>
 */

public class AlarmTemplateCmdLineApp
{

    private static final String COMMAND_LINE_OPTION_PREFIX = "-";
    private final static String LOAD_OPTION = "-load";
    private final static String UNLOAD_OPTION = "-unload";
    private final static String DROP_OPTION = "-drop";
    private final static String LIST_OPTION = "-list";
	private final static String CREATE_CONTEXT_OPTION = "-createcontext";
	private final static String REMOVE_CONTEXT_OPTION = "-removecontext";
	private final static String RECURSIVE_OPTION = "-r";
	private final static String VERSION = "-version";
	private final static String CONTEXT = "-context";
	private final static String NAME    = "-name";
	private final static String FILE    = "-file";
	
	private String[]                        _cmdLineArgs;
	private Logger							_log;
	private AlarmTemplateManager 			_dataManager;

    // -------------------------------------------------------------------------
    /**
     * Constructs the Alarm Manager Application.
     * @param args The set of command line arguments.
     */

	public AlarmTemplateCmdLineApp(String[] args)
	{
		// The array is kept as given and is parsed only when run() is called.
		_cmdLineArgs = args;
	}
	
	public void run()
	{
		try
		{
			Properties currentSystemProperties = System.getProperties();
			// The JNDI settings always come from "jndi-default", whatever configuration -c
			// selects. They must be in the system properties before initialise() creates the
			// AlarmTemplateManager.
			Properties jndiProperties = getConfigProperties("as", "jndi-default");

			// Copy the JNDI properties into the system properties
			TreeSet propKeys = new TreeSet(jndiProperties.keySet());
			Iterator it = propKeys.iterator();
			while (it.hasNext())
			{
				String key = (String)it.next();

				currentSystemProperties.setProperty(key, (String)jndiProperties.get(key));
			}
			System.setProperties(currentSystemProperties);

			CommandLineParser clParser = new CommandLineParser(new String[] {COMMAND_LINE_OPTION_PREFIX});
			CommandLineOptions opts = clParser.parseOptions(_cmdLineArgs);
			processOptions(opts);
		}
		catch (Exception e)	// Covers any exceptions including Runtime exceptions
		{
			// _log is still null if parsing or a syntax check failed before initialise(), so
			// errors there only reach stderr.
			if (null != _log)
			{
				_log.log(AlarmManagerLog.FATAL_EXCEPTION, e);
			}
			else
			{
				e.printStackTrace();
			}
		}
		
		// Finished!
		if (null != _log)
		{
			_log.log(AlarmManagerLog.CMD_LINE_TOOL_FINISHED);
		}
	}
	
	/**
	 * Executes the command line tool passing the section and configuration that will
	 * be read in the conf_read.
	 * 
	 * @param section Section to read
	 * @param conf Configuration to read
	 * @return Properties read from the output of conf_read
	 * @throws IOException
	 */
	private static Properties getConfigProperties(String section, String conf) throws IOException
	{
		Properties props = new Properties();

		StringBuffer classPath = new StringBuffer();
		StringBuffer configRoot = new StringBuffer();

		String javaExecutable = new File(new File(System.getProperty("java.home"), "bin"), "java").getAbsolutePath();
		// On Windows the name becomes "javaw.exe", so the child runs without a console window.
		if (System.getProperty("os.name").toLowerCase().startsWith("win"))
		{
			javaExecutable += "w.exe";
		}

		String virtuoHome = System.getProperty("virtuo.home");
		if (virtuoHome == null)
		{
			// This is checked before any process is started. configureLog4jProperties relies on
			// it, so a missing virtuo.home ends the tool with exit status 1.
			throw new IOException("virtuo.home is not defined");
		}
		String libPath = new File(virtuoHome, "lib").getAbsolutePath();
		String thirdPartyLibPath = new File(libPath, "tp").getAbsolutePath();
		classPath.append(new File(thirdPartyLibPath, "log4j.jar").getAbsolutePath());
		classPath.append(File.pathSeparator);
		classPath.append(new File(libPath, "vlnt-util.jar").getAbsolutePath());

		configRoot.append("-Dcom.comnitel.config.root=");
		configRoot.append(new File(virtuoHome, "conf").toURL().toExternalForm());

		// Runs ReadConf in a separate JVM and takes its stdout in Properties format. The child's
		// classpath holds only lib/tp/log4j.jar and lib/vlnt-util.jar under virtuo.home, and its
		// config root is the file URL of virtuo.home/conf.
		String[] cmd = {
				javaExecutable, //the java command
				"-client",
				"-classpath", classPath.toString(),
				"-Dapplication.name=conf_read",
				configRoot.toString(),
				"com.comnitel.config.url.ReadConf", section, conf};

		Process process = null;
		try
		{
			process = Runtime.getRuntime().exec(cmd);

			// Only stdout is read, so stderr is closed straight away
			process.getErrorStream().close();

			// load properties from stdout
			props.load(process.getInputStream());

			try
			{
				process.waitFor();
			}
			catch (InterruptedException e)
			{
				// An interrupt while waiting is turned into an unchecked exception, so callers see
				// it like any other conf_read failure.
				throw new RuntimeException("Interrupted while reading conf_read");
			}

			// A non-zero exit status discards whatever was read and fails the whole call, even if
			// stdout parsed cleanly.
			int status = process.exitValue();
			if (status != 0)
			{
				throw new RuntimeException("Error executing conf_read: exit status " + status);
			}
		}
		finally
		{
			// This runs on both success and failure, and closes all three of the child's streams.
			if (process != null)
			{
				try
				{
					process.getInputStream().close();
				}
				catch (IOException ie) {}
				try
				{
					process.getErrorStream().close();
				}
				catch (IOException ie) {}
				try
				{
					process.getOutputStream().close();
				}
				catch (IOException ie) {}
			}
		}

		return props;
	}
	
    // -------------------------------------------------------------------------
    /**
     * Process the command line option.
     * @param options 	The set of options
     */

    private void processOptions(CommandLineOptions options) throws MetricaBusinessException, RemoteException
    {
    	AlarmTemplate template = null;
    	String[] opts = options.getOptions();
    	boolean foundDropOption = false;
    	boolean foundLoadOption = false;
    	boolean foundUnloadOption = false;
    	boolean foundListOption = false;
    	boolean foundCreateContextOption = false;
    	boolean foundRemoveContextOption = false;
    	boolean foundRecursiveOption = false;
    	int numOptions = 0;
    	int expectedNumberOfParameters = 1;
    	
    	// Check that the correct options have been specified
    	for (int i=0; i<opts.length; i++)
    	{
    		if (opts[i].equals(LOAD_OPTION))
            {
            	foundLoadOption = true;
                numOptions++;
            }
    		else if (opts[i].equals(UNLOAD_OPTION))
            {
    			foundUnloadOption = true;
    	    	expectedNumberOfParameters = 8;
                numOptions++;
            }
    		else if (opts[i].equals(DROP_OPTION))
            {
    			foundDropOption = true;
    			expectedNumberOfParameters = 6;
                numOptions++;
            }
    		else if (opts[i].equals(LIST_OPTION))
            {
    			foundListOption = true;
                numOptions++;
            }
    		else if (opts[i].equals(CREATE_CONTEXT_OPTION))
    		{
    			foundCreateContextOption = true;
                numOptions++;
    		}
    		else if (opts[i].equals(REMOVE_CONTEXT_OPTION))
    		{
    			foundRemoveContextOption = true;
                numOptions++;
    		}
    		else if (opts[i].equals(RECURSIVE_OPTION))
    		{
    			foundRecursiveOption = true;
    		}
            // All parameters are handled separately
    		else if (!opts[i].equals(CONTEXT) &&
    				 !opts[i].equals("-c") &&
    				 !opts[i].equals(NAME) &&
    				 !opts[i].equals(VERSION) &&
    				 !opts[i].equals(FILE))
        	{
                syntaxError("Invalid option \"" + opts[i] + "\"");
                return;
        	}
    	} // for (int i=0; i<opts.length; i++)
    	
		// The order of these checks matters: more than one command is rejected before -r is
		// checked. Having no command at all ends in "Cannot parse command".
		if (numOptions > 1)
		{
            syntaxError("Only one option is allowed");
            return;
		}
		else if (foundRecursiveOption && !foundRemoveContextOption)
    	{
            syntaxError("-r can only be specified with the -removecontext option");
            return;
    	}
    	else if (!foundLoadOption && !foundUnloadOption && !foundDropOption)
    	{
    		if (foundCreateContextOption || foundRemoveContextOption)
    		{
    			String optString = null;
    			if (foundCreateContextOption)
    			{
    				optString = CREATE_CONTEXT_OPTION;
    			}
    			else
    			{
    				optString = REMOVE_CONTEXT_OPTION;
    				// In "-removecontext -r path" the parser files the path under -r
    				if (0 == options.getOptionParameters(optString).length)
    				{
    					optString = RECURSIVE_OPTION;
    				}
    			}
    			
                // Check that the context path has been given
    			if (0 == options.getOptionParameters(optString).length)
    			{
                    syntaxError("Document context path is missing");
                    return;
    			}
                String contextPath = options.getTokenizedOptionParameters(optString);
                // The logger and data manager are created only after all syntax checks pass, so a
                // syntax error never contacts the service.
                initialise();
                
                if (foundCreateContextOption)
                {
                	createDocumentContext(contextPath);
                }
                else
                {
                	boolean isRecursive = options.isOptionPresent(RECURSIVE_OPTION);

                	deleteDocumentContext(contextPath, isRecursive);
                }
    		}
    		else if (foundListOption)
    		{
    			initialise();
    			listTemplates();
    		}
    		else
    		{
    			syntaxError("Cannot parse command");
    		}
    	}
    	else
    	{
    		String optString = null;
    		if (foundLoadOption)
    		{
    			optString = LOAD_OPTION;
    		}
    		else if (foundUnloadOption)
    		{
    			optString = UNLOAD_OPTION;
    		}
    		else if (foundDropOption)
    		{
    			optString = DROP_OPTION;
    		}
    		
            // Check that the correct number of arguments exist
            String[] optParms = options.getOptionParameters(optString);
            // -load takes exactly one parameter, the file name. expectedNumberOfParameters is
            // still 1 here, because a second command would already have been rejected.
            if (optString.equals(LOAD_OPTION))
            {
            	if (optParms.length > expectedNumberOfParameters)
            	{
                    syntaxError("Too many arguments (" +
                    		optParms.length + ") for " + optString);
                    return;
            	}
            	else if (0 == optParms.length)
            	{
                    syntaxError("File name is missing");
                    return;
            	}
            }
    		// Do not need to test the other options. If they are incorrect,
            // they will be ignored
    		
            initialise();
            if (foundLoadOption)
            {
            	// A null template means the file was missing or could not be parsed, and that has
            	// already been logged. In that case nothing is sent to the service.
            	template = loadAlarmTemplateFromFile(optParms[0]);
            	if (null != template)
            	{
            		// This acts as an upsert keyed on name, context and version. A new version of
            		// an existing alarm is therefore created, not updated.
            		if (alarmTemplateExists(template))
            		{
            			updateAlarmTemplate(template);
            		}
            		else
            		{
                		createAlarmTemplate(template);
            		}
            	}
            }
            else if (foundDropOption || foundUnloadOption)
            {
                String context = options.getTokenizedOptionParameters(CONTEXT);
                String name = options.getTokenizedOptionParameters(NAME);
                String version = options.getTokenizedOptionParameters(VERSION);

                if (foundDropOption)
                {
                	// The values are echoed before validation, so a missing one shows as "null".
                	System.out.println("-context (" + context + ") " +
                			"-name (" + name + ") " +
                			"-version (" + version + ")");

            		if ((null != context) &&
                	    (null != name) &&
                	    (null != version))
            		{
            			deleteAlarmTemplate(context, name, version);
            		}
            		else
            		{
                        syntaxError("Required option (-context, -name, or -version) is missing");
            		}
            	}
            	else
            	{
                    String file = options.getTokenizedOptionParameters(FILE);

                	System.out.println("-context (" + context + ") " +
                			"-name (" + name + ") " +
                			"-version (" + version + ") " +
                			"-file (" + file + ")");

            		if ((null != context) &&
                	    (null != name) &&
                	    (null != version) &&
                	    (null != file))
                    {
                		String document = getAlarmTemplate(context, name, version);
                		
                		// A null document means the lookup failure was already logged, and no file
                		// is written.
                		if (null != document)
                		{
                			saveDocumentToFile(document, file);
                		}
                    }
            		else
            		{
                        syntaxError("Required option (-context, -name, -version, or -file) is missing");
            		}
            	}
            } // if (foundDropOption || foundUnloadOption)

    	} // if (!foundLoadOption && !foundUnloadOption && !foundDropOption)
    }

    private void syntaxError(String err)
    {
        System.out.println("Syntax Error: " + err);
    }

    private void saveDocumentToFile(String document, String fileName)
    {
        _log.log(AlarmManagerLog.OPERATION_START,
        		new LogMessageParameters("saveDocumentToFile(" + fileName + ")"));

        File xmlFile = new File(fileName);
        BufferedWriter bw = null;
        
        try
        {
        	// Any existing file is overwritten, using the platform default character encoding.
        	bw = new BufferedWriter(new FileWriter(xmlFile));
        	bw.write(document);
        }
        catch (Exception e)
        {
            // Write failures are logged, not rethrown, so -unload still finishes normally and
            // OPERATION_END is logged.
            _log.log(AlarmManagerLog.FATAL_EXCEPTION, e);
        }
        finally
        {
        	if (null != bw)
        	{
        		try
                {
        			bw.close();
                }
        		catch (IOException ioe)
        		{
        			_log.log(AlarmManagerLog.RECOVERABLE_EXCEPTION, ioe);
        		}
        	}
        }
        
        _log.log(AlarmManagerLog.OPERATION_END,
        		new LogMessageParameters("saveDocumentToFile()"));       
    }

	private AlarmTemplate loadAlarmTemplateFromFile(String alarmTemplateFile)
	{
		_log.log(AlarmManagerLog.OPERATION_START,
				new LogMessageParameters("loadAlarmTemplate(" + alarmTemplateFile + ")"));
		AlarmTemplate tmpl = null;
		File xmlFile = new File(alarmTemplateFile);
		// A missing file is logged, and null is returned instead of throwing.
		if (! xmlFile.exists())
		{
			_log.log(AlarmManagerLog.CMD_LINE_TOOL_XML_FILE_NOT_FOUND,
					new LogMessageParameters(alarmTemplateFile));
		}
		else
		{
			FileInputStream fis = null;
	        try
	        {
	        	JAXBContext jc = JAXBContext.newInstance("com.renlalio.metrica.alarms.alarmxml");
	        	Unmarshaller u = jc.createUnmarshaller();

	        	fis = new FileInputStream(xmlFile);
	        	// External entities in the template file are not resolved
	        	XMLInputFactory xif = XMLInputFactory.newInstance();
	        	xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
	        	XMLStreamReader reader = xif.createXMLStreamReader(fis);
	        	// The unmarshalled root is cast without a check. A file whose root maps to another
	        	// class in the package throws ClassCastException, which is not caught here and
	        	// ends up in run().
	        	tmpl = (AlarmTemplate) u.unmarshal(reader);
	        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_TEMPLATE_LOADED,
	        			new LogMessageParameters(xmlFile.getName()));
	        }
	        catch (JAXBException jaxbe)
	        {
	        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_XML_UNMARSHAL_FAILURE, jaxbe);
	        }
	        catch (XMLStreamException xse)
	        {
	        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_XML_UNMARSHAL_FAILURE, xse);
	        }
	        catch (IOException ioe)
	        {
	        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_XML_UNMARSHAL_FAILURE, ioe);
	        }
	        finally
	        {
	        	if (null != fis)
	        	{
	        		try
	                {
	        			fis.close();
	                }
	        		catch (IOException ioe)
	        		{
	        			_log.log(AlarmManagerLog.RECOVERABLE_EXCEPTION, ioe);
	        		}
	        	}
	        }
		}
    	_log.log(AlarmManagerLog.OPERATION_END,
    			new LogMessageParameters("loadAlarmTemplate()"));       
        return tmpl;
	}
	    
    /**
     * Create an alarm template. The template is wrapped in an {@link AlarmTemplateWrapper}
     * and stored in its context, which is created first if necessary.
     * @param template 	The alarm template to create.
     * @throws RemoteException
     * @throws MetricaBusinessException
     */
    private void createAlarmTemplate(AlarmTemplate template) throws MetricaBusinessException, RemoteException
    {
    	_log.log(AlarmManagerLog.OPERATION_START,
    			new LogMessageParameters("createAlarmTemplate()"));
        AlarmTemplateWrapper wrapper = null;
        
        try
        {
        	wrapper = new AlarmTemplateWrapper(template);
        	
        	// Create the context first; an already existing context is fine.
        	try
        	{
        		// The template's own context is created on demand, so loading into a new branch
        		// needs no separate -createcontext.
        		_dataManager.createDocumentContext(template.getGeneral().getAlarmContext());
        		_log.log(AlarmManagerLog.CMD_LINE_TOOL_CONTEXT_CREATED,
        				new LogMessageParameters(template.getGeneral().getAlarmContext()));
        	}
        	catch (DocumentContextAlreadyExistsException e)
        	{
        		// Do nothing. The context already exists.
        	}
        	
            _dataManager.createAlarmTemplate(wrapper.getAlarmName(),
			        		template.getGeneral().getAlarmContext(),
			                template.getVersionID(),
			                wrapper.toXML());
            _log.log(AlarmManagerLog.CMD_LINE_TOOL_TEMPLATE_CREATED,
	        		makeLogMessageParametersFromTemplate(wrapper));
        }
        catch (AlarmTemplateAlreadyExistsException ae)
        {
            _log.log(AlarmManagerLog.CMD_LINE_TOOL_TEMPLATE_ALREADY_EXISTS,
            		makeLogMessageParametersFromTemplate(wrapper));
        }
        catch (DocumentContextNotFoundException dcnf)
        {
        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_CONTEXT_NOT_FOUND,
        			new LogMessageParameters(template.getGeneral().getAlarmContext()));
        }
        catch (AlarmTemplateVersionException ae)
        {
        	_log.log(AlarmManagerLog.CMD_LINE_VERSION_FORMAT_ERROR,
        			makeLogMessageParametersFromTemplate(wrapper));
        }
		catch (MetricaSystemException mse)
		{
			// Only a MetricaSystemException wrapping an IOException is treated as an XML
			// marshalling failure and logged. Anything else propagates to run().
			if (mse.getException() instanceof IOException)
			{
	        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_XML_MARSHAL_FAILURE, mse.getException());
			}
			else
			{
				throw mse;
			}
		}
    	_log.log(AlarmManagerLog.OPERATION_END,
    			new LogMessageParameters("createAlarmTemplate()"));
    }	

    /**
     * Delete an alarm template that is currently in the database.
     * @param templateContext 	The context of the template.
     * @param templateName 	The name of the template.
     * @param templateVersion 	The version of the template.
     * @throws RemoteException
     * @throws MetricaBusinessException
     */
    private void deleteAlarmTemplate(String templateContext,
    								 String templateName,
    								 String templateVersion) throws MetricaBusinessException, RemoteException
    {
    	_log.log(AlarmManagerLog.OPERATION_START,
    			new LogMessageParameters("deleteAlarmTemplate()"));
    	try
        {
            _dataManager.deleteAlarmTemplate(templateName,
					        		templateContext,
					                templateVersion);
            _log.log(AlarmManagerLog.CMD_LINE_TOOL_TEMPLATE_DELETED,
	        		makeLogMessageParametersFromTemplate(templateContext,
	        				 templateName,
	        				 templateVersion));
        }
    	catch (DocumentContextNotFoundException dcnf)
        {
        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_CONTEXT_NOT_FOUND,
        			new LogMessageParameters(templateContext));
        }
        catch (AlarmTemplateNotFoundException ae)
        {
            _log.log(AlarmManagerLog.CMD_LINE_TOOL_TEMPLATE_NOT_FOUND,
            		makeLogMessageParametersFromTemplate(templateContext,
            				 templateName,
            				 templateVersion));
        }
        catch (MetricaSystemException mse)
        {
			if (mse.getException() instanceof IOException)
			{
	        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_XML_MARSHAL_FAILURE, mse.getException());
			}
			else
			{
				throw mse;
			}
        }
    	_log.log(AlarmManagerLog.OPERATION_END,
    			new LogMessageParameters("deleteAlarmTemplate()"));
    }	

    /**
     * Returns an alarm template as an XML document.
     * @param templateContext 	The context of the template.
     * @param templateName 	The name of the template.
     * @param templateVersion 	The version of the template.
     * @return The XML document, or <code>null</code> if it could not be read.
     * @throws RemoteException
     * @throws MetricaBusinessException
     */
    private String getAlarmTemplate(String templateContext, String templateName, String templateVersion) throws MetricaBusinessException, RemoteException
    {
    	_log.log(AlarmManagerLog.OPERATION_START,
    			new LogMessageParameters("getAlarmTemplate()"));

    	String xmlDocument = null;
    	
    	try
        {
    		xmlDocument = _dataManager.getAlarmTemplate(templateName, templateContext, templateVersion);
        }
    	catch (DocumentContextNotFoundException dcnf)
        {
        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_CONTEXT_NOT_FOUND,
        			new LogMessageParameters(templateContext));
        }
        catch (AlarmTemplateNotFoundException ae)
        {
            _log.log(AlarmManagerLog.CMD_LINE_TOOL_TEMPLATE_NOT_FOUND,
            		makeLogMessageParametersFromTemplate(templateContext,
            				 templateName,
            				 templateVersion));
        }
        catch (MetricaSystemException mse)
        {
			if (mse.getException() instanceof IOException)
			{
	        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_XML_MARSHAL_FAILURE, mse.getException());
			}
			else
			{
				throw mse;
			}
        }
    	_log.log(AlarmManagerLog.OPERATION_END,
    			new LogMessageParameters("getAlarmTemplate()"));
		return xmlDocument;
    }	
    
    /**
     * Replace an existing alarm template. The template is wrapped in an {@link AlarmTemplateWrapper}
     * before it is stored.
     * @param template 	The alarm to replace the one currently in the database. The alarm name,
     *                  context and version are used to identify the template to update.
     * @throws RemoteException
     * @throws MetricaBusinessException
     */
    private void updateAlarmTemplate(AlarmTemplate template) throws MetricaBusinessException, RemoteException
    {
    	_log.log(AlarmManagerLog.OPERATION_START,
    			new LogMessageParameters("updateAlarmTemplate()"));
        AlarmTemplateWrapper wrapper = null;
        
        try
        {
        	wrapper = new AlarmTemplateWrapper(template);
            _dataManager.updateAlarmTemplate(wrapper.getAlarmName(),
				        		template.getGeneral().getAlarmContext(),
                        		template.getVersionID(),
                        		wrapper.toXML());
            _log.log(AlarmManagerLog.CMD_LINE_TOOL_TEMPLATE_UPDATED,
	        		makeLogMessageParametersFromTemplate(wrapper));
        }
        catch (DocumentContextNotFoundException dcnf)
        {
        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_CONTEXT_NOT_FOUND,
        			new LogMessageParameters(template.getGeneral().getAlarmContext()));
        }
        catch (AlarmTemplateNotFoundException ae)
        {
            _log.log(AlarmManagerLog.CMD_LINE_TOOL_TEMPLATE_NOT_FOUND,
            		makeLogMessageParametersFromTemplate(wrapper));
        }
        catch (AlarmTemplateAlreadyExistsException ae)
        {
            _log.log(AlarmManagerLog.CMD_LINE_TOOL_TEMPLATE_ALREADY_EXISTS,
            		makeLogMessageParametersFromTemplate(wrapper));
        }
        catch (AlarmTemplateVersionException ae)
        {
        	_log.log(AlarmManagerLog.CMD_LINE_VERSION_FORMAT_ERROR,
        			makeLogMessageParametersFromTemplate(wrapper));
        }
        catch (MetricaSystemException mse)
        {
			if (mse.getException() instanceof IOException)
			{
	        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_XML_MARSHAL_FAILURE, mse.getException());
			}
			else
			{
				throw mse;
			}
        }

    	_log.log(AlarmManagerLog.OPERATION_END,
    			new LogMessageParameters("updateAlarmTemplate()"));
    }	

    private void listTemplates() throws RemoteException
    {
    	_log.log(AlarmManagerLog.OPERATION_START,
    			new LogMessageParameters("listTemplates()"));
    	try
    	{
    		PrintStream out = System.out;
			List summary = _dataManager.getAllTemplates();
			// An empty list prints no header and only logs CMD_LINE_TOOL_NO_TEMPLATES_LOADED.
			if (summary.size() > 0)
			{
				out.println("");
				out.println("Alarm Template Summary");
				out.println("");
				
				Iterator i = summary.iterator();
				AlarmDocumentSummary nextTemplate = null;
				while (i.hasNext())
				{
					nextTemplate = (AlarmDocumentSummary)i.next();
					// For example, context "net.core" with alarm "LinkDown" and versions "1.0" and
					// "1.1" prints "[net.core.LinkDown]" followed by two indented "Version" lines.
					out.println("[" + nextTemplate.contextName + "." + nextTemplate.alarmID + "]");

					// List the versions of the alarm, one per line, indented
					AlarmDocumentVersion[] versions = nextTemplate.documentVersions;
					for (int ix=0; ix<versions.length; ix++)
					{
						out.println("  Version " + versions[ix].versionID);
					}
					out.println();
				}
			}
			else
			{
				_log.log(AlarmManagerLog.CMD_LINE_TOOL_NO_TEMPLATES_LOADED);
			}
		}
		catch (DocumentContextNotFoundException dcnf)
		{
			_log.log(AlarmManagerLog.FATAL_EXCEPTION, dcnf);
		}
		_log.log(AlarmManagerLog.OPERATION_END,
				new LogMessageParameters("listTemplates()"));
	}
	
	private void createDocumentContext(String contextPath) throws RemoteException
	{
		_log.log(AlarmManagerLog.OPERATION_START,
				new LogMessageParameters("createDocumentContext(" + contextPath + ")"));
		try
		{
			_dataManager.createDocumentContext(contextPath);
			_log.log(AlarmManagerLog.CMD_LINE_TOOL_CONTEXT_CREATED,
					new LogMessageParameters(contextPath));
		}
		catch (DocumentContextAlreadyExistsException ae)
		{
			_log.log(AlarmManagerLog.CMD_LINE_TOOL_CONTEXT_ALREADY_EXISTS,
					new LogMessageParameters(contextPath));
		}
		_log.log(AlarmManagerLog.OPERATION_END,
				new LogMessageParameters("createDocumentContext(" + contextPath + ")"));
	}
	
	private void deleteDocumentContext(String contextPath, boolean isRecursive) throws RemoteException
	{
		_log.log(AlarmManagerLog.OPERATION_START,
				new LogMessageParameters("deleteDocumentContext(" + contextPath + ")"));
		try
		{
			// With -r the whole tree is removed. Without it, a context that has children or is in
			// use is reported and logged, not rethrown.
			if (isRecursive)
			{
				_dataManager.deleteDocumentContextTree(contextPath);
				_log.log(AlarmManagerLog.CMD_LINE_TOOL_CONTEXT_TREE_DELETED,
						new LogMessageParameters(contextPath));
			}
			else
			{
				_dataManager.deleteDocumentContext(contextPath);
				_log.log(AlarmManagerLog.CMD_LINE_TOOL_CONTEXT_DELETED,
						new LogMessageParameters(contextPath));
			}
		}
		catch (DocumentContextNotFoundException ae)
		{
			_log.log(AlarmManagerLog.CMD_LINE_TOOL_CONTEXT_NOT_FOUND,
					new LogMessageParameters(contextPath));
		}
		catch (DocumentContextHasChildrenException ae)
		{
			_log.log(AlarmManagerLog.CMD_LINE_TOOL_CONTEXT_HAS_CHILDREN,
					new LogMessageParameters(contextPath));
		}
		catch (DocumentContextInUseException ae)
		{
			_log.log(AlarmManagerLog.CMD_LINE_TOOL_CONTEXT_IN_USE,
					new LogMessageParameters(contextPath));
		}
		_log.log(AlarmManagerLog.OPERATION_END,
				new LogMessageParameters("deleteDocumentContext(" + contextPath + ")"));
	}
	
    	/**
	 * Check to see if the template already exists in the database.
	 * 
	 * @param template Template to check
	 * @return <code>true</code> if the template exists, <code>false</code> if it does not
	 * @throws RemoteException
	 * @throws MetricaBusinessException
	 */
	private boolean alarmTemplateExists(AlarmTemplate template) throws MetricaBusinessException, RemoteException
	{
		boolean exists = false;
		AlarmTemplateWrapper wrapper = null;
		try
        {
			wrapper = new AlarmTemplateWrapper(template);
			try
			{
				// Existence means this description lookup succeeded. A missing context or a
				// missing template both count as "does not exist".
				_dataManager.getAlarmTemplateDescription(wrapper.getAlarmName(),
						template.getGeneral().getAlarmContext(),
						template.getVersionID());
				exists = true;
			}
			catch (DocumentContextNotFoundException dcnf)
			{
			}
			catch (AlarmTemplateNotFoundException nfe)
			{
			}
		}
        catch (MetricaSystemException mse)
        {
			if (mse.getException() instanceof IOException)
			{
	        	_log.log(AlarmManagerLog.CMD_LINE_TOOL_XML_MARSHAL_FAILURE, mse.getException());
			}
			else
			{
				throw mse;
			}
        }
	    return exists;
	}
	
	private LogMessageParameters makeLogMessageParametersFromTemplate(AlarmTemplateWrapper wrapper)
	{
		LogMessageParameters lmp = new LogMessageParameters();
		
		// This uses the same "context.name" form as the listing, for example "net.core.LinkDown",
		// followed by the version as a second parameter.
		lmp.add(wrapper.getAlarmTemplate().getGeneral().getAlarmContext() + "." + wrapper.getAlarmName());
		lmp.add(wrapper.getAlarmTemplate().getVersionID());
		return lmp;
	}

	private LogMessageParameters makeLogMessageParametersFromTemplate(String templateContext,
																	  String templateName,
																	  String templateVersion)
	{
		LogMessageParameters lmp = new LogMessageParameters();
		
		// This matches the wrapper overload, for callers that have only the command-line strings.
		lmp.add(templateContext + "." + templateName);
		lmp.add(templateVersion);
		return lmp;
	}
	
	/**
	 * Logging goes to System.out at INFO level. Every operation method uses _log and _dataManager,
	 * so those methods must only be called after this.
	 */
	private void initialise()
    {
        Properties logProperties = new Properties();
        logProperties.put(LogLevel.getPropertyName(),  "INFO");
        logProperties.put(LoggerType.getPropertyName(),   "SYSTEM_OUT");
        try
        {
            _log = LogManager.createLoggerFromProperties("com.renlalio.metrica.alarms.alarmmanager", logProperties);
        }
        catch (MetricaBusinessException mbe)
        {
            mbe.printStackTrace();
        }
        _dataManager = new AlarmTemplateManager();
        _log.log(AlarmManagerLog.CMD_LINE_TOOL_STARTED);
    }
    
    public static void main(String[] args) 
    {
        // System properties, including log4j.configuration, must be set before the app creates its
        // logger, so this call has to come first.
        configureLog4jProperties(args);
        
        AlarmTemplateCmdLineApp app = new AlarmTemplateCmdLineApp(args);
        app.run();
    }    

    /**
     * Reads the configuration selected on the command line and publishes it as
     * system properties, including the location of the log4j configuration.
     */
    public static void configureLog4jProperties(String[] args)
    {
    	String conf = "default";
    	
    	// Passed as the '-c <config>' parameter on the command line
    	boolean newConf = false;
        // Only the first argument after "-c" is taken. If "-c" is the last argument, or its value
        // is blank after trimming, "default" is used.
        for (int i = 0; i < args.length; i++)
        {
        	if (args[i].equals("-c"))
        	{
        		newConf = true;
        	}
        	else if (newConf)
        	{
        		conf = args[i].trim();
        		if (conf.length() == 0)
        		{
        			conf = "default";
        		}
        		break;
        	}
        }

        try
        {
			Properties props = getConfigProperties("as", "as-" + conf);

			// Check for customisation file - ignore any exceptions
			try
			{
				// Customisation values are applied after the base "as" values, so a key in both
				// takes the custom value. Any failure here, including a non-zero exit of
				// conf_read, leaves the base set unchanged.
				Properties custom = getConfigProperties("ascustom", "ascustom-" + conf);
				if (custom != null)
				{
					for (Iterator iter = custom.keySet().iterator(); iter.hasNext(); )
					{
						String key = (String)iter.next();
						String value = custom.getProperty(key);
						props.setProperty(key, value);
					}
				}
			}
			catch (Exception e)
			{
			}

			List fileProperties = new ArrayList();
			for (Iterator iter = props.keySet().iterator(); iter.hasNext(); )
			{
				String key = (String)iter.next();
				String value = props.getProperty(key);
				System.setProperty(key, value);

				// If the property is used to specify a directory, create it
				// and also create another property whose value is the URL of
				// that directory.
				if (key.endsWith(".dir"))
				{
					File file = new File(value);
					// If directory does not exist, create it.
					file.mkdirs();
					String url = file.toURL().toExternalForm().replace('\\', '/');
					System.setProperty(key + ".url", url);
				}
			}

			// This is reached only when virtuo.home is set, since getConfigProperties throws
			// before this point otherwise. The path is fixed and does not depend on the -c
			// configuration.
			File log4jConfig = new File(System.getProperty("virtuo.home"),
											"conf" + File.separator + "as" + File.separator + "asboot-log4j.properties");
			System.setProperty("log4j.configuration", log4jConfig.toURL().toExternalForm());
		}
        catch (Exception e) 
        { 
            // Any failure ends the JVM with status 1 before the application object is created.
            e.printStackTrace(System.err); 
            System.exit(1); 
        }        
    }

}
