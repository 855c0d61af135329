/*
 * Declares the categories that project elements report through getCategory and that the navigator
 * filters and helpers match against; each value is taken from newCategory() when the class
 * initializes, in declaration order.
 */
package oracle.jdeveloper.model;

/**
 * The categories of JProject elements.
 */
public class JProjectFilter extends CategoryFilter
{
  public static final int JAVA_SOURCE = newCategory();
  public static final int WWW_SOURCE = newCategory();
  public static final int DB_RESOURCE = newCategory();
  public static final int DEPLOYMENT = newCategory();
  public static final int DB_OBJECT = newCategory();
  public static final int EJB = newCategory();
  public static final int COMPONENT = newCategory();
  public static final int UML_DIAGRAM = newCategory();
  public static final int WEB_SERVICE = newCategory();
}
