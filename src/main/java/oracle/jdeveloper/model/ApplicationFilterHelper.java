package oracle.jdeveloper.model;

import java.util.List;

import oracle.ide.model.CategoryFolder;
import oracle.ide.model.Element;

/**
 * Lets another extension take over how children of its node classes are
 * added to and removed from the category folders of an
 * {@link ApplicationFilter}.
 */
public interface ApplicationFilterHelper
{
  /**
   * @return the classes of the children this helper handles.
   */
  Class[] getNodeClasses();

  /**
   * @return the category mask; the helper is asked only for folders whose
   *         category shares a bit with it.
   */
  int getCategories();

  /**
   * @return true if the helper handled the added child, which then stays
   *         out of the folder.
   */
  boolean handleAdd(Element child, CategoryFolder folder, List parents,
                    ApplicationFilter filter);

  /**
   * @return true if the helper handled the removed child.
   */
  boolean handleRemove(Element child, CategoryFolder folder, List parents,
                       ApplicationFilter filter);
}
