// Stand-in for the IDE platform: the base of the navigator's filters.
package oracle.ide.model;

import java.util.Comparator;

import oracle.ide.explorer.TNode;

public class DefaultFilter {
    /**
     * Sorts nodes, or elements, by their labels.
     */
    public static class SortedComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return compareElementToElement(element(o1), element(o2));
        }

        protected int compareElementToElement(Element o1, Element o2) {
            return String.valueOf(o1).compareToIgnoreCase(String.valueOf(o2));
        }

        private static Element element(Object o) {
            return o instanceof TNode ? ((TNode)o).getData() : (Element)o;
        }
    }
}
