package oracle.jdeveloper.model;

import oracle.ide.model.IdeTechnologies;
import oracle.jdeveloper.resource.TechArb;

/**
 * Defines technologies specific to JDeveloper projects.
 */
public class JDevTechnologies extends IdeTechnologies {
    public static final String JAVA_KEY = "Java";
    public static final String SWING_AWT_KEY = "Swing/AWT";
    public static final String JAVA_BEANS_KEY = "JavaBeans";
    public static final String EJB_KEY = "EJB";
    public static final String HTML_KEY = "HTML";
    public static final String JSP_KEY = "JSP";
    public static final String XML_KEY = "XML";
    public static final String STRUTS_KEY = "Struts";
    public static final String ANT_KEY = "Ant";
    public static final String WEB_SERVICES_KEY = "WebServices";
    public static final String DATABASE_KEY = "Database";
    public static final String TOPLINK_KEY = "TopLink";

    /**
     * Protected so only subclasses and this package can create instances.
     */
    protected JDevTechnologies() {
    }

    /**
     * Intentionally empty. Calling it forces class initialization, which runs the static
     * registrations below.
     */
    public static void register() {
    }

    static {
        // This technology applies to any and all libraries that provide Java
        // source files.  Any library that provides Java source to the user
        // can be said to use the Java technology.
        registerTechnology(JAVA_KEY,
                           TechArb.getString(8),
                           TechArb.getString(9));

        // This technology specifically addresses use of these UI libraries.
        registerTechnology(SWING_AWT_KEY,
                           TechArb.getString(16),
                           TechArb.getString(17),
                           JAVA_KEY);

        // JavaBeans are listed as a technology of their own, based on Java.
        registerTechnology(JAVA_BEANS_KEY,
                           TechArb.getString(10),
                           TechArb.getString(11),
                           JAVA_KEY);
    }
}
