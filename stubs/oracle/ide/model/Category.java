// Stand-in for the IDE platform: an element that belongs to categories, given as bits.
package oracle.ide.model;

public interface Category {
    int getCategory();
}
