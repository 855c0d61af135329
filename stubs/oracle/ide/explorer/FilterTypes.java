// Stand-in for the IDE platform: the kinds of navigator filters, as bit masks.
package oracle.ide.explorer;

public interface FilterTypes {
    int FILE_LIST_FILTER = 1;
    int DIRECTORY_FILTER = 2;
    int PACKAGE_LIST_FILTER = 4;
    int PACKAGE_TREE_FILTER = 8;
    int CATEGORY_FILTER = 16;
}
