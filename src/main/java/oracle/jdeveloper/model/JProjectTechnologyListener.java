package oracle.jdeveloper.model;

/**
 * Hears when a technology is added to or removed from a JProject's
 * technology scope.
 * @see JProject#addTechnologyListener
 */
public interface JProjectTechnologyListener
{
  void technologyAdded(JProjectTechnologyEvent event);

  void technologyRemoved(JProjectTechnologyEvent event);
}
