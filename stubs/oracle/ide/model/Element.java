// Stand-in for the IDE platform: anything the navigator can show; its label is its toString().
package oracle.ide.model;

public interface Element {
    /**
     * @return the object this element stands for: itself, unless it wraps something.
     */
    Object getData();

    boolean mayHaveChildren();
}
